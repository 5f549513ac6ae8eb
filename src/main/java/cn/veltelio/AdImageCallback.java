/*
 * Handles the result of rendering an ad into an MWImageView. On success it records an impression
 * for the key, requests the ad image and wires up clicks. On failure it leaves the view's existing
 * content in place.
 */
package cn.veltelio;

import cn.veltelio.advertisement.domain.AdRenderListener;
import cn.veltelio.advertisement.domain.RenderAd;

class AdImageCallback implements AdRenderListener {

	final MWImageView imageView;

	final String key;

	AdImageCallback(MWImageView imageView, String key) {
		this.imageView = imageView;
		this.key = key;
	}

	@Override
	public void failed(String message) {
		// Re-applies the current drawable, or else uses the background as the image, so a failed
		// render keeps what the view already shows.
		if (imageView.getDrawable() != null) {
			imageView.setImageDrawable(imageView.getDrawable());
		} else if (imageView.getBackground() != null) {
			imageView.setImageDrawable(imageView.getBackground());
		}
	}

	@Override
	public void success(RenderAd renderAd) {
		AdManager.trackImpression(key);
		imageView.imageRequest(key, renderAd.imageUrl);
		imageView.setOnClickListener(new ImageClickListener(this));
	}

}
