/*
 * Runnable that makes the VideoUploadFragment, reached through the given StoragePermissionTask,
 * extract its cover frames when run.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshRunnable3 implements Runnable {
    final StoragePermissionTask storagePermissionTask;

    RefreshRunnable3(StoragePermissionTask storagePermissionTask) {
        this.storagePermissionTask = storagePermissionTask;
    }

    @Override
    public void run() {
        storagePermissionTask.videoUploadFragment.extractCoverFrames();
    }
}
