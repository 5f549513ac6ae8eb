/*
 * Creates holders for a user's video list: compact video cells for type 850, full video rows for
 * 865 through PersonalVideoItemType, and a grey loading footer for 1000. PersonalVideoItemType
 * exposes its type as a public constant so that this switch and the item stay in step.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.viewholder.VideoViewHolder;
import com.dorvatro.klmvideo.viewholder.PersonalVideoHolder;
import com.dorvatro.klmvideo.resultbean.Video;

public class PersonalVideoAdapter extends BaseRecyclerAdapter {

    public PersonalVideoAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        switch (viewType) {
            case 850:
                // Compact cells get no click listener from the adapter, but full rows do.
                result = new VideoViewHolder(inflater.inflate(R.layout.personal_little_video_item, parent, false));
                break;
            // Because this case label uses the constant, changing PERSONAL_VIDEO_ITEM moves this
            // case with it. The literal 865 in AuthorTrendsAdapter would not follow.
            case PersonalVideoItemType.PERSONAL_VIDEO_ITEM:
                result = new PersonalVideoHolder(inflater.inflate(R.layout.personal_video_item, parent, false), clickListener);
                break;
            case 1000:
                result = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                ((LoadingHolder)result).setLoadingColor("#606060");
                break;
        }
        return result;
    }

    public static class PersonalVideoItemType extends AdapterItem<Video> {

        /**
         * A compile-time constant, so it can serve as a switch case label.
         */
        public static final int PERSONAL_VIDEO_ITEM = 865;

        @Override
        public int getItemType() {
            return PERSONAL_VIDEO_ITEM;
        }
    }

}
