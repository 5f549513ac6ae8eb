package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

/**
 * Answer to the collect request of a signed-in user's FloatCopyView: once the server has stored
 * the url, the bubble shows the collected label again (a tap then opens the collection page), as
 * the signed-out path does after saving locally.
 */
class BeanLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final FloatCopyView floatCopyView;

    BeanLoadCallback(FloatCopyView floatCopyView) {
        this.floatCopyView = floatCopyView;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
        if (CommonUtils.isLoadSuccess(state, response)) {
            floatCopyView.setText(floatCopyView.collectLabels[1]);
            // null keeps the label just set and the url being shown.
            floatCopyView.show(null);
        }
    }
}
