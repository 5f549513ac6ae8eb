/*
 * Confirm-dialog callback for bulk deleting the checked play records. The right button removes the
 * checked rows from the fragment's list and rebinds the adapter. It then clears the remaining
 * check marks and redraws.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.listener.DialogListener;

class DeleteRecordDialogListener implements DialogListener {

    final PlayRecordFragment fragment;

    DeleteRecordDialogListener(PlayRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        fragment.removeCheckedItems();
        fragment.mAdapter.setData(fragment.mData);
        // Check marks are cleared before notifyDataSetChanged so that every rebound row draws
        // unchecked.
        fragment.clearCheckedState();
        fragment.mAdapter.notifyDataSetChanged();
        // When the last record is gone, the edit bar and edit button are hidden and the empty
        // message takes the list's place.
        if (fragment.mData.size() == 0) {
            fragment.editLayout.setVisibility(View.GONE);
            fragment.errorView.setResultIsEmpty(R.drawable.no_anything, "没有播放记录");
            fragment.editButton.setVisibility(View.GONE);
        }
        // The delete button's count and label are reset whether or not rows remain.
        fragment.resetDeleteButton();
    }

}
