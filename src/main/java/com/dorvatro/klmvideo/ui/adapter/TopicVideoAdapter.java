package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelTopicItemMoreViewHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelTopicHolder;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;

/**
 * VideoItem (172) and TopicItem (173) must match the cases below. Any other type yields null.
 */
public class TopicVideoAdapter extends BaseRecyclerAdapter {

    public TopicVideoAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 172: {
                // Both holders share the adapter's clickListener.
                return new HomeLabelTopicHolder(inflater.inflate(R.layout.home_label_topic_item_layout, parent, false), clickListener);
            }

            case 173: {
                return new HomeLabelTopicItemMoreViewHolder(inflater.inflate(R.layout.home_topic_user_more_item, parent, false), clickListener);
            }
        }
        return null;
    }

    public static class VideoItem extends AdapterItem<Video> {
        @Override
        public int getItemType() {
            // Video items are bound by HomeLabelTopicHolder. Keep this equal to case 172.
            return 172;
        }
    }

    public static class TopicItem extends AdapterItem<Topic> {
        @Override
        public int getItemType() {
            // Topic items are bound by the more holder. Keep this equal to case 173.
            return 173;
        }
    }
}
