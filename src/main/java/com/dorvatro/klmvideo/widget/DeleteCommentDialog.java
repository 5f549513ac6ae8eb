/*
 * A full-width confirmation dialog for deleting a comment. The delete button calls the listener,
 * if one is set, and then dismisses. Cancel or a tap on the root view only dismisses, and the
 * listener is not called.
 */
package com.dorvatro.klmvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.dorvatro.klmvideo.R;

public class DeleteCommentDialog extends Dialog implements View.OnClickListener {
    private View deleteButton;
    private View cancelButton;
    /**
     * Optional; when it is null, delete just closes the dialog.
     */
    private OnDeleteClickListener deleteListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the root view, around the buttons, dismisses the dialog without deleting.
            case R.id.delete_comment_dialog_root_view: {
                dismiss();
                break;
            }
            case R.id.delete_comment_dialog_delete_btn: {
                // The listener runs before dismiss, while the dialog is still showing.
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                dismiss();
                break;
            }
            case R.id.delete_comment_dialog_cancel_btn: {
                dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_comment_dialog);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width is set to the full screen width.
        int width = ScreenUtils.getScreenWidth();
        lp.width = width; //设置宽度
        dialogWindow.setAttributes(lp);

        deleteButton = findViewById(R.id.delete_comment_dialog_delete_btn);
        cancelButton = findViewById(R.id.delete_comment_dialog_cancel_btn);
        View rootView = findViewById(R.id.delete_comment_dialog_root_view);
        rootView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    protected DeleteCommentDialog() {
        super(null);
    }

    public DeleteCommentDialog(Context context) {
        super(context);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteClickListener {
        void onDelete();
    }
}
