package stats;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.support.HttpClientUtil;
import okhttp3.Response;

/**
 * Tells the app's back end that something countable happened (a share, a charging sound, a detail
 * page...): POSTs {"type": type} to url (baseUrl + "dianyuan/generator/statisticsuser/save") with the
 * user's token headers. Blocking; callers run it off the main thread. A failure is only logged.
 */
public class StatsReporter {
    public static final String TAG = "StatsReporter";

    public static void report(String url, Context context, int type) {
        HttpClientUtil.init(context);
        try {
            JSONObject body = new JSONObject();
            body.put("type", type);
            Response response = new HttpClientUtil().get(body, url, context).execute();
            Log.e(TAG, "type " + type + " -> " + response.code());
            response.close();
        } catch (JSONException | IOException e) {
            Log.e(TAG, "type " + type + " not reported: " + e.getMessage());
        }
    }
}
