package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private static final String MORNING_ALARMS =
            " SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=5 and all_day = 1";

    @Test
    public void createsBothTablesAndTheAlarmQueryJoinsThem() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DatabaseHelper(context, "dianyuan").getWritableDatabase();
        assertEquals(DatabaseHelper.DB_VERSION, db.getVersion());

        ContentValues sound = new ContentValues();
        sound.put("id", "7");
        sound.put("prourl", "/sdcard/Download/morning.mp3");
        db.insert("Production", null, sound);
        db.insert("Tinkleing", null, row(7, 5, 1, "07:30"));
        db.insert("Tinkleing", null, row(7, 5, 0, "08:00"));   // not all day: no alarm
        db.insert("Tinkleing", null, row(7, 6, 1, "22:00"));   // night alarm row

        try (Cursor c = db.rawQuery(MORNING_ALARMS, null)) {
            assertTrue(c.moveToNext());
            assertEquals("07:30", c.getString(c.getColumnIndexOrThrow("start_time")));
            assertEquals("/sdcard/Download/morning.mp3", c.getString(c.getColumnIndexOrThrow("prourl")));
            assertFalse(c.moveToNext());
        }
    }

    @Test
    public void upgradeAddsTheQuantityColumnToAnOldDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = new DatabaseHelper(context, "old", 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Tinkleing (id INTEGER, productionid INTEGER, stateid INTEGER)");
            }
        }.getWritableDatabase();
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context, "old").getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT quantity FROM Tinkleing", null)) {
            assertEquals(1, c.getColumnCount());
        }
    }

    @Test
    public void aVersion2DatabaseOpensAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = new DatabaseHelper(context, "v2", 2).getWritableDatabase();
        old.insert("Tinkleing", null, row(7, 5, 1, "07:30"));
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context, "v2").getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT start_time FROM Tinkleing", null)) {
            assertTrue(c.moveToNext());
            assertEquals("07:30", c.getString(0));
        }
    }

    private static ContentValues row(int productionId, int stateId, int allDay, String start) {
        ContentValues v = new ContentValues();
        v.put("productionid", productionId);
        v.put("stateid", stateId);
        v.put("all_day", allDay);
        v.put("start_time", start);
        return v;
    }
}
