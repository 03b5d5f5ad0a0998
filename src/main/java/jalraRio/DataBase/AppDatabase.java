/*
 * Keeps one process-wide Room database file named userDB, built on first request, which hands out
 * a RecordDao and upgrades schema version 4 to 5 by rebuilding myTable.
 */
package jalraRio.DataBase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dao.RecordDao;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract RecordDao getDao();

    private static volatile AppDatabase instance;
    private static final Object object = new Object();

    public static AppDatabase getDatabase(Context context) {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second null test stops two racing threads from each building a database.
        if (instance == null)
            synchronized (object) {
                if (instance == null)
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, "userDB")
                            .addMigrations(migration4To5).allowMainThreadQueries()
                            .build();
            }
        return instance;
    }

    static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE IF NOT EXISTS myTable_new (id TEXT PRIMARY KEY NOT NULL, rate INTEGER NOT NULL, isOpen INTEGER NOT NULL, isActive INTEGER NOT NULL);");

            // SELECT * copies columns by position, so the old myTable must have exactly these four
            // columns in this order.
            database.execSQL("INSERT INTO myTable_new SELECT * FROM myTable;");

            database.execSQL("DROP TABLE IF EXISTS myTable;");

            database.execSQL("ALTER TABLE myTable_new RENAME TO myTable;");
        }
    };


}
