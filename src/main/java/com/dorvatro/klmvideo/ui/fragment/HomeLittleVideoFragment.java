/*
 * Shows a two-column grid of short videos for one home-screen label, filling it from a cached or
 * network list request and paging in more rows as the user scrolls. loadData picks the source, and
 * the loader callback hands results to RefreshHandler, which runs handleResult on the main thread
 * or rolls back paging state on failure. A per-label refresh counter is kept in SharedPreferences
 * as DayCounter JSON, bumped before each network request and reset at a 5 a.m. day boundary. A
 * cache result triggers a refresh afterwards. Tapping a preview opens the vertical player, which
 * calls back with its list so the grid can be rebuilt.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.counter.DayCounter;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.VideoPlainItemInfo;
import com.dorvatro.klmvideo.request.LittleVideoListRequest;
import com.dorvatro.klmvideo.resultbean.LittleVideoResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.LittleVideoAdapter2;
import com.dorvatro.klmvideo.widget.SpaceItemDecoration;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;

@SwipeBack(enable = false)
public class HomeLittleVideoFragment extends KLMBaseFragment implements OnRecyclerViewClickListener, VerticalVideoFragment.CallBack {

    /**
     * Holds the fragment only weakly, so messages still queued after the fragment is gone are
     * dropped instead of keeping it alive.
     */
    RefreshHandler mHandler = new RefreshHandler(this);
    EndlessRecyclerView mRecyclerView;
    RefreshLayout refreshLayout;
    TextView refreshCountView;
    /**
     * Zeroed on every resume.
     */
    int pendingRefreshCount;
    /**
     * Besides naming the label in requests and page reports, the default "100" is the only label
     * whose network results are sent by reportAndClearItems.
     */
    private String labelId = "100";
    private String labelName = "小视频";
    private int labelType = 1;
    int position;
    List<AdapterItem> mData = new ArrayList<>();
    /**
     * Drained and cleared by reportExposedVideos.
     */
    private List<Video> exposedVideos = new ArrayList<>();
    /**
     * Holds the items from the latest load. After a return from the vertical player it holds the
     * last ten items of the rebuilt list instead.
     */
    List<AdapterItem> recentItems = new ArrayList<>();
    LittleVideoAdapter2 mAdapter;
    private NetWorkErrorView mErrorView;
    Dialog unlikeDialog;
    private GridLayoutManager layoutManager;
    /**
     * Starts at 1. A result for page 1 replaces the whole list, while higher pages are appended
     * after the footer is removed.
     */
    int pageNo = 1;
    private boolean autoRefresh = true;
    /**
     * Built anew for each result that has items, and set to null once reported, so a batch is sent
     * at most once.
     */
    private ReportItems reportItems;
    View uploadButton;
    private BroadcastReceiver mReceiver = new CommentBroadcastReceiver(this);

    /**
     * Mirror of the persisted per-label counter. Each video is stamped with it as its event page
     * number.
     */
    private int refreshCount;
    private int dailyRefreshCount;
    /**
     * Holds a day of the week from Date.getDay (0 to 6), not a day of the month.
     */
    int lastDay;
    boolean marked;

    private static JoinPoint.StaticPart onResumeJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HomeLittleVideoFragment.java", HomeLittleVideoFragment.class);
        // The same static part is reused for every onResume call, where makeJP pairs it with the
        // current instance.
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dorvatro.klmvideo.ui.fragment.HomeLittleVideoFragment", "", "", "", "void"), 190);
    }


    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Listens for comment send/remove and login success while the fragment exists. The
        // matching unregister is in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_action_send_comment");
        filter.addAction("broadcast_action_remove_comment");
        filter.addAction("broadcast_login_success");
        getActivity().registerReceiver(mReceiver, filter);
        rootView = inflater.inflate(R.layout.fragment_label_little, container, false);
        initView();
        // The first load is deferred by 500 ms, after the view hierarchy has been returned.
        rootView.postDelayed(new RefreshRunnable5(this), 500);
        return rootView;
    }


    private void initView() {
        rootView.findViewById(R.id.title_bar).setVisibility(View.GONE);
        mErrorView = (NetWorkErrorView) rootView.findViewById(R.id.error_view);
        uploadButton = rootView.findViewById(R.id.iv_little_icon_upload);
        uploadButton.setOnClickListener(new LittleVideoActionClickListener(this));
        mRecyclerView = (EndlessRecyclerView) rootView.findViewById(R.id.lable_recyle_little);
        refreshCountView = (TextView) rootView.findViewById(R.id.tv_refresh_count);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout_little);
        mAdapter = new LittleVideoAdapter2(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        // The grid has two columns. GridSpanSizeLookup decides which rows, such as a footer, take
        // more than one span.
        layoutManager = new GridLayoutManager(KLMApplication.getMainActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(KLMApplication.getMainActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecommendScrollListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        mRecyclerView.setOnLoadMoreListener(new FragmentLoadMoreListener(this));
        mRecyclerView.addOnChildAttachStateChangeListener(new ChildAttachStateListener(this));
    }

    /**
     * get video list from data
     * @return video list
     */
    private List<Video> getVideoList() {
        // Keeps only entries whose data is a Video, so footer items or any other non-video entries
        // are left out of the list handed to the vertical player.
        List<Video> videos = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            Object data = mData.get(i).getData();
            if (data instanceof Video) {
                videos.add((Video) data);
            }
        }
        return videos;
    }

    /**
     * 设置刷新完成监听，并回到顶部触发刷新
     *
     * @param onRefreshCompleteListener
     */
    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener onRefreshCompleteListener) {
        super.setOnRefreshCompleteListener(onRefreshCompleteListener);
        // Does nothing before initView has run. Otherwise it starts a refresh only if none is in
        // progress, jumping to the top first so the new first page is visible.
        if (refreshLayout != null && mRecyclerView != null) {
            autoRefresh = true;
            if (!refreshLayout.isRefreshing()) {
                mRecyclerView.scrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.onRefresh();
            }
        }
    }

    /**
     * 设置栏目信息
     *
     */
    public void setLabel(String channelId, String channelName, int labelType) {
        this.labelId = channelId;
        this.labelName = channelName;
        this.labelType = labelType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Failures are swallowed so onDestroy always completes, for example when the receiver is
        // no longer registered.
        try {
            KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * item点击事件
     * 不喜欢按钮、移除条目、进入竖屏视频播放
     *
     * @param v
     * @param position
     */
    @Override
    public void onRecyclerViewClick(View v, View itemView, int position) {
        // Clicks arriving too soon after the previous one, keyed by this class name, are ignored.
        if (CommonUtils.isRepeatClick(HomeLittleVideoFragment.class.getSimpleName())) {
            return;
        }

        int id = v.getId();
        switch (id) {
            case R.id.label_item_video_dislike_btn:
                View tips = itemView.findViewById(R.id.label_item_unlike_tips_text);
                // Shows the dialog with the item's tip text placed at the tip view's on-screen
                // position.
                showUnlikeDialog(tips, position);
                break;
            case R.id.label_item_unlike_tips_text:
                // Removal happens in place, and the adapter gets the same list again before the
                // single-item removal is animated.
                mData.remove(position);
                mAdapter.setData(mData);
                mAdapter.notifyItemRemoved(position);
                break;
            case R.id.label_little_video_preview_img:
                    if (NetworkUtils.isConnected()) {
                        Video video = (Video) v.getTag();
                        KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.F_BIG,
                                video.videoId, video.userId, video.labelId, video.st, video.bk,
                                video.title, video.eventIndex, video.eventPageNo);
                        AnalyticsReporter.reportSearchClick(video, "click");
                        // Passes this fragment as the callback, so closing the player ends in
                        // onVerticalVideoFragmentBack with the player's list, position and page.
                        PageNavigator.openVerticalVideos(KLMApplication.getMainActivity(), this, this.getVideoList(), position,
                                pageNo, this, v, "", false);
                    } else {
                        ToastUtils.showToast("当前没有网络，请检查网络设置");
                    }
                break;
        }
    }

    /**
     * 根据request加载数据
     *
     *@param fromCache 是否从缓存加载
     */
    private void loadData(boolean fromCache) {
        Logger.debug("little","label id = "+labelId);
        IBeanLoader beanLoader;
        // Network loads count as a refresh, and the count is saved before the request goes out. If
        // the request fails, message 1001 takes one back off. Cache loads reuse the current
        // refreshCount.
        if (!fromCache) {
            refreshCount = getSavedRefreshCount() + 1;
            saveRefreshCount(refreshCount);
        }
        beanLoader = new BeanLoaderFactory(KLMApplication.getMainActivity());
        beanLoader.setCallback(new LittleVideoLoadCallback(this));

        if (fromCache) {
            beanLoader.loadCache(new LittleVideoListRequest(pageNo, refreshCount));
        } else if (TextUtils.isEmpty(labelId)) {
            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append("ChannelName : " + labelName).append("UserAgent : " + KLMApplication.getUserAgent());
            // With no label id, no request is sent. Instead the failure path runs, so the
            // increment just made is undone.
            mHandler.sendEmptyMessage(1001);
        } else {
            beanLoader.loadHttp(new LittleVideoListRequest(pageNo, refreshCount));
        }
    }

    /**
     * 处理请求后数据
     *
     * @param bean 加载得到数据
     * @param fromCache 是否为缓存数据
     */
    private void handleResult(LittleVideoResultBean bean, boolean fromCache) {
        // On the first result of a new weekday the daily counter restarts. It is set to 0 for a
        // cache result or 1 for a network result, then incremented below, ending at 1 or 2.
        if (new Date().getDay() != lastDay) {
            lastDay = new Date().getDay();
            dailyRefreshCount = fromCache ? 0 : 1;
        }
        if (pageNo == 1) {
            mData.clear();
        }
        recentItems.clear();
        dailyRefreshCount++;
        mErrorView.setHideNetWork();
        // The load-more footer is removed before new rows are appended. If more pages remain, it
        // is added again further down.
        EndlessListHelper.removeFootItem(mData);
        if (pageNo == 1 && bean != null && bean.data != null && bean.data.items != null) {
            // An empty first page with nothing cached shows the empty state, updates the adapter
            // and returns.
            if (bean.data.items.size() == 0 && mData.size() == 0) {
                mErrorView.setResultIsEmpty();
                mErrorView.setonRefreshClickListener(null);
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }

        List<AdapterItem> newItems = new ArrayList<>();
        if(bean != null && bean.data != null && bean.data.items != null){
            reportItems = new ReportItems();
            reportItems.items = new ArrayList<>();
            for (int i = 0; i < bean.data.items.size(); i++) {
                Logger.debug("little","login state = "+ AccountManager.isLogin()+"; isloginguideshown = "+KLMApplication.getInstance().isLoginGuideShown);
                LittleVideoResultBean.Item item = bean.data.items.get(i);
                Video video = item.video;
                // Items without a video are skipped, as are repeats of a videoId already taken in
                // this batch.
                if (video != null) {
                    video.sid = bean.data.sid;
                    video.labelId = labelId;
                    video.labelName = labelName;
                    video.refreshCount = refreshCount;
                    video.isHomeLabel = true;
                    if (!CommonUtils.containsItem(newItems, video.videoId)) {
                        item.video.showType = "大图";
                        AdapterItem<Video> adapterItem = new VideoPlainItemInfo();
                        //相对所在栏目的位置，从1开始计数
                        video.eventIndex = i + 1;
                        video.eventPageNo = refreshCount;
                        video.getUser().eventIndex = video.eventIndex;
                        video.getUser().eventPageNo = refreshCount;
                        adapterItem.setData(item.video);
                        newItems.add(adapterItem);
                        reportItems.items.add(AnalyticsReporter.videoToItem(item.video));
                    }

                }
            }
            //网络数据直接上报本次刷新的条目
            if (!fromCache && reportItems != null
                    && reportItems.items.size() > 0
                    && "100".equals(labelId)) {
                reportAndClearItems();
            }
            // Compares the new batch against the rows already shown before it is appended.
            CommonUtils.removeDuplicates(mData, newItems);
            mData.addAll(newItems);
            recentItems.addAll(newItems);
        }

        if (bean != null && bean.data != null && bean.data.items != null && bean.data.items.size() != 0) {
            // Exactly 10 items is taken as a full page, so a footer is added to offer more. Fewer
            // items means no footer and no further paging. A full page that was all repeats also
            // gets no footer.
            if (bean.data.items.size() == 10) {
                if(newItems.size()!=0 )
                    EndlessListHelper.addFootItem(mData);
            }
            if (!fromCache) {
                // Only network results schedule this follow-up, 400 ms later.
                mHandler.postDelayed(new ItemCountRunnable2(this, bean), 400);
            }
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }


    static final class RefreshHandler extends Handler {
        WeakReference<HomeLittleVideoFragment> mFragment;

        RefreshHandler(HomeLittleVideoFragment fragment) {
            mFragment = new WeakReference<HomeLittleVideoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeLittleVideoFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            // Every message ends the pull-to-refresh spinner and the load-more state first,
            // whatever its outcome.
            fragment.refreshLayout.setRefreshing(false);
            fragment.mRecyclerView.setLoaded();
            switch (msg.what) {
                case 1000:
                    LittleVideoResultBean videoResultBean = (LittleVideoResultBean) msg.obj;
                    fragment.handleResult(videoResultBean, false);
                    break;
                case 1001:
                    // Failure rolls back the page that was about to load, never going below page
                    // 1.
                    if (fragment.pageNo > 1) {
                        fragment.pageNo--;
                    }
                    try {
                        // The persisted counter is decremented, floored at 0, so a failed request
                        // is not counted as a refresh.
                        fragment.refreshCount = fragment.getSavedRefreshCount();
                        if (fragment.refreshCount > 0) fragment.refreshCount -= 1;
                        fragment.saveRefreshCount(fragment.refreshCount);
                    } catch (Exception e) {
                        Logger.error("mike", "rc -- error : " + e.getMessage() + e.toString());
                    }
                    EndlessListHelper.removeFootItem(fragment.mData);
                    fragment.mAdapter.setData(fragment.mData);
                    fragment.mAdapter.notifyDataSetChanged();
                    // The network-error view with a retry listener appears only when nothing is
                    // left to show. Otherwise the existing rows stay visible.
                    if (fragment.mData.size() == 0) {
                        fragment.mErrorView.setShowNetWorkError();
                        fragment.mErrorView.setonRefreshClickListener(new RefreshClickListener(this, fragment));
                    }

                    break;
                case 1002:
                    LittleVideoResultBean fileBean = (LittleVideoResultBean) msg.obj;
                    fragment.handleResult(fileBean, true);
                    // After cached rows are shown, passing null still scrolls to the top and
                    // starts a refresh, so the cache is followed by a network load.
                    fragment.setOnRefreshCompleteListener(null);
                    break;
            }
        }
    }


    static boolean pendingFlag = false;

    /**
     * Holds the exposure items built from one loaded batch for a single batch report.
     */
    public static class ReportItems {
        public List<AnalyticsReporter.ExposureItem> items;
    }

    /**
     * 上报刷新栏目位置数据
     */
    public void reportAndClearItems() {
        // Sends the batch only if it has items, but always clears it, so a later call sends
        // nothing until handleResult builds a new batch.
        if (reportItems != null && reportItems.items != null && reportItems.items.size() > 0) {
            AnalyticsReporter.reportExposureBatch(reportItems.items);
        }
        reportItems = null;
    }

    /**
     * 上报扫过的曝光的视频
     */
    public void reportExposedVideos() {
        // Tracks each non-null video once, and then the list is emptied so the same videos are not
        // reported again.
        for (int i = 0; i < exposedVideos.size(); i++) {
            Video video = exposedVideos.get(i);
            if (video != null) {
                KlmEventManager.trackVideoExposure(video);
            }
        }
        exposedVideos.clear();
    }

    @Override
    public void onResume() {
        // Wraps the body in the aspect's join point. The aspect callback sits in finally, so it
        // runs even if super.onResume throws.
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(onResumeJoinPoint, this, this);
        try {
            super.onResume();
            pendingRefreshCount = 0;
        } finally {
            FragmentAspectj.aspectOf().onResumeMethod(point);
        }
    }
    /**
     * 接收竖屏小视频回退过来的位置
     * @param list
     * @param position
     */
    @Override
    public void onVerticalVideoFragmentBack(List<Video> list, int position, int pageNo) {
        initImmersionBar();
        Logger.debug("byron", "onVerticalVideoFragmentBack(): video list size = " + list.size() + "; position = "+position);
        // The list is rebuilt entirely from the player's list, which may have paged further.
        // pageNo is adopted so the next load-more continues from there. The footer is not
        // restored.
        if (mData == null || null == mAdapter) {
            return;
        }
        this.pageNo = pageNo;
        mData.clear();
        for (Video video : list) {
            AdapterItem<Video> adapterItem = new VideoPlainItemInfo();
            adapterItem.setData(video);
            mData.add(adapterItem);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        // The scroll is skipped when the returned position is beyond the rebuilt list.
        if (mRecyclerView != null && mData.size() > position) {
            mRecyclerView.scrollToPosition(position);
        }
        recentItems.clear();
        // Takes the last ten entries, newest first. With 25 items, indexes 24 down to 15 pass the
        // test (25 - i <= 10), and index 14 gives 11 and is skipped.
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.size() - i <= 10) {
                recentItems.add(mData.get(i));
            }
        }
    }

    @Override
    public int getPageType() {
        return labelType;
    }

    @Override
    public String getPageName() {
        return labelId;
    }

    @Override
    public String getPageCategory() {
        return labelName;
    }


    /**
     * Builds a DayCounter with an empty map and its day left unset, serialized as the fallback
     * value when nothing is stored yet.
     */
    private String defaultRefreshJson() {
        DayCounter dayCounter = new DayCounter();
        dayCounter.map = new HashMap<String, Integer>();
        return JSON.toJSONString(dayCounter);
    }

    private int getSavedRefreshCount() {
        try {
            String key = "home_fragment_label_refresh_time";
            String val = defaultRefreshJson();
            val = SPUtils.getInstance().getString(key, val);
            DayCounter dayCounter = JSON.parseObject(val, DayCounter.class);
            Calendar calendar = Calendar.getInstance();
            // Moving the clock back 5 hours puts the day boundary at 5 a.m. For example, 03:00 on
            // the 12th counts as the 11th.
            calendar.add(Calendar.HOUR, -5);
            // A stored day from an earlier date wipes all labels' counts and returns 0. Because
            // the reset JSON has no day, the next saveRefreshCount stamps the current day.
            if (dayCounter.day != 0 && dayCounter.day != calendar.get(Calendar.DATE)) {
                SPUtils.getInstance().put(key, defaultRefreshJson());
                return 0;//reset when cross day
            } else {
                // A missing map, a label without an entry, or any parse or read failure all yield
                // 0.
                if (dayCounter.map == null) return 0;
                if (!dayCounter.map.containsKey(labelId)) {
                    return 0;
                } else {
                    return dayCounter.map.get(labelId).intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 点击不喜欢弹出dialog
     *
     * @param tips 条目中不喜欢提示的view
     */
    private void showUnlikeDialog(View tips, final int position) {
        if (null == tips) {
            return;
        }
        // The dialog object is created once and reused, but its content view is inflated again on
        // each call.
        if (null == unlikeDialog) {
            unlikeDialog = new Dialog(KLMApplication.getMainActivity(), R.style.Dialog_Fullscreen);
        }
        View dialogV = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.dialog_little_video_unlike, null);
        unlikeDialog.setContentView(dialogV);

        TextView tv_unlike_tips = (TextView) dialogV.findViewById(R.id.item_unlike_tips_text);
        //设置textview的位置
        Rect outRect = new Rect();
        // The tip's screen rectangle becomes the margins of the dialog's tip text, which relies on
        // the full-screen dialog's content starting at the screen's top-left corner.
        tips.getGlobalVisibleRect(outRect);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tv_unlike_tips.getLayoutParams();
        margin.leftMargin = outRect.left;
        margin.topMargin = outRect.top ;
        Logger.error("location","rect.left"+outRect.left+"rect.top"+outRect.top+"BarUtils.getStatusBarHeight()"+ BarUtils.getStatusBarHeight());
        tv_unlike_tips.setLayoutParams(margin);
        tv_unlike_tips.setVisibility(View.VISIBLE);
        // The captured position is used when the tip is tapped. RemoveItemClickListener and
        // DismissClickListener3 receive this fragment.
        tv_unlike_tips.setOnClickListener(new RemoveItemClickListener(this, position));
        //点击事件
        dialogV.setOnClickListener(new DismissClickListener3(this));
        unlikeDialog.show();
    }


    /**
     * 可见性变化
     */
    public void updateTabVisibility() {
        MainActivity mainActivity = KLMApplication.getMainActivity();
        // The position field is set outside the code here. Above 11, the refresh icon shows only
        // while tab 0 is selected. Otherwise it is hidden, but not during a refresh.
        if (position > 11) {
            if (mainActivity.getSelectedTab() == 0) {
                mainActivity.showRefreshTabIcon();
            }
        } else {
            if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                mainActivity.hideRefreshTabIcon();
            }
        }
    }


    private void saveRefreshCount(int counter) {
        try {
            String key = "home_fragment_label_refresh_time";
            String val = defaultRefreshJson();
            val = SPUtils.getInstance().getString(key, val);
            DayCounter dayCounter = JSON.parseObject(val, DayCounter.class);
            // The day is stamped only when none is stored yet. Staleness is checked in
            // getSavedRefreshCount, which callers run first.
            if (dayCounter.day == 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR, -5);
                dayCounter.day = calendar.get(Calendar.DATE);
            }
            // Counts are kept per labelId in one shared JSON entry, so other labels' counts
            // survive this write.
            dayCounter.map.put(labelId, counter);
            SPUtils.getInstance().put(key, JSON.toJSONString(dayCounter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showRefreshTip(int count) {
        // The banner appears only for the first page and a positive count, so load-more results
        // never show it.
        if (count <= 0 || pageNo > 1) {
            return;
        }
        refreshCountView.setVisibility(View.VISIBLE);
        // Slides the banner down from 44 dp above its place over 300 ms, holding the end state.
        // SlideUpRunnable is posted 1.5 s later.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, -SizeUtils.dp2px(44), 0);
        refreshCountView.setAnimation(mHiddenAction);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setDuration(300);
        mHiddenAction.start();
        refreshCountView.setText("为你推荐了" + count + "条视频");
        mHandler.postDelayed(new SlideUpRunnable(this), 1500);
    }

    final void updateLikeState(String videoId, boolean like) {
        for (int i = 0; i < mData.size(); i++) {
            // Every row's data is read as a Video, and rows with null data are passed over.
            Video video = (Video) mData.get(i).getData();
            if (null != video) {
                if (video.videoId != null && video.videoId.equals(videoId)) {
                    // The like count moves by one for every matching row and never goes below 0,
                    // so an unlike at 0 stays at 0.
                    video.cn = like ?
                            (video.cn + 1) : (video.cn - 1);
                    if (video.cn < 0) {
                        video.cn = 0;
                    }
                }
            }
        }
    }

    /**
     * Loads the cached list without counting a refresh. The result arrives as message 1002, which
     * then starts a network refresh.
     */
    final void reloadFromCache() {
        loadData(true);
    }

    /**
     * Starts a network load that counts as one refresh for this label.
     */
    final void initData() {
        loadData(false);
    }


}
