/*
 * Builds every row of a video detail screen's comment area: a title, the comment count, a podcast
 * entry, comments, related and recommended videos, a loading placeholder, a no-comments row and
 * the load-more footers. Each number in the switch is a view type that some item must report from
 * getItemType. CommentItemType is the one shown here; it maps a comment bean to 970 and so to the
 * comment-detail holder. Holders that react to input receive the inherited click listener, and the
 * comment holders also get the long-click listener, so the adapter itself only routes events.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.CommentDetailHolder;
import com.dorvatro.klmvideo.viewholder.DetailCommentHolder;
import com.dorvatro.klmvideo.viewholder.DetailCommentNullViewHolder;
import com.dorvatro.klmvideo.viewholder.DetailCommentNumberViewHolder;
import com.dorvatro.klmvideo.viewholder.DetailCommentPodcastHolder;
import com.dorvatro.klmvideo.viewholder.DetailCommentTitleHolder;
import com.dorvatro.klmvideo.viewholder.DetailRecommendVideoHolder;
import com.dorvatro.klmvideo.viewholder.PlaceholderViewHolder;
import com.dorvatro.klmvideo.viewholder.RelatedVideoViewHolder;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

public class CommentAdapter extends BaseRecyclerAdapter {

	public CommentAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder = null;
		switch (viewType) {
			case	5000: // title
				holder=new DetailCommentTitleHolder(inflater.inflate(R.layout.detail_fragment_item_title,parent,false));
			    break;
			case	5001: // comment count
				holder=new DetailCommentNumberViewHolder(inflater.inflate(R.layout.detail_fragment_item_number,parent,false));
				break;
			case	5002: // podcast
				holder=new DetailCommentPodcastHolder(inflater.inflate(R.layout.detail_fragment_item_podcast,parent,false),clickListener);
				break;
			case	5003: // comment
				// Types 5003 and 970 both render a comment and take the same long-click and click
				// listeners, but they use different layouts and holder classes.
				holder=new DetailCommentHolder(inflater.inflate(R.layout.detail_fragment_item_comment,parent,false),itemLongClickListener,clickListener);
				break;
			case	970: // comment detail
				holder=new CommentDetailHolder(inflater.inflate(R.layout.comment_detail_item, parent, false),itemLongClickListener,clickListener);
				break;
			case	5004: // related video
				holder=new RelatedVideoViewHolder(inflater.inflate(R.layout.detail_fragment_item_related,parent,false),clickListener);
				break;
			case 1000: // load more: loading
				LoadingHolder loadingHolder=new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
				// Unlike the other adapters here, this one gives the loading footer a fixed grey
				// colour before handing it back.
				loadingHolder.setLoadingColor("#606060");
				holder=loadingHolder;
				break;
			case 1001: // load more: no more items
				holder=new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
				break;
			case 1226: // comments loading placeholder
				holder=new PlaceholderViewHolder(inflater.inflate(R.layout.detail_comment_loading_layout,parent,false));
				break;
			case 5008: // no comments
				holder = new DetailCommentNullViewHolder(inflater.inflate(R.layout.detail_comment_null_layout, parent, false), clickListener);
				break;
			case 1235: // recommended video
				holder = new DetailRecommendVideoHolder(inflater.inflate(R.layout.detail_recommend_video_layout, parent, false), clickListener);
				break;
		}
		return holder;
	}

	public static class CommentItemType extends AdapterItem<CommentListResultBean.Data.Comment>{

		@Override
		public int getItemType() {
			// Routes comment beans to case 970 in onCreateViewHolder, so they use the
			// comment-detail holder rather than the 5003 comment holder.
			return 970;
		}
	}

}
