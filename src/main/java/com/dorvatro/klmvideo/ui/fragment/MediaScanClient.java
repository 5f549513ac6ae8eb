/*
 * Media scanner client that scans one saved video file and then closes the recording fragment's
 * scanner connection.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final RecordVideoFragment recordVideoFragment;
    final String path;

    MediaScanClient(RecordVideoFragment recordVideoFragment, String path) {
        this.recordVideoFragment = recordVideoFragment;
        this.path = path;
    }

    public void onMediaScannerConnected() {
        // The scan can only be requested once the connection reports it is connected; the file is
        // scanned with the video/mp4 type.
        this.recordVideoFragment.mediaScanner.scanFile(this.path, "video/mp4");
    }

    public void onScanCompleted(String s, Uri uri) {
        // The connection is closed after the single scan finishes, so one client serves one file.
        this.recordVideoFragment.mediaScanner.disconnect();
    }
}
