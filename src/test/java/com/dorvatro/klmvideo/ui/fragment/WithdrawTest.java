/*
 * Checks the wallet path for a returning user: Mine lists the wallet, and withdraws from it are
 * checked against the balance. The test logs in and rebuilds the main activity with the account
 * already set. It opens the wallet from Mine's grid, withdraws 3.00 out of a 5.00 balance, goes
 * back and asks for 10.00, which must be refused. Results are checked on screen and then in the
 * local server's wallet record. That record is read under the store's lock because the server
 * thread writes it.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.advance;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/** The wallet that Mine lists, and withdraws that take from its balance. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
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
     * Mine lists the wallet of a returning user (Mine asks for it when it is made, at the
     * start); a withdraw within the balance goes through, one above it is refused.
     */
    @Test
    public void mineListsTheWalletWhoseWithdrawsTakeFromTheBalance() throws Exception {
        MineTestSupport.loginAndOpenMine(server);
        // Clearing the fragment stack and starting the main activity again makes Mine get created
        // while the user is already logged in. In that case Mine asks for the wallet when it is
        // made.
        FragmentStackManager.getInstance().clearStack();
        MainActivity main = AppTestSupport.startToMain();
        tap(main.findViewById(R.id.bottom_mine));
        // Waits until Mine's grid adapter is filled with its seven entries, so the wallet entry
        // can be found by its label.
        await(() -> ((RecyclerView) main.findViewById(R.id.recycle_mine_my_list)).getAdapter().getItemCount() == 7);
        advance(500);
        MineTestSupport.openEntry(main, "我的钱包");
        await(() -> top() instanceof MyPrizeFragment && top().getView() != null);
        TextView balance = top().getView().findViewById(R.id.change_text_view);
        // 5.00 is the balance the local server starts with for this user.
        await(() -> "5.00".equals(balance.getText().toString()));
        tap(top().getView().findViewById(R.id.tv_goto_withdraw));
        await(() -> top() instanceof WithdrawFragment && top().getView() != null);
        RecyclerView amounts = top().getView().findViewById(R.id.recycle_withdraw_withdraw_num);
        await(() -> amounts.getChildCount() == 3);
        // The second of three amount rows.
        tap(amounts.getChildAt(1).findViewById(R.id.tv_withdraw_num)); // 3.00元
        tap(top().getView().findViewById(R.id.tv_withdraw_action));
        await(() -> top() instanceof WithdrawProgressFragment && top().getView() != null);
        // The progress page shows the withdrawn amount with the yuan sign.
        assertEquals("￥3.00", ((TextView) top().getView().findViewById(R.id.tv_withdraw_process_num)).getText().toString());
        tap(top().getView().findViewById(R.id.rl_top_bar_back));
        // The amounts list captured earlier is reused below. This relies on the withdraw page
        // keeping the same view while the progress page is on top.
        await(() -> top() instanceof WithdrawFragment);
        // After the first withdraw, 5.00 − 3.00 leaves 2.00, so asking for 10.00 must be refused.
        tap(amounts.getChildAt(2).findViewById(R.id.tv_withdraw_num)); // 10.00元, above the 2.00 left
        tap(top().getView().findViewById(R.id.tv_withdraw_action));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // Only one withdraw may be stored: the refused one must not reach the server. Amounts are
        // kept in hundredths, so 3.00 is stored as 300.
        synchronized (server.store) {
            JSONArray withdraws = server.store.wallets.get(AccountManager.getUserId()).getJSONArray("withdraws");
            assertEquals(1, withdraws.size());
            assertEquals(300, withdraws.getJSONObject(0).getIntValue("amount"));
        }
    }
}
