/*
 * Handles the reply to a follow request started from AttentionRecFragment. With a non-negative
 * position it marks the followed users in that row, re-enables the count view and updates the
 * fragment's count and follow-all text. With a negative position it clears loaded and leaves the
 * screen. Failure shows a toast and empties selectedIds. Both outcomes end by reloading the
 * fragment when loaded is still set.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.AttentionRecResultBean;
import com.dorvatro.klmvideo.resultbean.User;

import java.util.List;

class AttentionCallback implements DataCallBack {
    final AttentionRecFragment fragment;
    final int position;
    final TextView countText;
    final List selectedIds;

    AttentionCallback(AttentionRecFragment fragment, int position, TextView countText, List selectedIds) {
        this.fragment = fragment;
        this.position = position;
        this.countText = countText;
        this.selectedIds = selectedIds;
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        try {
            // A negative position takes the exit branch; because loaded is cleared first, the
            // reload check after the try block is then skipped.
            if (position >= 0) {
                countText.setEnabled(true);
                // A failed cast or a bad index is caught below and only printed, and the reload
                // check after the block still runs.
                AttentionRecResultBean.Item item = (AttentionRecResultBean.Item) fragment.mData.get(position).getData();
                for (User user : item.list) {
                    if (selectedIds.contains(user.id)) {
                        user.isFollow = true;
                    }
                }
                fragment.mAdapter.notifyDataSetChanged();
                // The count grows by the whole selection size, e.g. three selected ids add 3 even
                // if fewer of them sit in this row.
                fragment.count += selectedIds.size();
                if (fragment.followIds.size() > 0) {
                    fragment.initData();
                }
                // followIds is read before it is cleared, so this reload happens only when ids
                // were queued.
                fragment.followIds.clear();
                fragment.updateFollowAllText();
            } else {
                fragment.loaded = false;
                fragment.handleBackPress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fragment.loaded) {
            fragment.initData();
        }
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
        if (fragment.followIds.size() > 0) {
            fragment.initData();
        }
        // selectedIds is the caller's own list object, so emptying it here also empties it for the
        // caller.
        selectedIds.clear();
        if (position >= 0) {
            countText.setEnabled(true);
        }

        if (fragment.loaded) {
            fragment.initData();
        }
    }
}
