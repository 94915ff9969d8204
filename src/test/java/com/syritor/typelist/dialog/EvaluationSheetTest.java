package com.syritor.typelist.dialog;

import static backend.Backends.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syritor.ky.likefish.Dart;
import com.syritor.typelist.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import backend.AppBackend;
import backend.Backends;

/** The comment sheet that Dart opens with showEvaluation, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationSheetTest {
    @Rule
    public final Backends server = new Backends();

    private evaluationListDialog open(String proId) {
        Dart dart = Dart.launch();
        dart.call("showEvaluation", Collections.singletonMap("proId", proId));
        return dart.activity.getEvaluationDialog();
    }

    private static RecyclerView list(evaluationListDialog sheet) {
        return sheet.findViewById(R.id.dialog_bottomsheet_rv_lists);
    }

    private static List<String> rows(evaluationListDialog sheet) {
        return Backends.texts(list(sheet));
    }

    /** What the sheet's rows hold (comment and reply texts), including rows scrolled out of view. */
    private static List<String> contents(evaluationListDialog sheet) {
        List<String> out = new java.util.ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(sheet).getAdapter()).getData()) {
            if (item instanceof com.syritor.typelist.mode.FirstLevelBean) out.add(((com.syritor.typelist.mode.FirstLevelBean) item).getContent());
            if (item instanceof com.syritor.typelist.mode.SecondLevelBean) out.add(((com.syritor.typelist.mode.SecondLevelBean) item).getContent());
        }
        return out;
    }

    /** The row of the list that shows text, for clicking its children. */
    private static View row(evaluationListDialog sheet, String text) {
        RecyclerView rv = list(sheet);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Backends.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + rows(sheet));
    }

    private static void type(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void showEvaluationListsPostsRepliesAndLikes() throws Exception {
        AppBackend.Account ann = server.backend.account("ann");
        ann.nickname = "Ann";
        AppBackend.Comment first = server.backend.addComment("77", ann, "First!");
        server.backend.addReply(first, server.backend.account("bob"), "Agreed");

        evaluationListDialog sheet = open("77");
        assertTrue(sheet.isShowing());
        waitFor(() -> rows(sheet).contains("Agreed"));
        assertTrue(rows(sheet).containsAll(List.of("Ann", "First!", "用户" + server.backend.account("bob").platformId)));

        sheet.findViewById(R.id.rl_comment).performClick();
        type("My take");
        waitFor(() -> server.backend.comments("77").size() == 2);
        assertEquals("My take", server.backend.comments("77").get(0).content);
        assertEquals(server.me, server.backend.comments("77").get(0).author);
        assertTrue(rows(sheet).contains("My take"));

        row(sheet, "First!").findViewById(R.id.rl_group).performClick();
        type("Nice one");
        waitFor(() -> first.replies.size() == 2);
        assertEquals("Nice one", first.replies.get(1).content);
        assertEquals(ann, first.replies.get(1).replyTo);
        assertTrue(contents(sheet).contains("Nice one"));

        row(sheet, "First!").findViewById(R.id.ll_like).performClick();
        waitFor(() -> first.likedBy.contains(server.me.platformId));
    }

    @Test
    public void emptyListShowsTheEmptyRowAndBlankInputIsNotSent() throws Exception {
        evaluationListDialog sheet = open("8");
        waitFor(() -> list(sheet).getAdapter().getItemCount() == 1);
        assertEquals(4, list(sheet).getAdapter().getItemViewType(0));

        sheet.findViewById(R.id.rl_comment).performClick();
        type("   ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(200);
        assertTrue(server.backend.comments("8").isEmpty());
    }

    @Test
    public void aFailedRequestHidesTheSpinnerAndLeavesTheListEmpty() throws Exception {
        server.backend.stop();
        evaluationListDialog sheet = open("77");
        View spinner = sheet.findViewById(R.id.avis);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertEquals(0, list(sheet).getAdapter().getItemCount());
    }

    @Test
    public void aCommentTheServerNeverSavedCanStillBeLiked() throws Exception {
        server.backend.addComment("77", server.backend.account("ann"), "First!");
        evaluationListDialog sheet = open("77");
        waitFor(() -> rows(sheet).contains("First!"));
        server.backend.stop();
        sheet.findViewById(R.id.rl_comment).performClick();
        type("Offline");
        waitFor(() -> rows(sheet).contains("Offline"));
        row(sheet, "Offline").findViewById(R.id.ll_like).performClick();
        waitFor(() -> Backends.texts(row(sheet, "Offline")).contains("1"));
    }

    @Test
    public void allCommentsComeInOneRequestAndLoadMoreAsksForNoOther() throws Exception {
        for (int i = 0; i < 30; i++) server.backend.addComment("5", server.backend.account("u" + i), "c" + i);
        evaluationListDialog sheet = open("5");
        waitFor(() -> list(sheet).getAdapter().getItemCount() == 30);
        list(sheet).scrollToPosition(29);
        waitFor(() -> rows(sheet).contains("c0"));
        Thread.sleep(200);
        waitFor(() -> true);
        long listRequests = server.backend.requests.stream().filter(r -> r.startsWith("dianyuan/generator/usercomment/list")).count();
        assertEquals(1, listRequests);
        assertFalse(rows(sheet).isEmpty());
    }
}
