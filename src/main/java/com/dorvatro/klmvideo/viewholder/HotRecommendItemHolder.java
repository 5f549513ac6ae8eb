/*
 * Binds a recommendation row made of a title, a "more" text and icon, and a nested
 * EndlessRecyclerView. initView looks up the child views and gives the nested list a layout
 * manager and a HotRecommendAdapter, both created with KLMApplication's main activity. bindData
 * has to run after initView, because it registers this holder as the click listener of the text
 * and the icon. A tap on either one builds a Sensors Data join point and reports it to the aspect.
 * The constructor also keeps an item-click listener passed in by the caller.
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
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.ui.adapter.HotRecommendAdapter;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotRecommendItemHolder extends BaseViewHolder<HotResultBean.News> implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    private TextView moreText;
    private ImageView moreIcon;
    private EndlessRecyclerView recyclerView;
    private HotRecommendAdapter adapter;
    private TextView mTitleText;
    /**
     * Supplied by the constructor and held for the holder's lifetime.
     */
    private OnRecyclerViewClickListener mOnItemClickListener;

    static {
        initJoinPoints();
    }

    public HotRecommendItemHolder(View itemView, OnRecyclerViewClickListener mOnItemClickListener) {
        super(itemView);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    // Static join point reported to the Sensors Data click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("HotRecommendItemHolder.java", HotRecommendItemHolder.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HotRecommendItemHolder",
                "android.view.View", "v", "", "void"), 51);
    }

    @Override
    public void initView() {
        // Each lookup is cast to its widget type; bindData depends on moreText and moreIcon being
        // set here.
        mTitleText = (TextView) findViewById(R.id.tv_hot_recommend_item_title);
        moreText = (TextView) findViewById(R.id.tv_hot_recommend_item_more);
        moreIcon = (ImageView) findViewById(R.id.iv_hot_recommend_item_more);
        recyclerView = (EndlessRecyclerView) findViewById(R.id.recycle_hot_recommend);
        // The layout manager and the adapter use the main activity from KLMApplication rather than
        // the item view's context. Their lifetime therefore follows whatever KLMApplication
        // returns.
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(KLMApplication.getMainActivity(), 1));
        adapter = new HotRecommendAdapter(KLMApplication.getMainActivity());
        // The adapter is attached after the layout manager, so the list has a manager in place
        // when the adapter is attached.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(HotResultBean.News data, int position) {
        // Registration repeats on every bind, but setOnClickListener replaces any earlier
        // listener. A rebound, recycled holder therefore still has exactly one listener per view.
        moreText.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point records this holder as both this and target, with the tapped view as
            // its single argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        } catch (Throwable thrown) {
            // A throwable from building or reporting the join point is rethrown with its original
            // type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
