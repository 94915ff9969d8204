package com.umeng.mylibrary;

import static backend.Backends.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syritor.ky.likefish.Dart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.AppBackend;
import backend.Backends;

/** The invite page that Dart opens with SharePage, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SharePageTest {
    @Rule
    public final Backends server = new Backends();

    private static String text(ShareActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void sharePageShowsTheInviteDataAndTakesAnInviteCode() throws Exception {
        server.me.coin = 5;
        AppBackend.Account ann = server.backend.account("ann");
        ann.nickname = "Ann";

        Dart dart = Dart.launch();
        dart.call("SharePage", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        waitFor(() -> text(page, R.id.Tv_code).equals(server.me.inviteCode));
        assertEquals("5", text(page, R.id.Tv_coin));
        assertEquals("0", text(page, R.id.Tv_published));
        assertEquals("输入邀请码", text(page, R.id.title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.Tv_inlist).getVisibility());

        page.findViewById(R.id.title).performClick();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(codeDialog instanceof PutShareDialog && codeDialog.isShowing());
        ((EditText) codeDialog.findViewById(R.id.bili)).setText(ann.inviteCode);
        codeDialog.findViewById(R.id.Tv_tixianmoney3).performClick();
        waitFor(() -> text(page, R.id.title).equals("我的邀请人"));
        assertEquals("" + (5 + AppBackend.INVITE_REWARD), text(page, R.id.Tv_coin));
        assertEquals(AppBackend.INVITE_REWARD, ann.coin);
        assertEquals(View.GONE, page.findViewById(R.id.Tv_inlist).getVisibility());

        page.findViewById(R.id.title).performClick();
        Dialog inviter = ShadowDialog.getLatestDialog();
        assertTrue(inviter instanceof MyShareDialog && inviter.isShowing());
        assertTrue(Backends.texts(inviter.getWindow().getDecorView()).contains("Ann"));
    }
}
