/*
 * Confirm-dialog callback for clearing the whole play history. The left button does nothing. The
 * right button calls VideoManager.syncRecords, empties the fragment's shared list and rebinds the
 * adapter, then hides the edit button and edit bar and shows the empty-history message.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;

class ClearRecordDialogListener implements DialogListener {

    final PlayRecordFragment fragment;

    ClearRecordDialogListener(PlayRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        VideoManager.getInstance().syncRecords();
        fragment.mData.clear();
        fragment.mAdapter.setData(fragment.mData);
        fragment.mAdapter.notifyDataSetChanged();
        fragment.editButton.setVisibility(View.GONE);
        fragment.editLayout.setVisibility(View.GONE);
        fragment.errorView.setResultIsEmpty(R.drawable.no_anything, "没有播放记录");
    }

}
