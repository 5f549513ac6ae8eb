/*
 * Creates holders for a paged list of collected videos, using view type 100 for third-party
 * videos, -1 for the app's own videos, and 1000 and 1001 for the loading and no-more-items
 * footers.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.CollectVideoHolder;
import com.dorvatro.klmvideo.viewholder.CollectVideoViewHolder;

public class CollectAdapter extends BaseRecyclerAdapter {
	public CollectAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder=null;
		switch (viewType) {
			case 100: // third-party video
				// Both video holders share the inherited delete, click and long-click listeners;
				// only the layout and the holder class differ between the two kinds of video.
				holder = new CollectVideoHolder(inflater.inflate(R.layout.item_collect_third_video,parent,false),itemDeleteListener,clickListener,itemLongClickListener);
				break;
			case -1: // own video
				holder=new CollectVideoViewHolder(inflater.inflate(R.layout.item_collect_fragment_video,parent,false), itemDeleteListener,clickListener, itemLongClickListener);
				break;
			case 1000: // load more: loading
				holder=new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
				break;
			case 1001: // load more: no more items
				holder=new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
				break;
		}
    return holder;
	}
}
