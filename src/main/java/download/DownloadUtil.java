package download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a folder of the external storage, reporting progress in percent. The
 * listener is called on the main thread.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param saveDir  folder under the external storage, e.g. "/Download"
     * @param fileName name of the saved file
     */
    public void download(String url, String saveDir, OnDownloadListener listener, String fileName) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                File file = new File(dir, fileName);
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    dir.mkdirs();
                    long total = r.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[2048];
                    try (InputStream is = r.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                int progress = (int) (sum * 100 / total);
                                mainHandler.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    mainHandler.post(listener::onDownloadSuccess);
                } catch (IOException e) {
                    file.delete();
                    mainHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloading(int progress);

        void onDownloadSuccess();

        void onDownloadFailed();
    }
}
