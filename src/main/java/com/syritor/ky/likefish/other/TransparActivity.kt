/*
 * Runs an effectively invisible activity that reads NFC tags while the preference
 * "flutter.isjieshou" is "1" and turns each tag's number text into floating-media and notification
 * services. onCreate shrinks the window to a transparent single pixel and loads the preferences
 * that onResume and onNewIntent later read, so it must run before either. onResume enables
 * foreground dispatch, which routes tag intents to onNewIntent. There the text is read and passed
 * to handleNfcData, which parses a type and a state, stops both floating services, and queries the
 * "dianyuan" database. For every Tinkleing row with productionid 999999 it starts noNoTisyService
 * with the type, and starts a video or image service for each Production row linked to the state.
 */
package com.syritor.ky.likefish.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.syritor.ky.likefish.service.FloatingImageService
import com.syritor.ky.likefish.service.FloatingVideoService
import app.util.DatabaseHelper
import nfc.NfcHelper

class TransparActivity : Activity() {
    var readCount = 0
    lateinit var preflocia: SharedPreferences
    var dbHelper: DatabaseHelper? = null
    var database: SQLiteDatabase? = null
    /**
     * Values under 400 are types and the rest are states, whichever side of ":" they sit on, and
     * 9999 marks "not given". For example, "12:500" and "500:12" both give type 12 and state 500.
     * "37" gives type 37 and state 9999, and "450" gives type 9999 and state 450. Text that is not
     * a number, including "12:", throws before the try block, and onNewIntent's catch absorbs it.
     * Parts after the second are ignored.
     */
    fun handleNfcData(numberStr: String){
        var type:Int
        var state:Int
        if(numberStr.contains(":")){
            val number1 = numberStr.split(":")
            if(number1[0].toInt() < 400){
                type =  number1[0].toInt()
                state =  number1[1].toInt()
            }else{
                type =  number1[1].toInt()
                state =  number1[0].toInt()
            }
        }else{
            //卡类型
            if(numberStr.toInt() < 400){
                type =  numberStr.toInt();
                state = 9999
            }else{
                //卡状态
                type =  9999
                state =  numberStr.toInt()
            }
        }
        // Both floating services are stopped first, so any overlay left from an earlier tag is
        // gone before new ones start.
        stopService(Intent(this@TransparActivity, FloatingImageService::class.java))
        stopService(Intent(this@TransparActivity, FloatingVideoService::class.java))
        Log.e("飒飒","2222数据啊理解"+numberStr)
        try {
            dbHelper = DatabaseHelper(this@TransparActivity, "dianyuan")
            database = dbHelper!!.readableDatabase
            var cursor: Cursor = database!!.rawQuery(
                " SELECT * FROM Tinkleing where productionid= 999999",
                null
            )
            // The body runs once per matching row, so with no row nothing starts, and with two
            // rows every service is started twice.
            while (cursor.moveToNext()){
                if(type != 9999){
                    val alarmIntent2 = Intent(this@TransparActivity, noNoTisyService::class.java)
                    alarmIntent2.putExtra("type", type)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(alarmIntent2)
                    } else {
                        startService(alarmIntent2)
                    }
                }
                if(state !=9999){
                    // The state is an Int, so only digits are joined into the SQL text.
                    database!!.rawQuery(
                        " SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= " + state,
                        null
                    ).apply {
                        Log.e("飒飒","数据啊wwwwwwww理解")
                        while (this.moveToNext()) {
                            Log.e("飒飒","33333333")
                            // A prourl containing ".mp4" anywhere goes to the video service, and
                            // every other path goes to the image service. If the column is
                            // missing, getColumnIndex returns -1 and getString throws, which the
                            // catch below logs.
                            if(this.getString(this.getColumnIndex("prourl")).contains(".mp4")){
                                val alarmIntent2 = Intent(this@TransparActivity, FloatingVideoService::class.java)
                                alarmIntent2.putExtra("pathsp", this.getString(this.getColumnIndex("prourl")))
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(alarmIntent2)
                                } else {
                                    startService(alarmIntent2)
                                }
                            }else{
                                Log.e("飒飒","666666")
                                val alarmIntent2 = Intent(this@TransparActivity, FloatingImageService::class.java)
                                alarmIntent2.putExtra("pathsp", this.getString(this.getColumnIndex("prourl")))
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(alarmIntent2)
                                } else {
                                    startService(alarmIntent2)
                                }
                            }
                        }
                    }
                }
            }
            cursor.close()
            database!!.close()
            dbHelper!!.close()
        }catch (ex:Exception){
            Log.e("报错闹铃5",ex.message.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A one-pixel, non-focusable, translucent window keeps the activity out of sight while it
        // still counts as foreground, which NFC foreground dispatch requires.
        val params = WindowManager.LayoutParams(
            1, // 宽度
            1, // 高度
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, // 悬浮窗口类型
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // 窗口标志
            PixelFormat.TRANSLUCENT // 窗口格式
        )
        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The file name and the "flutter." key prefix follow Flutter's shared_preferences plugin,
        // so these values are shared with the Flutter side.
        preflocia = applicationContext.getSharedPreferences("FlutterSharedPreferences",
            Context.MODE_PRIVATE
        )
        // onResume reads NfcHelper's adapter, pending intent, filters and tech lists, so this must
        // run first.
        NfcHelper.init(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Tag intents from foreground dispatch arrive here. Nothing is read unless the preference
        // is exactly "1", empty text is skipped, and every exception, including parse errors, is
        // swallowed.
        if (preflocia.getString("flutter.isjieshou", "0") == "1") {
            try {
                readCount = 0
                var numberStr: String = NfcHelper.readNFCFromTag(intent)
                if (numberStr !="") {
                    handleNfcData(numberStr)
                }
                readCount++
                Log.e("飒飒",numberStr+"43434344====" + readCount)
            }catch (ex:Exception){
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (preflocia.getString("flutter.isjieshou", "0") == "1") {
            try{
                // Foreground dispatch only works while the activity is resumed, which is why it is
                // enabled here. Any failure to enable it is ignored.
                NfcHelper.nfcAdapter.enableForegroundDispatch(this, NfcHelper.pendingIntent, NfcHelper.intentFilters, NfcHelper.techLists)
            }catch (ex:Exception){
            }
        }
    }

}
