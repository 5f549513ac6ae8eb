/*
 * Shows a horizontal row of clan live entries. The list passed to setData is wrapped into adapter
 * items when the content view is created. Tapping an entry's icon, title or description opens that
 * clan's tribe page for a logged-in user, or the feed page otherwise. Call setData before
 * createContentView, because later calls only replace the stored list.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;
import com.dorvatro.klmvideo.ui.adapter.HomeTribeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The SwipeBack annotation turns off the swipe-back gesture for this fragment.
 */
@SwipeBack(enable = false)
public class TribeFragment2 extends KLMBaseFragment implements OnRecyclerViewClickListener {


    private RecyclerView tribeRecyclerView;

    private HomeTribeAdapter mAdapter;
    /**
     * Source list set by setData; it starts empty so initView still works if setData was never
     * called.
     */
    private List<HomeLabelVideoResultBean.ClanLive> clanLives = new ArrayList<>();

    /**
     * Adapter items built from clanLives, one ClanLiveItem per entry, in the same order.
     */
    private List<AdapterItem> mData = new ArrayList<>();

    private void initView(View view) {
        tribeRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_home_fragment_tribe);
        // Horizontal, non-reversed layout; the main activity, not the fragment, is used as the
        // context.
        tribeRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new HomeTribeAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        tribeRecyclerView.setAdapter(mAdapter);
        // The list is cleared first, so creating the view again does not append duplicate items.
        mData.clear();
        for (int i = 0; i < clanLives.size(); i++) {
            HomeTribeAdapter.ClanLiveItem clanLiveItem = new HomeTribeAdapter.ClanLiveItem();
            clanLiveItem.setData(clanLives.get(i));
            mData.add(clanLiveItem);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }


    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_for_tribe, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onRecyclerViewClick(View v, View parent, int position) {
        // The three ids share one branch; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_home_tribe_list_icon:
            case R.id.tv_home_tribe_list_description:
            case R.id.tv_home_tribe_list_title:
                if (AccountManager.isLogin()) {
                    // The clicked view's tag is expected to hold the ClanLive, whose groupId is
                    // passed as a string.
                    PageNavigator.openTribeFragment(TribeFragment2.this  , String.valueOf(((HomeLabelVideoResultBean.ClanLive) v.getTag()).groupId));
                } else {
                    // For a user who is not logged in, the feed page opens from the current top
                    // fragment instead.
                    PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), FragmentStackManager.getTopFragment());
                }
                break;
        }
    }

    public void setData(List<HomeLabelVideoResultBean.ClanLive> clanLives) {
        // Only stores the reference; the displayed items change at the next initView.
        this.clanLives = clanLives;
    }

    @Override
    public void handleBackPress() {
        // Back press is handed to the main activity.
        KLMApplication.getMainActivity().onBackPressed();
    }
}
