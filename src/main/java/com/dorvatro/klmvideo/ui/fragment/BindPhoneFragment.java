/*
 * Screen for binding a phone number. It inflates the layout, attaches one shared click listener to
 * six views, and puts a watcher on each input field. Requesting an SMS code first checks that the
 * number is not empty. It then builds a timestamped digest of the number and sends the request
 * through the application's bean loader, with a callback that points back here. Last, it starts a
 * 60-second countdown on the get-code button. The countdown is cancelled when the view is
 * destroyed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.kiplayer.wrapper.KiUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CodeCountDownTimer;
import com.dorvatro.klmvideo.request.SendLoginCodeRequest;

public class BindPhoneFragment extends KLMBaseFragment {

    private View backButton;
    private View rootLayout;
    TextView getCodeButton;
    TextView bindPhoneButton;
    EditText phoneEdit;
    EditText codeEdit;
    ImageView clearPhoneButton;
    ImageView clearCodeButton;
    private CodeCountDownTimer countDownTimer;

    /**
     * One instance serves all six clickable views registered in bindListeners, and it holds a
     * reference back to this fragment.
     */
    View.OnClickListener onClickListener = new BindPhoneClickListener(this);

    private void initViews(View parentView) {
        backButton = parentView.findViewById(R.id.fragment_bind_phone_back);
        phoneEdit = parentView.findViewById(R.id.et_username);
        codeEdit = parentView.findViewById(R.id.et_password);
        clearPhoneButton = parentView.findViewById(R.id.iv_username_delete);
        clearCodeButton = parentView.findViewById(R.id.iv_password_delete);
        bindPhoneButton = parentView.findViewById(R.id.tv_bind_phone);
        getCodeButton = parentView.findViewById(R.id.tv_code);
        rootLayout = parentView.findViewById(R.id.ll_fragment_bind_phone);

        // Counts down 60 000 ms in 1 000 ms ticks and drives getCodeButton. It is built here
        // because it needs that view, so initViews must run before requestSmsCode.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, getCodeButton);
    }

    private void bindListeners() {
        backButton.setOnClickListener(onClickListener);
        bindPhoneButton.setOnClickListener(onClickListener);
        getCodeButton.setOnClickListener(onClickListener);
        rootLayout.setOnClickListener(onClickListener);
        clearPhoneButton.setOnClickListener(onClickListener);
        clearCodeButton.setOnClickListener(onClickListener);
        phoneEdit.addTextChangedListener(new LoginInputWatcher(this));
        codeEdit.addTextChangedListener(new LoginInputWatcher2(this));

    }

    public void requestSmsCode() {
        String userName = phoneEdit.getText().toString().trim();
        // TODO: 验证手机号码是否合法
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(getActivity(), "号码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same timestamp goes into the digest input and into the request as a string, so both
        // must come from this one value. For example, number "13800000000" at time 1234 is hashed
        // as "13800000000_1234".
        long timestamp = System.currentTimeMillis();
        String userNameMD5 = KiUtils.nativeMessageDigest(userName + "_" + timestamp);
        // An empty digest stops here without a message: no request is sent and the countdown does
        // not start.
        if (TextUtils.isEmpty(userNameMD5)) {
            return;
        } else {
            // The callback is set just before loadHttp so that this request's response reaches
            // MobileLoginCodeCallback.
            IBeanLoader loader = KLMApplication.getBeanLoader();
            loader.setCallback(new MobileLoginCodeCallback(this));
            loader.loadHttp(new SendLoginCodeRequest(userName, userNameMD5, String.valueOf(timestamp)));
            // The countdown starts as soon as the request is sent, without waiting for the
            // response.
            countDownTimer.start();
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters. bindListeners uses the fields that initViews assigns, so the views must
        // be looked up first.
        View view = inflater.inflate(R.layout.fragment_bind_phone_number, container, false);
        initViews(view);
        bindListeners();
        adjustView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away so that later ticks do not update a destroyed
        // button. The null check covers the case where initViews never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void handleBackPress() {
        super.handleBackPress();
        // After the base back handling, the soft keyboard is hidden through the main activity.
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }
}
