/*
 * Creates and upgrades the SQLite database that stores display, ad request and deep close records,
 * taking each table's SQL from its record class. Every schema change goes through executeSqlBatch,
 * which runs a list of statements inside one transaction. The two access methods call
 * DatabaseManager.checkAccess before opening the database, and one shared instance is kept in a
 * static field.
 */
package cn.zalretro.adsuyi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zalretro.adsuyi.core.database.DatabaseManager;
import cn.zalretro.adsuyi.database.model.AdRequestRecord;
import cn.zalretro.adsuyi.database.model.DeepCloseRecord;
import cn.zalretro.adsuyi.core.database.model.DisplayRecord;

/**
 * Opens the SQLite file named "cn.zalretro.adsuyi", which holds the display, ad_request and
 * deep_close tables.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {
    public static AdDatabaseHelper instance;

    public AdDatabaseHelper(Context context, int version) {
        super(context, "cn.zalretro.adsuyi", null, version);
    }

    /**
     * Only the first call builds the helper; later calls return that same helper and ignore their
     * context and version arguments.
     */
    public static AdDatabaseHelper getInstance(Context context, int version) {
        if (instance == null) {
            synchronized (AdDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AdDatabaseHelper(context, version);
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getReadableDb() {
        DatabaseManager.checkAccess();
        return getReadableDatabase();
    }

    public SQLiteDatabase getWritableDb() {
        DatabaseManager.checkAccess();
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] createTableSqls = {
                DisplayRecord.createTableSql(),
                AdRequestRecord.createTableSql(),
                DeepCloseRecord.createTableSql(),
        };
        executeSqlBatch(db, createTableSqls);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the versions differ, and because the tables are rebuilt, all rows stored
        // before the upgrade are lost.
        if (oldVersion != newVersion) {
            // each table is dropped and then created again
            String[] sqls = {
                    DisplayRecord.dropTableSql(),
                    DisplayRecord.createTableSql(),
                    AdRequestRecord.dropTableSql(),
                    AdRequestRecord.createTableSql(),
                    DeepCloseRecord.dropTableSql(),
                    DeepCloseRecord.createTableSql(),
            };
            executeSqlBatch(db, sqls);
        }
    }

    /**
     * Null or empty input returns without touching db. Otherwise the transaction is marked
     * successful only after every statement has run, and an exception is printed rather than
     * thrown to the caller.
     */
    public final void executeSqlBatch(SQLiteDatabase db, String... sqls) {
        if (sqls == null || sqls.length <= 0) {
            return;
        }
        try {
            db.beginTransaction();
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction is called only when a transaction is open, so it is skipped if
            // beginTransaction itself threw.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    public void registerHelper() {
        DatabaseManager.register(this);
    }
}
