/*
 * Shows a paged hot-content feed in a pull-to-refresh, load-more list and turns each server
 * response into adapter rows. onViewCreated wires the list, adapter and listeners and posts the
 * first load. initData sends a HotListRequest, and onDataLoaded takes a HotResultBean, builds rows
 * from its top modules, banners and items, and merges them into mData, which mAdapter displays.
 * Fields carry state between loads: lastId and isLock form the cursor for the next request,
 * isRefreshMode picks between rebuilding the head of the list and appending, and loading marks a
 * request in flight. Exposure events collect in pendingEvents and reportVideos until they are
 * reported, and a per-day refresh counter is kept as JSON in SPUtils.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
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
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.counter.DayCounter;
import com.dorvatro.klmvideo.request.HotListRequest;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.LabelLinkItemInfo;
import com.dorvatro.klmvideo.viewholder.HotGalleryViewHolder;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.resultbean.Link;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.HotAdapter;
import com.dorvatro.klmvideo.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the click listener so that onViewCreated can register this fragment with the adapter
 * and receive row clicks in onRecyclerViewClick.
 */
@SwipeBack(enable = false)
public class HotFragment extends KLMBaseFragment implements OnRecyclerViewClickListener{

    /**
     * Gets mData through setData after each load and is then notified of a full data change, so
     * list indexes in mData match adapter positions.
     */
    private HotAdapter mAdapter;
    /**
     * A fresh batch is created on every onDataLoaded, replacing any batch that was not yet
     * flushed, and flushPendingEvents sets it back to null.
     */
    private ExposureBatch pendingEvents;

    /**
     * The list may be null or empty; flushPendingEvents checks both before reporting.
     */
    public static class ExposureBatch {
        public List<AnalyticsReporter.ExposureItem> items;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the views inside are looked up in
        // onViewCreated.
        return inflater.inflate(R.layout.hot_fragment, container, false);
    }

    /**
     * Copied onto videos, topics and links as refreshCount and eventPageNo, and sent with video
     * clicks as the page number.
     */
    int pageNo;
    /**
     * Sent with every HotListRequest; onDataLoaded treats page 1 specially for empty results and
     * for the footer.
     */
    int page = 1;
    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener refreshCompleteListener) {
        // Ignored until onViewCreated has bound the views, and while a refresh is already running,
        // so the listener is not replaced mid-refresh.
        if(refreshLayout==null || mRecyclerView==null ||refreshLayout.isRefreshing()) return;
        this.refreshCompleteListener = refreshCompleteListener;
        // Scrolls to the top before showing the spinner so the refreshed rows, which are added at
        // the front of mData, are in view.
        mRecyclerView.scrollToPosition(0);
        refreshLayout.setRefreshing(true);
        refreshLayout.onRefresh();

    }

    OnRefreshCompleteListener refreshCompleteListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Index of the banner row in the list built by the latest refresh; -1 means no banner has been
     * placed yet, and refreshBanner then does nothing.
     */
    private int bannerPosition = -1;

    /**
     * When true, onDataLoaded puts new rows at the front of mData; when false it appends them as
     * the next page.
     */
    boolean isRefreshMode = true;
    /**
     * isLock and lastId are the paging cursor sent with the next request and are replaced from the
     * last item of each response.
     */
    boolean isLock = true;
    String lastId = "0";

    /**
     * Returns today's stored refresh count for this label, or 0 when no count is stored, the
     * stored day has passed, or the JSON cannot be read. The default value is an empty counter
     * with no day set, so a first run returns 0.
     */
    final int getCachedRefreshCount() {

        try {
            String cacheStr = SPUtils.getInstance().getString("home_fragment_label_refresh_time", buildDefaultLabelCacheJson());
            DayCounter counterMap = JSON.parseObject(cacheStr, DayCounter.class);
            Calendar rightNow = Calendar.getInstance();
            // 以凌晨5点作为一天的分界
            rightNow.add(Calendar.HOUR, -5);
            // A stored day that is set but differs from today clears the whole store, so counts
            // from earlier days are not carried over.
            if (counterMap.day != 0 && counterMap.day != rightNow.get(Calendar.DAY_OF_MONTH)) {
                SPUtils.getInstance().put("home_fragment_label_refresh_time", buildDefaultLabelCacheJson());
                return 0;
            }
            if (counterMap.map != null) {
                // Counts are keyed by the label id as a string, here "74".
                if (counterMap.map.containsKey(String.valueOf(labelId))) {
                    return counterMap.map.get(String.valueOf(labelId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes this label's count into the stored day counter. It does not clear a store left over
     * from an earlier day, so getCachedRefreshCount must run first for the daily reset to happen.
     */
    final void saveRefreshCount(int refCount) {
        try {
            String cacheStr = SPUtils.getInstance().getString("home_fragment_label_refresh_time", buildDefaultLabelCacheJson());
            DayCounter counterMap = JSON.parseObject(cacheStr, DayCounter.class);
            // Only a counter with no day yet gets today's day; a counter that already has a day
            // keeps it.
            if (counterMap.day == 0) {
                Calendar rightNow = Calendar.getInstance();
                // 以凌晨5点作为一天的分界
                rightNow.add(Calendar.HOUR, -5);
                counterMap.day = rightNow.get(Calendar.DAY_OF_MONTH);
            }
            // If the stored JSON has no map, this put throws and the exception is only printed, so
            // nothing is written.
            counterMap.map.put(String.valueOf(labelId), refCount);
            SPUtils.getInstance().put("home_fragment_label_refresh_time", JSON.toJSONString(counterMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the empty counter that is used both as the read default and as the reset value; its
     * map is created here so that saveRefreshCount can put into it.
     */
    private String buildDefaultLabelCacheJson() {
        DayCounter counterObj = new DayCounter();
        counterObj.map = new HashMap<>();
        return JSON.toJSONString(counterObj);
    }

    @Override
    public String getPageName() {
        // The page name is the fixed label id, as a string.
        return String.valueOf(labelId);

    }

    @Override
    public String getPageCategory() {
        // Returns the same text as labelName.
        return "热点";
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scrolling on every banner row that has a view holder on screen.
        pauseBanners();
    }

    /**
     * Used as the page name, as the refresh counter key, and stamped onto videos and topics.
     */
    private final int labelId = 74;
    private final String labelName = "热点";

    @Override
    public void onResume() {
        super.onResume();
        // Needs mRecyclerView, which onViewCreated binds before the fragment resumes; the runnable
        // runs one second later on the list's message queue.
        mRecyclerView.postDelayed(new DelayedCallRunnable(this), 1000);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mErrorView = view.findViewById(R.id.error_view);
        refreshLayout = view.findViewById(R.id.hot_refresh_layout);
        mRecyclerView = view.findViewById(R.id.hot_recycler_view);


        // Vertical, non-reversed list built with the main activity as context.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(),
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new HotAdapter(KLMApplication.getMainActivity());
        // The adapter passes row clicks back to onRecyclerViewClick.
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(this));
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
        mRecyclerView.setOnLoadMoreListener(new LoadMoreHandler(this));
        // The first load is posted 500 ms after the view is created, not run inline.
        mRecyclerView.postDelayed(new InitDataRunnable3(this),500);

    }

    EndlessRecyclerView mRecyclerView;
    List<AdapterItem> mData = new ArrayList<>();
    RefreshLayout refreshLayout;
    /**
     * Set by initData and cleared on every exit path of onDataLoaded.
     */
    boolean loading;
    NetWorkErrorView mErrorView;
    /**
     * Compared with 11 in scrollToTopOrRefresh; onRecyclerViewClick has a parameter of the same
     * name that hides this field.
     */
    int position;
    /**
     * Only switches the main activity's tab icon. Past row 11 on tab 0 it shows the refresh icon,
     * at row 11 or less it hides the icon unless a refresh is running, and past row 11 on another
     * tab it does nothing. For example, position 12 on tab 0 shows the icon and position 5 hides
     * it.
     */
    public void scrollToTopOrRefresh(){
        MainActivity mainActivity = KLMApplication.getMainActivity();
        if(position>11){
            if(mainActivity.getSelectedTab()==0){
                mainActivity.showRefreshTabIcon();
            }
        }else {
            if(refreshLayout!=null && !refreshLayout.isRefreshing()){
                mainActivity.hideRefreshTabIcon();
            }

        }

    }
    /**
     * Reports a non-empty batch once and then drops it, so a second call reports nothing until
     * onDataLoaded builds a new batch.
     */
    public void flushPendingEvents(){
        if(pendingEvents!=null && pendingEvents.items!=null &&
                pendingEvents.items.size()>0) {
            AnalyticsReporter.reportExposureBatch(pendingEvents.items);
        }
        pendingEvents = null;
    }
    /**
     * Filled outside this method set and drained by reportExposedVideos.
     */
    List<Video> reportVideos = new ArrayList<>();
    boolean active = true;

    /**
     * Snaps the banner gallery to a whole item after a swipe, using the velocity the gallery
     * recorded. With first visible item 3, a positive velocity scrolls to 4 and an idle or
     * backward swipe scrolls back to 3; onSlide gets 4 in both cases.
     */
    final void refreshBanner() {
        Logger.d("quinn", "refreshBanner();");
        try {
            // -1 means no refresh has placed a banner yet.
            if(bannerPosition==-1) return;
            int firstVisible = bannerPosition;
            // Returns null when the banner row has no holder on screen, and then nothing is
            // changed.
            HotGalleryViewHolder bannerViewHolder = (HotGalleryViewHolder) mRecyclerView.findViewHolderForAdapterPosition(firstVisible);
            if (bannerViewHolder != null && bannerViewHolder.itemView != null ) {
                SlideRecyclerView gallery = (SlideRecyclerView) bannerViewHolder.itemView.findViewById(R.id.discovery_gallery_recycler_view);
                LinearLayoutManager manager = (LinearLayoutManager) gallery.getLayoutManager();
                int velocityX = gallery.getVelocityX();
                int lastPosition = manager.findFirstVisibleItemPosition() ;
                if(velocityX>0) {
                    lastPosition += 1;
                    manager.scrollToPositionWithOffset(lastPosition, 0);
                    bannerViewHolder.onSlide(lastPosition);

                } else {
                    manager.scrollToPositionWithOffset(lastPosition, 0);
                    lastPosition +=1;
                    bannerViewHolder.onSlide(lastPosition);

                }
                // Resetting the velocity means a later call without a new swipe snaps back and
                // does not advance again.
                gallery.setVelocityX(0);

            }
        } catch (Exception e) {
            // A cast failure, for example when the row at bannerPosition is not a gallery, is only
            // logged.
            Logger.d("quinn", "", e);
        }
    }

    final void initData() {
        // Marks a request as in flight until onDataLoaded clears the flag.
        loading = true;
        IBeanLoader loader = KLMApplication.getBeanLoader();
        // The callback is set on the shared loader before the request is sent, so the response is
        // handed to this fragment.
        loader.setCallback(new HotLoadCallback(this));
        // Asks for 10 rows after the current cursor; onDataLoaded compares a first page against
        // that size to decide on the footer.
        loader.loadHttp(new HotListRequest(lastId, 10,page, isLock));

    }
    /**
     * Removes only the first banner row; the break stops the loop once removal has shifted the
     * later indexes.
     */
    private void removeBannerItem(){
        if(mData.size()<=0) return;
        for(int i =0;i<mData.size();i++){
            AdapterItem item = mData.get(i);
            if(item instanceof HotAdapter.BannerListItem) {
                mData.remove(i);
                break;
            }
        }

    }


    /**
     * Turns one response into rows and merges them into mData. In refresh mode the rows come from
     * the top modules, a banner and the items and go to the front; otherwise only the items are
     * appended. isSoft suppresses the immediate exposure report.
     */
    final void onDataLoaded(HotResultBean result,boolean isSoft) {

        // The footer is removed first and re-added at the end only when more pages may follow, so
        // it never ends up in the middle of the list.
        EndlessListHelper.removeFootItem(mData);
        mErrorView.setHideNetWork();
        // A null result or null data only clears loading; the list and the spinner are left
        // unchanged.
        if(result==null || result.data==null) {
            loading = false;
            return;
        }
        if(page==1 ) {
            //第一页 没有任务相关重要的item && 没有banner
            if (result.data.items == null || result.data.items.size() == 0) {
                if (result.data.banners == null || result.data.banners.size() == 0) {
                    mErrorView.setResultIsEmpty();
                    mErrorView.setonRefreshClickListener(null);
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    return;
                }
            }
        }

        List<AdapterItem> adapterData =new ArrayList<AdapterItem>();

        pendingEvents = new ExposureBatch();
        pendingEvents.items = new ArrayList<>();
        boolean isTop = false;
        if(isRefreshMode){

            // Old rows are cleared only when the refresh brings items, so a response with only top
            // modules or banners keeps the previous rows under the new ones.
            if(result.data.items!=null && result.data.items.size()>0){
                mData.clear();
            }
            if(result.data.top!=null && result.data.top.size()>0) {
                    for (int i = 0; i < result.data.top.size(); i++) {
                        HotResultBean.Module module = result.data.top.get(i);
                        // Each top module becomes a pinned row chosen by type; an unknown type is
                        // skipped through continue before isTop is set.
                        if(module.type.equals("video")) {
                            AdapterItem<Video> topVideo = new HotAdapter.HotTopicLargeItem();
                            Video video = module.video;
                            video.isHotLabel = true;
                            video.topIcon = module.topIcon;
                            video.isShowCover = module.isShowCover;
                            video.isTop = true;
                            video.labelId =  String.valueOf(labelId);
                            video.labelName = labelName;
                            video.refreshCount  = pageNo;
                            video.showType = "小图";
                            video.refreshCount = 1;
                            video.isHomeLabel = true;
                            topVideo.setData(video);
                            adapterData.add(topVideo);
                            // Among the top modules, only videos are queued for exposure.
                            pendingEvents.items.add(AnalyticsReporter.videoToItem(module.video));

                        } else if(module.type.equals("live")) {
                            AdapterItem<Link> topLive = new LabelLinkItemInfo();
                            Link temp = module.link;
                            temp.isHotLabel = true;
                            temp.showType = module.showType;
                            temp.isShowCover = module.isShowCover;
                            temp.isTop = true;
                            topLive.setData(temp);
                            adapterData.add(topLive);

                        } else if(module.type.equals("special")) {

                            AdapterItem<Link> linkItem = new LabelLinkItemInfo();
                            Link temp = module.link;
                            temp.isHotLabel = true;
                            temp.showType = module.showType;
                            temp.isShowCover = module.isShowCover;
                            temp.isTop = true;

                            linkItem.setData(temp);
                            adapterData.add(linkItem);

                        } else if(module.type.equals("link")) {
                            // link
                            Link temp = module.link;
                            temp.isTop = true;
                            temp.isHotLabel = true;
                            int showType = module.showType;
                            temp.showType = showType;
                            temp.isShowCover = module.isShowCover;
                            temp.eventIndex = i + 1;
                            temp.eventPageNo = pageNo;
                            // A top link with a showType other than 1 or 2 adds no row but still
                            // counts toward isTop.
                            if(2==showType) {
                                AdapterItem<Link> linkItem = new HotAdapter.LinkItem();
                                linkItem.setData(module.link);
                                adapterData.add(linkItem);
                            } else if(1==showType){
                                AdapterItem<Link> linkItem = new LabelLinkItemInfo();
                                linkItem.setData(module.link);
                                adapterData.add(linkItem);

                            }
                        } else if(module.type.equals("article")){
                            //新闻
                            AdapterItem<HotResultBean.News> news = new HotAdapter.HotNewsItem();
                            HotResultBean.News newsData = module.article;
                            newsData.isShowCover = module.isShowCover;
                            newsData.isTop = true;
                            newsData.topIcon = module.topIcon;
                            news.setData(newsData);
                            adapterData.add(news);
                        } else {
                            continue;
                        }
                        // 只有识别的置顶类型才算作有置顶
                        isTop = true;
                    }



            }

            // The previous banner is removed even when this response has no banners.
            removeBannerItem();
            List<HotResultBean.Banner>  banners = result.data.banners;
            if(banners!=null&& banners.size() >0){
                // The first banner records whether any recognised top row comes before it.
                result.data.banners.get(0).hasTop = isTop;
                AdapterItem<List<HotResultBean.Banner>> bannerAdapterItem =  new HotAdapter.BannerListItem();
                bannerAdapterItem.setData(result.data.banners);
                adapterData.add(bannerAdapterItem);
                // Index within the newly built list, which is then placed at the front of mData.
                bannerPosition = adapterData.size()-1;
            }

        }else {
            // A load-more response with no items ends paging; the footer was already removed at
            // the start.
            if(result.data.items==null || result.data.items.size()==0){
                mRecyclerView.setLoadMoreEnable(false);
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                loading = false;
                mRecyclerView.setLoaded();
                return;
            }
        }

        if(result.data.items!=null){
            for(int i=0;i< result.data.items.size();i++){
                HotResultBean.Module module = result.data.items.get(i);
                // Item rows use 1-based positions within this response as eventIndex; showType 2
                // picks the large video row and 1 picks the small one.
                if(module.type.equals("video")){
                    int indexVc = i + 1;
                    Video video = module.video;
                    video.labelId = String.valueOf(labelId);
                    video.labelName = labelName;
                    video.isHomeLabel = true;
                    video.refreshCount = pageNo;
                    video.isTop = module.isTop;
                    video.eventIndex = indexVc;
                    video.eventPageNo = pageNo;
                    if (2==module.showType ) {
                        AdapterItem<Video> item = new HotAdapter.HotVideoItem();
                        item.setData(module.video);
                        module.video.showType = "大图";
                        adapterData.add(item);
                    }else if(1==module.showType){
                        AdapterItem<Video> item = new HotAdapter.HotTopicLargeItem();
                        Video temp = module.video;
                        temp.isHotLabel = true;
                        temp.topIcon = module.topIcon;
                        temp.isShowCover = module.isShowCover;
                        temp.showType="小图";
                        item.setData(temp);
                        adapterData.add(item);
                    }

                    // The video is queued for exposure whatever its showType, including values
                    // that add no row.
                    pendingEvents.items.add(AnalyticsReporter.videoToItem(module.video));

                }else if(module.type.equals("link")) {
                    // link
                    Link temp = module.link;
                    temp.isHotLabel = true;
                    int showType = module.showType;
                    temp.showType = showType;
                    temp.isShowCover = module.isShowCover;
                    temp.eventIndex = i + 1;
                    temp.eventPageNo = pageNo;
                    if(2==showType) {
                        AdapterItem<Link> linkItem = new HotAdapter.LinkItem();
                        linkItem.setData(module.link);
                        adapterData.add(linkItem);
                    } else if(1==showType){
                        AdapterItem<Link> linkItem = new LabelLinkItemInfo();
                        linkItem.setData(module.link);
                        adapterData.add(linkItem);

                    }

                }else if(module.type.equals("special")) {
                    //单个专辑
                    Link temp = module.link;
                    temp.isHotLabel = true;
                    int showType = module.showType;
                    temp.showType = showType;
                    temp.isShowCover = module.isShowCover;
                    temp.eventIndex = i + 1;
                    temp.eventPageNo = pageNo;
                    if (2 == showType) {
                        AdapterItem<Link> linkItem = new HotAdapter.LinkItem();
                        linkItem.setData(module.link);
                        adapterData.add(linkItem);
                    } else if (1 == showType) {
                        AdapterItem<Link> linkItem = new LabelLinkItemInfo();
                        linkItem.setData(module.link);
                        adapterData.add(linkItem);

                    }
                }else if(module.type.equals("live")){
                    // link
                    Link temp = module.link;
                    temp.isHotLabel = true;
                    int showType = module.showType;
                    temp.showType = showType;
                    temp.isShowCover = module.isShowCover;
                    temp.eventIndex = i + 1;
                    temp.eventPageNo = pageNo;
                    if(2==showType) {
                        AdapterItem<Link> linkItem = new HotAdapter.LinkItem();
                        linkItem.setData(module.link);
                        adapterData.add(linkItem);

                    } else if (1==showType){
                        AdapterItem<Link> linkItem = new LabelLinkItemInfo();
                        linkItem.setData(module.link);
                        adapterData.add(linkItem);

                    }
                }else if(module.type.equals("rank")) {
                    //link
                    Link temp = module.link;
                    temp.isHotLabel = true;
                    int showType = module.showType;
                    temp.showType = showType;
                    temp.isShowCover = module.isShowCover;
                    temp.eventIndex = i + 1;
                    temp.eventPageNo = pageNo;
                    if (2 == showType) {
                        AdapterItem<Link> linkItem = new HotAdapter.LinkItem();
                        linkItem.setData(module.link);
                        adapterData.add(linkItem);
                    } else if (1 == showType) {
                        AdapterItem<Link> linkItem = new LabelLinkItemInfo();
                        linkItem.setData(module.link);
                        adapterData.add(linkItem);

                    }
                }else if(module.type.equals("topic")){

                    Topic topic = module.topic;
                    topic.labelId = String.valueOf(labelId);
                    topic.refreshCount  = pageNo;
                    topic.eventIndex = i + 1;
                    topic.eventPageNo = pageNo;
                    int showType = module.showType;
                    if(2==showType){
                        // 大图
                        AdapterItem<Topic> item = new HotAdapter.HotTopicItem();
                        item.setData(module.topic);
                        adapterData.add(item);
                    }else if(1==showType){
                        // 小图
                        AdapterItem<Topic> item = new HotAdapter.HotTopicSmallItem();
                        item.setData(module.topic);
                        adapterData.add(item);
                    }

                    pendingEvents.items.add(AnalyticsReporter.topicToItem(module.topic));

                }else if(module.type.equals("article")) {
                    //新闻
                    module.article.isShowCover = module.isShowCover;
                   int showType = module.showType;
                   if(2==showType){
                       //大
                       AdapterItem<HotResultBean.News> item = new HotAdapter.NewsItem();
                       item.setData(module.article);
                       adapterData.add(item);
                   } else if(1==showType){
                       // small
                       AdapterItem<HotResultBean.News> news = new HotAdapter.HotNewsItem();
                       news.setData(module.article);
                       adapterData.add(news);
                   }

                }
                // The cursor comes from the last item of any type; for example lastId 9876 with
                // isLock 0 makes the next request send "9876" and false.
                if(i == result.data.items.size()-1) {
                    lastId = String.valueOf(result.data.items.get(i).lastId);
                    isLock = result.data.items.get(i).isLock==1;
                }

            }
        }

        // Exposure is reported at once only for a non-soft load while the home pager is on
        // position 2; otherwise the batch waits for a later flushPendingEvents call.
        if(!isSoft && pendingEvents!=null && pendingEvents.items.size()>0 && HomeFragment.currentPosition == 2){
            flushPendingEvents();
        }


        if(isRefreshMode) {
            // Duplicates are handled before the new rows are inserted at index 0, so the newest
            // content sits above the older rows.
            CommonUtils.removeDuplicates(adapterData, mData);

            mData.addAll(0,adapterData);

        }else {
            CommonUtils.removeDuplicates(mData, adapterData);
            // If no rows are left once duplicates are handled, paging is switched off and the
            // footer is removed.
            if(adapterData.size()>0) {
                mData.addAll(adapterData);
            }
            else {
                mRecyclerView.setLoadMoreEnable(false);
                EndlessListHelper.removeFootItem(mData);
            }
        }

        if(result.data!=null){
            if(result.data.items!=null && result.data.items.size()!=0 && (isRefreshMode || adapterData.size()>0)){
                // A first page shorter than 10 keeps load-more on but gets no footer; for example
                // 7 items on page 1 gives no footer, while 10 items on page 2 gives one.
                if(page==1 && result.data.items.size()<10) {
                    mRecyclerView.setLoadMoreEnable(true);
                }else {
                    mRecyclerView.setLoadMoreEnable(true);
                    EndlessListHelper.addFootItem(mData);
                }
            }
        }


        refreshLayout.setRefreshing(false);
        mRecyclerView.setLoaded();
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        // Fewer than 6 rows, counting any footer, turns load-more off after the steps above; for
        // example 3 videos plus a footer gives 4 rows, so paging stops while the footer stays.
        if (mData.size() < 6) {
            mRecyclerView.setLoadMoreEnable(false);
        }
        // Cleared on this path, the null-result path, the empty load-more path and the early
        // return for an empty first page.
        loading = false;
    }


    @Override
    public void onRecyclerViewClick(View view, View holder, int position) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.home_label_little_video_root_view:

                // The tag must be a Video; a deep clone is used for the click report and the
                // detail page.
                Video video = ((Video) view.getTag()).deepClone();


                Intent intent = new Intent();
                intent.putExtra("vid", video.videoId);

                // Sends the video's sid and id together with its row index and page as strings.
                AnalyticsReporter.reportClick(video.sid, video.videoId,
                        String.valueOf(video.eventIndex),
                        String.valueOf(video.eventPageNo));

                PageNavigator.openDetailFromIntentWithListener(intent, this, position, null, null, null);

                break;
            case R.id.home_label_item_root_layout:
                // The tag must be a Link; its URL, title, cover and hideTitle flag open a web
                // page.
                final Link bean = (Link) view.getTag();
                PageNavigator.openWebPageWithTitle(KLMApplication.getMainActivity(), bean.jumpUrl, bean.title,
                        bean.cover, this,bean.hideTitle);
                break;
        }

    }

    /**
     * Uses each banner's index in mData as its adapter position; a banner with no holder on screen
     * is skipped.
     */
    public void resumeBanners() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof HotAdapter.BannerListItem) {
                HotGalleryViewHolder viewHolder = (HotGalleryViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    viewHolder.startScroll();
                }
            }
        }
    }

    public void pauseBanners() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof HotAdapter.BannerListItem) {
                HotGalleryViewHolder viewHolder = (HotGalleryViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    viewHolder.stopScroll();
                }
            }
        }
    }
    /**
     * Tracks each non-null queued video once and then empties the queue, so the next call reports
     * only videos added after this one.
     */
    public void reportExposedVideos(){
        for(int i=0;i<reportVideos.size();i++){
            Video v = reportVideos.get(i);
            if(v!=null) {
                KlmEventManager.trackVideoExposure(v);
            }
        }
        reportVideos.clear();
    }
}
