/*
 * Image request callback for an MWImageView. A bitmap in the response is set on the view. A
 * missing bitmap or a request error is logged with the key; the view then keeps its current
 * drawable, or shows its background as the image when it has no drawable.
 */
package cn.veltelio;

import cn.veltelio.common.http.ImageCallback;
import cn.veltelio.common.http.ImageResponse;
import cn.veltelio.common.log.Logger;

class ImageLoadCallback implements ImageCallback {

	final MWImageView imageView;

	final String key;

	ImageLoadCallback(MWImageView imageView, String key) {
		this.imageView = imageView;
		this.key = key;
	}

	@Override
	public void onResponse(ImageResponse response, boolean isCache) {
		// isCache is not consulted, so cached and network responses are handled the same way.
		if (response.getBitmap() != null) {
			imageView.setImageBitmap(response.getBitmap());
		} else {
			Logger.error("MWImageView with key:" + key + " can not get image in response");
			if (imageView.getDrawable() != null) {
				imageView.setImageDrawable(imageView.getDrawable());
			} else if (imageView.getBackground() != null) {
				imageView.setImageDrawable(imageView.getBackground());
			}
		}
	}

	@Override
	public void onFailure(Exception e) {
		Logger.error("MWImageView with key:" + key + "has response error:" + e.getMessage());
		if (imageView.getDrawable() != null) {
			imageView.setImageDrawable(imageView.getDrawable());
		} else if (imageView.getBackground() != null) {
			imageView.setImageDrawable(imageView.getBackground());
		}
	}

}
