/*
 * A recording hint panel that shows an icon and a line of text. A numeric offset is mapped into
 * one of six icon levels. The slide-up and countdown hints draw this level and their own text. The
 * release hint sets a latch that makes both of those return early until hide or
 * setIsShowStopTips(false) clears it. hide also makes the panel GONE.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;

public class AudioTipsView extends FrameLayout {

    private ImageView iconView;
    private TextView  tipsText;

    //是否正在显示松开取消的tips，显示时不再更新其它tips
    private boolean isShowStopTips = false;

    public AudioTipsView(@NonNull Context context) {
        this(context, null);
    }

    public AudioTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates the layout into this view, so the two findViewById lookups below resolve
        // children of that layout.
        inflate(getContext(), R.layout.audio_tips_view, this);

        iconView    = (ImageView) findViewById(R.id.audio_tips_img);
        tipsText    = (TextView) findViewById(R.id.audio_tips_text);
    }


    /**根据数值所在区间，计算图标的下标*/
    private int offsetToLocation(int offset) {
        // Zero and negative offsets fall through to 0. Examples: 3 gives 1, 7 gives 2, 19 gives 4,
        // and 25 gives 5.
        if(offset > 0 && offset < 5) {
            return 1;
        } else if(offset >= 5 && offset < 10) {
            return 2;
        } else if(offset >= 10 && offset < 15) {
            return 3;
        } else if(offset >= 15 && offset < 20) {
            return 4;
        } else if(offset >= 20) {
            return 5;
        }
        return 0;
    }

    /**根据图标下标，设置不同的图标*/
    private void setIconByLocation(int index) {
        // Indexes outside 0 to 5 leave the current icon unchanged; offsetToLocation only yields 0
        // to 5.
        if(index == 0) {
            iconView.setImageResource(R.drawable.video_icon_record);
        } else if(index == 1) {
            iconView.setImageResource(R.drawable.video_icon_record1);
        } else if(index == 2) {
            iconView.setImageResource(R.drawable.video_icon_record2);
        } else if(index == 3) {
            iconView.setImageResource(R.drawable.video_icon_record3);
        } else if(index == 4) {
            iconView.setImageResource(R.drawable.video_icon_record4);
        } else if(index == 5) {
            iconView.setImageResource(R.drawable.video_icon_record5);
        }
    }

    /**
     * 显示上滑取消tips
     */
    public void showSlideUpTips(int offset) {
        // While the release hint is latched, slide-up updates are ignored so that hint stays on
        // screen.
        if(isShowStopTips) {
            return;
        }
        this.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.video_icon_record);
        int location = offsetToLocation(offset);
        setIconByLocation(location);
        tipsText.setText("手指上滑，取消发送");
    }


    /**
     * 显示松开手指取消发送的tips
     */
    public void showReleaseTips() {
        // The latch is set before drawing, so the slide-up and countdown calls that follow return
        // early.
        isShowStopTips = true;
        this.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.audio_icon_return);
        tipsText.setText("松开手指，取消发送");

    }


    /**
     * 显示倒计时tips
     * @param countdown 还可录入的秒数
     */
    public void showCountdownTips(int offset, int countdown) {
        // Ignored while the release hint is latched, like showSlideUpTips.
        if(isShowStopTips) {
            return;
        }

        this.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.video_icon_record);
        int location = offsetToLocation(offset);
        setIconByLocation(location);
        // The countdown is inserted as given, with no check for zero or negative values.
        tipsText.setText("还可录入"+countdown+"秒");
    }


    public void hide() {
        // Clearing the latch here lets the next show call draw again after the panel is hidden.
        isShowStopTips = false;
        this.setVisibility(GONE);
    }

    public void setIsShowStopTips(boolean show) {
        isShowStopTips = show;
    }
}
