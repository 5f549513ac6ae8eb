/*
 * Edits the profile from Mine's header after a real login: a new avatar, then nickname, birthday
 * and district. All are saved with one tap. The camera intent is caught from the activity's
 * shadow. The test writes image bytes to the file that intent names and returns RESULT_OK, so the
 * page uploads the image and holds its URL in photoUrl. The text field and the wheel pickers are
 * set directly in their dialogs and confirmed. After saving, the server's user record, its stored
 * file and the local account must all agree, and the page must close.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.MineTestSupport;
import com.dorvatro.klmvideo.widget.wheelview.WheelView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;

import server.LocalServer;

/** Edit my profile: from the Mine header after a real login, a new avatar (camera), nickname, birthday and city (wheel pickers) are saved to the server and the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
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
    public void newNicknameIsSaved() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        tap(main.getCurrentFragment().getView().findViewById(R.id.rl_mine_info));
        await(() -> top() instanceof DetailInfoFragment && top().getView() != null);
        DetailInfoFragment page = (DetailInfoFragment) top();
        // a new avatar, taken with the camera: uploaded, and the server keeps the image
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page.getView().findViewById(R.id.rl_detail_info_photo));
        // The avatar row opens a popup window, and its camera entry starts the capture.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo_camera));
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT is the file the page expects the camera to write; its last path segment is
        // used as the file name below.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] image = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // Written into the external cache directory under that name, standing in for the picture
        // the camera would save.
        Files.write(new File(main.getExternalCacheDir(), output.getLastPathSegment()).toPath(), image);
        // Hands the captured intent back with RESULT_OK, as the camera activity would, so the page
        // reads the file and uploads it.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        // photoUrl is set once the upload answers with a URL on the image host.
        await(() -> page.photoUrl != null && page.photoUrl.startsWith("http://img.videoapp.example/"));
        tap(page.getView().findViewById(R.id.rl_detail_info_nickname));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_detail_info_input)).setText("新昵称");
        tap(dialog.findViewById(R.id.tv_dialog_confirm));
        tap(page.getView().findViewById(R.id.rl_detail_info_birthday));
        dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_year)).setCurrentItem(95);
        ((WheelView) dialog.findViewById(R.id.wheel_month)).setCurrentItem(5);
        ((WheelView) dialog.findViewById(R.id.wheel_day)).setCurrentItem(14);
        tap(dialog.findViewById(R.id.tv_dialog_confirm));
        tap(page.getView().findViewById(R.id.rl_detail_info_district));
        dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_province)).setCurrentItem(4); // 广东省
        ((WheelView) dialog.findViewById(R.id.wheel_city)).setCurrentItem(1); // 深圳市
        tap(dialog.findViewById(R.id.tv_dialog_confirm));
        // The top bar button saves every edited field at once.
        tap(page.getView().findViewById(R.id.top_tv_edit));
        await(() -> "新昵称".equals(AccountManager.getUserNickName()));
        synchronized (server.store) {
            assertEquals("新昵称", server.store.users.get(AccountManager.getUserId()).getString("nickName"));
            JSONObject user = server.store.users.get(AccountManager.getUserId());
            // The birthday is stored as epoch milliseconds of local midnight on that date in the
            // system zone.
            assertEquals(LocalDate.of(1995, 6, 15).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), user.getLongValue("birthday"));
            assertEquals("440000", user.getString("province"));
            assertEquals("440300", user.getString("city"));
            assertEquals(page.photoUrl, user.getString("photo"));
            // The server keeps the uploaded bytes under the photo URL, so the image must come back
            // unchanged.
            assertArrayEquals(image, server.store.files.get(page.photoUrl));
        }
        // The page closes itself once the save succeeds.
        await(() -> !(top() instanceof DetailInfoFragment));
    }
}
