/*
 * Row of tab titles with a small rounded bar drawn near the bottom edge. Tabs come from XML
 * children or setTabItemTitles, and each gets a click listener carrying its index. setViewPager
 * installs a PageChangeListener given this view and the BounceScrollView, and scrollIndicatorTo
 * moves the bar through mTranslationX while scrolling that BounceScrollView. Tab widths, bar width
 * and bar offset all derive from getScreenWidth and visibleTabCount.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout implements NavigatorHelper.OnNavigatorScrollListener {
    /**
     * Upper limit on the bar width, computed once at construction: with widthPixels 1080, 980 / 3
     * = 326, times 0.2 = 65.
     */
    private final int maxCornerWidth = (int) ((getScreenWidth() / 3) * 0.2f);
    public ViewPager mViewPager;
    /**
     * Stored by setOnPageChangeListener; its type is the nested interface, not the widget-package
     * PageChangeListener class that is installed on the pager.
     */
    PageChangeListener pageChangeListener;
    /**
     * The number of tabs that fit across the screen, used as the divisor for every tab and bar
     * width.
     */
    private int visibleTabCount = 6;
    private Paint mPaint = new Paint();
    private Path mPath;
    private float mTranslationX; //移动偏移量
    private int indicatorOffset; //对齐偏移量
    private int indicatorTop;  //指示器高度（负值）
    private int cornerWidth; //指示器宽度
    private List<String> tabTitles;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true); // 抗锯齿
        mPaint.setColor(0xffff5a5f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(new CornerPathEffect(6)); // 圆角
    }

    /**
     * Builds a cornerWidth-wide rectangle whose y runs from -offset to -height - offset, so after
     * dispatchDraw moves the origin to the bottom edge the bar sits offset pixels above it. It
     * needs cornerWidth, so onSizeChanged calls it after setting that value.
     */
    private void buildIndicatorPath() {
        mPath = new Path();
        int height = (int) getResources().getDimension(R.dimen.view_pager_indicator_height);
        int offset = (int) getResources().getDimension(R.dimen.view_pager_indicator_offset);
        indicatorTop = -height;

        mPath.moveTo(0, -offset);
        mPath.lineTo(cornerWidth, -offset);
        mPath.lineTo(cornerWidth, indicatorTop - offset);
        mPath.lineTo(0, indicatorTop - offset);
        mPath.close();
    }

    final void resetTabTextColors() {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextColor(0xff4a4a4a);
            }
        }
    }

    private TextView createTabView(String tabTitle) {
        TextView tab = new TextView(getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // With widthPixels 1080, getScreenWidth is 980, so each tab is (980 - SizeUtils.dp2px(15)) /
        // 6.
        lp.width = ((getScreenWidth() - SizeUtils.dp2px(15)) / visibleTabCount);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(0xff4a4a4a);
        tab.setText(tabTitle);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setLayoutParams(lp);
        return tab;
    }

    /**
     * Colours one tab in the accent red and leaves the other tabs as they are; resetTabTextColors
     * returns all of them to grey.
     */
    protected void highlightTab(int position) {
        View tabView = getChildAt(position);
        if (tabView instanceof TextView) {
            TextView tab = (TextView) tabView;
            tab.setTextColor(0xffff5a5f);
        }
    }

    /**
     * Bolds the entering tab with fake bold on its paint; the percent, direction and drag flags
     * are not used, and the child at tabIndex must be a TextView.
     */
    public void enterTab(int tabIndex, float enterPercent, boolean isLeftToRight, boolean isDragging) {
        TextPaint tp = ((TextView) getChildAt(tabIndex)).getPaint();
        tp.setFakeBoldText(true);
    }

    /**
     * 自动滚动处理滚动
     */
    public void scrollIndicatorTo(BounceScrollView bsv, int tabIndex, float enterPercent) {
        // 设置indicator需要展示的位置
        mTranslationX = (((getScreenWidth() - SizeUtils.dp2px(15)) / visibleTabCount) * (tabIndex + enterPercent));
        // The same tab width as createTabView; the bar's translation above is that width times
        // tabIndex + enterPercent, so with a width of 150, tab 2 at 0.5 gives 375.
        int tabWidth = (getScreenWidth() - SizeUtils.dp2px(15)) / visibleTabCount;
        if (enterPercent > 0) {
            // The strip scrolls only near the right end: with 6 visible tabs that means tabIndex 3
            // or more, with more than 6 tabs in total. The BounceScrollView moves by whole tabs
            // past that threshold plus the entering fraction, so tab 4 at 0.5 with width 150 gives
            // 150 + 75 = 225.
            if (tabIndex >= visibleTabCount - visibleTabCount / 2 && getChildCount() > visibleTabCount) {// 即将进入最后一页
                if (visibleTabCount != 1) {
                    bsv.setScrolledTo((tabIndex - (visibleTabCount - visibleTabCount / 2)) * tabWidth + (int) (tabWidth * enterPercent), 0f);
                    invalidate();
                } else {
                    // With one visible tab, this layout scrolls itself instead of the
                    // BounceScrollView.
                    scrollTo(tabIndex * tabWidth + (int) (tabWidth * enterPercent), 0);
                    invalidate();
                }
                return;
            }
            // Otherwise, for a tab within the first visibleTabCount, the strip goes back to its
            // start.
            if (tabIndex <= visibleTabCount - 1) {
                // 即将进入第一页
                bsv.setScrolledTo(0, 0f);
            }
        }
        // Redraws so dispatchDraw uses the new mTranslationX; when enterPercent is 0, this is the
        // only effect.
        invalidate();
    }

    /**
     * 重置标签
     */
    public void leaveTab(int tabIndex, float enterPercent, boolean isLeftToRight, boolean isDragging) {
        // Removes the fake bold that enterTab adds; the child must be a TextView.
        TextPaint tp = ((TextView) getChildAt(tabIndex)).getPaint();
        tp.setFakeBoldText(false);
    }

    /**
     * 绘制指示器
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn before the children, so tab text paints over it. The origin moves to
        // the bar's x position and one pixel below the bottom edge, where the path's negative y
        // values place it; save and restore keep that shift away from the children.
        canvas.save();
        canvas.translate(mTranslationX + indicatorOffset, getHeight() + 1);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    public int getScreenWidth() {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // This is not the true width: 100 pixels come off widthPixels, and every width in this
        // class builds on this value.
        return outMetrics.widthPixels - 100;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        Logger.debug("morgan", "onDeselected(): index = " + index);
        try {
            TextView tv = (TextView) getChildAt(index);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } catch (Exception e) {
            // child may be missing or not a TextView
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // leftToRight is passed for both the direction and the dragging flag.
        enterTab(index, enterPercent, leftToRight, leftToRight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int cCount = getChildCount();
        if (cCount == 0)
            return;
        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            // A weight of 0 lets the fixed width apply; XML tabs get getScreenWidth /
            // visibleTabCount, without the 15 dp that createTabView subtracts.
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(lp);
        }
        setItemClickEvent();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        leaveTab(index, leavePercent, leftToRight, leftToRight);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cornerWidth = (int) (w / visibleTabCount * 0.2f); // 指示器宽度为单个Tab的1/5
        // With w 980 and 6 tabs, the raw value is 163 * 0.2 = 32, which is below the 65 cap, so 32
        // is used.
        cornerWidth = Math.min(maxCornerWidth, cornerWidth);
        buildIndicatorPath();
        // For example, 980 / 6 / 2 = 81, minus 32 / 2 = 65, minus SizeUtils.dp2px(7) / 6.
        indicatorOffset = getScreenWidth() / visibleTabCount / 2 - cornerWidth / 2 - SizeUtils.dp2px(7) / 6; // 初始位置 = tab中线 - 指示器宽度的1/2 - 微调偏移
    }

    public void setItemClickEvent() {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            final int j = i;
            View view = getChildAt(i);
            // Each tab's listener holds its own index j, fixed at this step of the loop.
            view.setOnClickListener(new PageIndicatorClickListener(this, j));
        }
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setTabItemTitles(List<String> titles) {
        // A null or empty list is ignored and the existing tabs stay; otherwise every tab is
        // replaced and the click listeners are attached again.
        if (titles != null && titles.size() > 0) {
            this.removeAllViews();
            tabTitles = titles;
            for (String title : tabTitles) {
                addView(createTabView(title));
            }
            setItemClickEvent();
        }
    }

    /**
     * set viewpager
     */
    public void setViewPager(ViewPager view, final BounceScrollView bsView, int position) {
        mViewPager = view;
        // The class name is fully qualified because the nested PageChangeListener interface
        // shadows the widget-package class of the same name.
        mViewPager.setOnPageChangeListener(new com.dorvatro.klmvideo.widget.PageChangeListener(this, bsView));
        mViewPager.setCurrentItem(position);
        highlightTab(position);
    }

    public void setVisibleTabCount(int count) {
        // This only affects widths computed later; tabs already added and the bar keep their old
        // sizes until they are rebuilt or the view is resized.
        visibleTabCount = count;
    }

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
