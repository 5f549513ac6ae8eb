/*
 * Holds the video bitrate, audio bitrate, sample rate and channel count for a recording, on top of
 * the fields inherited from RecordConfig. Plain getters and setters with no range checks, so each
 * int stays 0 until it is set.
 */
package com.qihoo.livecloud.play;

public class VideoRecordConfig extends RecordConfig {

  private int videoBitrate;
  private int audioBitrate;
  private int audioSampleRate;
  private int audioChannel;

  public int getAudioBitrate() {
    return audioBitrate;
  }

  public int getAudioChannel() {
    return audioChannel;
  }

  public int getAudioSampleRate() {
    return audioSampleRate;
  }

  public int getVideoBitrate() {
    return videoBitrate;
  }

  public void setAudioBitrate(int bitrate) {
    audioBitrate = bitrate;
  }

  public void setAudioChannel(int channelNum) {
    audioChannel = channelNum;
  }

  public void setAudioSampleRate(int samplerate) {
    audioSampleRate = samplerate;
  }

  public void setVideoBitrate(int bitrate) {
    videoBitrate = bitrate;
  }

  /**
   * Appends the parent's toString after a space, so the output lists this object's four fields and
   * then the RecordConfig fields.
   */
  @Override
  public String toString() {
    return "VideoRecordConfig{"
        + "videoBitrate="
        + videoBitrate
        + ", audioBitrate="
        + audioBitrate
        + ", audioSampleRate="
        + audioSampleRate
        + ", audioChannel="
        + audioChannel
        + "} "
        + super.toString();
  }
}
