/*
 * Progress tick for a MyUploadViewHolder that schedules itself again. While the bound video's
 * status is -1, it reads the first entry of UploadManager's uploading list, shows that entry's
 * percent, and sets the mask width to the unfilled share of the preview's width. It then posts
 * itself on the status text again after 1000 ms. Once the status is no longer -1, it stops
 * posting.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.ViewGroup;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.manager.UploadManager;

import java.util.List;

/*package-private*/ class UploadProgressRunnable implements Runnable {

    final MyUploadViewHolder holder;

    UploadProgressRunnable(MyUploadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.localVideo.status == -1) {
            List<LocalVideo> processingVideos = UploadManager.getInstance().getUploadingVideos();
            if (processingVideos != null && processingVideos.size() > 0 && processingVideos.get(0) != null && processingVideos.get(0).percent < 100) {
                holder.uploadStateText.setText("已上传" + processingVideos.get(0).percent + "%");

                ViewGroup.LayoutParams layoutParams = holder.previewImage.getLayoutParams();
                ViewGroup.LayoutParams maskViewLayoutParams = holder.maskView.getLayoutParams();
                float percent = processingVideos.get(0).percent / 100.0f;
                // Example: a preview width of 300 px at 40 percent gives a mask of 300 × 0.6 = 180
                // px.
                float width = layoutParams.width * (1.0f - percent);
                maskViewLayoutParams.width = (int) width;
                holder.maskView.setLayoutParams(maskViewLayoutParams);
                Logger.debug("morgan", "percent = " + percent + "; width = " + width);
            } else {
                // With no uploading entry, a null first entry, or a percent of 100 or more, the
                // mask collapses to width 0.
                ViewGroup.LayoutParams maskViewLayoutParams = holder.maskView.getLayoutParams();
                maskViewLayoutParams.width = 0;
                holder.maskView.setLayoutParams(maskViewLayoutParams);
            }
            // Posting on the status text ties the loop to the view that bindData cancels with
            // removeCallbacks.
            holder.uploadStateText.postDelayed(this, 1000);
        }
    }

}
