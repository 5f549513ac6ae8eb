/*
 * Click handler for a FixedIndicatorView tab: when the indicator's items are clickable, it offers
 * the click to onItemClickListener and, unless that listener returns true, selects the tab and
 * tells onItemSelectedListener. Each click is reported to the analytics click aspect in a finally
 * block, even when handling throws.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final FixedIndicatorView indicatorView;

    TabClickListener(FixedIndicatorView fixedIndicatorView) {
        this.indicatorView = fixedIndicatorView;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FixedIndicatorView.java", TabClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.widget.FixedIndicatorView$2", "android.view.View", "v", "", "void"), 228);
    }

    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                if (this.indicatorView.itemClickable) {
                    // The position comes from the clicked view's tag, which must hold an Integer,
                    // and the view must be a ViewGroup whose first child is the tab content passed
                    // to both listeners.
                    int position = (Integer) view.getTag();
                    ViewGroup viewGroup = (ViewGroup) view;
                    View childAt = viewGroup.getChildAt(0);
                    if (this.indicatorView.onItemClickListener == null || !this.indicatorView.onItemClickListener.onItemClick(childAt, position)) {
                        this.indicatorView.setCurrentItem(position);
                        if (this.indicatorView.onItemSelectedListener != null) {
                            // preSelectedItem is read after setCurrentItem has run for the new
                            // position.
                            this.indicatorView.onItemSelectedListener.onItemSelected(viewGroup.getChildAt(0), position, this.indicatorView.preSelectedItem);
                        }
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
