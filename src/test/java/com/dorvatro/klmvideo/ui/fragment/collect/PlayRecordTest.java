/*
 * Checks the play-history page. Two videos are reported as played, and their records must reach
 * the app's database before the page opens. On the page, the test enters edit mode, ticks the
 * first row and deletes it through a confirm dialog, leaving one row. It then uses the edit bar's
 * other button and confirms again, leaving none. Row counts come from the list's adapter, and -1
 * means no adapter yet.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.MineTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/** Play history: records of played videos listed, one ticked and deleted, then all cleared, from the Mine grid after a real login. */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Returns -1 while no adapter is set, so the awaits keep polling rather than failing on null.
     */
    private static int rows(Fragment page, int listId) {
        RecyclerView list = page.getView().findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void playHistoryListsAndClears() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        for (String id : new String[]{"20001", "20002"}) {
            Video video = new Video();
            video.videoId = id;
            video.title = "v" + id;
            video.setStreams(new java.util.ArrayList<>()); // as every video the server sends
            // Each reported play is expected to add one record to the database. That is why the
            // test waits for a count of exactly 2 below.
            VideoManager.getInstance().reportPlay(video);
        }
        // the records are saved on the app's thread pool; the page reads them once, when it opens
        await(() -> KLMApplication.getInstance().getDaoSession() != null
                && KLMApplication.getInstance().getDaoSession().getRecordVideoDao().count() == 2);
        MineTestSupport.openEntry(main, "播放记录");
        await(() -> top() instanceof PlayRecordFragment && top().getView() != null);
        Fragment page = top();
        await(() -> rows(page, R.id.recycle_play_record) == 2);
        RecyclerView list = page.getView().findViewById(R.id.recycle_play_record);
        // A laid-out first row is needed because the tap below goes to its child view.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        tap(page.getView().findViewById(R.id.top_tv_edit));
        View editBar = page.getView().findViewById(R.id.ll_edit_layout_record);
        // The edit button must bring up the edit bar before rows can be ticked.
        assertEquals(View.VISIBLE, editBar.getVisibility());
        tap(list.getChildAt(0).findViewById(R.id.rl_record_list));
        tap(editBar.findViewById(R.id.tv_edit_delete));
        // right_btn confirms the delete dialog. Only the ticked row should go, leaving 1.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        await(() -> rows(page, R.id.recycle_play_record) == 1);
        // After this button's dialog is confirmed the list must be empty, so the remaining record
        // is removed too.
        tap(editBar.findViewById(R.id.tv_edit_cancel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.right_btn));
        await(() -> rows(page, R.id.recycle_play_record) == 0);
    }
}
