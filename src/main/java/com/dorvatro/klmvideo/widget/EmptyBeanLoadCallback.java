/*
 * A load callback for BaseResponse results that ignores both the cache and the HTTP completions,
 * for requests whose outcome needs no handling.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

final class EmptyBeanLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
	@Override
	public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse result) {
	}
	
	@Override
	public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse result) {
	}
}
