package cn.zalretro.adsuyi.core.http;

import android.net.Uri;

import org.json.JSONObject;

import cn.zalretro.adsuyi.core.http.callback.RequestCallback;
import cn.zalretro.adsuyi.core.http.callback.ResponseCallback;
import cn.zalretro.adsuyi.net.request.AsyncHttpClient;

import java.util.Map;

/**
 * The SDK's client for its services: form-encoded POSTs over AsyncHttpClient, answers on the main
 * thread.
 */
public class HttpClient {
    public static final int NETWORK_ERROR = -1003;
    public static volatile HttpClient instance;
    public final AsyncHttpClient client = new AsyncHttpClient();

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public void post(String url, Map<String, Object> params, Map<String, String> headers, ResponseCallback callback) {
        client.post(url, encode(params), headers, callback);
    }

    /**
     * The service answers {"code":200,...} on success; any other code, or no answer, is an error.
     */
    public void post(String url, Map<String, Object> params, Map<String, String> headers, final RequestCallback callback) {
        post(url, params, headers, new ResponseCallback() {
            @Override
            public void onResponse(String response, String errorMessage) {
                if (callback == null) {
                    return;
                }
                if (response == null) {
                    callback.onError(NETWORK_ERROR, errorMessage);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    if (code == 200) {
                        callback.onSuccess();
                    } else {
                        callback.onError(code, json.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onError(-2, e.getMessage());
                }
            }
        });
    }

    public static String encode(Map<String, Object> params) {
        Uri.Builder builder = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
