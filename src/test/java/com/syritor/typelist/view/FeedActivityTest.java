package com.syritor.typelist.view;

import static backend.Backends.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syritor.commonmy.PayCoinDialog;
import com.syritor.commonmy.TaskDialog;
import com.syritor.ky.likefish.Dart;
import com.syritor.typelist.R;
import com.syritor.typelist.view.NativeADUnifiedFullScreenFeedActivity.FeedAdapter;
import com.syritor.typelist.view.NativeADUnifiedFullScreenFeedActivity.FeedViewHolder;
import com.syritor.typelist.view.weight.PlayService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.support.HttpClientUtil;
import backend.AppBackend;
import backend.Backends;

/** The audio feed with native ads, opened from its intent, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {
    @Rule
    public final Backends server = new Backends();

    private final Application app = RuntimeEnvironment.getApplication();
    private AppBackend.Account author;
    private PlayService.PlayBinder player;
    private Dart dart;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        author = server.backend.account("author");
        author.nickname = "Author";
    }

    /** Works "Song 1".."Song n" of type 3 by the author, each with its file on the back end. */
    private void addWorks(int n) {
        for (int i = 1; i <= n; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("proId", 100 + i);
            w.addProperty("proType", "3");
            w.addProperty("platformId", author.platformId);
            w.addProperty("platNickname", author.nickname);
            w.addProperty("platHeadurl", "");
            w.addProperty("platGrade", 5);
            w.addProperty("proExpand", "Song " + i);
            w.addProperty("proContent", "#rain night");
            w.addProperty("proMixUrl", server.backend.url() + "/media/song" + i + ".mp3");
            w.addProperty("proUrl", server.backend.url() + "/media/song" + i + ".mp3");
            w.addProperty("proLikenum", "3");
            w.addProperty("proBgtype", 1);
            w.addProperty("proIsopen", 1);
            w.add("badgeDatas", new com.google.gson.JsonArray());
            server.backend.works.add(w);
            server.backend.files.put("media/song" + i + ".mp3", ("sound of song " + i).getBytes());
        }
    }

    /** The app starts at its launcher; then the feed opens from its intent with the work type. */
    private ActivityController<NativeADUnifiedFullScreenFeedActivity> open() {
        dart = Dart.launch();
        player = (PlayService.PlayBinder) Robolectric.buildService(PlayService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), player);
        Bundle bun = new Bundle();
        bun.putString("proType", "3");
        Intent intent = new Intent(app, NativeADUnifiedFullScreenFeedActivity.class).putExtra("bun", bun);
        return Robolectric.buildActivity(NativeADUnifiedFullScreenFeedActivity.class, intent).setup();
    }

    private static RecyclerView list(NativeADUnifiedFullScreenFeedActivity feed) {
        return feed.findViewById(R.id.feed_list);
    }

    private static FeedAdapter adapter(NativeADUnifiedFullScreenFeedActivity feed) {
        return (FeedAdapter) list(feed).getAdapter();
    }

    private static FeedViewHolder row(NativeADUnifiedFullScreenFeedActivity feed, int position) throws InterruptedException {
        waitFor(() -> list(feed).findViewHolderForAdapterPosition(position) != null);
        return (FeedViewHolder) list(feed).findViewHolderForAdapterPosition(position);
    }

    private static File downloaded(String title) {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Download").listFiles((d, name) -> name.startsWith(title));
        return files == null || files.length == 0 ? null : files[0];
    }

    private void scrollTo(NativeADUnifiedFullScreenFeedActivity feed, int position) {
        list(feed).smoothScrollToPosition(position);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void feedLoadsPlaysLikesCommentsDownloadsRewardsAndShowsAnAd() throws Exception {
        addWorks(6);
        server.me.coin = 5;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<NativeADUnifiedFullScreenFeedActivity> controller = open();
        NativeADUnifiedFullScreenFeedActivity feed = controller.get();

        // six works and the stand-in's ad in the fifth slot; the first work plays
        waitFor(() -> adapter(feed) != null);
        assertEquals(7, adapter(feed).getItemCount());
        assertEquals(1, adapter(feed).getItem(4).itemType);
        FeedViewHolder first = row(feed, 0);
        assertEquals("Song 1", first.titleView.getText().toString());
        assertEquals("泡泡币 5", first.coinView.getText().toString());
        MediaPlayer media = player.getMediaPlayer();
        waitFor(media::isPlaying);
        assertEquals(DataSource.toDataSource(server.backend.url() + "/media/song1.mp3"), shadowOf(media).getDataSource());

        first.likeLayout.performClick();
        waitFor(() -> server.me.likedWorks.contains("101"));

        first.commentLayout.performClick();
        feed.evaluationDialog.findViewById(R.id.rl_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.et_input_message)).setText("Lovely");
        input.findViewById(R.id.tv_send).performClick();
        waitFor(() -> server.backend.comments("101").size() == 1);

        first.downloadLayout.performClick();
        waitFor(() -> downloaded("Song 1") != null);
        assertEquals("sound of song 1", new String(java.nio.file.Files.readAllBytes(downloaded("Song 1").toPath())));
        assertEquals(1, server.backend.work("101").get("proDownnum").getAsInt());
        waitFor(() -> app.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.savapro", "").equals(",101"));

        first.rewardView.performClick();
        waitFor(() -> first.coinView.getText().toString().equals("泡泡币 4"));
        assertEquals(4, server.me.coin);
        assertEquals(1, author.coin);
        assertEquals("4", app.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.coin", ""));

        // the ad row shows the ad the stand-in made from the request; its close mark removes it
        list(feed).scrollToPosition(4);
        FeedViewHolder ad = row(feed, 4);
        assertTrue(Backends.texts(ad.itemView).contains("广告 YOUR_PLACEMENT_ID #1"));
        android.view.View mark = ad.adView.getChildAt(ad.adView.getChildCount() - 1);
        assertEquals("广告 ×", ((TextView) mark).getText().toString());
        mark.performClick();
        assertEquals(6, adapter(feed).getItemCount());
        controller.pause().stop().destroy();

        // reloaded, the feed counts the like and the comment
        HttpClientUtil.lastKey = -1;
        NativeADUnifiedFullScreenFeedActivity again = open().get();
        waitFor(() -> adapter(again) != null);
        assertEquals("4", row(again, 0).likeCountView.getText().toString());
        assertEquals("(1)", row(again, 0).commentCountView.getText().toString());
    }

    @Test
    public void nearTheEndOfAPageTheNextPageComesWithAnAd() throws Exception {
        addWorks(15);
        HttpClientUtil.lastKey = -1; // the page throttle is kept across tests of one JVM
        ActivityController<NativeADUnifiedFullScreenFeedActivity> controller = open();
        NativeADUnifiedFullScreenFeedActivity feed = controller.get();
        waitFor(() -> adapter(feed) != null);
        assertEquals(11, adapter(feed).getItemCount());
        row(feed, 0);

        scrollTo(feed, 9);
        waitFor(() -> adapter(feed).getItemCount() == 17);
        assertTrue(server.backend.requests.stream().anyMatch(r -> r.contains("proTypeInfosForNew") && r.endsWith("page=2")));
        assertEquals(1, adapter(feed).getItem(11).itemType);
        assertEquals("Song 11", adapter(feed).getItem(12).title);
        assertEquals("Song 15", adapter(feed).getItem(16).title);
        // the page reached plays its work
        waitFor(() -> shadowOf(player.getMediaPlayer()).getDataSource().equals(DataSource.toDataSource(server.backend.url() + "/media/song9.mp3")));
        controller.pause().stop().destroy();
    }

    @Test
    public void theLastWorkBehindTheAdRowPlays() throws Exception {
        addWorks(6);
        ActivityController<NativeADUnifiedFullScreenFeedActivity> controller = open();
        NativeADUnifiedFullScreenFeedActivity feed = controller.get();
        waitFor(() -> adapter(feed) != null);
        assertEquals("Song 6", adapter(feed).getItem(6).title);
        row(feed, 0);

        scrollTo(feed, 6);
        waitFor(() -> shadowOf(player.getMediaPlayer()).getDataSource().equals(DataSource.toDataSource(server.backend.url() + "/media/song6.mp3")));
        controller.pause().stop().destroy();
    }

    @Test
    public void afterTheFreeDownloadsADownloadCostsCoinsOrAsksForARecharge() throws Exception {
        addWorks(2);
        server.me.coin = 5;
        server.me.downloadsToday = AppBackend.FREE_DOWNLOADS;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<NativeADUnifiedFullScreenFeedActivity> controller = open();
        NativeADUnifiedFullScreenFeedActivity feed = controller.get();
        waitFor(() -> adapter(feed) != null);
        FeedViewHolder first = row(feed, 0);

        first.downloadLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayCoinDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(Backends.texts(pay.getWindow().getDecorView()).contains("今天免费下载额度已用完\n是否使用2泡泡币购买一次下载？"));
        pay.findViewById(com.syritor.commonmy.R.id.Tv_tixianmoney2).performClick();
        waitFor(() -> downloaded("Song 1") != null);
        assertEquals(3, server.me.coin);
        assertEquals("泡泡币 3", first.coinView.getText().toString());
        controller.pause().stop().destroy();

        // with fewer than 2 coins the recharge dialog opens, and its pay button opens the Flutter pay page
        server.me.coin = 1;
        controller = open();
        NativeADUnifiedFullScreenFeedActivity again = controller.get();
        waitFor(() -> adapter(again) != null);
        list(again).scrollToPosition(1);
        row(again, 1).downloadLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TaskDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.syritor.commonmy.R.id.Tv_tixianmoney2).performClick();
        assertTrue(dart.toDart.toString(), dart.toDart.stream().anyMatch(c -> c.endsWith("goFlutterPage pay_page")));
        assertEquals(1, server.me.coin);
        controller.pause().stop().destroy();
    }

    @Test
    public void aCoinDownloadSavesTheWorkTappedAfterTheNextOneWasBound() throws Exception {
        addWorks(2);
        server.me.coin = 5;
        server.me.downloadsToday = AppBackend.FREE_DOWNLOADS;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // an earlier download whose id only contains this work's id
        app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.savapro", ",1011").commit();
        ActivityController<NativeADUnifiedFullScreenFeedActivity> controller = open();
        NativeADUnifiedFullScreenFeedActivity feed = controller.get();
        waitFor(() -> adapter(feed) != null);
        FeedViewHolder first = row(feed, 0);
        // the list binds the next work ahead, as its prefetch does
        adapter(feed).bindViewHolder(adapter(feed).createViewHolder(list(feed), 0), 1);

        first.downloadLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayCoinDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.syritor.commonmy.R.id.Tv_tixianmoney2).performClick();
        waitFor(() -> downloaded("Song 1") != null);
        assertEquals("sound of song 1", new String(java.nio.file.Files.readAllBytes(downloaded("Song 1").toPath())));
        controller.pause().stop().destroy();
    }

    @Test
    public void afterAnAdIsClosedTheNextWorksActionsAreItsOwn() throws Exception {
        addWorks(6);
        ActivityController<NativeADUnifiedFullScreenFeedActivity> controller = open();
        NativeADUnifiedFullScreenFeedActivity feed = controller.get();
        waitFor(() -> adapter(feed) != null);
        row(feed, 0);
        list(feed).scrollToPosition(5);
        assertEquals("Song 5", row(feed, 5).titleView.getText().toString());
        list(feed).scrollToPosition(4);
        FeedViewHolder ad = row(feed, 4);

        ad.adView.getChildAt(ad.adView.getChildCount() - 1).performClick();
        row(feed, 4).likeLayout.performClick();

        waitFor(() -> server.me.likedWorks.contains("105"));
        assertEquals(1, server.me.likedWorks.size());
        controller.pause().stop().destroy();
    }

    @Test
    public void aWorkWithoutTextShowsTheSwipeHint() throws Exception {
        addWorks(1);
        server.backend.works.get(0).remove("proContent");
        ActivityController<NativeADUnifiedFullScreenFeedActivity> controller = open();
        NativeADUnifiedFullScreenFeedActivity feed = controller.get();
        waitFor(() -> adapter(feed) != null);
        assertEquals("手指向上切下一个作品", row(feed, 0).contentView.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedLoadSaysSoAndClosesTheFeed() throws Exception {
        server.backend.stop();
        ActivityController<NativeADUnifiedFullScreenFeedActivity> controller = open();
        NativeADUnifiedFullScreenFeedActivity feed = controller.get();
        waitFor(feed::isFinishing);
        assertEquals("加载失败了，请重新进入吖", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
