/*
 * Play-history screen: a list of watched videos with swipe-to-delete, a long-press delete menu,
 * and an edit mode where rows are checked and removed in bulk. The first load is posted 300 ms
 * after the view is built. VideoManager.loadRecordVideos answers through PlayRecordDataCallback,
 * which posts 1000 or 1001 to PlayRecordHandler, and the handler fills or empties mData. mData is
 * shared by reference with the adapter and the dialog listeners, which mutate it and then call
 * setData and a notify method. mCheckedNum counts checked rows and drives the delete button.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RecyclerViewSwipeItemLayout;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RecyclerViewSwipeItemLayout.SwipeItemTouchListener;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemDeleteListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.VideoListItemInfo;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.RecordVideoAdapter;
import com.dorvatro.klmvideo.widget.ImageViewCheckBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史
 */

@SwipeBack(enable = true)
public class PlayRecordFragment extends KLMBaseFragment implements
		OnRecyclerViewItemDeleteListener,
		OnRecyclerViewClickListener,
		OnRecyclerViewItemLongClickListener,
		View.OnClickListener,
		NetWorkErrorView.onRefreshClickListener {

	private View backView;
	private TextView titleView;
	private RefreshLayout refreshLayout;
	private EndlessRecyclerView recyclerView;

	/**
	 * Package-visible so the callback and dialog listener classes can switch it between the
	 * empty-result and network-error states.
	 */
	NetWorkErrorView errorView;
	RecordVideoAdapter mAdapter;

	/**
	 * The list backing the adapter. Each change here is followed by mAdapter.setData and a notify
	 * call.
	 */
	List<AdapterItem> mData = new ArrayList<>();

	TextView editButton;
	View editLayout;
	/**
	 * Kept so edit mode can detach swipe handling and reattach the same listener on exit.
	 */
	SwipeItemTouchListener swipeListener;
	/**
	 * Rows checked in edit mode. While it is 0, the delete button stays faded and onClick ignores
	 * it.
	 */
	private int mCheckedNum;
	private TextView deleteView;
	private TextView cancelEditView;
	/**
	 * Handler that holds this fragment weakly; it receives load results and also runs the delayed
	 * first load.
	 */
	PlayRecordHandler mHandler = new PlayRecordHandler(this);

	/**
	 * Never changed in this class, so showData treats every result as the first page and replaces
	 * the list.
	 */
	private int pageNo = 1;

	/**
	 * True while edit mode is on. Taps then toggle check marks instead of opening videos, and
	 * long-press menus are suppressed.
	 */
	private boolean isEdit = false;


    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_play_record, container, false);

        initViews(view);

        // The first load is posted to mHandler with a 300 ms delay rather than started inline.
        mHandler.postDelayed(new InitDataRunnable4(this), 300L);

		adjustView(view);
        return view;

    }
	
	private void initViews(View view) {

		errorView = view.findViewById(R.id.network_error_view);
		titleView = view.findViewById(R.id.top_bar_title);
		backView = view.findViewById(R.id.rl_top_bar_back);
		editButton = view.findViewById(R.id.top_tv_edit);
		// Invisible, so it still takes space, until initData shows it; results with no records
		// hide it with GONE.
		editButton.setVisibility(View.INVISIBLE);
		refreshLayout = view.findViewById(R.id.refresh_layout_record);
		recyclerView = view.findViewById(R.id.recycle_play_record);
		recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
		// The adapter receives the same mData instance that the rest of the class mutates.
		mAdapter = new RecordVideoAdapter(getActivity(), mData);
		recyclerView.setAdapter(mAdapter);

		editLayout = view.findViewById(R.id.ll_edit_layout_record);
		cancelEditView = view.findViewById(R.id.tv_edit_cancel);
		cancelEditView.setOnClickListener(this);
		deleteView = view.findViewById(R.id.tv_edit_delete);
		deleteView.setOnClickListener(this);

		titleView.setText(getActivity().getResources().getString(R.string.mine_play_record));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		backView.setOnClickListener(this);
		editButton.setOnClickListener(this);
		editButton.setTextColor(getResources().getColor(R.color.klm_blue));
		mAdapter.setClickListener(this);
		mAdapter.setItemLongClickListener(this);
		mAdapter.setItemDeleteListener(this);
		swipeListener = new SwipeItemTouchListener(getActivity());
		recyclerView.addOnItemTouchListener(swipeListener);

		// Pull-to-refresh and load-more are both switched off, so the list is filled only through
		// initData.
		refreshLayout.setEnabled(false);
		recyclerView.setLoadMoreEnable(false);
		errorView.setonRefreshClickListener(this);
		recyclerView.addOnChildAttachStateChangeListener(new ChildAttachStateListener2(this));
	}

	public void showPopupMenu(View view, final int position) {

		// The menu is anchored to the row's tv_video_report view, and the chosen item is handled
		// by DeleteMenuItemClickListener with this position.
		PopupMenu popupMenu = new PopupMenu(getActivity(), view.findViewById(R.id.tv_video_report));

		popupMenu.getMenuInflater()
				.inflate(R.menu.menu_item_delete, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new DeleteMenuItemClickListener(this, position));
		popupMenu.show();


	}

	final void resetDeleteButton() {
		mCheckedNum = 0;
		// A translucent form of the red used when rows are checked, marking the button as
		// inactive.
		deleteView.setTextColor(Color.parseColor("#7FFF5A5F"));
		deleteView.setText("删除");
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks, as judged by CommonUtils.isRepeatClick keyed on the class name, are
		// dropped.
		if (CommonUtils.isRepeatClick(getClass().getSimpleName())) {
			return;
		}
		switch (v.getId()) {
		// The edit bar's cancel view opens a clear-all confirmation, handled by
		// ClearRecordDialogListener.
		case R.id.tv_edit_cancel:
			CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "确定清空播放记录吗？", "取消", "确定",
					2, new ClearRecordDialogListener(this));
			break;
		case R.id.tv_edit_delete:
			// The delete confirmation opens only when at least one row is checked.
			if (mCheckedNum != 0) {
				CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "确定删除播放记录吗？", "取消", "确定",
						2, new DeleteRecordDialogListener(this));
			}
			break;
		case R.id.rl_top_bar_back:
			handleBackPress();
			break;
		case R.id.top_tv_edit:
			// Entering edit mode marks every video editable and unchecked, closes any open swipe
			// rows and detaches the swipe listener, so rows cannot be swiped open while checking.
			if (!isEdit){
				isEdit = true;
				updateEditState(mData, isEdit);
                RecyclerViewSwipeItemLayout.closeAllItems(recyclerView);
				recyclerView.removeOnItemTouchListener(swipeListener);
				editButton.setText(getActivity().getResources().getString(R.string.cancel));
				editLayout.setVisibility(View.VISIBLE);
			}else {
				// Leaving edit mode reverses each step and zeroes the checked count through
				// resetDeleteButton.
				isEdit = false;
				updateEditState(mData, isEdit);
				editButton.setText(getActivity().getResources().getString(R.string.topbar_title_edit));
				recyclerView.addOnItemTouchListener(swipeListener);
				editLayout.setVisibility(View.GONE);
				resetDeleteButton();
			}
			// Both branches rebind the whole list so every row redraws with or without its check
			// box.
			mAdapter.setData(mData);
			mAdapter.notifyDataSetChanged();
			break;
		}

	}

	/**
	 * Sets isEdit on each video and clears isCheck. Items whose data is null are skipped, which
	 * avoids a failed cast.
	 */
	private void updateEditState(List<AdapterItem>  adapterItems, boolean isEdit) {
		for (int i = 0; i < adapterItems.size(); i++) {
			if (adapterItems.get(i).getData() != null) {
				Video video = (Video) adapterItems.get(i).getData();
				video.isEdit = isEdit;
				video.isCheck = false;
			}
		}
	}

	/**
	 * Like updateEditState but leaves isEdit unchanged; DeleteRecordDialogListener calls it after
	 * a bulk delete.
	 */
	final void clearCheckedState() {
		for (int i = 0; i < mData.size(); i++) {
			if (mData.get(i).getData() != null) {
				Video video = (Video) mData.get(i).getData();
				video.isCheck = false;
			}
		}
	}

	@Override
	public void onItemDelete(int position) {
		// Exceptions, such as a position that is out of range, are printed and swallowed.
		try {
			if (CommonUtils.isRepeatClick(getClass().getSimpleName())){
				return;
			}
			// Only the one position is notified as removed, so the row animates out instead of the
			// whole list redrawing.
			mData.remove(position);
			if (mData.size() == 0) {
				errorView.setResultIsEmpty(R.drawable.no_anything, "没有播放记录");
				editButton.setVisibility(View.GONE);
			}
			mAdapter.setData(mData);
			mAdapter.notifyItemRemoved(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemLongClick(View view, int position) {
		// The delete menu opens on long press only outside edit mode.
		if (!isEdit){
			if (CommonUtils.isRepeatClick(PlayRecordFragment.class.getSimpleName())) {
				return;
			}
			//显示popupMenu window
			showPopupMenu(view, position);
		}
	}

	@Override
	public void onNetWorkRefresh() {
		errorView.setGone();
		initData();
	}

	/**
	 * Resets the top bar and requests the history; the result returns through
	 * PlayRecordDataCallback and then PlayRecordHandler.
	 */
	final void initData() {
		backView.setVisibility(View.VISIBLE);
		editButton.setText(getActivity().getResources().getString(R.string.topbar_title_edit));
		editButton.setVisibility(View.VISIBLE);
		VideoManager.getInstance().loadRecordVideos(new PlayRecordDataCallback(this));
	}

	@Override
	public void onRecyclerViewClick(View view, View itemView, int position) {

		// Only clicks on the row container are handled; clicks on other child views are ignored.
		if (view.getId() == R.id.rl_record_list){
            Video video = (Video) mData.get(position).getData();

			if (!isEdit){
				KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.RECORD_LI);
				KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.OTHER,
						video.videoId, video.userId, video.labelId, video.st, video.bk, video.title,
						video.eventIndex, video.eventPageNo);
				// videoType 2 opens the vertical player with a one-item list, and only when a
				// network is connected; other types open the detail page by video id.
				if (video.videoType == 2) {
					if (NetworkUtils.isConnected()) {
						KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.F_BIG,
								video.videoId, video.userId, video.labelId, video.st, video.bk, video.title,
								video.eventIndex, video.eventPageNo);
						AnalyticsReporter.reportClick(video, "click");
						List<Video> videos = new ArrayList<>();
						videos.add(video);
						PageNavigator.openVerticalVideosSimple(KLMApplication.getMainActivity(), this, videos, 0, 1, null,
								view, true, "", false);
					} else {
						ToastUtils.showToast("当前没有网络，请检查网络设置");
					}
				} else {
					Intent intent = new Intent();
					intent.putExtra("vid", video.videoId);
					AnalyticsReporter.reportClick(video, "click");
					PageNavigator.openDetailFromIntent(intent, this);
				}
			}else {
				// In edit mode a tap toggles isCheck and keeps mCheckedNum in step, never letting
				// it drop below 0.
				ImageViewCheckBox imageView = itemView.findViewById(R.id.iv_record_list_delete);
				//删除播放记录
				if (!video.isCheck) {
					video.isCheck = true;
					mCheckedNum += 1;

					imageView.setChecked();
				} else {
					video.isCheck = false;
					if (mCheckedNum > 0) {
						mCheckedNum -= 1;
					}

					imageView.setUnChecked();
				}
				Logger.error("checkNum", "" + mCheckedNum);
				// With rows checked, the button turns solid red and its label is formatted with
				// the count. For example, 3 checked rows put 3 into the string resource's
				// placeholder.
				if (mCheckedNum > 0) {
					deleteView.setTextColor(Color.parseColor("#FF5A5F"));
					String deleteRecord = KLMApplication.getMainActivity().getResources()
							.getString(R.string.text_play_record_delete);
					deleteView.setText(String.format(deleteRecord, mCheckedNum));
				} else {
					deleteView.setTextColor(Color.parseColor("#7FFF5A5F"));
					deleteView.setText("删除");
				}
			}

		}

	}

	private void showData(List<Video> list) {
		// The load-more listener is cleared on every result.
		recyclerView.setOnLoadMoreListener(null);
		if (list == null || list.size() == 0) {
			// A null or empty first page clears the list, hides the edit button and shows the
			// empty-history message.
			if (pageNo == 1) {
				if (mData.size() > 0) {
					mData.clear();
				}
				editButton.setVisibility(View.GONE);
				errorView.setResultIsEmpty(R.drawable.no_anything, "没有播放记录");
			}

		} else {
			// A non-empty first page replaces the old rows instead of appending to them.
			if (mData.size() > 0 && pageNo == 1) {
				mData.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				Video video = list.get(i);
				// Each video gets a 1-based position within groups of ten for click tracking.
				// Index 0 gives eventIndex 1, eventPageNo 1; index 23 gives eventIndex 4,
				// eventPageNo 3.
				video.eventIndex = i % 10 + 1;
				video.eventPageNo = i / 10 + 1;
				AdapterItem<Video> holder = new VideoListItemInfo();
				holder.setData(video);
				mData.add(holder);
			}
		}
		mAdapter.setData(mData);
		mAdapter.notifyDataSetChanged();
	}

	final void removeCheckedItems() {
		// Walks backwards so that a removal does not shift the indices still to be visited.
		for (int i = mData.size() - 1; i >= 0; i--) {
			if (mData.get(i).getData() != null) {
				Video video = (Video) mData.get(i).getData();
				if (video.isCheck) {
					mData.remove(mData.get(i));
					// Each checked video is dropped from mData and passed to
					// VideoManager.reportWatch.
					VideoManager.getInstance().reportWatch(video);
				}
			}
		}
	}

	/**
	 * Static, so it holds no implicit reference to the fragment, only a weak one. Messages that
	 * arrive after the fragment is collected are ignored.
	 */
	static final class PlayRecordHandler extends Handler {
		WeakReference<PlayRecordFragment> fragmentRef;

		PlayRecordHandler(PlayRecordFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final PlayRecordFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			// The refresh spinner is stopped for every message, whatever its code.
			fragment.refreshLayout.setRefreshing(false);
			switch (msg.what) {
				case 1000:
					fragment.showData((List<Video>) msg.obj);
					break;
				// On failure, the load-more state and any footer item are cleared. The network
				// error view replaces the list only when no rows are left.
				case 1001:
					fragment.refreshLayout.setRefreshing(false);
					fragment.recyclerView.setLoaded();
					EndlessListHelper.removeFootItem(fragment.mData);
					fragment.mAdapter.setData(fragment.mData);
					fragment.mAdapter.notifyDataSetChanged();
					if (fragment.mData == null || fragment.mData.size() == 0) {
						fragment.editButton.setVisibility(View.GONE);
						fragment.errorView.setShowNetWorkError();
					}
					break;
				default:
					break;
			}
		}
	}

}
