/*
 * Lists the user's uploaded and queued local videos in an endless recycler view, and lets the user
 * retry, delete, share or open them. onViewCreated schedules InitDataRunnable4 200 ms later.
 * initData either calls loadUserVideos when needRefresh is set, or pages through queryVideos.
 * showVideos takes each loaded batch, sorts it by status and appends it to the index-aligned lists
 * mData and localVideos. Pull-to-refresh and uploadStateChanged both reset cursor, page and both
 * lists before calling initData again. The fragment is UploadManager's callback until its view is
 * destroyed, and it receives connectivity broadcasts from onCreate to onDestroy.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.manager.UploadManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.dorvatro.klmvideo.widget.wheelview.adapter.VideoListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyUploadFragment extends KLMBaseFragment implements OnRecyclerViewClickListener, View.OnClickListener,
        UploadManager.UploadCallBack, SharePopupWindow.SharePopupWindowCallBack {

    EndlessRecyclerView mRecyclerView;
    RefreshLayout refreshLayout;
    private NetWorkErrorView mErrorView;
    private VideoListAdapter mAdapter;
    private SharePopupWindow sharePopupWindow;
    private Dialog mDeleteDialog, mReuploadDialog;
    /**
     * Set by showVideos and false when the last non-empty batch held fewer than 10 videos.
     */
    boolean hasMore;
    /**
     * Chooses the path in initData: true goes through loadUserVideos, false pages with loadVideos.
     * It starts true, and this class only ever sets it to true.
     */
    boolean needRefresh = true;
    /**
     * Set at the start of initData and cleared by showVideos. While it is set, uploadStateChanged
     * skips its reload, and the skipped change is not replayed later.
     */
    private boolean isLoading;
    /**
     * Lets showVideos start the next queued upload on Wi-Fi only on its first run for this
     * fragment instance.
     */
    private boolean autoUploadPending = true;
    /**
     * Paging position passed to queryVideos together with page; set back to "0" on every reset.
     */
    String cursor = "0";
    int page = 1;

    /**
     * mData and localVideos stay index-aligned: adapter item i wraps localVideos.get(i). Click
     * positions therefore index both lists, and removeItem removes from both at the same index.
     */
    List<AdapterItem> mData = new ArrayList<>();
    List<LocalVideo> localVideos = new ArrayList<>();
    /**
     * Created with the fragment and registered on the application object in onCreate. It outlives
     * the view and must be unregistered in onDestroy, or the application keeps a reference to this
     * fragment.
     */
    private BroadcastReceiver mReceiver = new ConnectivityReceiver(this);


    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_upload_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mErrorView = view.findViewById(R.id.network_error_view);
        mRecyclerView = view.findViewById(R.id.my_upload_recycler_view);
        refreshLayout = view.findViewById(R.id.my_upload_refresh_layout);

        mAdapter = new VideoListAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.VERTICAL, false));

        View linearLayout = view.findViewById(R.id.my_upload_post_btn);
        linearLayout.setOnClickListener(this);
        view.findViewById(R.id.my_upload_back_btn).setOnClickListener(this);

        // Pull-to-refresh resets paging and load-more, and empties both lists and the adapter
        // before reloading, so showVideos starts from an empty list. needRefresh true routes
        // initData to loadUserVideos.
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cursor = "0";
                needRefresh = true;
                page = 1;
                mRecyclerView.setLoadMoreEnable(true);
                mRecyclerView.setLoadMoreText(R.string.load_more);
                mData.clear();
                localVideos.clear();
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });

        // Each load-more advances page and requests only server videos with a null list. Because
        // page is then above 1, showVideos appends instead of clearing.
        mRecyclerView.setOnLoadMoreListener(new com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                mRecyclerView.setLoadMoreText(R.string.loading_more);
                loadVideos(null);
            }
        });
        // Shows the loading state, then defers InitDataRunnable4 by 200 ms through the recycler
        // view's message queue.
        mErrorView.setLoadingData();
        mRecyclerView.postDelayed(new InitDataRunnable4(this), 200);
        // From here UploadManager reports state changes to uploadStateChanged; onDestroyView
        // clears the callback again.
        UploadManager.getInstance().setUploadCallBack(this);
    }

    /**
     * Ends the loading state, then merges a batch into the lists. On page 1 the lists are replaced
     * rather than appended to. The batch is sorted in place by ascending status before it is
     * appended, so statuses [6, -2, 0] come out as [-2, 0, 6]. A null or empty batch disables
     * load-more while a network is connected. When nothing at all is listed, the error view shows
     * the empty state if connected, or a network error if not.
     */
    void showVideos(List<LocalVideo> videos) {
        mErrorView.setGone();
        mRecyclerView.setLoaded();
        refreshLayout.setRefreshing(false);
        isLoading = false;
        if (videos != null && videos.size() > 0) {
            if (page == 1) {
                mData.clear();
                localVideos.clear();
            }
            Collections.sort(videos, new StatusComparator());
            localVideos.addAll(videos);
            for (int i = 0; i < videos.size(); i++) {
                LocalVideo localVideo = videos.get(i);
                AdapterItem<LocalVideo> videoListAdapterItem = new VideoListAdapter.VideoItem();
                videoListAdapterItem.setData(localVideo);
                mData.add(videoListAdapterItem);
            }
            // E.g. a batch of 7 videos sets hasMore false, and a batch of 10 sets it true.
            hasMore = videos.size() < 10 ? false : true;
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        } else if (NetworkUtils.isConnected()) {
            mRecyclerView.setLoadMoreEnable(false);
        }

        if (localVideos.size() == 0) {
            if (NetworkUtils.isConnected()) {
                mErrorView.setMyVideoResultIsEmpty();
            } else {
                mErrorView.setShowNetWorkError();
            }
        }

        // The flag is cleared even when NetworkUtils.isWifiConnected() is false, so the queued upload is tried
        // at most once here.
        if (autoUploadPending) {
            if (NetworkUtils.isWifiConnected()) {
                UploadManager.getInstance().uploadNext();
            }
            autoUploadPending = false;
        }
    }

    /**
     * Queries the page given by the current cursor and page. The list argument, which may be null,
     * goes into VideoListCallback with this fragment.
     */
    void loadVideos(List<LocalVideo> list) {
        UploadManager.getInstance().queryVideos(cursor, page, new VideoListCallback(this, list));
    }


    @Override
    public void onClick(View v) {
        // The post button looks up a MyUploadFragment by class in FragmentStackManager and removes
        // it from the stack before opening the topic profile page. The back button goes through
        // handleBackPress.
        switch (v.getId()) {
            case R.id.my_upload_post_btn:
                Fragment currentFragment = FragmentStackManager.getInstance().findFragmentByClass(MyUploadFragment.class);
                FragmentStackManager.getInstance().removeFragment(
                        KLMApplication.getMainActivity().getSupportFragmentManager(), currentFragment,
                        0);
                PageNavigator.openTopicProfileFragment(KLMApplication.getMainActivity(),this);
                break;
            case R.id.my_upload_back_btn:
                handleBackPress();
                break;
        }
    }

    @Override
    public void goLogin(int fromWhere) {

    }

    /**
     * The receiver is registered on the application object, not on the activity, which is why
     * onDestroy must always unregister it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        KLMApplication.getInstance().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops UploadManager from calling uploadStateChanged on a fragment whose views are gone.
        UploadManager.getInstance().setUploadCallBack(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLMApplication.getInstance().unregisterReceiver(mReceiver);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Dispatches on the id of the clicked child view. The more button reads its LocalVideo from
     * the tag: only status 0 offers reupload, and only status 6 passes its Video to the share
     * popup; otherwise share is null.
     */
    @Override
    public void onRecyclerViewClick(View parent, View itemView, int position) {
        switch (parent.getId()) {
            case R.id.my_upload_item_more_btn:
                LocalVideo selectVideo = (LocalVideo) parent.getTag();
                boolean isShowReupload = selectVideo.status == 0;
                Video share = null;
                if (selectVideo.status == 6) {
                    share = selectVideo.video;
                }
                sharePopupWindow = CommonUtils.showUploadVideoSharePopup(share, true, isShowReupload, position);
                sharePopupWindow.setCallBack(this);
                break;
            case R.id.my_upload_item_root_view:
                handleItemStatus(itemView, position);
                break;
        }
    }

    /**
     * Maps the tagged LocalVideo's status to an action. Statuses -2, -1, 1 and 4 only show a toast
     * (waiting, uploading, under review, rejected), 0 starts a reupload and 6 opens the video. Any
     * other status does nothing, as does status 6 with a null video.
     */
    private void handleItemStatus(View itemView, int position) {
        int status = ((LocalVideo) itemView.getTag()).status;
        switch (status) {
            case -2:
                ToastUtils.showToast("视频等待上传");
                break;
            case -1:
                ToastUtils.showToast("视频正在上传");
                break;
            case 0:
                onReupload(position);
                break;
            case 1:
                ToastUtils.showToast("视频审核中");
                break;
            case 4:
                ToastUtils.showToast("视频审核不通过");
                break;
            case 6:
                Video video = ((LocalVideo) itemView.getTag()).video;
                if (video != null) {
                    // videoType 2 opens a one-item vertical player list and passes the row's
                    // preview image view. Other types report the click to analytics and then open
                    // the detail page by video id.
                    if (video.videoType == 2) {
                        ArrayList<Video> videos = new ArrayList<>();
                        videos.add(((LocalVideo) itemView.getTag()).video);
                        PageNavigator.openVerticalVideosWithListener(KLMApplication.getMainActivity(), FragmentStackManager.getInstance().peekTopFragment(), videos,
                                0, 1, null, itemView.findViewById(R.id.my_upload_item_preview_img), true, "", null, false);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("vid", ((LocalVideo) itemView.getTag()).video.videoId);
                        AnalyticsReporter.reportClick(video.sid, video.videoId, String.valueOf(video.eventIndex), String.valueOf(video.eventPageNo));
                        PageNavigator.openDetailFromIntent(intent, this);
                    }
                }
                break;
        }
    }

    /**
     * Status 1 (under review) cannot be deleted and only shows a toast. Every other status asks
     * for confirmation first; nothing is removed from the list here.
     */
    @Override
    public void onUnInterest(int position) {
        LocalVideo localVideo = localVideos.get(position);
        if (localVideo.status != 1) {
            showDeleteDialog(position);
        } else {
            ToastUtils.showToast("视频正在审核中，暂时不可删除");
        }
        if (localVideos.size() == 0) {
            mErrorView.setMyVideoResultIsEmpty();
        }
    }

    /**
     * Retries only when the file at localVideo.cover exists, since cover holds the local video
     * path, and a network is connected. Each failed check shows its own toast.
     */
    @Override
    public void onReupload(int position) {
        LocalVideo localVideo = localVideos.get(position);
        File file = new File(localVideo.cover);
        if (file.exists()) {
            if (NetworkUtils.isConnected()) {
                // When NetworkUtils.isWifiConnected() is false, the user must confirm in a dialog before the
                // upload continues.
                if (NetworkUtils.isWifiConnected()) {
                    retryUpload(position);
                } else {
                    showCellularWarning(true, position);
                }
            } else {
                ToastUtils.showResToast(R.string.none_network);
            }
        } else {
            ToastUtils.showToast("本地视频不存在");
        }
    }

    /**
     * 移动网络提示
     */
    void showCellularWarning(boolean isRetry, int position) {
        // If anything is uploading, the first video in the uploading list is paused before the
        // dialog asks whether to continue over mobile data. UploadDialogListener receives isRetry
        // and the position.
        UploadManager instance = UploadManager.getInstance();
        List<LocalVideo> videos = instance.getUploadingVideos();
        if (videos != null && videos.size() > 0) {
            instance.pauseUpload(videos.get(0));
        }
        mReuploadDialog = CommonUtils.showReportDialog(getActivity(), "您未连接WIFI，上传将使用数据流量", "WIFI下再传", "立即上传", 2, new UploadDialogListener(this, isRetry, position));
        mReuploadDialog.show();
    }


    /**
     * Allows one upload at a time: if UploadManager reports any uploading video it only shows a
     * toast, otherwise it retries the video at position in localVideos.
     */
    void retryUpload(int position) {
        Logger.debug("upload_debug", "position = " + position);
        UploadManager instance = UploadManager.getInstance();
        List<LocalVideo> localVideoList = instance.getUploadingVideos();
        if (localVideoList != null && localVideoList.size() > 0) {
            ToastUtils.showToast("已有视频正在上传，请稍后再试");
        } else {
            instance.retryUpload(localVideos.get(position));
        }
    }

    /**
     * isLoading is set before either request starts, so uploadStateChanged does not start a second
     * reload meanwhile. A refresh merges the user's videos with an empty cursor through
     * LocalVideoMergeCallback; otherwise the next page is queried.
     */
    void initData() {
        isLoading = true;
        if (needRefresh) {
            //刷新数据
            UploadManager.getInstance().loadUserVideos("", new LocalVideoMergeCallback(this));
        } else {
            loadVideos(null);
        }
    }

    /**
     * Removes position from both index-aligned lists and animates only that row before asking
     * UploadManager to drop the video by id. Uploading or queued videos (status -1 or -2) use
     * deleteVideo with a ReloadCallback; all others use removeVideo with an InitDataCallback.
     */
    void removeItem(int position) {
        mData.remove(position);
        LocalVideo localVideo = localVideos.remove(position);
        mAdapter.setData(mData);
        mAdapter.notifyItemRemoved(position);
        if (localVideos.size() == 0) {
            mErrorView.setMyVideoResultIsEmpty();
        }
        //正在上传或等待上传的视频
        if (localVideo.status == -1 || localVideo.status == -2) {
            UploadManager.getInstance().deleteVideo(String.valueOf(localVideo.id), new ReloadCallback(this));
        } else {
            UploadManager.getInstance().removeVideo(String.valueOf(localVideo.id), new InitDataCallback(this));
        }

    }

    /**
     * The left button reads cancel and the right reads confirm; DeleteConfirmListener is given the
     * position to act on.
     */
    private void showDeleteDialog(int position) {
        mDeleteDialog = CommonUtils.showReportDialog(getActivity(), "您确定删除该视频", "取消", "确定", 2, new DeleteConfirmListener(this, position));
        mDeleteDialog.show();
    }

    /**
     * Orders by ascending status, so queued (-2) and uploading (-1) videos are listed first and
     * status 6 comes last among the handled codes.
     */
    private class StatusComparator implements Comparator<LocalVideo> {
        @Override
        public int compare(LocalVideo o1, LocalVideo o2) {
            return o1.status - o2.status;
        }
    }

    @Override
    public void uploadStateChanged() {
        //上传状态发生改变后直接刷新上传和待上传数据
        Logger.debug("upload_debug", "uploadStateChanged()--------------------------------------------");
        // Skipped while a load is running; unlike pull-to-refresh, this path does not reset the
        // load-more text.
        if (!isLoading) {
            //需要刷新数据
            cursor = "0";
            needRefresh = true;
            page = 1;
            mRecyclerView.setLoadMoreEnable(true);
            mData.clear();
            localVideos.clear();
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            initData();
        }
    }
}
