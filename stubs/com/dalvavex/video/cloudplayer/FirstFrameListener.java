// Stand-in for the cloud player's FirstFrameListener (com.dalvavex.video.cloudplayer.FirstFrameListener), which the tree references but does not hold and no registry serves.
package com.dalvavex.video.cloudplayer;

public interface FirstFrameListener {
    void onFirstFrame();
}
