/*
 * Logs in with the Weibo button on the mine tab, then checks that the logged-in user is the first
 * server user whose openid starts with 3:. From the wallet, the bind link leads to the bind-phone
 * page. An SMS code is requested through the app's bean loader, read from the server store and
 * entered, and binding must set the user's mobile, return to the same wallet, show the masked
 * number and let withdraw open. One local server serves the whole class.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.advance;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.request.SendLoginCodeRequest;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Third-party login (Weibo through the share SDK stand-in), then wallet and bind phone:
 * the account has no mobile, so the wallet's bind link binds one with an SMS code; withdraw then opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void thirdPartyLoginBindsPhoneFromTheWalletThenWithdraws() throws Exception {
        // Starts with no recorded click times, as a new process would.
        CommonUtils.clickTimeMap.clear();
        MainActivity main = AppTestSupport.startToMain();
        tap(main.findViewById(R.id.bottom_mine));
        // Lets 400 ms of app time pass so the mine page is in place before its Weibo button is
        // looked up.
        advance(400);
        tap(main.getCurrentFragment().getView().findViewById(R.id.mine_login_weibo));
        await(AccountManager::isLogin);
        synchronized (server.store) {
            // Only the first user whose openid starts with 3: is checked, and it must be the
            // logged-in one.
            assertEquals(AccountManager.getUserId(), server.store.users.values().stream()
                    .filter(u -> String.valueOf(u.get("openid")).startsWith("3:")).findFirst().get().getString("id"));
        }
        PageNavigator.openWalletFragment(main, top());
        await(() -> top() instanceof MyPrizeFragment && top().getView() != null);
        MyPrizeFragment wallet = (MyPrizeFragment) top();
        TextView bind = wallet.getView().findViewById(R.id.tv_prize_bind_phone);
        // The link is expected to read 去绑定 while the account has no mobile.
        await(() -> "去绑定".equals(bind.getText().toString()));
        tap(bind);
        await(() -> top() instanceof BindPhoneFragment && top().getView() != null);
        View page = top().getView();
        String mobile = "13900000003";
        ((EditText) page.findViewById(R.id.et_username)).setText(mobile);
        // the page's own code button signs with the native kiutils library the JVM host lacks
        IBeanLoader loader = new BeanLoaderFactory(main);
        // The request carries the word unsigned and the current time in milliseconds; the code is
        // then expected in the server's loginCodes under this mobile.
        loader.loadHttp(new SendLoginCodeRequest(mobile, "unsigned", String.valueOf(System.currentTimeMillis())));
        await(() -> code(mobile) != null);
        ((EditText) page.findViewById(R.id.et_password)).setText(code(mobile));
        tap(page.findViewById(R.id.tv_bind_phone));
        await(() -> {
            synchronized (server.store) {
                return mobile.equals(server.store.users.get(AccountManager.getUserId()).getString("mobile"));
            }
        });
        // Binding must return to the same wallet instance, not a new one.
        await(() -> top() == wallet);
        // 13900000003 is expected as 139****0003, which keeps the first three and last four digits
        // and stars the middle four.
        await(() -> "139****0003".equals(bind.getText().toString()));
        tap(wallet.getView().findViewById(R.id.tv_goto_withdraw));
        await(() -> top() instanceof WithdrawFragment);
    }

    /**
     * Returns the code stored for mobile, or null while none has been stored, read under the
     * store's lock.
     */
    private static String code(String mobile) {
        synchronized (server.store) {
            return server.store.loginCodes.get(mobile);
        }
    }
}
