package app.dao;

import P.f_2;
import P.g_2;
import P.l_2;

import T.k_2;

import android.database.Cursor;

import androidx.room.r_2;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDaoImpl implements RecordDao {
  private final r_2 __db;

  private final g_2<Record> __insertionAdapterOfRecord;

  private final f_2<Record> __deletionAdapterOfRecord;

  private final f_2<Record> __updateAdapterOfRecord;

  public RecordDaoImpl(r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecord = new g_2<Record>(__db) {
      @Override
      public String d() {
        // OR REPLACE: inserting an id that already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `myTable` (`id`,`rate`,`isOpen`,`isActive`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(k_2 stmt, Record value) {
        // A null id is bound as SQL NULL. Parameters are 1-based and follow the order of the ?
        // marks.
        if (value.getId() == null) {
          stmt.u(1);
        } else {
          stmt.q(1, value.getId());
        }
        stmt.M(2, value.getRate());
        stmt.M(3, value.getIsOpen());
        stmt.M(4, value.getIsActive());
      }
    };
    this.__deletionAdapterOfRecord = new f_2<Record>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `myTable` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt, Record value) {
        if (value.getId() == null) {
          stmt.u(1);
        } else {
          stmt.q(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRecord = new f_2<Record>(__db) {
      @Override
      public String d() {
        // Five parameters: the four new values, then the id again for the WHERE match.
        return "UPDATE OR REPLACE `myTable` SET `id` = ?,`rate` = ?,`isOpen` = ?,`isActive` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt, Record value) {
        if (value.getId() == null) {
          stmt.u(1);
        } else {
          stmt.q(1, value.getId());
        }
        stmt.M(2, value.getRate());
        stmt.M(3, value.getIsOpen());
        stmt.M(4, value.getIsActive());
        // Parameter 5 repeats the record's own id, so update changes only the other fields and
        // never moves a row to a different id.
        if (value.getId() == null) {
          stmt.u(5);
        } else {
          stmt.q(5, value.getId());
        }
      }
    };
  }

  // The list is empty because every column maps straight to a String or an int.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Record findById(String id) {
    final String _sql = "SELECT * FROM myTable WHERE id = ?";
    final l_2 _statement = l_2.f(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.u(_argIndex);
    } else {
      _statement.q(_argIndex, id);
    }
    __db.d();
    final Cursor _cursor = R.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = R.b_2.e(_cursor, "id");
      final int _cursorIndexOfRate = R.b_2.e(_cursor, "rate");
      final int _cursorIndexOfIsOpen = R.b_2.e(_cursor, "isOpen");
      final int _cursorIndexOfIsActive = R.b_2.e(_cursor, "isActive");
      final Record _result;
      // Only the first matching row is read. No match gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpRate;
        _tmpRate = _cursor.getInt(_cursorIndexOfRate);
        final int _tmpIsOpen;
        _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen);
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _result = new Record(_tmpId,_tmpRate,_tmpIsOpen,_tmpIsActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.m();
    }
  }

  @Override
  public void update(Record rec) {
    __db.d();
    __db.e();
    // The finally call runs whether the write succeeds or throws.
    try {
      __updateAdapterOfRecord.h(rec);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insert(Record rec) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfRecord.h(rec);
      __db.A();
    } finally {
      __db.i();
    }
  }
}
