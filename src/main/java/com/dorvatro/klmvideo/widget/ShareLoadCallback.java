/*
 * When an HTTP request from the share popup completes, sends a broadcast through CommonUtils for
 * the stored url, tagged with SharePopupWindow's class name; cache results are ignored.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

final class ShareLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
	final String url;
	
	ShareLoadCallback(String url) {
		this.url = url;
	}
	
	@Override
	public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse result) {
	}
	
	@Override
	public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse result) {
		// This runs on every HTTP completion, because neither the state nor the result is checked.
		CommonUtils.sendAttentionRemovedBlockBroadcastForId(KLMApplication.getInstance(), url, SharePopupWindow.class.getName());
	}
}
