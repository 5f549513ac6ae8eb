// Stand-in for the Qihoo video-cloud SDK's QHVCSwitchResolutionListener (com.qihoo.videocloud.QHVCSwitchResolutionListener), which the tree references but does not hold and no registry serves.
package com.qihoo.videocloud;

public interface QHVCSwitchResolutionListener {
    void onPrepare();

    void onStart();

    void onSuccess(int index, String url);

    void onError(int errorCode, String message);
}
