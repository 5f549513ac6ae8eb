/*
 * Shows a horizontally looping banner gallery with a dot indicator and a search icon. bindData
 * wraps each banner in a GalleryBannerItem for LoopGalleryAdapter, jumps far into the loop and
 * schedules HotGalleryAutoScroll. That task, onSlide and the touch handler share mSelection, mSize
 * and mData. Touching the list cancels the pending scroll and lifting the finger reposts it after
 * 3000 ms. startScroll and stopScroll let outside code start or end the same loop.
 */
package com.dorvatro.klmvideo.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.ui.adapter.LoopGalleryAdapter;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.widget.MultiPointsLayout;
import com.dorvatro.klmvideo.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotGalleryViewHolder extends BaseViewHolder<List<HotResultBean.Banner>> implements
        SlideRecyclerView
        .OnSlideListener, View.OnTouchListener, View.OnClickListener {

    MultiPointsLayout pointsLayout;
    private ImageView mSearchView;
    SlideRecyclerView mRecyclerView;
    private LoopGalleryAdapter mAdapter;

    List<HotResultBean.Banner> mData;
    /**
     * Current adapter position of the gallery; starts at mSize * 10000 and is moved by the
     * auto-scroll task or set by onSlide.
     */
    int mSelection;
    /**
     * Banner count, used as the modulus that turns mSelection into a dot index.
     */
    int mSize;
    private OnRecyclerViewClickListener mOnItemClickListener;

    @Override
    public void initView() {
        pointsLayout = (MultiPointsLayout) findViewById(R.id.discover_gallery_point_view);
        mSearchView = (ImageView) findViewById(R.id.discovery_gallery_search);
        mSearchView.setOnClickListener(this);


        mRecyclerView = (SlideRecyclerView) findViewById(R.id.discovery_gallery_recycler_view);
        // The layout manager and adapter get the Activity that VideoPlayerManager resolves from
        // the view's context.
        Activity activity = VideoPlayerManager.getActivity(pointsLayout.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager
                .HORIZONTAL, false));
        mAdapter = new LoopGalleryAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnSlideListener(this);
    }

    public HotGalleryViewHolder(View view, OnRecyclerViewClickListener clickListener) {
        super(view);
        mOnItemClickListener = clickListener;
    }

    /**
     * One shared task instance, so removeCallbacks with it cancels any queued auto-scroll.
     */
    Runnable scrollTask = new HotGalleryAutoScroll(this);

    /**
     * Unlike bindData, this posts without first removing an already queued task.
     */
    public void startScroll() {
        Logger.debug("byron", "startScroll();");
        mRecyclerView.postDelayed(scrollTask, 3000);
    }

    @Override
    public void bindData(List<HotResultBean.Banner> data, int pos) {
        // A null or empty list is ignored, leaving the previous banners, indicator and scroll
        // state in place.
        if (data != null && !data.isEmpty()) {
            // The first banner's hasTop flag decides between a 12dp and a 0 top margin for the
            // whole row.
            if (data.get(0).hasTop) {
                ((ViewGroup.MarginLayoutParams) rootView.getLayoutParams()).topMargin = SizeUtils
                        .dp2px(12);
            } else {
                ((ViewGroup.MarginLayoutParams) rootView.getLayoutParams()).topMargin = SizeUtils
                        .dp2px(0);
            }

            // Setting the params again makes the view request a layout with the changed margin.
            rootView.setLayoutParams(rootView.getLayoutParams());

            if (getLayoutPosition() == 0) {
                mSearchView.setVisibility(View.GONE);
            } else {
                mSearchView.setVisibility(View.GONE);
            }

            mData = data;
            mSize = data.size();
            Logger.debug("byron", "items size = " + mSize);
            // The indicator is shown only for more than one banner, but setCount still receives
            // the count either way.
            if (data.size() > 1) {
                pointsLayout.setVisibility(View.VISIBLE);
            } else {
                pointsLayout.setVisibility(View.GONE);
            }
            pointsLayout.setCount(mSize);
            List<AdapterItem> datas = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                LoopGalleryAdapter.GalleryBannerItem item = new LoopGalleryAdapter
                        .GalleryBannerItem();
                item.setData(data.get(i));
                datas.add(item);
            }
            mAdapter.setData(datas);
            // The adapter gets the same listener as the search icon, so banner clicks and search
            // clicks report to one place.
            mAdapter.setClickListener(mOnItemClickListener);
            mAdapter.notifyDataSetChanged();

            pointsLayout.setSelection(0);
            // start far from position 0 so the gallery can loop in both directions
            mSelection = mSize * 10000;
            // With 3 banners mSelection becomes 30000, and 30000 % 3 is 0, matching the dot
            // selected just above.
            mRecyclerView.scrollToPosition(mSelection);
            // Cancelling before posting keeps a rebind from stacking a second auto-scroll loop.
            mRecyclerView.removeCallbacks(scrollTask);
            mRecyclerView.postDelayed(scrollTask, 3000);
            mRecyclerView.setOnTouchListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled; it reports the root view and layout position to the
        // item listener.
        switch (v.getId()) {
            case R.id.discovery_gallery_search:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSlide(int selection) {
        // Keeping mSelection in step with the user's position lets the next auto-scroll step
        // compute its dot from there. Relies on bindData having set mSize to a positive count.
        mSelection = selection;
        pointsLayout.setSelection(selection % mSize);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move cancel the queued scroll so the gallery does not move under the finger; up
        // and cancel queue it again. Returning false lets the list still handle the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mRecyclerView.removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRecyclerView.postDelayed(scrollTask, 3000);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Removing the queued task ends the loop, because the task reschedules itself only when it
     * runs.
     */
    public void stopScroll() {
        Logger.debug("byron", "stopScroll();");
        mRecyclerView.removeCallbacks(scrollTask);
    }
}
