package com.dorvatro.klmvideo.video;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

import java.lang.ref.WeakReference;

/**
 * Computes the video view size from measure specs and the video's own size; callers read the
 * results through the getters after onMeasure.
 */
public final class VideoSizeMeasurer {

    // 0: fit parent, 1: fill parent, 3: raw measure specs, 4: fit with 16:9, 5: fit with 4:3
    private int aspectMode = 0;

    private int mVideoHeight;
    private int mVideoWidth;
    private int measuredHeight;
    private int measuredWidth;
    /**
     * Weak, so the measurer does not keep the view alive.
     */
    private WeakReference<View> viewRef;

    public VideoSizeMeasurer(View viewRef) {
        this.viewRef = new WeakReference<View>(viewRef);
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode is recomputed on every measure: fill (1) when VerticalVideoFragment is on top,
        // fit (0) otherwise, overwriting any earlier value.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if(fragment instanceof VerticalVideoFragment) {
            aspectMode = 1;
        } else {
            aspectMode = 0;
        }
        // Fallback sizes, used only while the video size is unknown.
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (aspectMode == 3) {
            // Stores the raw spec ints, mode bits included, not pixel sizes.
            measuredWidth = widthMeasureSpec;
            measuredHeight = heightMeasureSpec;
            return;
        }
        // Until setVideoSize gets positive dimensions the view takes the default size; this also
        // keeps zero out of the divisions below.
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            measuredWidth = width;
            measuredHeight = height;
            return;
        }

        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        width = widthSpecSize;
        height = heightSpecSize;
        if (widthSpecMode == View.MeasureSpec.AT_MOST
                && heightSpecMode == View.MeasureSpec.AT_MOST) {
            // Parent ratio is width over height. Example: parent 1080x1920, video 1920x1080, 1.778
            // > 0.5625, so the video is wider.
            float factHeightRate = (float) widthSpecSize / heightSpecSize;
            float sizeOfSourceVideo;
            switch (aspectMode) {
                case 4: {
                    sizeOfSourceVideo = 16.0f / 9.0f;
                }
                break;
                case 5: {
                    sizeOfSourceVideo = 4.0f / 3.0f;
                }
                break;
                default: {
                    sizeOfSourceVideo = (float) mVideoWidth / mVideoHeight;
                }
            }
            boolean wider = sizeOfSourceVideo > factHeightRate;
            // Same example in fill mode: width 1920 * 1.778 = 3413 with height 1920, and the
            // overflow is cut.
            if (aspectMode == 1) {
                // fill the parent, the overflowing side is cut
                if (wider) {
                    width = (int) (heightSpecSize * sizeOfSourceVideo);
                } else {
                    height = (int) (widthSpecSize / sizeOfSourceVideo);
                }
            } else if (aspectMode == 0 || aspectMode == 4 || aspectMode == 5) {
                // fit inside the parent
                if (wider) {
                    height = (int) (widthSpecSize / sizeOfSourceVideo);
                } else {
                    width = (int) (heightSpecSize * sizeOfSourceVideo);
                }
            } else {
                // fit inside the parent, but never above the video's own size
                if (wider) {
                    width = Math.min(mVideoWidth, widthSpecSize);
                    height = (int) (width / sizeOfSourceVideo);
                } else {
                    height = Math.min(mVideoHeight, heightSpecSize);
                    width = (int) (height * sizeOfSourceVideo);
                }
            }
        } else if (widthSpecMode == View.MeasureSpec.EXACTLY
                && heightSpecMode == View.MeasureSpec.EXACTLY) {
            // the size is fixed, for compatibility we adjust size based on aspect ratio
            if (mVideoWidth * height < width * mVideoHeight) {
                //video will be higher
                width = height * mVideoWidth / mVideoHeight;
            } else if (mVideoWidth * height > width * mVideoHeight) {
                //video will be wider
                height = width * mVideoHeight / mVideoWidth;
            }
        } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            // only the width is fixed, adjust the height to match aspect ratio if
            // possible
            int adjustedHeight = width * mVideoHeight / mVideoWidth;

            // The aspect height is kept unless an AT_MOST bound is smaller. Example: width 1080,
            // video 1920x1080 gives 607.
            if (heightSpecMode != View.MeasureSpec.AT_MOST || adjustedHeight <= heightSpecSize) {
                height = adjustedHeight;
            }
        } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
            // only the height is fixed, adjust the width to match aspect ratio if possible
            int adjustedWidth = height * mVideoWidth / mVideoHeight;

            // Mirror of the width-fixed case: the aspect width is kept unless an AT_MOST bound is
            // smaller.
            if (widthSpecMode != View.MeasureSpec.AT_MOST || adjustedWidth <= widthSpecSize) {
                width = adjustedWidth;
            }
        } else {
            // neither the height nor width are fixed, try to use actual video size
            width = mVideoWidth;
            height = mVideoHeight;

            // Height is capped first, then width; integer division truncates, so the result can be
            // a pixel under the exact ratio.
            if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                // too tall, decrease both width and height
                height = heightSpecSize;
                width = height * mVideoWidth / mVideoHeight;
            }

            if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                // too wide, decrease both width and height
                width = widthSpecSize;
                height = width * mVideoHeight / mVideoWidth;
            }
        }

        // Results are only stored here; applying them to the view is up to the caller.
        measuredWidth = width;
        measuredHeight = height;

    }
}
