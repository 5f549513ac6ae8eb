package com.dorvatro.klmvideo.widget.camera.encoder;

class StopCheckTask implements Runnable{ ;

    final AudioEncoder audioEncoder;

    StopCheckTask(AudioEncoder audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    // Waits briefly, then reports the encoder as stopped if it has not started.
    @Override
    public void run() {
        try {
            // The 80 ms wait gives the encoder time to set started before the check.
            Thread.sleep(80);
            if (!audioEncoder.started) {
                audioEncoder.stopped = true;
                // The listener is told only if the encoder has still not started. Any exception is
                // printed, not rethrown.
                audioEncoder.mListener.onStopped(audioEncoder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
