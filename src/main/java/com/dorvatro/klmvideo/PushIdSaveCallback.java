/*
 * Load callback for a push-id request. Cache results are ignored, and only an HTTP result accepted
 * by CommonUtils.isLoadSuccess stores the constructor's push id under "ali_push_old_id_key".
 */
package com.dorvatro.klmvideo;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class PushIdSaveCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final KLMApplication application;
    final String oldPushId;

    /**
     * The id is captured here, so the value saved on success is this one, not whatever
     * "ali_push_new_id_key" holds when the response arrives.
     */
    PushIdSaveCallback(KLMApplication application, String pushId) {
        this.application = application;
        this.oldPushId = pushId;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse result) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse result) {
        if (CommonUtils.isLoadSuccess(loadState, result)) {
            //保存上一次上传的push id
            com.blankj.utilcode.util.SPUtils.getInstance().put("ali_push_old_id_key", oldPushId);
        }
    }
}
