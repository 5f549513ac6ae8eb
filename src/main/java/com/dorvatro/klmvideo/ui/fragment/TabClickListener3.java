/*
 * Handles taps on TribeFragment's type tabs and shows the tribes for the tapped tab's label. The
 * previous tab in currentTypeView is reset to the normal colour, no background and regular weight.
 * The tapped tab gets the selected colour, bold text and a bottom border, and its text is passed
 * to showTribesOf. Each click is also reported to the Sensors Data click aspect in a finally
 * block.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TribeFragment tribeFragment;

    static {
        ajc$preClinit();
    }

    TabClickListener3(TribeFragment tribeFragment) {
        this.tribeFragment = tribeFragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TribeFragment.java", TabClickListener3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.TribeFragment$4",
                        "android.view.View", "v", "", "void"), 154);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // Tapping the tab that is already selected does nothing beyond the click report,
                // so the tribe list is not reloaded.
                if (tribeFragment.currentTypeView != view) {
                    // When currentTypeView is null there is no previous tab to reset.
                    if (tribeFragment.currentTypeView != null) {
                        tribeFragment.currentTypeView.setTextColor(tribeFragment.textColor);
                        tribeFragment.currentTypeView.setBackgroundResource(0x0);
                        tribeFragment.currentTypeView.getPaint().setFakeBoldText(false);
                    }
                    // The clicked view is cast to TextView, so this listener works only on
                    // TextView tabs.
                    tribeFragment.currentTypeView = (TextView) view;
                    tribeFragment.currentTypeView.setTextColor(tribeFragment.selectedColor);
                    tribeFragment.currentTypeView.getPaint().setFakeBoldText(true);
                    tribeFragment.currentTypeView.setBackgroundResource(R.drawable.bottom_border);
                    tribeFragment.showTribesOf(tribeFragment.currentTypeView.getText().toString());
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
