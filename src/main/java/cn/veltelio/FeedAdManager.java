/*
 * Keeps per-key feed ad state in the static feedAdCache and builds ad views from it. loadFeedAds
 * serves cached pojos or posts a marketing request, and FeedAdLoader writes the response back into
 * the cache. getAdView then creates a view for a list position. Each position is assigned an ad
 * index that is remembered for that position; new positions take indexes round-robin from
 * currentIndex. Views are built only on the main thread, filled with title, company and images,
 * and given a click listener carrying the matching marketing.
 */
package cn.veltelio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;

import cn.veltelio.advertisement.domain.FeedAdListener;
import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.advertisement.feed.AdViewWith3Pic;
import cn.veltelio.advertisement.feed.AdViewWithBottomPic;
import cn.veltelio.advertisement.feed.AdViewWithLeftPic;
import cn.veltelio.advertisement.feed.AdViewWithRightPic;
import cn.veltelio.advertisement.feed.FeedAdState;
import cn.veltelio.common.ActivityLauncher;
import cn.veltelio.common.domain.response.Marketing;
import cn.veltelio.common.http.JsonRequest;
import cn.veltelio.common.http.Request;
import cn.veltelio.common.http.RequestManager;
import cn.veltelio.common.http.ResponseCallback;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.CommonUtils2;
import cn.veltelio.common.util.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedAdManager {

	/**
	 * Written by FeedAdLoader (adViewPojos, marketings, currentIndex) and read and updated here,
	 * where currentIndex and positionIndexes advance as views are created.
	 */
	static FeedAdMap<String, FeedAdState> feedAdCache = new FeedAdMap<String, FeedAdState>();

	static void loadFeedAds(final String key, final FeedAdListener listener) {
		if (listener == null)
			return;
		// Any non-null list counts as loaded, including the empty one left by a failed load, and
		// is returned without a network request.
		List<FeedAdViewPojo> feedAdViewPojos = feedAdCache.get(key).adViewPojos;
		if (feedAdViewPojos != null) {
			listener.success(feedAdViewPojos);
		} else {
			WeakReference<FeedAdListener> weakListener = new WeakReference<FeedAdListener>(listener);
			FeedAdLoader loader = new FeedAdLoader(key, weakListener, listener);
			requestFeed(key, loader);
		}
	}

	static FeedAdView getAdView(String key, int position) {
		if (ObjectUtils.isEmpty((Object) key))
			return null;
		AdPreloader.preload(key);
		return createAdView(key, position);
	}

	static boolean isLastAd(String key) {
		FeedAdState state = feedAdCache.get(key);
		List<FeedAdViewPojo> listAd = state.adViewPojos;
		if (listAd == null)
			return false;
		int index = state.currentIndex;
		// True when the index to be handed out next is the final one; for three ads, currentIndex
		// 2 returns true.
		return index == listAd.size() - 1;
	}

	/*
	 * Non-ad content is handed to the current marketing; ads open their deep link or web page.
	 */
	static void handleAdClick(String key, View view, Marketing marketing) {
		if (view == null || marketing == null || ObjectUtils.isEmpty((Object) key))
			return;
		Context context = view.getContext();
		if (!isAdMarketing(key,context)) {
			MarketingHelper.currentMarketing(context).click(context, key);
		} else {
			if (ObjectUtils.isNotEmpty(marketing.getDu())) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketing.getDu()));
				// NEW_TASK lets the activity start even when the view's context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Logger.warn("No activity found to handle the ad link.");
				}
			} else if (ObjectUtils.isNotEmpty(marketing.getAu())) {
				String url = marketing.getAu();
				ActivityLauncher launcher = new ActivityLauncher(context, "WebViewActivity");
				launcher.open(key, url);
			}
			// Tracked for every ad marketing that passes the checks above, whether or not a link
			// was present or an app handled it.
			AdTrack.onActionClick(marketing);
		}
	}

	static void reportImpression(String key) {
		FeedAdMap<String, FeedAdState> map = feedAdCache;
		// Only the first marketing in the key's list is reported, whichever ad was actually shown.
		if (map != null && map.get(key) != null && ObjectUtils.isNotEmpty(map.get(key).marketings))
			AdTrack.onImpression(feedAdCache.get(key).marketings.get(0));
	}

	private static boolean isAdMarketing(String key, Context context) {
		return MarketingHelper.currentMarketing(context).isAD(key);
	}

	static FeedAdView fillAdView(FeedAdView imgView, FeedAdViewPojo viewPojo) {
		imgView.setTitleText(viewPojo.getTitle());
		imgView.setCompanyText(viewPojo.getCompany());
		if (ObjectUtils.isNotEmpty(viewPojo.getImgUrls())) {
			// Three or more URLs fill image slots 0 to 2 and extra URLs are ignored; one or two
			// URLs fill only slot 0, so a second URL goes unused.
			if (viewPojo.getImgUrls().size() > 2) {
				loadImage(0, viewPojo.getImgUrls().get(0), imgView);
				loadImage(1, viewPojo.getImgUrls().get(1), imgView);
				loadImage(2, viewPojo.getImgUrls().get(2), imgView);
			} else if (viewPojo.getImgUrls().size() > 0) {
				loadImage(0, viewPojo.getImgUrls().get(0), imgView);
			}
		}
		return imgView;
	}

	private static void loadImage(int index, String url, FeedAdView imgView) {
		// The listener holds the view weakly, so a pending image request does not keep the view
		// reachable.
		WeakReference<FeedAdView> weakView = new WeakReference<FeedAdView>(imgView);
		RequestManager.getInstance(imgView.getContext().getApplicationContext()).getImageLoader().get(url, new ImageLoadListener(weakView, index));
	}

	private static void requestFeed(String key, ResponseCallback<JSONObject> listener) {
		String url = "https://stats.example/marketing/v2";
		JsonRequest request = new JsonRequest(Request.HttpMethod.POST, url, listener);
		request.setBody(CommonUtils2.buildMarketingParams(key));

		RequestManager.getInstance(MWConfiguration.getContext()).add(request);
	}

	private static FeedAdView createAdView(String key, int position) {
		FeedAdState state = feedAdCache.get(key);
		List<FeedAdViewPojo> listAd = state.adViewPojos;
		if (ObjectUtils.isEmpty(listAd))
			return null;

		// The chosen index selects both the pojo and its marketing from the parallel lists.
		final int index = pickAdIndex(key, position);
		FeedAdViewPojo data = listAd.get(index);
		List<Marketing> marketings = state.marketings;
		final Marketing market = marketings.get(index);
		// Views are built only on the main thread; on another thread a warning is logged and null
		// returned, but pickAdIndex above has already recorded and advanced the index.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			FeedAdView item =null;
			if(data!=null){
				// Type 1 and 2 get the left- and right-picture layouts, 4 the three-picture
				// layout, and 3, 5, 6 and any other value AdViewWithBottomPic.
				switch (data.getAdType()) {
				case 1:
					item = new AdViewWithLeftPic(MWConfiguration.getContext());
					break;
				case 2:
					item = new AdViewWithRightPic(MWConfiguration.getContext());
					break;
				case 3:
					item = new AdViewWithBottomPic(MWConfiguration.getContext());
					break;
				case 4:
					item = new AdViewWith3Pic(MWConfiguration.getContext());
					break;
				case 5:
				case 6:
					item = new AdViewWithBottomPic(MWConfiguration.getContext());
					break;
				default:
					item = new AdViewWithBottomPic(MWConfiguration.getContext());
					break;
				}
				item.setOnClickListener(new FeedAdClickListener(key, market));
				return fillAdView(item, data);
			}
		} else {
			String msg = "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.";
			Logger.warn(msg);
		}
		return null;
	}

	private static int pickAdIndex(String key, int position) {
		FeedAdState state = feedAdCache.get(key);
		List<FeedAdViewPojo> listAd = state.adViewPojos;
		if (ObjectUtils.isNotEmpty(listAd)) {
			int size = listAd.size();

			int index = 0;
			SparseIntArray positionIndexes = state.positionIndexes;
			if (positionIndexes != null) {
				// A position seen before returns its stored index, so rebinding the same row shows
				// the same ad; -1 marks an absent entry because valid indexes are never negative.
				if (ObjectUtils.isNotEmpty(positionIndexes) && positionIndexes.get(position, -1) != -1)
					return positionIndexes.get(position);
				index = nextPageIndex(key, position, size);
				positionIndexes.put(position, index);
				state.positionIndexes = positionIndexes;
				feedAdCache.put(key, state);
			} else {
				// The first position for a key creates the map that later lookups reuse.
				positionIndexes = new SparseIntArray();
				index = nextPageIndex(key, position, size);
				positionIndexes.put(position, index);
				state.positionIndexes = positionIndexes;
				feedAdCache.put(key, state);
			}
			return index;
		} else {
			return 0;
		}
	}

	// Returns the current index and advances it, wrapping around at the end of the list.
	private static int nextPageIndex(String key, int position, int size) {
		FeedAdState state = feedAdCache.get(key);
		int lastIndex = state.currentIndex;
		int nextIndex;
		// With size 3, successive calls return 0, 1, 2, then 0 again, leaving currentIndex at 1,
		// 2, 0, 1.
		if (lastIndex < size - 1)
			nextIndex = lastIndex + 1;
		else
			nextIndex = 0;
		state = feedAdCache.get(key);
		state.currentIndex = nextIndex;
		feedAdCache.put(key, state);
		return lastIndex;
	}

	static List<FeedAdViewPojo> toAdPojos(List<Marketing> data) {
		List<FeedAdViewPojo> list = new ArrayList<FeedAdViewPojo>();
		if (ObjectUtils.isNotEmpty(data)) {
			for (Marketing marketing : data) {
				FeedAdViewPojo adView = new FeedAdViewPojo();
				adView.setAdType(marketing.rt);
				adView.setTitle(marketing.t);
				adView.setCompany(marketing.bn);
				// A marketing without an image list gets a one-element list holding iu, which is
				// added even if null.
				if (ObjectUtils.isNotEmpty(marketing.ius)) {
					adView.setImgUrls(marketing.ius);
				} else {
					List<String> imgUrls = new ArrayList<String>();
					imgUrls.add(marketing.iu);
					adView.setImgUrls(imgUrls);
				}
				list.add(adView);
			}
		}
		return list;
	}

}
