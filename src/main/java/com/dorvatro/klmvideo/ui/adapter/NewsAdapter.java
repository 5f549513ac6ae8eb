/*
 * Maps the view types of a news detail page to holders: text paragraphs, images, content and title
 * blocks, a share bar, comments, recommended videos, an empty-comment placeholder and a loading
 * footer. The four nested item classes fix the types for text (653), image (852), title (880) and
 * share data (949). Types 944, 5003, 1235 and 5008 have no item class in this file, so items
 * reporting them are built elsewhere. Comment, recommendation and empty-comment rows get the
 * adapter's listeners, and the other rows get none.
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
import com.dorvatro.klmvideo.viewholder.DetailCommentHolder;
import com.dorvatro.klmvideo.viewholder.DetailCommentNullViewHolder;
import com.dorvatro.klmvideo.viewholder.DetailRecommendVideoHolder;
import com.dorvatro.klmvideo.viewholder.ImageViewHolder;
import com.dorvatro.klmvideo.viewholder.NewsContentViewHolder;
import com.dorvatro.klmvideo.viewholder.NewsShareViewHolder;
import com.dorvatro.klmvideo.viewholder.NewsTextViewHolder;
import com.dorvatro.klmvideo.viewholder.NewsContentViewHolder2;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;

public class NewsAdapter extends BaseRecyclerAdapter {

    public NewsAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        switch (viewType) {
            case 1000:
                // The loading footer is tinted with the grey colour string #606060 right after it
                // is created, the same tint PersonalVideoAdapter uses.
                result = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                ((LoadingHolder)result).setLoadingColor("#606060");
                break;
            case 653:
                result = new NewsTextViewHolder(inflater.inflate(R.layout.news_text_item_layout, parent, false));
                break;
            case 852:
                result = new ImageViewHolder(inflater.inflate(R.layout.news_img_item_layout, parent, false));
                break;
            case 944:
                result = new NewsContentViewHolder(inflater.inflate(R.layout.news_content_item_layout, parent, false));
                break;
            case 880:
                // Type 880 pairs NewsContentViewHolder2 with the title layout, which is what
                // NewsTitleItemType relies on.
                result = new NewsContentViewHolder2(inflater.inflate(R.layout.news_title_layout, parent, false));
                break;
            case 949:
                result = new NewsShareViewHolder(inflater.inflate(R.layout.news_share_item_layout, parent, false));
                break;
            case 5003:
                // Comment rows take the long-click listener first and the click listener second,
                // and this order must match the holder constructor.
                result = new DetailCommentHolder(inflater.inflate(R.layout.detail_fragment_item_comment, parent, false), itemLongClickListener, clickListener);
                break;
            case 1235:
                result  = new DetailRecommendVideoHolder(inflater.inflate(R.layout.detail_recommend_video_layout, parent, false), clickListener);
                break;
            case 5008:
                // The empty-comment placeholder also receives clickListener, so taps on it reach
                // the same handler as the other rows.
                result = new DetailCommentNullViewHolder(inflater.inflate(R.layout.detail_comment_null_layout, parent, false), clickListener);
                break;
        }
        return result;
    }

    public static class NewsTextItemType extends AdapterItem<String> {
        @Override
        public int getItemType() {
            return 653;
        }
    }

    public static class NewsImageItemType extends AdapterItem<String> {
        @Override
        public int getItemType() {
            return 852;
        }
    }

    /**
     * Title and share items both carry a NewsResultBean.Data, and only their type (880 or 949)
     * decides which holder renders it.
     */
    public static class NewsTitleItemType extends AdapterItem<NewsResultBean.Data> {
        @Override
        public int getItemType() {
            return 880;
        }
    }

    public static class NewsDataItemType extends AdapterItem<NewsResultBean.Data> {
        @Override
        public int getItemType() {
            return 949;
        }
    }

}
