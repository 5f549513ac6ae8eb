/*
 * Shows interest tags in a five-column grid and keeps the labels the user taps. onViewCreated
 * wires the list, its adapter and the two buttons, then initData registers a RefreshLoadCallback
 * on a new bean loader, and refreshData pushes mData into the adapter. Back-button clicks go to
 * handleBackPress, and every click is reported to the analytics aspect through a join point built
 * once at class load.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.ui.adapter.InterestRecommendAdapter;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InterestRecommendFragment extends KLMBaseFragment implements View.OnClickListener, OnRecyclerViewItemClickListener {
    /**
     * Static part for the onClick join point, set in the static initializer and then shared by
     * every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private RecyclerView mRecyclerView;
    private InterestRecommendAdapter mAdapter;

    private View backButton;
    private View confirmButton;

    /**
     * Rows handed to the adapter on each refreshData call.
     */
    private List<AdapterItem> mData = new ArrayList<>();
    /**
     * Labels of tapped tag items in tap order; a label tapped twice is added twice.
     */
    private List<String> selectedTags = new ArrayList<>();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InterestRecommendFragment.java", InterestRecommendFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.InterestRecommendFragment", "android.view.View", "v", "", "void"), 83);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.interest_recommend_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.interest_recommend_fragment_recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 5));
        mAdapter = new InterestRecommendAdapter(this.getActivity());
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        backButton = view.findViewById(R.id.interest_recommend_back_btn);
        confirmButton = view.findViewById(R.id.interest_recommend_confirm_btn);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        initData();
    }

    public void initData() {
        BeanLoaderFactory.createBeanLoader(getContext()).setCallback(new RefreshLoadCallback(this));
    }

    /**
     * Replaces the adapter's data with mData and redraws every row, so it must run on the main
     * thread, since it notifies the RecyclerView.
     */
    final void refreshData() {
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Built before the click is handled, so the aspect call in finally can report it even if
        // handling throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            if (v.getId() == R.id.interest_recommend_back_btn) {
                handleBackPress();
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.interest_recommend_item_label_text) {
            // The label text is read from the view's tag, which must hold a String or the cast
            // fails.
            String content = (String) view.getTag();
            selectedTags.add(content);
        }
    }
}
