package app.galvelor;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import app.util.DatabaseHelper;

import com.syritor.ky.likefish.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ProductionManager {

    /**
     * Adds one row to Production; getForegroundGameType joins on Production.id. insert() returns
     * -1 on failure instead of throwing.
     */
    public void insertProduction(Context context,String id,String title,String headurl,String prourl,int pro_type,int bgtype,String typeurl){
        DatabaseHelper helper = new DatabaseHelper(context, "dianyuan");
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("id",id);
        values.put("title", title);
        values.put("headurl", headurl);
        values.put("prourl", prourl);
        values.put("pro_type", pro_type);
        values.put("bgtype", bgtype);
        values.put("typeurl", typeurl);

        db.insert("Production",null,values);
        helper.close();
        db.close();
    }
    /**
     * Sends a fixed music link to a one-to-one chat via the WeChat SDK; api must already be
     * registered.
     */
    public void shareMusicToWeChat(Context context,IWXAPI api) {
        WXMusicObject music = new WXMusicObject();
        music.musicDataUrl = "http://media.example/upload/20220522/b332b0e04f8c4f808d26d8558b1ff3a8.MP3";
        music.musicUrl = "http://media.example/upload/20220522/b332b0e04f8c4f808d26d8558b1ff3a8.MP3";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = "Music Title";
        msg.description = "Music Album";
        BitmapFactory.decodeResource(context.getResources(), R.mipmap.iclauncher);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This transaction string comes back in the response, identifying which request it
        // answers.
        req.transaction = "music";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


}
