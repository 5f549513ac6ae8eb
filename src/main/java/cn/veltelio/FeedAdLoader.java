/*
 * Handles the HTTP response of a feed-ad request for one key. It parses the response into a
 * MarketingResponse and converts its marketings into view pojos through FeedAdManager. It stores
 * both in the shared feedAdCache entry for the key, resets the ad index and notifies the listener.
 * An invalid, unsuccessful, empty or unparseable response leaves an empty pojo list in the cache
 * and reports failure.
 */
package cn.veltelio;

import cn.veltelio.advertisement.domain.FeedAdListener;
import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.advertisement.feed.FeedAdState;
import cn.veltelio.common.domain.response.MarketingResponse;
import cn.veltelio.common.http.ResponseCallback;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.JsonUtils;
import cn.veltelio.common.util.ObjectUtils;
import cn.veltelio.common.util.ResponseUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class FeedAdLoader implements ResponseCallback<JSONObject> {
	final String key;
	
	/**
	 * Holds the same listener as the strong field below; the weak reference is tried first and the
	 * strong one is the fallback.
	 */
	final WeakReference<FeedAdListener> listenerRef;

	final FeedAdListener listener;

	FeedAdLoader(String key, WeakReference<FeedAdListener> listenerRef, FeedAdListener listener) {
		this.key = key;
		this.listenerRef = listenerRef;
		this.listener = listener;
	}

	@Override
	public void onFailure(Exception e) {
		FeedAdListener heldListener = listenerRef.get();
		// Uses the weakly held listener if it is still reachable, otherwise the strong one.
		FeedAdListener target = heldListener == null ? listener : heldListener;
		target.failed(e.getMessage());
		Logger.error(e.getMessage());
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			if (JsonUtils.isValid(response)) {
				Logger.debug(response.toString());
				MarketingResponse marketingResponse = JsonUtils.fromJson(response, MarketingResponse.class);
				if (ResponseUtils.isSuccess(marketingResponse) && ObjectUtils.isNotEmpty(marketingResponse.getData())) {
					List<FeedAdViewPojo> feedAdViewPojos = FeedAdManager.toAdPojos(marketingResponse.getData());
					FeedAdState adState = FeedAdManager.feedAdCache.get(key);
					// The pojo list and the marketing list are stored side by side and indexed in
					// parallel, because toAdPojos builds one pojo per marketing in the same order.
					adState.adViewPojos = feedAdViewPojos;
					adState.marketings = marketingResponse.getData();
					// Resetting to 0 makes the next ad view handed out for this key start from the
					// first ad of the new list.
					adState.currentIndex = 0;
					FeedAdManager.feedAdCache.put(key, adState);
					
					FeedAdListener heldListener = listenerRef.get();
					FeedAdListener target = heldListener == null ? listener : heldListener;
					target.success(feedAdViewPojos);
					return;
				}
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		FeedAdState adState = FeedAdManager.feedAdCache.get(key);
		// An empty but non-null list marks the key as loaded, so loadFeedAds answers from the
		// cache without a new request, and createAdView returns null.
		adState.adViewPojos = new ArrayList<FeedAdViewPojo>();
		adState.currentIndex = 0;
		FeedAdManager.feedAdCache.put(key, adState);
		
		FeedAdListener heldListener = listenerRef.get();
		FeedAdListener target = heldListener == null ? listener : heldListener;
		target.failed("Can not get Feed content!");
		Logger.info("Can not get Feed content!");
	}

}
