/*
 * Manages the SQLite database for the cache. On first open it creates the script table and the ad
 * cache table; on a version change it drops and recreates both, so cached rows do not survive an
 * upgrade. getInstance hands out one shared instance, registerHelper passes it to DbManager, and
 * openReadable and openWritable call DbManager.checkInit before returning a database.
 */
package com.calrizo.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrizo.core.cache.DbManager;
import com.calrizo.cache.model.AdCacheInfo;
import com.calrizo.cache.model.CacheSqlScripts;

public class CacheDbHelper extends SQLiteOpenHelper {
    private static CacheDbHelper instance;

    public CacheDbHelper(Context context, int version) {
        super(context, "", null, version);
    }

    /**
     * Lazily builds one instance with double-checked locking. The context and version from the
     * first call are kept, and later calls get that instance whatever version they pass.
     */
    public static CacheDbHelper getInstance(Context context, int version) {
        if (instance == null) {
            synchronized (CacheDbHelper.class) {
                if (instance == null) {
                    instance = new CacheDbHelper(context, version);
                }
            }
        }
        return instance;
    }

    /**
     * Runs the statements in one transaction. If any statement throws, the error is printed and
     * swallowed, setTransactionSuccessful is skipped, and endTransaction rolls back the whole
     * batch. A null or empty array does nothing.
     */
    private void executeSqls(SQLiteDatabase db, String... sqls) {
        if (sqls != null && sqls.length > 0) {
            try {
                db.beginTransaction();
                for (String sql : sqls) {
                    db.execSQL(sql);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    public void registerHelper() {
        // 向管理器注册当前helper
        DbManager.init(this);
    }

    public SQLiteDatabase openReadable() {
        // 获取可读数据库
        DbManager.checkInit();
        return this.getReadableDatabase();
    }

    public SQLiteDatabase openWritable() {
        // 获取可写数据库
        DbManager.checkInit();
        return this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        executeSqls(db, CacheSqlScripts.createTableSql());
        executeSqls(db, AdCacheInfo.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            // Drop and create for both tables run as one batch, so a failing statement leaves the
            // schema as it was before the upgrade.
            executeSqls(db, CacheSqlScripts.dropTableSql(), CacheSqlScripts.createTableSql(), AdCacheInfo.dropTableSql(), AdCacheInfo.createTableSql());
        }
    }
}
