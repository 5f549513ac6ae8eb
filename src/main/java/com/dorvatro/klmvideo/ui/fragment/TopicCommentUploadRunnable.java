/*
 * Finishes a video upload screen. It dismisses any loading indicator, then pops the upload page
 * and the recording or local video pages beneath it from the fragment stack. The path depends on
 * whether the owner's arguments carry a topic id. Without one, the user is sent to their uploads
 * list. With one, a broadcast announces the topic video comment with the local video id, and the
 * upload manager is prepared with the owner's local video and started.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.manager.UploadManager;
import com.dorvatro.klmvideo.widget.LoadingManager;

class TopicCommentUploadRunnable implements Runnable {


    /**
     * Id of the local video record, sent as an extra in the success broadcast.
     */
    final long localVideoId;
    final VideoUploadFragment owner;

    TopicCommentUploadRunnable(VideoUploadFragment owner, long localVideoId) {
        this.owner = owner;
        this.localVideoId = localVideoId;
    }

    @Override
    public void run() {
        if (LoadingManager.isShowing()) {
            LoadingManager.dismiss();
        }

        // An absent or empty topic id selects the plain upload path; the empty default keeps a
        // missing key from giving null.
        String topicId = owner.getArguments().getString("topic_detail_bundle_key_topic_id", "");
        FragmentStackManager manager = FragmentStackManager.getInstance();
        if (TextUtils.isEmpty(topicId)) {
            // The top fragment is removed without a type check, through the activity's support
            // fragment manager rather than the owner's.
            Fragment fragment = manager.peekTopFragment();
            manager.removeFragment(KLMApplication.getMainActivity().getSupportFragmentManager(), fragment, 0);

            fragment = manager.peekTopFragment();
            // If a recording page is next, one more fragment below it is also removed without a
            // check. Otherwise only a LocalVideoFragment is removed. For example, from X, record,
            // upload, the three removals drop upload, record and X.
            if (fragment instanceof RecordVideoFragment) {
                manager.removeFragment(KLMApplication.getMainActivity().getSupportFragmentManager(), fragment, 0);

                fragment = manager.peekTopFragment();
                manager.removeFragment(KLMApplication.getMainActivity().getSupportFragmentManager(), fragment, 0);
            } else {
                if (fragment instanceof LocalVideoFragment) {
                    manager.removeFragment(KLMApplication.getMainActivity().getSupportFragmentManager(), fragment, 0);
                }
            }

            PageNavigator.openMyUploads(owner.getActivity(), owner);
        } else {
            // Pop the upload page and the record / local video pages below it
            Fragment fragment = manager.peekTopFragment();
            // Here each removal is guarded by instanceof and goes through the owner's fragment
            // manager. So upload, record, local pops all three, while upload, local pops two.
            if (fragment instanceof VideoUploadFragment) {
                FragmentStackManager.getInstance().removeFragment(owner.getFragmentManager(), fragment, 0);
            }
            fragment = manager.peekTopFragment();
            if (fragment instanceof RecordVideoFragment) {
                FragmentStackManager.getInstance().removeFragment(owner.getFragmentManager(), fragment, 0);
                fragment = manager.peekTopFragment();
                if (fragment instanceof LocalVideoFragment) {
                    FragmentStackManager.getInstance().removeFragment(owner.getFragmentManager(), fragment, 0);
                }
            } else if (fragment instanceof LocalVideoFragment) {
                FragmentStackManager.getInstance().removeFragment(owner.getFragmentManager(), fragment, 0);
            }

            Intent intent = new Intent();
            intent.setAction("broadcast_action_key_topic_video_comment_upload_success");
            intent.putExtra("broadcast_extras_key_local_video_id", localVideoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
            // The upload is prepared and started only after the broadcast has been sent.
            UploadManager.getInstance().prepareUpload(owner.localVideo);
            UploadManager.getInstance().startUpload();
        }
    }
}
