package com.umeng.mylibrary;

import static backend.Backends.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.support.HttpClientUtil;
import backend.Backends;
import com.syritor.ky.likefish.Dart;

/** The creator page and the platform details page, opened from their intents, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreatorScreensTest {
    @Rule
    public final Backends server = new Backends();

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void creatorPageShowsEarningsAndWithdraws() throws Exception {
        server.me.coin = 40;
        server.me.publishCount = 3;
        JsonObject work = new JsonObject();
        work.addProperty("proId", 9);
        work.addProperty("platformId", server.me.platformId);
        work.addProperty("proContent", "Rain song");
        server.backend.works.add(work);
        server.backend.account("fan").nickname = "Fan";
        server.backend.account("fan").coin = 1;
        // the fan rewards the work: an earning row for me
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.backend.url() + "/dianyuan/generator/platform/giveReward").header("token", "fan")
                .post(new okhttp3.FormBody.Builder().add("proId", "9").add("coin", "1").build()).build()).execute();
        r.close();

        Dart.launch(); // the app starts at its launcher, which opens the HTTP client
        ShouYeActivity page = Robolectric.buildActivity(ShouYeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShouYeActivity.class)).setup().get();
        waitFor(() -> text(page, R.id.tv_coin).equals("41"));
        assertEquals("3", text(page, R.id.tv_publish_count));
        waitFor(() -> Backends.texts(page.findViewById(R.id.rv_auto_poll)).contains("Fan"));

        page.findViewById(R.id.tv_rule).performClick();
        Dialog withdraw = ShadowDialog.getLatestDialog();
        assertTrue(withdraw instanceof WeiDialog && withdraw.isShowing());
        assertTrue(Backends.texts(withdraw.getWindow().getDecorView()).contains("提取数量(最低提取15泡泡币)"));
        ((EditText) withdraw.findViewById(R.id.zhifuhao)).setText("ann@pay.example");
        ((EditText) withdraw.findViewById(R.id.bili)).setText("20");
        // the dialog writes the stored balance less the amount; the refreshed page then writes the same
        java.util.List<String> stored = new java.util.ArrayList<>();
        android.content.SharedPreferences.OnSharedPreferenceChangeListener watch = (prefs, key) -> {
            if ("flutter.coin".equals(key)) stored.add(prefs.getString(key, ""));
        };
        HttpClientUtil.prefs.registerOnSharedPreferenceChangeListener(watch);
        withdraw.findViewById(R.id.Tv_tixianmoney3).performClick();
        waitFor(() -> text(page, R.id.tv_coin).equals("21"));
        assertEquals(21, server.me.coin);
        assertEquals(java.util.List.of("21"), stored);
    }

    @Test
    public void aWithdrawalThatCannotReachTheServerSaysSo() throws Exception {
        server.me.coin = 40;
        Dart.launch();
        ShouYeActivity page = Robolectric.buildActivity(ShouYeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShouYeActivity.class)).setup().get();
        waitFor(() -> text(page, R.id.tv_coin).equals("40") && page.dialog.limit.equals("15"));
        server.backend.stop();
        page.findViewById(R.id.tv_rule).performClick();
        ((EditText) page.dialog.findViewById(R.id.zhifuhao)).setText("ann@pay.example");
        ((EditText) page.dialog.findViewById(R.id.bili)).setText("20");
        page.dialog.findViewById(R.id.Tv_tixianmoney3).performClick();
        waitFor(() -> "网络异常，提取申请可能未发出，请稍后重试～".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailsPageReportsItsViewAndAsksForThePlatform() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("byPlatformId", server.backend.account("ann").platformId);
        Dart.launch();
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor(() -> page.infoUserBean != null && server.backend.reports("dianyuan/generator/statisticsuser/save").size() == 1);
        assertEquals("用户" + server.backend.account("ann").platformId, page.getInfoUserBean().getPlatNickname());
        assertEquals(6, server.backend.reports("dianyuan/generator/statisticsuser/save").get(0).body.get("type").getAsInt());
        assertEquals(server.me, server.backend.reports("dianyuan/generator/statisticsuser/save").get(0).account);
    }
}
