/*
 * Bridges encoder lifecycle events to RecordVideoFragment. A prepared video encoder is handed to
 * the camera view, and it is cleared again when that encoder stops. When the audio encoder stops,
 * the fragment's muxer, if present, is barred from recording and then stopped. Both events are
 * logged at error level.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.widget.camera.encoder.AudioEncoder;
import com.dorvatro.klmvideo.widget.camera.encoder.MediaEncoder;
import com.dorvatro.klmvideo.widget.camera.encoder.VideoEncoder;

class RecordEncoderListener
  implements MediaEncoder.MediaEncoderListener
{
  final RecordVideoFragment fragment;

  RecordEncoderListener(RecordVideoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onPrepared(MediaEncoder encoder)
  {
    Logger.error("RecordVideoFragment", "onPrepared:encoder=" + encoder);
    if ((encoder instanceof VideoEncoder))
      this.fragment.cameraView.setVideoEncoder((VideoEncoder)encoder);
  }

  @Override
  public void onStopped(MediaEncoder encoder)
  {
    Logger.error("RecordVideoFragment", "onStopped:encoder=" + encoder);
    if ((encoder instanceof VideoEncoder))
      this.fragment.cameraView.setVideoEncoder(null);
    if (((encoder instanceof AudioEncoder)) && (this.fragment.muxer != null))
    {
      this.fragment.muxer.setCanRecord(false);
      this.fragment.muxer.stopRecording();
    }
  }
}
