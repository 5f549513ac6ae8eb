/*
 * Receives the string response of an MLink request. Non-blank text is parsed as JSON and passed to
 * the link's saveYYB together with a callback. Network errors, blank bodies and JSON parse errors
 * are logged and reported through onFailed with the configured context.
 */
package cn.veltelio;

import cn.veltelio.common.http.ResponseCallback;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.ObjectUtils;
import cn.veltelio.mlink.YYBCallback;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class MLinkLoader implements ResponseCallback<String> {

	final MLink link;

	final WeakReference<YYBCallback> callbackRef;

	final YYBCallback callback;

	MLinkLoader(MLink link, WeakReference<YYBCallback> callbackRef, YYBCallback callback) {
		this.link = link;
		this.callbackRef = callbackRef;
		this.callback = callback;
	}

	@Override
	public void onFailure(Exception e) {
		Logger.error("get MLink error! message: the network is error.");
		// Failures reach only the weakly held callback, so nothing is notified once it has been
		// cleared; success, by contrast, falls back to the strong callback.
		if (callbackRef.get() != null)
			callbackRef.get().onFailed(MWConfiguration.getContext());
	}

	@Override
	public void onSuccess(String response) {
		try {
			if (ObjectUtils.isNotBlank(response)) {
				JSONObject data = new JSONObject(response);
				link.saveYYB(data, callbackRef.get() != null ? callbackRef.get() : callback);
			} else {
				Logger.error("mLink content is null");
				if (callbackRef.get() != null)
					callbackRef.get().onFailed(MWConfiguration.getContext());
			}
		} catch (JSONException e) {
			Logger.error("get MLink error! message:" + e.getMessage());
			if (callbackRef.get() != null)
				callbackRef.get().onFailed(MWConfiguration.getContext());
		}
	}

}
