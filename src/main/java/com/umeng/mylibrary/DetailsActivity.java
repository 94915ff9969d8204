/*
 * Shows one platform's details. onCreate sets up a two-row horizontal grid and a back button, then
 * initData sends a statistics report and requests the platform's view info using the stored
 * platformId and the byPlatformId intent extra. The reply is parsed on OkHttp's thread into
 * infoUserBean. A message with what 10000 then goes to the MHandel handler, which holds the
 * activity only through a weak reference. Views are looked up through findCachedView, which stores
 * findViewById results in viewCache.
 */
package com.umeng.mylibrary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritor.commonmy.InfoUserBean;
import com.syritor.commonmy.ProInfoBean;
import app.support.HttpClientUtil;
import com.google.gson.Gson;
import com.umeng.mylibrary.adapter.DetailsAdapter;

import stats.StatsReporter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetailsActivity extends Activity {
    private DetailsAdapter detailsAdapter;

    /**
     * Stays null until the viewinfo reply arrives; read it through getInfoUserBean, which throws
     * while the field is unset.
     */
    public InfoUserBean.DataDTO infoUserBean;


    @NotNull
    private final MHandel mHandler = new MHandel(this);
    @Nullable
    private HttpClientUtil apiClient;

    @NotNull
    private ArrayList<ProInfoBean> listDataLayer1 = new ArrayList<>();

    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final void initData() {
        // The statistics report (type 6) is a blocking request, so it runs on its own thread, with
        // the back end's baseUrl (apiClient is still null on the first call).
        new Thread(() -> StatsReporter.report(Intrinsics.stringPlus(new HttpClientUtil().baseUrl, "dianyuan/generator/statisticsuser/save"), getApplicationContext(), 6)).start();
        // A new HttpClientUtil is created on every call. It must exist before the post below, which
        // reads its baseUrl.
        apiClient = new HttpClientUtil();
        // Form fields: platformId comes from the shared preferences key flutter.platformId,
        // defaulting to "0" when the key is absent, and byPlatformId comes from the launching
        // intent, so the caller has to supply that string extra.
        FormBody build = new FormBody.Builder().add("platformId", HttpClientUtil.prefs.getString("flutter.platformId", "0")).add("byPlatformId", getIntent().getStringExtra("byPlatformId")).build();
        apiClient.get(build, Intrinsics.stringPlus(apiClient.baseUrl, "dianyuan/generator/platform/viewinfo"), getApplicationContext())
                .enqueue(new Callback() {
                    @Override
                    public final void finalize() throws Throwable {
                        super.finalize();
                    }


                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(e, "e");
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        Gson gson = new Gson();
                        ResponseBody body = response.body();
                        Intrinsics.checkNotNull(body);
                        // body.string() reads the whole body and closes it, so it can be consumed
                        // only once; the parsed data part then replaces infoUserBean.
                        InfoUserBean sInfo = gson.fromJson(body.string(), InfoUserBean.class);
                        setInfoUserBean(sInfo.getData());

                        // onResponse runs on an OkHttp worker thread, so completion is signalled
                        // to the main thread through mHandler instead of touching views here.
                        Message msg = Message.obtain();
                        msg.what = 10000;
                        mHandler.sendMessage(msg);
                    }
                });

    }

    private static final void onBackClicked(DetailsActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @NotNull
    public final InfoUserBean.DataDTO getInfoUserBean() {
        // Behaves like a Kotlin lateinit property: reading before the viewinfo reply has set the
        // field throws UninitializedPropertyAccessException, so the return null is not reached.
        InfoUserBean.DataDTO dataDTO = this.infoUserBean;
        if (dataDTO != null) {
            return dataDTO;
        }
        Intrinsics.throwUninitializedPropertyAccessException("infoUserBean");
        return null;
    }


    @NotNull
    public final ArrayList<ProInfoBean> getListDataLayer1() {
        return this.listDataLayer1;
    }

    @Nullable
    public final HttpClientUtil getHttpClientUtil() {
        return this.apiClient;
    }

    public final void setInfoUserBean(@NotNull InfoUserBean.DataDTO dataDTO) {
        Intrinsics.checkNotNullParameter(dataDTO, "<set-?>");
        this.infoUserBean = dataDTO;
    }


    public final void setListDataLayer1(@NotNull ArrayList<ProInfoBean> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.listDataLayer1 = arrayList;
    }


    public final void setHttpClientUtil(@Nullable HttpClientUtil apiClient) {
        this.apiClient = apiClient;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // With span count 2 and horizontal orientation the grid has two rows and fills column by
        // column; for example, 5 items occupy three columns (0-1, 2-3, 4).
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ((RecyclerView) findCachedView(R.id.rv_details)).setLayoutManager(layoutManager);
        detailsAdapter = new DetailsAdapter(this, listDataLayer1);
        ((RecyclerView) findCachedView(R.id.rv_details)).setAdapter(detailsAdapter);
        ((ImageView) findCachedView(R.id.iv_details_back)).setOnClickListener(v -> onBackClicked(this, v));
        // Runs last, after the adapter has been attached with listDataLayer1, so any reply finds
        // the views already set up.
        initData();
    }


    /**
     * After clearing, the next findCachedView for each id queries the layout again.
     */
    public void clearViewCache() {
        viewCache.clear();
    }


    @Nullable
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View cachedView = map.get(Integer.valueOf(id));
        // On a miss it falls back to findViewById; only non-null results are stored, so an id
        // missing from the layout is searched again on every call.
        if (cachedView == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            map.put(id, findViewById);
            return findViewById;
        }
        return cachedView;
    }


    public static final class MHandel extends Handler {
        private WeakReference<DetailsActivity> mActivity;


        public MHandel(@NotNull Activity mActivity) {
            super();
            Intrinsics.checkNotNullParameter(mActivity, "mActivity");
            // Only a DetailsActivity is remembered; any other Activity leaves mActivity null, and
            // handleMessage then throws.
            if (mActivity instanceof DetailsActivity) {
                MHandel((DetailsActivity) mActivity);
            }
        }

        /**
         * A private method that shares the class's name and is called by the constructor; the weak
         * reference lets the activity be collected while messages are still queued.
         */
        private final void MHandel(DetailsActivity detailsActivity) {
            this.mActivity = new WeakReference<DetailsActivity>(detailsActivity);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            super.handleMessage(msg);
            if (mActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mActivity");
            }

            switch (msg.what) {
            }
        }

    }

}
