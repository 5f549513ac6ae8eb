// Stand-in for the KSYun short-video SDK demo's ShortVideoActivity (com.ksyun.media.shortvideo.demo), which the
// tree references but does not hold and no registry serves. The recorder engine is not here, so the screen
// shows the SDK version (ShortVideoConstants) and says that recording is unavailable.
package com.ksyun.media.shortvideo.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ksyun.media.shortvideo.utils.ShortVideoConstants;

public class ShortVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("ShortVideo SDK " + ShortVideoConstants.SHORTVIDEO_VERSION + ": recording unavailable");
        setContentView(text);
    }
}
