/*
 * Builds the channel tab strip by hand: a MagicIndicator above a ViewPager of three blank pages. A
 * KlmCommonNavigator in adjust mode sits in the indicator, and its adapter makes three
 * BoldColorTransitionPagerTitleViews and no indicator line. ViewPagerHelper.bind forwards the
 * pager's scrolling and selection to the navigator. After a jump straight to the third page, title
 * finds the title views inside the navigator's view tree. The test checks that the third title is
 * in the selected colour and bold, and the first is in the normal colour and not bold.
 */
package com.dorvatro.klmvideo.base.magicindicator.ext.navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvatro.klmvideo.base.magicindicator.ext.titles.BoldColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home channel tabs: HomeFragment binds a KlmCommonNavigator of BoldColorTransitionPagerTitleViews
 * to the channel pager; the title of the page shown is in the selected colour and bold, the
 * others in the normal colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KlmCommonNavigatorTest {
    /**
     * Opaque ARGB colours; getCurrentTextColor returns the same packed int, so the asserts compare
     * them directly.
     */
    private static final int NORMAL = 0xFF363636, SELECTED = 0xFFFF5A5F;

    @Test
    public void theShownPagesTitleIsSelectedAndBold() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MagicIndicator indicator = new MagicIndicator(activity);
        ViewPager pager = new ViewPager(activity);
        // Fixed sizes give the strip and the pager a layout without a measured screen.
        root.addView(indicator, new LinearLayout.LayoutParams(480, 80));
        root.addView(pager, new LinearLayout.LayoutParams(480, 600));
        activity.setContentView(root);
        // The pager's adapter and the navigator's both count 3, so each title index matches a
        // page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view, as instantiateItem returns the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        KlmCommonNavigator navigator = new KlmCommonNavigator(activity);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BoldColorTransitionPagerTitleView title = new BoldColorTransitionPagerTitleView(context);
                title.setText("channel " + index);
                title.setNormalColor(NORMAL);
                title.setSelectedColor(SELECTED);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
        // Runs the posted layout work so the titles exist before the page changes.
        shadowOf(Looper.getMainLooper()).idle();

        // Passing false jumps without a smooth scroll, so the third page is selected at once
        // rather than through intermediate scroll offsets.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        BoldColorTransitionPagerTitleView first = title(navigator, 0);
        BoldColorTransitionPagerTitleView third = title(navigator, 2);
        assertEquals(SELECTED, third.getCurrentTextColor());
        assertEquals(Typeface.BOLD, third.getTypeface().getStyle());
        assertEquals(NORMAL, first.getCurrentTextColor());
        // A title never made bold may have no typeface set, so null counts as normal.
        assertEquals(Typeface.NORMAL, first.getTypeface() == null ? Typeface.NORMAL : first.getTypeface().getStyle());
    }

    /**
     * Walks the tree depth first. At the first ViewGroup with a title view among its children, it
     * returns that group's child at index, which relies on the titles being its children in index
     * order. For index 2 that is the third title; it returns null if no group holds a title.
     */
    private static BoldColorTransitionPagerTitleView title(ViewGroup root, int index) {
        // The first ViewGroup whose children are the titles.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof BoldColorTransitionPagerTitleView) {
                return (BoldColorTransitionPagerTitleView) root.getChildAt(index);
            }
            if (child instanceof ViewGroup) {
                BoldColorTransitionPagerTitleView found = title((ViewGroup) child, index);
                if (found != null) return found;
            }
        }
        return null;
    }
}
