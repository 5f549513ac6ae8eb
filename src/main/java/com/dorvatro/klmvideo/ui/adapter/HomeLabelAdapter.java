/*
 * Builds the view holders for a mixed home feed list. The inherited base adapter asks
 * onCreateViewHolder for a holder for each integer view type, and each case inflates one layout
 * and wraps it in its own holder class. Most holders get the inherited click listener.
 * TribeViewHolder also gets the hosting fragment, and LabelTopicVideoHolder also gets the item
 * click listener. The nested AdapterItem subclasses fix the type that an item reports, and that
 * type must match a case in the switch for the item to get a holder.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadMoreRefreshHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.resultbean.Hobby;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;
import com.dorvatro.klmvideo.viewholder.AdItemViewHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelHobbyViewHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelAdLinkViewHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelAdViewHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelLittleVideoHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelRecommendAttentionViewHolder;
import com.dorvatro.klmvideo.viewholder.HotRecommendViewHolder;
import com.dorvatro.klmvideo.viewholder.LabelFragmentAddVideoHolder;
import com.dorvatro.klmvideo.viewholder.LabelFragmentVideoHolder;
import com.dorvatro.klmvideo.viewholder.LabelInterestViewHolder;
import com.dorvatro.klmvideo.viewholder.LabelLinkViewHolder;
import com.dorvatro.klmvideo.viewholder.LabelLoginViewHolder;
import com.dorvatro.klmvideo.viewholder.LabelTopicVideoHolder;
import com.dorvatro.klmvideo.viewholder.SceneListViewHolder;
import com.dorvatro.klmvideo.viewholder.TopicHolder;
import com.dorvatro.klmvideo.viewholder.TribeViewHolder;

import java.util.List;

public class HomeLabelAdapter extends BaseRecyclerAdapter {

    /**
     * Hosting fragment, kept only so it can be passed into TribeViewHolder when type 256 is
     * created.
     */
    private KLMBaseFragment mFragment;

    /**
     * The activity goes to the base adapter, and the fragment is stored until a type 256 holder is
     * built.
     */
    public HomeLabelAdapter(Activity activity, KLMBaseFragment baseFragment) {
        super(activity);
        mFragment = baseFragment;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when no case matches, so an unknown view type makes this method return null
        // instead of failing here.
        BaseViewHolder holder = null;
        // Each type is a bare literal. A new row kind needs both an AdapterItem whose getItemType
        // returns the value and a case here, otherwise no holder is built for it.
        switch (viewType) {
            case 249:
                // Each inflate passes the parent with attachToRoot false, so the view gets the
                // RecyclerView's layout params and RecyclerView attaches it itself.
                holder = new HomeLabelHobbyViewHolder(inflater.inflate(R.layout.home_label_hobby_item_layout, parent, false));
                break;
            case -1:
                holder = new LabelFragmentVideoHolder(inflater.inflate(R.layout.item_label_fragment_video, parent, false), clickListener);
                break;
            case 540:
                holder = new HomeLabelLittleVideoHolder(inflater.inflate(R.layout.home_label_little_video, parent, false), clickListener);
                break;
            case 250:
                holder = new AdItemViewHolder(inflater.inflate(R.layout.home_label_ad_item_layout, parent, false), clickListener);
                break;
            case 251:
                holder = new HomeLabelAdViewHolder(inflater.inflate(R.layout.home_label_inner_ad_item_layout, parent, false), clickListener);
                break;
            case 690:
                holder = new HotRecommendViewHolder(inflater.inflate(R.layout.hot_video_item_layout, parent, false));
                break;
            case 689:
                holder = new SceneListViewHolder(inflater.inflate(R.layout.home_label_scene_layout, parent, false), clickListener);
                break;
            case 5009:
                holder = new LabelLinkViewHolder(inflater.inflate(R.layout.home_label_item_link_layout, parent, false), clickListener);
                break;
            case 256:
                // Type 256 is the value HomeVideoItemType reports, so those items are shown by
                // TribeViewHolder. It is the only holder here that receives the fragment.
                holder = new TribeViewHolder(inflater.inflate(R.layout.home_label_tribe, parent, false), clickListener, mFragment);
                break;
            // Types 1000, 1001 and 1002 build the shared footers from the endless list package:
            // loading, no-more, and a refresh footer that takes the click listener.
            case 1002:
                holder = new LoadMoreRefreshHolder(inflater.inflate(R.layout.item_load_more_refresh, parent, false), clickListener);
                break;
            case 1000:
                holder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
            case 1001:
                holder = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
            case 682:
                holder = new HomeLabelAdLinkViewHolder(inflater.inflate(R.layout.home_label_ad_link_layout, parent, false), clickListener);
                break;
            case 592:
                holder = new HomeLabelRecommendAttentionViewHolder(inflater.inflate(R.layout.home_recommend_user_item_layout, parent, false), clickListener);
                break;
            case 342:
                holder = new TopicHolder(inflater.inflate(R.layout.home_label_topic, parent, false), clickListener);
                break;
            case 343:
                // Unlike the other holders, this one receives both the item click listener and the
                // click listener.
                holder = new LabelTopicVideoHolder(inflater.inflate(R.layout.item_label_fragment_topic_video, parent, false), itemClickListener, clickListener);
                break;
            case 888:
                holder = new LabelFragmentAddVideoHolder(inflater.inflate(R.layout.item_label_fragment_add_video, parent, false), clickListener);
                break;
            case 1234:
                holder = new LabelLoginViewHolder(inflater.inflate(R.layout.label_login_layout,parent, false), clickListener);
                break;
            case 80:
                holder = new LabelInterestViewHolder(inflater.inflate(R.layout.label_interest_layout,parent, false), clickListener);
                break;
            // Empty default, so holder is still null when it is returned.
            default:
        }
        return holder;
    }

    /**
     * Hobby tag row. 249 selects HomeLabelHobbyViewHolder.
     */
    public static class HomeHobbyItemType extends AdapterItem<List<Hobby>> {

        @Override
        public int getItemType() {
            return 249;
        }
    }

    /**
     * Wraps one HomeLabelVideoResultBean.Item as a row that reports type 256.
     */
    public static class HomeVideoItemType extends AdapterItem<HomeLabelVideoResultBean.Item> {
        @Override
        public int getItemType() {
            return 256;
        }
    }

    /**
     * Uses the same bean as HomeVideoItemType, but type 250 routes it to AdItemViewHolder. The
     * wrapper class, not the bean, decides which layout is used.
     */
    public static class HomeAdItemType extends AdapterItem<HomeLabelVideoResultBean.Item> {
        @Override
        public int getItemType() {
            return 250;
        }
    }

    /**
     * Wraps an InnerAd bean. Type 251 selects HomeLabelAdViewHolder with the inner ad layout.
     */
    public static class HomeInnerAdItemType extends AdapterItem<HomeLabelVideoResultBean.InnerAd> {
        @Override
        public int getItemType() {
            return 251;
        }
    }
}
