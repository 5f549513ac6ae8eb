/*
 * Screen for sending user feedback. createContentView looks up the views first, then attaches
 * listeners and sets up the top bar, since both steps need the view fields filled. The click
 * listener, text watcher and focus listener are helper objects given this fragment. submitFeedback
 * checks the network and non-empty content, sends the request, toasts success and closes the
 * screen, and closing through handleBackPress also hides the soft keyboard.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.request.AddFeedbackNetBean;

@SwipeBack(
    enable = true
)
public class FeedbackFragment extends KLMBaseFragment {
    /**
     * One focus listener instance is shared by both the content and contact fields.
     */
    private View.OnFocusChangeListener focusChangeListener = new FeedbackFocusListener(this);
    EditText mContent;
    private EditText contactEdit;
    TextView feedbackNumber;
    private View backView;
    View contentLine;
    View contactLine;
    private TextView mTitle;
    private TextView submitText;
    View.OnClickListener clickListener = new FeedbackClickListener(this);
    TextWatcher textWatcher = new FeedbackTextWatcher(this);

    /**
     * Checks run in order: no network toasts and stops, empty content toasts and stops, otherwise
     * the request is sent; only the content is checked, so the contact field may be empty.
     */
    final void submitFeedback() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        } else if (TextUtils.isEmpty(this.mContent.getText().toString())) {
            ToastUtils.showResToast(R.string.feedback_empty_content_check);
        } else {
            (new BeanLoaderFactory(this.getActivity())).loadHttp(new AddFeedbackNetBean(this.mContent.getText().toString(), this.contactEdit.getText().toString()));
            ToastUtils.showResToast(R.string.feedback_submit_success);
            this.handleBackPress();
        }

    }

    /**
     * Must run after bindViews, or the view fields used here are still null.
     */
    private void bindListeners() {
        this.backView.setOnClickListener(this.clickListener);
        this.submitText.setOnClickListener(this.clickListener);
        this.mContent.addTextChangedListener(this.textWatcher);
        this.mContent.setOnFocusChangeListener(this.focusChangeListener);
        this.contactEdit.setOnFocusChangeListener(this.focusChangeListener);
    }

    private void bindViews(View view) {
        this.mContent = (EditText)view.findViewById(R.id.fb_content);
        this.contactEdit = (EditText)view.findViewById(R.id.fb_contact);
        this.contactLine = view.findViewById(R.id.fb_line_contact);
        this.contentLine = view.findViewById(R.id.fb_line_content);
        this.mTitle = (TextView)view.findViewById(R.id.top_bar_title);
        this.backView = view.findViewById(R.id.rl_top_bar_back);
        this.feedbackNumber = (TextView)view.findViewById(R.id.tv_mine_feedback_number);
        this.submitText = (TextView)view.findViewById(R.id.top_tv_edit);
    }

    /**
     * Shows the back and submit controls and styles the top bar; the title text comes from
     * resources while the submit label is a fixed string.
     */
    private void initData() {
        this.backView.setVisibility(View.VISIBLE);
        this.submitText.setVisibility(View.VISIBLE);
        this.mTitle.setText(this.getResources().getString(R.string.setting_feed_back));
        this.mTitle.setTextColor(Color.BLACK);
        this.submitText.setText("提交");
        this.submitText.setTextSize(15.0F);
        this.submitText.setTextColor(this.getResources().getColor(R.color.font_grey));
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_feedback, container, false);
        this.bindViews(rootView);
        this.bindListeners();
        this.initData();
        this.adjustView(rootView);
        return rootView;
    }

    @Override
    public void handleBackPress() {
        // The keyboard is hidden after the base back handling, using the main activity, so it also
        // goes away when submitFeedback closes the screen.
        super.handleBackPress();
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }
}
