/*
 * Supplies the concrete database behind AppDatabase: an open helper whose delegate creates, drops,
 * validates and opens the single table myTable at schema version 5, an invalidation tracker
 * watching that table, and a lazily built RecordDaoImpl. Room calls createOpenHelper and
 * createInvalidationTracker while initialising. When the database opens, onOpen records the
 * connection and starts invalidation tracking before the callbacks in mCallbacks run, and those
 * callbacks also hear about creation and destructive migration.
 */
package jalraRio.DataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.dao.RecordDao;
import app.dao.RecordDaoImpl;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile RecordDao _recordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 5 matches the target of migration4To5, and the first hash after the delegate is the
    // same string written to room_master_table below, which Room compares to tell whether the
    // file's schema matches this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // This column list must agree with the expected TableInfo built in onValidateSchema, or
        // validation reports a mismatch against it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `myTable` (`id` TEXT NOT NULL, `rate` INTEGER NOT NULL, `isOpen` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e92ffeec0800ffd9ab6a15766b737195')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Callbacks are told only after the table is dropped, and the loop is skipped when none
        // were registered.
        db.execSQL("DROP TABLE IF EXISTS `myTable`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is initialised on it, and both happen before
        // the user onOpen callbacks, so those can already query.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The expected shape has every column NOT NULL, id at primary key position 1 and the
        // others at 0, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsMyTable = new HashMap<String, TableInfo.Column>(4);
        _columnsMyTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMyTable.put("rate", new TableInfo.Column("rate", "INTEGER", true, 0, null, 1));
        _columnsMyTable.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, 1));
        _columnsMyTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysMyTable = new HashSet(0);
        final HashSet _indicesMyTable = new HashSet(0);
        final TableInfo _infoMyTable = new TableInfo("myTable", _columnsMyTable, _foreignKeysMyTable, _indicesMyTable);
        final TableInfo _existingMyTable = TableInfo.read(db, "myTable");
        // A mismatch returns false with both shapes in the message, so Room refuses the open; the
        // entity name in the text is only a label.
        if (!_infoMyTable.equals(_existingMyTable)) {
          return new RoomOpenHelper.ValidationResult(false, "myTable(jalraRio.DataBase.LetEntry).\n"
                  + " Expected:\n" + _infoMyTable + "\n"
                    + " Found:\n" + _existingMyTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e92ffeec0800ffd9ab6a15766b737195", "dc1e0215c16fc9351c67069ef1ce1cd0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, named after config.name, with
    // the delegate wrapper above as its callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables, so observers are tracked only for myTable.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "myTable");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check runs before anything touches the file. The delete runs in one
    // transaction, so if it throws, endTransaction in finally rolls it back instead of committing.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `myTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public RecordDao getDao() {
    // Lazy, double-checked creation: the volatile read skips the lock once the DAO exists, and the
    // recheck under the lock keeps racing callers from creating two instances.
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
