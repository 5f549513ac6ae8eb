/*
 * Completes one un-collect request: a failure shows a toast, and success tells the fragment to
 * drop the item at the position the menu listener captured.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class DeleteCallback implements DataCallBack {
    final DeleteMenuClickListener menuListener;

    DeleteCallback(DeleteMenuClickListener menuListener){
        this.menuListener = menuListener;
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        menuListener.fragment.onItemDelete(menuListener.position);
    }
}
