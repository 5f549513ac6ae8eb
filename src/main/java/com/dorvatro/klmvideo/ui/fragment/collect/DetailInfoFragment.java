/*
 * Loads, edits and saves the logged-in user's profile. createContentView wires the rows and defers
 * initData, which shows the stored account and then requests the server profile. InfoHandler
 * handles messages 1000 to 1002 on the main thread, where showUserInfo fills the views and the
 * province and city codes. The dialogs only write into the views and into sex, photoUrl,
 * provinceCode and cityCode, and saveUserInfo reads those back into one UpdateUserInfoRequest. An
 * avatar upload runs at once through OkHttp but only changes photoUrl, so the new photo reaches
 * the profile only when the user saves.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.netbeanloader.PersistentCookieStore;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.request.UpdateUserInfoRequest;
import com.dorvatro.klmvideo.request.UploadAvatarRequest;
import com.dorvatro.klmvideo.request.UserBaseInfoRequest;
import com.dorvatro.klmvideo.resultbean.AvatarResultBean;
import com.dorvatro.klmvideo.resultbean.CityBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.UserInfoResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.widget.wheelview.WheelView;
import com.dorvatro.klmvideo.widget.wheelview.adapter.ArrayWheelAdapter;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Scanner;

/**
 * Edit my profile: avatar (camera or gallery, uploaded at once), nickname, description, sex,
 * birthday and city. The fields are loaded from the server, edited in dialogs and saved together
 * by the save button; SaveUserInfoCallback stores the result locally and closes the page.
 */
public class DetailInfoFragment extends KLMBaseFragment implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    MainActivity activity;
    KLMImageView photoView;
    TextView nicknameView;
    TextView signView;
    TextView sexView;
    TextView birthdayView;
    TextView districtView;
    PopupWindow photoPopup;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    /**
     * curYear and curMonth (month 1 to 12) hold the date wheels' current year and month.
     * initDayWheel reads them to size the day wheel, so they must be updated before it is called.
     */
    int curYear;
    int curMonth;
    /**
     * Parsed contents of city.json, loaded lazily by loadCityData; it stays null until it loads,
     * and after a failed load.
     */
    CityBean cityData;
    String[] cityNames;
    /**
     * Province and city codes sent on save; they stay 0 until showUserInfo or a city pick sets
     * them.
     */
    int provinceCode;
    int cityCode;
    /**
     * 1 male, 2 female, 0 unknown, as the server sends it.
     */
    int sex;
    /**
     * Photo address sent on save: the stored or server photo at first, then the url from a
     * successful upload.
     */
    String photoUrl;
    /**
     * File the camera writes into; openCamera sets it and onActivityResult checks that it exists
     * before uploading it.
     */
    private File cameraFile;
    /**
     * Bound to the main Looper, so messages posted from network threads are handled on the UI
     * thread.
     */
    Handler mHandler = new InfoHandler(this);
    /**
     * Registered in createContentView and unregistered in onDestroy on the same activity; the two
     * calls must stay paired.
     */
    private BroadcastReceiver mReceiver = new UserInfoUpdateReceiver(this);

    /**
     * 1000 profile loaded, 1001 profile failed, 1002 avatar uploaded.
     */
    static final class InfoHandler extends Handler {
        private final WeakReference<DetailInfoFragment> fragmentRef;

        InfoHandler(DetailInfoFragment fragment) {
            // The main looper is passed explicitly, so the handler works even if it is built off
            // the main thread.
            super(Looper.getMainLooper());
            // Only a weak reference is held, so a reply arriving after the page is gone does not
            // keep the fragment alive.
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailInfoFragment fragment = fragmentRef.get();
            // Messages for a collected or detached fragment are dropped, because its views may no
            // longer be usable.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            switch (msg.what) {
                case 1000:
                    fragment.showUserInfo((UserInfoResultBean) msg.obj);
                    break;
                case 1001:
                    ToastUtils.showResToast(R.string.none_network);
                    break;
                case 1002:
                    AvatarResultBean bean = (AvatarResultBean) msg.obj;
                    // The photo changes only on code 0 with a non-empty url; otherwise the
                    // server's msg is toasted if present, and a failure with no msg shows nothing.
                    if (bean.code == 0 && bean.data != null && !TextUtils.isEmpty(bean.data.url)) {
                        fragment.photoUrl = bean.data.url;
                        fragment.photoView.setImageURI(bean.data.url);
                    } else if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.showToast(bean.msg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The main activity is used as the Context for dialogs, assets, the receiver and the
        // camera intent throughout this page.
        activity = KLMApplication.getMainActivity();
        View view = inflater.inflate(R.layout.fragment_detail_info, container, false);
        photoView = view.findViewById(R.id.iv_detail_info_photo);
        nicknameView = view.findViewById(R.id.tv_detail_info_nickname);
        signView = view.findViewById(R.id.tv_detail_info_sign);
        sexView = view.findViewById(R.id.tv_detail_info_sex);
        birthdayView = view.findViewById(R.id.tv_detail_info_birthday);
        districtView = view.findViewById(R.id.tv_detail_info_district);
        ((TextView) view.findViewById(R.id.top_bar_title)).setText("编辑资料");
        TextView saveText = view.findViewById(R.id.top_tv_edit);
        saveText.setText("保存");
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);
        view.findViewById(R.id.rl_top_bar_back).setOnClickListener(this);
        view.findViewById(R.id.rl_detail_info_photo).setOnClickListener(this);
        view.findViewById(R.id.rl_detail_info_nickname).setOnClickListener(this);
        view.findViewById(R.id.rl_detail_info_sign).setOnClickListener(this);
        view.findViewById(R.id.rl_detail_info_sex).setOnClickListener(this);
        view.findViewById(R.id.rl_detail_info_birthday).setOnClickListener(this);
        view.findViewById(R.id.rl_detail_info_district).setOnClickListener(this);
        // The receiver listens on the same activity that onDestroy unregisters from.
        activity.registerReceiver(mReceiver, new IntentFilter("update_user_info"));
        adjustView(view);
        // initData runs after the view is attached, so the views it fills and the layout listeners
        // it adds exist.
        view.post(new InitDataTask(this));
        return view;
    }

    /**
     * Shows the stored account first, then asks the server for the current profile.
     */
    void initData() {
        // The stored account fills the views at once. The server reply in showUserInfo then
        // overwrites them, including provinceCode and cityCode, which the stored account does not
        // set.
        User user = AccountManager.getUser();
        if (user != null) {
            photoUrl = user.photo;
            if (!TextUtils.isEmpty(user.photo)) {
                photoView.setImageURI(user.photo);
            }
            nicknameView.setText(user.nickName);
            signView.setText(TextUtils.isEmpty(user.description) ? KLMConstant.EMPTY_DESCRIPTION_TEXT : user.description);
            observeLayout(signView);
            if (!TextUtils.isEmpty(user.birthday)) {
                birthdayView.setText(user.birthday);
            }
            // The stored sex is a String; the isEmpty test comes first because
            // TextUtils.isDigitsOnly returns true for "", which would make parseInt throw.
            if (!TextUtils.isEmpty(user.sex) && TextUtils.isDigitsOnly(user.sex)) {
                setSex(Integer.parseInt(user.sex));
            }
        }
        IBeanLoader loader = KLMApplication.getBeanLoader();
        // The callback is set before loadHttp, so the reply for this request reaches
        // UserInfoLoadCallback.
        loader.setCallback(new UserInfoLoadCallback(this));
        loader.loadHttp(new UserBaseInfoRequest());
    }

    final void showUserInfo(UserInfoResultBean bean) {
        UserInfoResultBean.UserInfo info = bean.data;
        // photoUrl takes the server value even when it is empty, and then only the image view
        // skips the update.
        photoUrl = info.photo;
        if (!TextUtils.isEmpty(info.photo)) {
            photoView.setImageURI(info.photo);
        }
        nicknameView.setText(info.nickName);
        signView.setText(TextUtils.isEmpty(info.description) ? KLMConstant.EMPTY_DESCRIPTION_TEXT : info.description);
        observeLayout(signView);
        setSex(info.sex);
        // The server birthday is epoch milliseconds; 0 or less leaves the current text.
        if (info.birthday > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(info.birthday);
            // Calendar.MONTH is 0-based, hence +1. The parts are joined with "-" so that
            // showDateDialog can split the text back into three numbers.
            birthdayView.setText(calendar.get(Calendar.YEAR) + "-" + CommonUtils.toTwoDigits(calendar.get(Calendar.MONTH) + 1)
                    + "-" + CommonUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        }
        provinceCode = info.province;
        cityCode = info.city;
        loadCityData();
        // The district text is set only when both codes match an entry in city.json; otherwise the
        // old text stays while the codes still change.
        if (cityData != null && cityData.provinces != null) {
            for (CityBean.Province province : cityData.provinces) {
                if (province.pcode != provinceCode || province.cities == null) {
                    continue;
                }
                for (CityBean.Province.City city : province.cities) {
                    if (city.ccode == cityCode) {
                        districtView.setText(province.pname + "-" + city.cname);
                    }
                }
            }
        }
    }

    private void setSex(int value) {
        sex = value;
        // Values other than 1 and 2 show an empty label, but the value is still stored and sent on
        // save.
        sexView.setText(value == 1 ? "男" : value == 2 ? "女" : "");
    }

    /**
     * One-line text is right-aligned, longer text left-aligned, once it has been laid out.
     */
    void observeLayout(TextView textView) {
        // A new listener is added on every call, for example once from initData and once from
        // showUserInfo.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new GravityLayoutListener(this, textView));
    }

    /**
     * The province and city lists come from the bundled assets/city.json.
     */
    private void loadCityData() {
        if (cityData != null) {
            return;
        }
        // useDelimiter("\\A") makes next() return the whole stream as one token, so the entire
        // JSON is parsed at once.
        try (InputStream in = activity.getAssets().open("city.json"); Scanner scanner = new Scanner(in, "UTF-8")) {
            cityData = JSON.parseObject(scanner.useDelimiter("\\A").next(), CityBean.class);
        } catch (Exception e) {
            cityData = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_bar_back:
                handleBackPress();
                break;
            case R.id.top_tv_edit:
                saveUserInfo();
                break;
            case R.id.rl_detail_info_photo:
                showPhotoPopup(v);
                break;
            case R.id.rl_detail_info_nickname:
                showEditDialog(false);
                break;
            case R.id.rl_detail_info_sign:
                showEditDialog(true);
                break;
            case R.id.rl_detail_info_sex:
                showSexDialog();
                break;
            case R.id.rl_detail_info_birthday:
                showDateDialog();
                break;
            case R.id.rl_detail_info_district:
                showCityDialog();
                break;
            default:
                break;
        }
    }

    private void saveUserInfo() {
        // An empty or blank nickname stops the save before any request is made.
        if (TextUtils.isEmpty(nicknameView.getText().toString().trim())) {
            ToastUtils.showToast("昵称不能为空");
            return;
        }
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new SaveUserInfoCallback(this));
        // Each value is read back from the views and fields at save time; nickname and description
        // are trimmed, the birthday text is sent as shown.
        loader.loadHttp(new UpdateUserInfoRequest(nicknameView.getText().toString().trim(), photoUrl,
                signView.getText().toString().trim(), sex, birthdayView.getText().toString(), provinceCode, cityCode));
    }

    private void showPhotoPopup(View anchor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_detail_info_photo, null);
        // The popup is full-screen and focusable, and its tinted background covers the page;
        // tapping the content outside the buttons dismisses it through
        // DismissDialogClickListener2.
        photoPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        photoPopup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        content.findViewById(R.id.tv_photo_camera).setOnClickListener(new CameraPermissionClickListener(this));
        content.findViewById(R.id.tv_photo_gallery).setOnClickListener(new GalleryPickClickListener(this));
        content.findViewById(R.id.tv_photo_cancel).setOnClickListener(new DismissClickListener(this));
        content.setOnClickListener(new DismissDialogClickListener2(this));
        photoPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private Dialog createDialog(int layoutId) {
        Dialog dialog = new Dialog(activity, R.style.updateDialog);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * The nickname dialog and the description dialog share one layout.
     */
    private void showEditDialog(boolean sign) {
        Dialog dialog = createDialog(R.layout.dialog_detail_info_edit);
        EditText input = dialog.findViewById(R.id.et_detail_info_input);
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        View cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        if (sign) {
            String text = signView.getText().toString();
            // The placeholder shown for an empty description becomes an empty input, so it is not
            // edited as if it were real text.
            input.setText(KLMConstant.EMPTY_DESCRIPTION_TEXT.equals(text) ? "" : text);
            confirm.setOnClickListener(new NicknameConfirmListener2(this, input, dialog));
            cancel.setOnClickListener(new DialogCloseListener(this, dialog));
        } else {
            input.setText(nicknameView.getText());
            confirm.setOnClickListener(new NicknameConfirmListener(this, input, dialog));
            cancel.setOnClickListener(new DialogCancelListener(this, dialog));
        }
        dialog.show();
    }

    private void showSexDialog() {
        Dialog dialog = createDialog(R.layout.dialog_detail_info_sex);
        // Picking a sex sets the field and the label at once; nothing is sent until save.
        dialog.findViewById(R.id.tv_sex_male).setOnClickListener(v -> {
            setSex(1);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_sex_female).setOnClickListener(v -> {
            setSex(2);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new DialogOkListener(this, dialog));
        dialog.show();
    }

    private void showDateDialog() {
        Dialog dialog = createDialog(R.layout.dialog_detail_info_date);
        yearWheel = dialog.findViewById(R.id.wheel_year);
        monthWheel = dialog.findViewById(R.id.wheel_month);
        dayWheel = dialog.findViewById(R.id.wheel_day);
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        // The wheels start at 1990-01-01 unless the birthday text parses as three numbers.
        curYear = 1990;
        curMonth = 1;
        int curDay = 1;
        String[] parts = birthdayView.getText().toString().split("-");
        // The length checks are needed because TextUtils.isDigitsOnly("") is true; without them
        // "--" would reach parseInt and throw.
        if (parts.length == 3 && TextUtils.isDigitsOnly(parts[0]) && TextUtils.isDigitsOnly(parts[1]) && TextUtils.isDigitsOnly(parts[2])
                && parts[0].length() > 0 && parts[1].length() > 0 && parts[2].length() > 0) {
            curYear = Integer.parseInt(parts[0]);
            curMonth = Integer.parseInt(parts[1]);
            curDay = Integer.parseInt(parts[2]);
        }
        // Years run from 1900 through the current year, so index i is year 1900+i; for example,
        // 1990 is item 90.
        String[] years = new String[thisYear - 1900 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (1900 + i) + "年";
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        yearWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, years));
        yearWheel.setCurrentItem(curYear - 1900);
        monthWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, months));
        monthWheel.setCurrentItem(curMonth - 1);
        // The day wheel is built for curYear and curMonth before the saved day is selected, so the
        // selection falls within that month.
        initDayWheel();
        dayWheel.setCurrentItem(curDay - 1);
        yearWheel.addChangingListener(new YearWheelListener(this));
        monthWheel.addChangingListener(new MonthWheelChangedListener(this));
        DateWheelScrollListener scrollListener = new DateWheelScrollListener(this);
        yearWheel.addScrollingListener(scrollListener);
        monthWheel.addScrollingListener(scrollListener);
        dayWheel.addScrollingListener(scrollListener);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new DateConfirmClickListener(this, dialog));
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Fills the day wheel with the days of curMonth in curYear, keeping the chosen day where it
     * still exists.
     */
    void initDayWheel() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current day, so a default day of 31 cannot roll the month forward
        // before getActualMaximum is read.
        calendar.clear();
        calendar.set(Calendar.YEAR, curYear);
        calendar.set(Calendar.MONTH, curMonth - 1);
        // For example, February 1990 gives 28 and February 2000 gives 29.
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[dayCount];
        for (int i = 0; i < dayCount; i++) {
            days[i] = (i + 1) + "日";
        }
        // The previous selection is read before the adapter is replaced, then clamped: for
        // example, a selected 31st (item 30) becomes item 27 in a 28-day month.
        int current = dayWheel.getCurrentItem();
        dayWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, days));
        dayWheel.setCurrentItem(Math.min(current, dayCount - 1));
    }

    private void showCityDialog() {
        loadCityData();
        // Without usable city data the row does nothing, and no message is shown.
        if (cityData == null || cityData.provinces == null || cityData.provinces.isEmpty()) {
            return;
        }
        Dialog dialog = createDialog(R.layout.dialog_detail_info_city);
        WheelView provinceWheel = dialog.findViewById(R.id.wheel_province);
        WheelView cityWheel = dialog.findViewById(R.id.wheel_city);
        String[] provinceNames = new String[cityData.provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = cityData.provinces.get(i).pname;
        }
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, provinceNames));
        ProvinceWheelChangedListener provinceListener = new ProvinceWheelChangedListener(this, cityWheel);
        provinceWheel.addChangingListener(provinceListener);
        // Calling the listener directly fills the city wheel for the first province before the
        // dialog is shown.
        provinceListener.onChanged(provinceWheel, 0, 0);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new CityPickConfirmListener(this, provinceWheel, cityWheel, dialog));
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new CancelDialogClickListener(this, dialog));
        dialog.show();
    }

    void openCamera() {
        // The timestamp in the name gives every capture a new file in the external cache
        // directory.
        cameraFile = new File(activity.getExternalCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The write grant lets the camera app write into the provided Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with the first permission granted (0 is
        // PackageManager.PERMISSION_GRANTED) opens the camera; a denial does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == 0) {
            openCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery pick returns here without touching the photo.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            uploadAvatar(cameraFile);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            String path = null;
            // The gallery Uri is turned into a file path through the MediaStore DATA column.
            // try-with-resources closes the cursor and accepts a null one, and a missing row
            // leaves path null, so nothing is uploaded.
            try (Cursor cursor = activity.getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
            if (path != null) {
                uploadAvatar(new File(path));
            }
        }
    }

    /**
     * Posts the picture as part "image"; AvatarResponseCallback hands the answer to mHandler.
     */
    private void uploadAvatar(File file) {
        UploadAvatarRequest bean = new UploadAvatarRequest();
        OkHttpClient client = new OkHttpClient();
        // A fresh client is built per upload; its cookie handler is backed by
        // PersistentCookieStore for this request, so the upload carries the stored cookies.
        client.setCookieHandler(new CookieManager(new PersistentCookieStore(activity, bean), CookiePolicy.ACCEPT_ALL));
        // The content type is guessed from the file name; an unknown extension falls back to
        // "image/png".
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse(type != null ? type : "image/png"), file))
                .build();
        // The address comes from the request bean's getUrl, so the upload follows
        // UploadAvatarRequest's path.
        Request request = new Request.Builder().url(bean.getUrl())
                .header("User-Agent", KLMApplication.getUserAgent()).post(body).build();
        // enqueue runs the call off the main thread, and the answer arrives in
        // AvatarResponseCallback.
        client.newCall(request).enqueue(new AvatarResponseCallback(this));
    }

    @Override
    public void handleBackPress() {
        // Back removes this fragment through FragmentStackManager, so the tracked stack stays in
        // step with the fragment manager.
        FragmentStackManager.getInstance().popFragment(getFragmentManager(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy matches the registration in createContentView; if that
        // registration never ran, this call throws IllegalArgumentException.
        activity.unregisterReceiver(mReceiver);
    }
}
