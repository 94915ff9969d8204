/*
 * Holds one shared OkHttpClient and the app's SharedPreferences in static fields, builds HTTP
 * calls for the back end, and offers a time-based throttle and a level-to-colour mapping. init
 * must run before any request method, because those methods use both the client and the
 * preferences. The request methods only build and return a Call, and executing or enqueuing it is
 * left to the caller. Most of them add the same token, group and version headers, reading the
 * token from the preferences and the version from the package manager on every call.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.net.Proxy;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpClientUtil {
    public static OkHttpClient client;

    /**
     * Read from the backend.host system property, and baseUrl is derived from it, each time an
     * instance is created.
     */
    public  String host = System.getProperty("backend.host", "http://www.app-server.example"); // backend.host: a stand-in back end (see stubs/backend)
       public String baseUrl = host+"/";
    public static long lastCallTime = 0L;
    public static long MIN_INTERVAL = 1000L; // 1秒防抖
    public static int lastKey = -1;

    /**
     * Returns true only when the same key repeats within intervalMs of the last accepted call.
     * Example with interval 1000: key 3 at 1000 ms is accepted; key 3 at 1500 ms is throttled and
     * leaves lastCallTime at 1000; key 3 at 2100 ms is accepted again. A different key is accepted
     * at once and becomes lastKey, and the first call is never throttled because lastCallTime is
     * still 0.
     */
    public static boolean isThrottled(int key, long intervalMs) {
        long now = System.currentTimeMillis();
        long diff = now - lastCallTime;

        // If the clock has moved backwards, the call is let through without updating the stored
        // time or key.
        if (diff < 0) {
            return false;
        }

        if (lastKey == key && lastCallTime > 0 && diff < intervalMs) {
            return true;
        }

        lastCallTime = now;
        lastKey = key;
        return false;
    }
   public  static void init(Context context){
       if(  prefs == null){
       prefs = context.getSharedPreferences("FlutterSharedPreferences",Context.MODE_PRIVATE);
       }
        Log.e("飒飒","88899999");
        // The client is built once; if building throws, client stays null.
        if(client ==null){
            try {
                Log.e("飒飒","976754325465");
                client = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .build();;
            }catch (Exception e){
                Log.e("错误",e.getMessage()+"");
            }

    }
       Log.e("飒飒","0000999999");
}
public static   OkHttpClient getClient(){
       return client;
}
public  static boolean isThrottledDefault() {
       return isThrottled(-1, MIN_INTERVAL);
}
public static boolean isThrottledFor(int key) {
       return isThrottled(key, MIN_INTERVAL);
}

         /**
          * Maps a level to an ARGB colour in contiguous bands, so 14 falls in the 5 to 14 band and
          * 15 in the 15 to 24 band; 80 and above get the last colour, and anything at or below 1
          * gets the same colour as 2 to 4.
          */
         public int colorForLevel(int level) {
            if (1 < level && level <= 4){
           return 0xFF21CDCD;
       }else if (4 < level && level < 15){
           return 0xFFFF6F6D;
       }else if (14 < level && level < 25){
           return 0xFFFF66FF;
       }else if (24 < level && level < 40){
           return 0xFFFFCB00;
         }else if (39 < level && level < 65){
           return 0xFFFF6699;
      }else if (64 < level && level < 80){
           return 0xFFDC143C;
         }else if (79 < level){
           return 0xFF00FF00;
      }else{
           return 0xFF21CDCD;
      }
         }
    static public SharedPreferences prefs;

public Call post( MultipartBody body,String url ,Context context){
    Request request =  new Request.Builder()
            .post(body)
            .url(url)
            .build();
    return client.newCall(request);
}

    public Call post2( String url ,Context context){
        Log.e("接口",url);
        // Builds a GET with the shared headers; the token header is empty when no flutter.token
        // value is stored.
        Request request =  new Request.Builder()
                .addHeader("'type'", "1.0")
                .addHeader("token", prefs.getString("flutter.token",""))
                .addHeader("group", "app")
                .addHeader("version", getVersionCode(context)+"")
                .url(url)
                .get()
                .build();

        return client.newCall(request);
    }
    public Call get( RequestBody body,String url,Context context){
        Request request =  new Request.Builder()
                .addHeader("'type'", "1.0")
                .addHeader("token", prefs.getString("flutter.token",""))
                .addHeader("group", "app")
                .addHeader("version", getVersionCode(context)+"")
                .post(body)
                .url(url)
                .build();
        return client.newCall(request);
    }
    /**
     * Sends the JSON text of body as a POST, with one more type header than the RequestBody
     * variant.
     */
    public Call get(JSONObject body, String url, Context context){
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(body));
        Request request =  new Request.Builder()
                .addHeader("'type'", "1.0")
                .addHeader("token", prefs.getString("flutter.token",""))
                .addHeader("group", "app")
                .addHeader("version", getVersionCode(context)+"")
                .addHeader("type","1")
                .post(requestBody)
                .url(url)
                .build();
        return client.newCall(request);
    }

    /** The form POST that the library screens call postBody: the same request as get(RequestBody, ...). */
    public Call postBody( FormBody body,String url,Context context){
        return get(body, url, context);
    }
    /** The JSON POST that the library screens call postJson: the same request as get(JSONObject, ...). */
    public Call postJson(JSONObject body, String url, Context context){
        return get(body, url, context);
    }

/**
 * JSON POST without the token headers, where the addHeader argument is sent as the timestamp
 * header.
 */
public Call get(JSONObject body,String url,String signature,String addHeader){
    final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    RequestBody requestBody = RequestBody.create(JSON, String.valueOf(body));
    Request request =  new Request.Builder()
            .addHeader("signature",signature)
            .addHeader("timestamp",addHeader)
            .addHeader("Content-Type","application/json;charset=UTF-8")
            .post(requestBody)
            .url(url)
            .build();
    return client.newCall(request);
}

    public int getVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            Log.e("飒飒", "32432242342");
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Log.e("版本", packageInfo.versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The version header then carries 0.
            return 0;
        }
        return packageInfo.versionCode;
    }


}
