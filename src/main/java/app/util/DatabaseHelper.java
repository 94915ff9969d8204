/*
 * Opens a SQLite database at schema version 3 by default, creating the Production and Tinkleing
 * tables on first creation and adding the quantity column when an older database is upgraded.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG="SWORD";
    /**
     * Passed as the version by the two shorter constructors; raising it makes SQLiteOpenHelper
     * call onUpgrade on existing databases.
     */
    public static final int DB_VERSION = 3;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        //不在这里写建表语句，因为只有数据库第一次创建时才会调用onCreat（）方法，之后当数据库
        //已创建时，不会再调用onCreate()方法
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.i(TAG,"create a Database");
        // Counts Tinkleing entries in sqlite_master; both tables are created only when the count
        // is zero, so an existing Tinkleing skips the Production table too.
        String str="select count(*) as c from Sqlite_master  where type ='table' and name ='Tinkleing' ";
        Cursor cursor = db.rawQuery(str,null);
        if(cursor.moveToNext()) {
            if(cursor.getInt(0)<=0)
            {
                //run create table
                db.execSQL("CREATE TABLE Production (id TEXT PRIMARY KEY, title TEXT,headurl TEXT,prourl TEXT,typeurl TEXT,skin_type INTEGER,pro_type INTEGER," +
                        "bgtype INTEGER)");
                // Already includes quantity, so fresh databases never need the upgrade's ALTER.
                db.execSQL("CREATE TABLE Tinkleing (id INTEGER , productionid INTEGER,start_time TEXT ,quantity TEXT," +
                        "end_time TEXT,all_day INTEGER,stateid INTEGER)");
            }
        }
        cursor.close();


    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * 只有当数据库版本更新时才会执行
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases older than version 2 lack the quantity column, so only they run this ALTER.
        if (oldVersion < 2)
            db.execSQL("alter TABLE Tinkleing ADD COLUMN quantity VARCHAR");
    }
}
