package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.advance;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import server.LocalServer;

/** The account tests' way in: the program's start, a real login, then the Mine tab and its grid. */
public final class MineTestSupport {
    private MineTestSupport() {
    }

    public static MainActivity loginAndOpenMine(LocalServer server) throws Exception {
        return loginAndOpenMine(server, "13800000002");
    }

    public static MainActivity loginAndOpenMine(LocalServer server, String mobile) throws Exception {
        // A new process starts with no click times and no page stack (statics outlive a test here).
        CommonUtils.clickTimeMap.clear();
        FragmentStackManager.getInstance().clearStack();
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, mobile);
        tap(main.findViewById(R.id.bottom_mine));
        advance(400);
        return main;
    }

    /** Opens the Mine grid entry with this title. */
    public static void openEntry(MainActivity main, String title) {
        RecyclerView grid = main.findViewById(R.id.recycle_mine_my_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i).findViewById(R.id.rl_mine_my);
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_mine_my_text)).getText().toString().equals(title)) {
                tap(item);
                advance(500);
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

}
