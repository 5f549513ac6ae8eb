/*
 * Builds one video from RecordVideoFragment's recorded segments and, if asked, moves on to the
 * topic video page. It keeps only usable segment files and merges them into a new timestamped .mp4
 * under CameraGlUtils.getVideoPath(). It then asks the fragment to scan the result and closes the
 * loading indicator if it is showing. When openVideoAfterMerge is set, an existing output opens
 * the topic video page and schedules a status check, while a missing output shows an error dialog.
 * CameraGlUtils.reset() runs last.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.widget.LoadingManager;
import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;

import java.io.File;
import java.util.ArrayList;

class VideoMergeRunnable implements Runnable {
    final RecordVideoFragment fragment;
    final boolean openVideoAfterMerge;

    VideoMergeRunnable(RecordVideoFragment fragment, boolean openVideoAfterMerge) {
        this.fragment = fragment;
        this.openVideoAfterMerge = openVideoAfterMerge;
    }

    @Override
    public void run() {
        ArrayList<String> validSegment = new ArrayList<>();
        for (int i = 0; i < fragment.segmentPaths.size(); i++) {
            String videoPath = fragment.segmentPaths.get(i);
            File videoFile = new File(videoPath);
            // Segments of 0 or 1 bytes are skipped, so the merge gets only files with content; if
            // none remain, the empty list is still passed on.
            if (videoFile.exists() && videoFile.length() > 1) {
                validSegment.add(videoPath);
            }
        }

        fragment.videoPath = CameraGlUtils.getVideoPath() + System.currentTimeMillis() + ".mp4";
        // A merge failure is only printed. The later existence check on the output file then
        // decides between opening the page and showing the error dialog.
        try {
            fragment.mergeVideos(validSegment, fragment.videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.scanFile(fragment.videoPath);
        if (LoadingManager.isShowing()) {
            LoadingManager.dismiss();
        }
        if (openVideoAfterMerge) {
            LocalVideo localVideo = new LocalVideo();
            localVideo.cover = fragment.videoPath;
            if (new File(fragment.videoPath).exists()) {
                Bundle bundle = fragment.getArguments();
                String tid = "";
                if (null != bundle) {
                    // The topic id stays empty when there are no arguments or when the key is
                    // absent.
                    tid = bundle.getString("topic_detail_bundle_key_topic_id", "");
                }
                PageNavigator.openTopicVideoFragment(fragment.activity, fragment, localVideo, tid);
                fragment.scheduleStatusCheck();
            } else {
                CommonUtils.showReportDialog(
                        fragment.getActivity(),
                        "拍摄视频出错，请使用相机拍摄后上传。",
                        "取消",
                        "确定",
                        1,
                        new CancelDialogListener(this));
            }
        }
        CameraGlUtils.reset();
    }
}
