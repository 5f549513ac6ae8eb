/*
 * An image view that keeps a running angle, advanced by a fixed step, and saves the current angle
 * to a history list when recording stops. The step starts at 0.1 and the angle at 0, and callers
 * can set either one directly.
 */
package com.dorvatro.klmvideo.widget.camera.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.ArrayList;

public class CameraRecordTextView extends AppCompatImageView {

    /**
     * Gains one entry on each stopRecord call. Nothing in this class clears it.
     */
    private ArrayList<Float> angleHistory = new ArrayList<>();
    private float               step         = 0.1f;
    private float               angle      = 0.0f;


    public CameraRecordTextView(Context context) {
        this(context, null);
    }

    public CameraRecordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraRecordTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void advanceAngle(Bitmap bitmap) {
        // Each call adds the step once. For example, three calls from 0 with the default step give
        // about 0.3, allowing for float rounding.
        angle += step;
    }

    public float getAngle() {
        return angle;
    }

    public float getStep() {
        return step;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setStep(float step) {
        this.step = step;
    }
    
    /**
     * Saves the current angle without resetting it, so the next recording goes on from this value.
     * It then returns true.
     */
    public boolean stopRecord() {
        if (angleHistory != null) {
            angleHistory.add(angle);
        }
        return true;
    }

}
