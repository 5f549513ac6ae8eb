/*
 * Handles RecordVideoFragment's camera-switch, capture, back and finish buttons. Every button
 * except back comes in a normal and a right-side variant. A click is ignored when
 * CommonUtils.isRepeatClick reports a repeat for this class's simple name. Otherwise the view id
 * picks one action on the fragment. The join point is handed to ViewOnClickListenerAspectj in a
 * finally block after the action, and any throwable is rethrown unchanged.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.widget.LoadingManager;
import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecordVideoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final RecordVideoFragment recordVideoFragment;

    static {
        RecordVideoClickListener.initJoinPoints();
    }

    RecordVideoClickListener(RecordVideoFragment recordVideoFragment) {
        this.recordVideoFragment = recordVideoFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RecordVideoFragment.java", RecordVideoClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.RecordVideoFragment$8", "android.view.View", "view", "", "void"), 535);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(RecordVideoClickListener.onClickJoinPoint, this, this, view);
            try {
                // Every button handled here passes the same key, this class's simple name, to
                // isRepeatClick.
                if(!CommonUtils.isRepeatClick(this.getClass().getSimpleName())) {
                    switch(view.getId()) {
                        case R.id.button_ChangeCamera:
                        case R.id.button_ChangeCamera_right: {
                            // Switching needs CameraGlUtils to report a nonzero camera count and a
                            // non-null cameraView; otherwise the click does nothing. retryCount
                            // flips between 0 and 1 before it is passed to switchCamera. Starting
                            // from 0, the first click passes 1 and the next passes 0.
                            if(CameraGlUtils.numberOfCameras != 0 && this.recordVideoFragment.cameraView != null) {
                                if(this.recordVideoFragment.retryCount == 0) {
                                    this.recordVideoFragment.retryCount = 1;
                                }
                                else {
                                    this.recordVideoFragment.retryCount = 0;
                                }
                                this.recordVideoFragment.cameraView.switchCamera(this.recordVideoFragment.retryCount);
                            }
                            break;
                        }
                        case R.id.button_capture:
                        case R.id.button_capture_right: {
                            this.recordVideoFragment.onRecordClick();
                            break;
                        }
                        case R.id.rl_top_bar_back: {
                            this.recordVideoFragment.confirmDiscard();
                            break;
                        }
                        case R.id.button_finished:
                        case R.id.button_finished_right: {
                            // The loading indicator is shown and the record, finish and
                            // switch-camera buttons on both sides are disabled before recording
                            // stops. This keeps them from being pressed while stopRecording and
                            // scheduleFinish(true) run.
                            LoadingManager.showDefault(this.recordVideoFragment.activity);
                            this.recordVideoFragment.recordButton.setEnabled(false);
                            this.recordVideoFragment.recordButtonRight.setEnabled(false);
                            this.recordVideoFragment.recordButtonRight.setEnabled(false);
                            this.recordVideoFragment.finishButton.setEnabled(false);
                            this.recordVideoFragment.finishButtonRight.setEnabled(false);
                            this.recordVideoFragment.mSwitchCamera.setEnabled(false);
                            this.recordVideoFragment.switchCameraRight.setEnabled(false);
                            this.recordVideoFragment.stopRecording();
                            this.recordVideoFragment.scheduleFinish(true);
                            break;
                        }
                        // Any other id does nothing here, but the click is still reported to the
                        // aspect in the finally block.
                        default: {
                            break;
                        }
                    }
                }
            }
            finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
        catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
