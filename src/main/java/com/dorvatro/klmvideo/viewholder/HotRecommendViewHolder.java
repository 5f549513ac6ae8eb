/*
 * Binds a recommendation block with a title, a "more" text and icon, and a nested
 * EndlessRecyclerView. The layout and setup match HotRecommendItemHolder, but this holder takes no
 * item-click listener. initView finds the children and gives the nested list a layout manager and
 * a HotRecommendAdapter built from KLMApplication's main activity. bindData, which depends on
 * initView having run, registers this holder for taps on the text and icon. Those taps are
 * reported only to the Sensors Data aspect.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.ui.adapter.HotRecommendAdapter;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotRecommendViewHolder extends BaseViewHolder<HotResultBean.News> implements View.OnClickListener {
    /**
     * Initialised once in the static block, so every instance shares one descriptor.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    private TextView moreText;
    private ImageView moreIcon;
    private EndlessRecyclerView recyclerView;
    private HotRecommendAdapter adapter;
    private TextView mTitleText;

    static {
        initJoinPoints();
    }

    public HotRecommendViewHolder(View itemView) {
        super(itemView);
    }

    // Static join point reported to the Sensors Data click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("HotRecommendViewHolder.java", HotRecommendViewHolder.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HotRecommendViewHolder",
                "android.view.View", "v", "", "void"), 53);
    }

    @Override
    public void initView() {
        // These lookups must run before bindData, which dereferences moreText and moreIcon.
        mTitleText = (TextView) findViewById(R.id.tv_hot_recommend_item_title);
        moreText = (TextView) findViewById(R.id.tv_hot_recommend_item_more);
        moreIcon = (ImageView) findViewById(R.id.iv_hot_recommend_item_more);
        recyclerView = (EndlessRecyclerView) findViewById(R.id.recycle_hot_recommend);
        // Both the layout manager and the adapter are created against the main activity held by
        // KLMApplication, not this view's context.
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(KLMApplication.getMainActivity(), 1));
        adapter = new HotRecommendAdapter(KLMApplication.getMainActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(HotResultBean.News data, int position) {
        // Re-registering on each bind replaces the previous listener, so recycling never stacks
        // listeners.
        moreText.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // This holder is recorded as both this and target, with the tapped view as the
            // argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        } catch (Throwable thrown) {
            // Any throwable is rethrown unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
