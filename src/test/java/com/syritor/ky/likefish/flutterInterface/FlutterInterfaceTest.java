package com.syritor.ky.likefish.flutterInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.syritor.ky.likefish.Dart;
import com.syritor.ky.likefish.R;
import com.tencent.tauth.Tencent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.support.ServiceHolder;
import backend.Backends;

/** The bridge the program hands to the library screens: sharing and going to a Flutter page. */
@RunWith(RobolectricTestRunner.class)
public class FlutterInterfaceTest {
    @Rule
    public final Backends server = new Backends();

    @Test
    public void sharePopupSendsToQqAndReportsTheShare() throws Exception {
        Dart dart = Dart.launch();
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Intent launchQq = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Tencent.QQ_PACKAGE);
        android.content.pm.ResolveInfo main = new android.content.pm.ResolveInfo();
        main.activityInfo = new android.content.pm.ActivityInfo();
        main.activityInfo.packageName = Tencent.QQ_PACKAGE;
        main.activityInfo.name = Tencent.QQ_PACKAGE + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launchQq, main);

        ServiceHolder.getInstance().getService().shareDia(dart.activity, dart.activity.getWindow().getDecorView(),
                new byte[0], "晚安曲", "content", "http://media.example/a.mp3", "1", "txt", "http://img.example/a.png");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_Qq).performClick();

        Intent sent = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Tencent.QQ_PACKAGE, sent.getPackage());
        Backends.waitFor(() -> !server.backend.reports("dianyuan/generator/statisticsuser/save").isEmpty());
        assertEquals(12, server.backend.reports("dianyuan/generator/statisticsuser/save").get(0).body.get("type").getAsInt());
    }

    @Test
    public void shareToQqWithoutTheAppSaysSo() {
        Dart dart = Dart.launch();
        ServiceHolder.getInstance().getService().shareDia(dart.activity, dart.activity.getWindow().getDecorView(),
                new byte[0], "晚安曲", "content", "http://media.example/a.mp3", "1", "txt", "http://img.example/a.png");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_qqpyq).performClick();
        assertEquals("onError!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goPageBringsTheLauncherAndTellsDart() {
        Dart dart = Dart.launch();
        ServiceHolder.getInstance().getService().goPage("task_page", RuntimeEnvironment.getApplication());
        assertEquals("com.heiya.myflutterframe/streamtext goFlutterPage task_page", dart.toDart.get(0));
    }
}
