/*
 * Serves a mixed feed list. Each nested item class wraps one bean (a banner list, a topic, a
 * video, a link or a news entry) and reports a fixed view type, and onCreateViewHolder maps that
 * number to a layout and a holder class. The pairing is by number only, so an item's name need not
 * match its holder's name. HotTopicLargeItem's 151 builds a HomeLabelLittleVideoHolder, and
 * HotTopicItem's 120 builds a HotTopicLargeViewHolder. A new row kind needs both a case here and
 * an item class that returns the same number.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadMoreRefreshHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.viewholder.HotGalleryViewHolder;
import com.dorvatro.klmvideo.viewholder.HotLinkViewHolder;
import com.dorvatro.klmvideo.viewholder.HotTopicLargeViewHolder;
import com.dorvatro.klmvideo.viewholder.TopicViewHolder;
import com.dorvatro.klmvideo.viewholder.RecyclerViewHolder;
import com.dorvatro.klmvideo.viewholder.HotVideoViewHolder;
import com.dorvatro.klmvideo.viewholder.LabelLinkViewHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelLittleVideoHolder;
import com.dorvatro.klmvideo.viewholder.HotArticleSmallViewHolder;
import com.dorvatro.klmvideo.viewholder.HotVideoHolder;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.resultbean.Link;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

public class HotAdapter extends BaseRecyclerAdapter {

    public HotAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the holders for 114, 20, 151, 5009 and 1002 receive clickListener; the rest are
        // built without one. Numbers not listed reach default and return null.
        switch (viewType) {
            case 280: {
                return new HotArticleSmallViewHolder(inflater.inflate(R.layout.hot_article_small_item_layout, parent, false));
            }

            case 120: {
                return new HotTopicLargeViewHolder(inflater.inflate(R.layout.hot_link_large_item_layout, parent, false));
            }

            case 114: {
                return new TopicViewHolder(inflater.inflate(R.layout.hot_topic_item_layout, parent, false), clickListener);
            }

            // Types 23 and 261 inflate the same hot_video_item_layout but bind it with different
            // holders, HotVideoViewHolder and HotVideoHolder respectively.
            case 23: {
                return new HotVideoViewHolder(inflater.inflate(R.layout.hot_video_item_layout, parent, false));
            }

            case 20: {
                return new HotGalleryViewHolder(inflater.inflate(R.layout.hot_gallery_layout, parent, false), clickListener);
            }

            case 250: {
                return new HotLinkViewHolder(inflater.inflate(R.layout.hot_link_item_layout, parent, false));
            }

            case 261: {
                return new HotVideoHolder(inflater.inflate(R.layout.hot_video_item_layout, parent, false));
            }

            case 151: {
                return new HomeLabelLittleVideoHolder(inflater.inflate(R.layout.home_label_little_video, parent, false), clickListener);
            }

            // No item class in this file reports 5009, 1002, 1000 or 262.
            case 5009: {
                return new LabelLinkViewHolder(inflater.inflate(R.layout.home_label_item_link_layout, parent, false), clickListener);
            }

            // 1002 builds a load-more refresh row that takes clicks, and 1000 builds a plain
            // loading row with no listener.
            case 1002: {
                return new LoadMoreRefreshHolder(inflater.inflate(R.layout.item_load_more_refresh, parent, false), clickListener);
            }

            case 1000: {
                return new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
            }

            case 262: {
                return new RecyclerViewHolder(inflater.inflate(R.layout.hot_tribe_item_layout, parent, false));
            }

            default:
                return null;
        }
    }

    /**
     * Holds the whole banner list as a single item, so the gallery takes one row of type 20.
     */
    public static class BannerListItem extends AdapterItem<List<HotResultBean.Banner>> {
        @Override
        public int getItemType() {
            return 20;
        }
    }

    public static class HotTopicSmallItem extends AdapterItem<Topic> {

        @Override
        public int getItemType() {
            return 114;
        }
    }

    /**
     * Wraps a Video, and its 151 selects HomeLabelLittleVideoHolder rather than
     * HotTopicLargeViewHolder.
     */
    public static class HotTopicLargeItem extends AdapterItem<Video> {

        @Override
        public int getItemType() {
            return 151;
        }
    }

    public static class LinkItem extends AdapterItem<Link> {
        @Override
        public int getItemType() {
            return 250;
        }
    }

    /**
     * Type 23 yields HotVideoViewHolder, which is created without a click listener.
     */
    public static class HotVideoItem extends AdapterItem<Video> {

        @Override
        public int getItemType() {
            return 23;
        }
    }

    /**
     * Its 120 is the type that builds HotTopicLargeViewHolder from hot_link_large_item_layout.
     */
    public static class HotTopicItem extends AdapterItem<Topic> {

        @Override
        public int getItemType() {
            return 120;
        }
    }

    /**
     * HotNewsItem and NewsItem wrap the same News bean. 280 picks HotArticleSmallViewHolder, while
     * NewsItem's 261 picks HotVideoHolder.
     */
    public static class HotNewsItem extends AdapterItem<HotResultBean.News> {

        @Override
        public int getItemType() {
            return 280;
        }
    }

    public static class NewsItem extends AdapterItem<HotResultBean.News> {

        @Override
        public int getItemType() {
            return 261;
        }
    }
}
