package jalraRio.DataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.dao.RecordDao;
import app.dao.RecordDaoImpl;
import migration.Migration;
import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;
import util.DbUtil;
import util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile RecordDao _recordDao;

  @Override
  protected SqlOpenHelper h(final DatabaseConfiguration config) {
    // The 5 matches the version migration4To5 ends at.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void a(final SqlDatabase db) {
        // This definition must agree with the columns g() expects below, or validation reports a
        // mismatch on open.
        db.execSql("CREATE TABLE IF NOT EXISTS `myTable` (`id` TEXT NOT NULL, `rate` INTEGER NOT NULL, `isOpen` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string equals the first of the two strings passed after the delegate below.
        // Keep the two identical.
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e92ffeec0800ffd9ab6a15766b737195')");
      }

      @Override
      public void b(final SqlDatabase db) {
        // Drops the only entity table, so all stored rows are lost.
        db.execSql("DROP TABLE IF EXISTS `myTable`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(final SqlDatabase db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final SqlDatabase db) {
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.t(db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final SqlDatabase db) {
      }

      @Override
      public void f(final SqlDatabase db) {
        DbUtil.prepareForMigration(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(final SqlDatabase db) {
        // Each column gives name, type, not-null flag and primary-key position. id is key position
        // 1, and the others are 0 because they are not part of the key.
        final HashMap<String, TableInfo.Column> _columnsMyTable = new HashMap<String, TableInfo.Column>(4);
        _columnsMyTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMyTable.put("rate", new TableInfo.Column("rate", "INTEGER", true, 0, null, 1));
        _columnsMyTable.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, 1));
        _columnsMyTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so adding either to the table makes the
        // comparison below fail.
        final HashSet _foreignKeysMyTable = new HashSet(0);
        final HashSet _indicesMyTable = new HashSet(0);
        final TableInfo _infoMyTable = new TableInfo("myTable", _columnsMyTable, _foreignKeysMyTable, _indicesMyTable);
        final TableInfo _existingMyTable = TableInfo.read(db, "myTable");
        // Any difference in columns, keys or indices returns false, with both layouts in the
        // message.
        if (!_infoMyTable.equals(_existingMyTable)) {
          return new RoomOpenHelper.ValidationResult(false, "myTable(jalraRio.DataBase.LetEntry).\n"
                  + " Expected:\n" + _infoMyTable + "\n"
                    + " Found:\n" + _existingMyTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e92ffeec0800ffd9ab6a15766b737195", "dc1e0215c16fc9351c67069ef1ce1cd0");
    final SqlOpenHelper.Configuration _sqliteConfig = SqlOpenHelper.Configuration.builder(config.b)
        .name(config.c)
        .callback(_openCallback)
        .build();
    final SqlOpenHelper _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only myTable is observed for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "myTable");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set n() {
    return new HashSet();
  }

  @Override
  public List<Migration> j(final Map autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public RecordDao getDao() {
    // The volatile field lets the unlocked read see a fully set DAO. The second check inside the
    // lock keeps two threads from each creating one.
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }
}
