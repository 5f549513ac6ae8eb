/*
 * A full-screen vertical pager of short videos: a ViewPager shows one video per page, and the
 * primary page plays through the shared VideoView. Videos come from setVideoData before the view
 * exists, or from requestVideos when the user nears the end. The request callbacks feed
 * appendVideos, which drops duplicates by videoId, stamps analytics fields and reports exposure.
 * The comment list and comment detail overlays pass one emoji layout back and forth, and
 * commentDetailShown picks which edit field receives emoji input. Back press and slide-out both
 * return the list, selection and page index through CallBack.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.VideoCacheProxy;
import com.dorvatro.klmvideo.counter.DayCounter;
import com.dorvatro.klmvideo.listener.VideoLoadingEndListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.LabelVideoRequest;
import com.dorvatro.klmvideo.request.TopicVideoCommentNetBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;
import com.dorvatro.klmvideo.resultbean.TopicVideoCommentResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.VerticalVideoPagerAdapter;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconGridFragment;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.VerticalVideoControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.AudioTipsView;
import com.dorvatro.klmvideo.widget.CommentDetailView;
import com.dorvatro.klmvideo.widget.CommentView;
import com.dorvatro.klmvideo.widget.NoScrollViewPager;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class VerticalVideoFragment extends KLMBaseFragment implements ViewPager.OnPageChangeListener, CommentView.CommentCallBack, VerticalVideoPagerAdapter.OnItemClick, SharePopupWindow.SharePopupWindowCallBack, View.OnTouchListener, View.OnClickListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener,VideoLoadingEndListener,CommentDetailView.CommentCallBack {

    /**
     * Set by setVideoData and grown in place by appendVideos; the adapter is pointed at this same
     * list through setData after each change.
     */
    private List<Video> videoList;
    /**
     * Start page from setVideoData; initData reads it to set the pager's first item and, in the
     * dataReady case, to pick which video's comments to open.
     */
    private int mPosition;
    /**
     * Page index of the last request; it starts at the caller's current page, and requestVideos
     * increments it before each request.
     */
    int pageIndex;
    /**
     * Today's refresh count for label "100", produced by readRefreshCount plus one; appendVideos
     * stamps it on each new video as eventPageNo.
     */
    private int pageNumber;
    /**
     * When true and no top comment is set, initData opens the comment list for the start video.
     */
    private boolean dataReady;
    private boolean noScroll;

    /**
     * Tap count and timestamp for double-tap detection in onTouch; a double tap re-posts
     * delayedTapRunnable 300 ms later.
     */
    int count;
    long lastTapTime;
    Handler mHandler = new Handler();

    /**
     * Index of the selected page, updated in onPageSelected; getCurrentVideo, back handling and
     * the CallBack all read it.
     */
    private int mSelection;
    /**
     * Makes the first onResume leave playback alone; later resumes restart or resume the primary
     * video.
     */
    private boolean isFirst = true;

    private CallBack mCallBack;
    VerticalVideoPagerAdapter mAdapter;
    private SharePopupWindow sharePopupWindow;
    /**
     * loginPending and loginAction are set by goLogin; handleLoginResult consumes them, with 0
     * meaning follow or unfollow and 1 meaning collect or uncollect, applied to selectedVideo.
     */
    private boolean loginPending;
    private Video selectedVideo;
    private int loginAction;
    boolean loginRequested;
    private DetailFragment.DetailBackListener detailBackListener;
    /**
     * Set true at the start of requestVideos so that onPageSelected sends no second request while
     * this one is outstanding.
     */
    boolean loading;
    /**
     * Registered for the actions listed in createContentView and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new VerticalVideoReceiver(this);

    private View volumeBar;
    private ProgressBar volumeProgressBar;

    private NoScrollViewPager mViewPager;
    ViewGroup rootView;
    public AudioTipsView audioTipsView;

    public CommentView commentView;
    /**
     * Pending comments given by setComment before the view is built; initData opens the comment
     * list, plus the detail view when replyComment is set.
     */
    private CommentListResultBean.Data.Comment topComment;
    private CommentListResultBean.Data.Comment replyComment;
    /**
     * True while the comment detail view is open; the emoji callbacks use it to choose the detail
     * edit field over the comment list edit field.
     */
    private boolean commentDetailShown;
    private Runnable delayedTapRunnable = new VideoCounterResetRunnable(this);
    public CommentDetailView commentDetailView;
    int networkType;

    /**
     * Acts only on the primary page: if its video has the given id, the count string is parsed
     * into cn and the label is updated only for counts above zero, so a count of 0 leaves the old
     * text. A non-numeric count makes Integer.parseInt throw NumberFormatException.
     */
    final void updateCommentCount(String videoId, String commentCount) {
        View view = mAdapter.getPrimaryView();
        Video video = (Video) view.findViewById(R.id.vertical_video_container).getTag();
        if (video != null && video.videoId.equals(videoId)) {
            TextView mCommentCount = (TextView) view.findViewById(R.id.vertical_video_comment_text);
            video.cn = Integer.parseInt(commentCount);
            if (video.cn > 0) {
                mCommentCount.setText(CommonUtils.formatCount(commentCount));
            }
        }

    }
   /**
    * The order matters: loading is raised first, then pageIndex is bumped, then today's stored
    * count is read, incremented and saved before the request is sent. So a stored 4 becomes
    * pageNumber 5 and is written back even if the request later fails. A non-empty topic id in the
    * arguments selects the topic request with 10 items per page; otherwise the label "100" request
    * is sent.
    */
   private  void requestVideos(){
        loading = true;
        pageIndex += 1;
        pageNumber = readRefreshCount();
        pageNumber += 1;
        saveRefreshCount(pageNumber);
       IBeanLoader loader = new BeanLoaderFactory(KLMApplication.getMainActivity());
        KlmNetBean netBean;
        Bundle args = getArguments();
        String topicId = "";
        if (args != null) {
            topicId = args.getString("topic_detail_bundle_key_topic_id", "");
        }
        if (!TextUtils.isEmpty(topicId)) {
            loader.setCallback(new VideoCommentLoadCallback(this));
            netBean = new TopicVideoCommentNetBean(topicId, 10, pageIndex);
        } else {
            loader.setCallback(new HomeVideoLoadCallback(this));
            netBean = new LabelVideoRequest("100", pageIndex, pageNumber);
        }
        loader.loadHttp(netBean);
    }

    /**
     * Only when a next page exists; on the last page nothing is preloaded.
     */
    private void preloadNext() {
        // preload next vertical video
        if (mSelection + 1 < videoList.size()) {
            VideoCacheProxy.preloadVideo(videoList.get(mSelection + 1));
        }
    }

    private void releaseState() {

    }

    /**
     * Shows a heart at the touch point. touchX is first clamped so it stays at least 80 dp from
     * the right edge; for example, at 3x density on a 1080 px screen, a touch at 1000 becomes 840,
     * and the 82 dp (246 px) image gets leftMargin 840 - 123 = 717. The tag of the anchor view is
     * expected to be the video to like.
     */
    private void showLikeAnimation(View anchor, int touchX, int touchY) {
        final Video video = (Video) anchor.getTag();
        if (touchX + SizeUtils.dp2px(80) > KLMApplication.screenWidth) {
            touchX = KLMApplication.screenWidth - SizeUtils.dp2px(80);
        }
        final ImageView imageView = new ImageView(KLMApplication.getMainActivity());
        imageView.setImageResource(R.drawable.vertical_like);
        // The image must be added before its layout params are read, because rootView supplies
        // them; the cast requires that they be margin params.
        rootView.addView(imageView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(82);
        layoutParams.height = SizeUtils.dp2px(75);
        layoutParams.leftMargin = touchX - SizeUtils.dp2px(82) / 2;
        layoutParams.topMargin = touchY - SizeUtils.dp2px(75) / 2;
        imageView.setLayoutParams(layoutParams);
        Random rnd = new Random();
        // Random tilt from -20 to 19 degrees.
        imageView.setRotation(rnd.nextInt(40) - 20);

        // Two phases: a 300 ms overshoot shrink from 1.6x to 1x, then, 500 ms after the start, a
        // 500 ms fade that grows it from the bottom centre.
        AnimationSet itemAnimationSet = new AnimationSet(false);
        ScaleAnimation inScaleAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        inScaleAnimation.setFillAfter(true);
        inScaleAnimation.setInterpolator(new OvershootInterpolator());
        inScaleAnimation.setFillBefore(true);
        inScaleAnimation.setDuration(300);

        AnimationSet outAnimationSet = new AnimationSet(true);
        outAnimationSet.setDuration(500);
        outAnimationSet.setStartOffset(500);
        outAnimationSet.setFillAfter(true);
        outAnimationSet.setInterpolator(new DecelerateInterpolator());
        // nextInt(10) gives 0 to 9, so scale runs from 2.0 to 2.9; for example, 7 gives (7 + 20) /
        // 10 = 2.7. The same value is used as the small pixel shift of the translate.
        float scale = (rnd.nextInt(10) + 20f) / 10f;
        ScaleAnimation outScaleAnimation = new ScaleAnimation(1.6f, scale, 1.6f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        AlphaAnimation outAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation outTranslateAnimation = new TranslateAnimation(0, scale, 0, scale);
        outAnimationSet.addAnimation(outScaleAnimation);
        outAnimationSet.addAnimation(outAlphaAnimation);
        outAnimationSet.addAnimation(outTranslateAnimation);

        itemAnimationSet.addAnimation(inScaleAnimation);
        itemAnimationSet.addAnimation(outAnimationSet);

        imageView.startAnimation(itemAnimationSet);

        itemAnimationSet.setAnimationListener(new LikeAnimationListener(this,imageView,video,anchor));
    }

      /**
       * Each response item is kept only if its video is non-null, not already in videoList and not
       * earlier in this batch. eventIndex is the 1-based position in the response, counting
       * skipped items, so items [A, duplicate B, C] give A index 1 and C index 3. Exposure is
       * reported only when at least one video was added.
       */
      void appendVideos(HomeLabelVideoResultBean videoResultBean) {
        HomeLittleVideoFragment.ReportItems reportItems = new HomeLittleVideoFragment.ReportItems();
        reportItems.items = new ArrayList<>();

        List<Video> videos = new ArrayList<>();
        for (int i = 0; i < videoResultBean.data.items.size(); i++) {
            HomeLabelVideoResultBean.Item item = videoResultBean.data.items.get(i);
            Video video = item.video;
            if (video != null && !containsVideo(videoList, video) && !containsVideo(videos, item.video)) {
                item.video.sid = videoResultBean.data.sid;
                item.video.showType = "小图";
                item.video.topIcon = item.topIcon;
                item.video.eventIndex = i + 1;
                item.video.eventPageNo = pageNumber;
                item.video.getUser().eventIndex = i + 1;
                item.video.getUser().eventPageNo = pageNumber;
                reportItems.items.add(AnalyticsReporter.videoToItem(item.video));
                videos.add(item.video);
            }
        }
        videoList.addAll(videos);
        mAdapter.setData(videoList);
        mAdapter.notifyDataSetChanged();
        if (reportItems.items.size() > 0) {
            reportVideoEvents(reportItems);
        }
    }

    /**
     * Matches only on a non-empty videoId, so a video with an empty or null id never counts as
     * contained and is always appended.
     */
    private boolean containsVideo( List<Video> videos, Video video) {
        for (int i = 0; i < videos.size(); i++) {
            Video listedVideo = videos.get(i);
            if (video != null && !TextUtils.isEmpty(video.videoId) && video.videoId.equals(listedVideo.videoId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps each topic video in an item so appendVideos can handle both response types; sid and
     * topIcon stay unset. Returns null when the response, its data or its video list is missing or
     * empty.
     */
    HomeLabelVideoResultBean toHomeLabelResult(TopicVideoCommentResultBean commentResultBean) {
        if (commentResultBean != null && commentResultBean.data != null && commentResultBean.data.videos != null && commentResultBean.data.videos.size() > 0) {
            HomeLabelVideoResultBean resultBean = new HomeLabelVideoResultBean();
            resultBean.data = new HomeLabelVideoResultBean.Data();
            resultBean.data.items = new ArrayList<>();
            for (int i = 0; i < commentResultBean.data.videos.size(); i++) {
                HomeLabelVideoResultBean.Item item = new HomeLabelVideoResultBean.Item();
                item.video = commentResultBean.data.videos.get(i).video;
                resultBean.data.items.add(item);
            }
            return resultBean;
        }
        return null;
    }

    /**
     * The view's tag must be a Video. Its id is copied onto any pending top and reply comments so
     * the comment view targets this video. The keyboard opens only on request.
     */
    private void showCommentView(final View view, boolean showKeyboard) {
        Video video = (Video) view.getTag();
        if (topComment != null) {
            topComment.videoId = video.videoId;
        }
        if (replyComment != null) {
            replyComment.videoId = video.videoId;
        }
        commentView.setComment(topComment, replyComment);
        commentView.setCommentCallBack(this);
        commentView.setVideoInfo(video);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) commentView.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(0);
        commentView.setLayoutParams(layoutParams);
        commentView.showForVideo(video.videoId);
        EmojiconEditText editText = commentView.findViewById(R.id.detail_fragment_real_edit_text);
        editText.setHint("我来说两句...");
        if (showKeyboard) {
            KeyboardUtils.showSoftInput(editText);
        }
    }

    /**
     * The day field is not set here; readRefreshCount and saveRefreshCount both treat a day of 0
     * as not yet stamped.
     */
    private String buildEmptyRefreshRecord() {
        DayCounter counter = new DayCounter();
        counter.map = new HashMap<String, Integer>();
        return JSON.toJSONString(counter);
    }

    /**
     * The local like flag is flipped before the network call, so the UI reflects the new state at
     * once and the callback receives the video already changed.
     */
    private void toggleLike(final View view, final Video video) {
        if (!video.isLike) {
            video.isLike = true;
            VideoManager.getInstance().likeVideo(KLMApplication.getMainActivity(), video, new LikeCallback(this,video,view), VerticalVideoFragment.class.getName());
        } else {
            video.isLike = false;
            VideoManager.getInstance().dislikeVideo(KLMApplication.getMainActivity(), video, new LikeSuccessCallback(this,video,view), VerticalVideoFragment.class.getName());
        }
    }

    /**
     * The clock is moved back five hours, so times before 05:00 count as the previous day; for
     * example, 03:00 on the 12th compares as day 11. A stored day that differs resets the record
     * and returns 0. A day of 0 is accepted as today. Any parse failure also returns 0.
     */
    private int readRefreshCount() {
        try {
            String record = SPUtils.getInstance().getString("home_fragment_label_refresh_time", buildEmptyRefreshRecord());
            DayCounter counter = JSON.parseObject(record, DayCounter.class);
            int number = 0;
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, -5);
            if (counter.day == 0 || counter.day == calendar.get(Calendar.DAY_OF_MONTH)) {
                if (counter.map != null && counter.map.containsKey("100")) {
                    number = counter.map.get("100");
                }
            } else {
                SPUtils.getInstance().put("home_fragment_label_refresh_time", buildEmptyRefreshRecord());
            }
            return number;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * The day is stamped only when it is 0, so a record keeps its day until readRefreshCount sees
     * a new day and resets it. A record with a null map throws here, and the exception is caught
     * and printed.
     */
    private void saveRefreshCount(int number) {
        try {
            String record = SPUtils.getInstance().getString("home_fragment_label_refresh_time", buildEmptyRefreshRecord());
            DayCounter counter = JSON.parseObject(record, DayCounter.class);
            if (counter.day == 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR, -5);
                counter.day = calendar.get(Calendar.DAY_OF_MONTH);
            }
            counter.map.put("100", number);
            SPUtils.getInstance().put("home_fragment_label_refresh_time", JSON.toJSONString(counter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Playback changes only when this fragment is on top of the stack and no login dialog is
     * showing: a player not yet in a playback state reopens the primary video, and otherwise it
     * resumes. The volume views are handed to the activity on every resume.
     */
    @Override
    public  void onResume() {
        super.onResume();
        if (FragmentStackManager.getInstance().peekTopFragment() instanceof
                VerticalVideoFragment &&!KLMApplication.getMainActivity().loginDialogShown) {
            updateStatusBar();
            if (!isFirst) {
                VideoView videoView = VideoView.getVideoView();
                if (!videoView.isInPlaybackState()) {
                    playVideo(mAdapter.getPrimaryView());
                } else {
                    videoView.start();
                }
            }
        }
        isFirst = false;
        KLMApplication.getMainActivity().setVolumeLayout(getVolumeBar());
        KLMApplication.getMainActivity().setVolumeProgressBar(getVolumeProgressBar());
    }

    /**
     * Runs once the adapter is attached. When comments were preset, their views open for index 0,
     * not mPosition. A throwaway View serves only as a tag carrier, because showCommentView reads
     * nothing but the tag.
     */
    private void initData() {
        if (videoList != null) {
            mAdapter.setData(videoList);
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(mPosition, false);
            if (topComment != null) {
                if (replyComment != null) {
                    View view = new View(KLMApplication.getMainActivity());
                    view.setTag(videoList.get(0));
                    showCommentView(view, false);
                    showCommentDetail(topComment, false,videoList.get(0).videoId);
                } else {
                    View view = new View(KLMApplication.getMainActivity());
                    view.setTag(videoList.get(0));
                    showCommentView(view, false);
                }
            } else if (dataReady) {
                View view = new View(KLMApplication.getMainActivity());
                view.setTag(videoList.get(mPosition));
                showCommentView(view, false);
            }
        }
    }


    /**
     * The receiver is registered before inflation; each create must be matched by onDestroy, which
     * unregisters it.
     */
    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        filter.addAction("like_state_added");
        filter.addAction("like_state_removed");
        filter.addAction("attention_person_added");
        filter.addAction("attention_person_removed");
        filter.addAction("broadcast_action_send_comment");
        filter.addAction("broadcast_action_remove_comment");
        filter.addAction("broadcast_action_refresh_comment");
        filter.addAction("broadcast_action_remove_reply_comment");
        filter.addAction("broadcast_action_send_reply_comment");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        KLMApplication.getMainActivity().registerReceiver(mReceiver, filter);
        return inflater.inflate(R.layout.vertical_video_fragment, container, false);
    }

    /**
     * Takes over the comment list's emoji layout; onCommentDetailViewHide hands it back. The
     * detail view receives replyComment as its comment, and the comment argument is the one it
     * shows.
     */
    public void showCommentDetail(CommentListResultBean.Data.Comment comment, boolean showKeyboard,String videoId) {
        commentDetailShown = true;
        commentDetailView.setEmojiLayout(commentView.getEmojiLayout());
        commentDetailView.setComment(replyComment);
        commentDetailView.setCommentCallBack(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) commentDetailView.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(0);
        commentDetailView.setLayoutParams(layoutParams);
        commentDetailView.showForComment(comment, false,videoId,true);
        EmojiconEditText editText = commentDetailView.findViewById(R.id.detail_fragment_real_edit_text);
        editText.setHint("我来说两句...");
        if (showKeyboard) {
            KeyboardUtils.showSoftInput(editText);
        }
    }

    /**
     * No-op for null or empty input, so callers need no size check.
     */
    public void reportVideoEvents(HomeLittleVideoFragment.ReportItems reportItems) {
        if (reportItems == null||reportItems.items == null || reportItems.items.size() <= 0) {
            return;
        }
        AnalyticsReporter.reportExposureBatch(reportItems.items);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Must be called before the view is created, because onViewCreated calls initData, which reads
     * these fields.
     */
    public void setVideoData(List<Video> list, int position, int mCurrentPage, boolean noScroll) {
        videoList = list;
        mPosition = position;
        pageIndex = mCurrentPage;
        this.noScroll = noScroll;
    }

    public void setDetailBackListener(DetailFragment.DetailBackListener detailBackListener) {
        this.detailBackListener = detailBackListener;
    }

    public View getVolumeBar() {
        return volumeBar;
    }

    public ProgressBar getVolumeProgressBar() {
        return volumeProgressBar;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Receives the list, the selected index and the last page index when the fragment closes; a
     * non-null callback is also what lets onPageSelected request more pages.
     */
    public interface CallBack {
        void onVerticalVideoFragmentBack(List<Video> videosList, int mCurrentPos, int mCurrentPage);
    }

    /**
     * The mask view takes the double-tap touches. initData runs last so that the adapter and
     * listeners are attached before the first item is set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        audioTipsView = view.findViewById(R.id.audio_tips_view);
        volumeBar = view.findViewById(R.id.system_volume_progress_layout);
        volumeProgressBar = view.findViewById(R.id.system_volume_progress_bar);
        volumeProgressBar.setMax(KLMApplication.getMainActivity().getMaxVolume());
        commentDetailView = view.findViewById(R.id.comment_detail_view);
        rootView = view.findViewById(R.id.vertical_video_root_view);
        mViewPager = view.findViewById(R.id.vertical_video_fragment_view_pager);
        commentView = view.findViewById(R.id.auto_detail_comment_view);
        commentView.setFragment(this);
        View mask = view.findViewById(R.id.vertical_video_fragment_mask_view);
        view.findViewById(R.id.vertical_video_back_layout).setOnClickListener(this);
        view.findViewById(R.id.vertical_video_more_layout).setOnClickListener(this);
        mAdapter = new VerticalVideoPagerAdapter();
        mAdapter.setOnItemClickListener(this);
        if(noScroll) {
            mViewPager.setNoScroll(true);
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        mask.setOnTouchListener(this);
        initData();
    }

    /**
     * Throws IndexOutOfBoundsException if the list is shorter than the selection.
     */
    public Video getCurrentVideo() {
        return videoList.get(mSelection);
    }

    public void setComment(CommentListResultBean.Data.Comment topComment, CommentListResultBean.Data.Comment replyComment) {
        this.topComment = topComment;
        this.replyComment = replyComment;
    }

    /**
     * Each press closes one layer: first the comment detail, then the comment list, and only then
     * the fragment itself. After leaving, the caller gets the list state, and detailBackListener
     * gets the like, comment and like-flag state of the video at index 0.
     */
    @Override
    public void handleBackPress() {
        if (commentDetailView != null && commentDetailView.isShown()) {
            onCommentDetailViewHide();
            return;
        }
        if (commentView != null && commentView.isShown()) {
            KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
            commentView.hide();
            return;
        }
        super.handleBackPress();
        if (mCallBack != null) {
            mCallBack.onVerticalVideoFragmentBack(videoList, mSelection, pageIndex);
        }
        if (detailBackListener != null) {
            detailBackListener.refresh(videoList.get(0).ln, videoList.get(0).isLike, videoList.get(0).cn, videoList.get(0).videoId);
        }
        KlmEventManager.trackButtonClick(videoList.get(mSelection).videoId, videoList.get(mSelection).title, 0, 0, null, KlmEventManager.ButtonType.CLOSE_BTN);
    }

    /**
     * Works on the primary page only; showRightLayout is its counterpart.
     */
    public void hideRightLayout() {
        View right = mAdapter.getPrimaryView().findViewById(R.id.vertical_right_layout);
        if (right.isShown()) {
            right.setVisibility(View.GONE);
        }
    }

    public void setCommentDetailScroll(boolean canScroll) {
        commentDetailView.setCanScroll(canScroll);
    }

    public void updateStatusBar() {
        initImmersionBar();
    }

    public void setCommentViewScroll(boolean canScroll) {
        commentView.setCanScroll(canScroll);
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(KLMApplication.getMainActivity());
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    /**
     * Guarded against a selection past the end of the list, where it returns false.
     */
    public boolean isFromPersonalCenter() {
        if (videoList.size() > mSelection) {
            Video video = videoList.get(mSelection);
            if (video != null && video.isFromPersonalCenter) {
                return true;
            }
        }
        return false;
    }

    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    /**
     * The primary view's tag is its VideoViewHolder, whose error view is made visible.
     */
    public void showVideoInfoOverlay() {
        final View primary = mAdapter.getPrimaryView();
        VerticalVideoPagerAdapter.VideoViewHolder mVideoHolder = (VerticalVideoPagerAdapter.VideoViewHolder) primary.getTag();
        mVideoHolder.playErrorView.setVisibility(View.VISIBLE);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mViewPager.setNoScroll(!scrollEnabled);
    }

    public void showRightLayout() {
        View right = mAdapter.getPrimaryView().findViewById(R.id.vertical_right_layout);
        if (!right.isShown()) {
            right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every clicked view carries its Video as a tag. The attention button hides itself when the
     * user is already followed. Opening a profile releases the current playback first.
     */
    @Override
    public void onItemClick(View position, View view, int mCurrentPos) {
        switch (view.getId()) {
            case R.id.vertical_comment_text:
                showCommentView(view, true);
                break;
            case R.id.vertical_video_add_img:
                onFollowClick(view);
                break;
            case R.id.vertical_video_user_attention:
                final Video video = (Video) view.getTag();
                if (video.getUser().isFollow) {
                    view.setVisibility(View.GONE);

                } else {
                    onFollowClick(view);
                }
                break;

            case R.id.vertical_video_comment_layout:
                showCommentView(view, false);
                break;

            case R.id.vertical_video_like_layout:
                toggleLike(view, (Video) view.getTag());
                break;

            case R.id.vertical_video_share_layout:
                shareVideo(view);
                break;

            case R.id.vertical_video_user_img:
            case R.id.vertical_video_user_name_text:
                VideoView.releaseCurrent(false);
                openUserProfile(view);
                break;
            default:
                break;
        }
    }

    /**
     * Logged in: the follow flag is set locally, the request is sent without a callback, the
     * button restyles, and HideViewRunnable2 is posted after 3000 ms. Logged out: loginRequested
     * is raised and a page is opened through PageNavigator.
     */
    private void onFollowClick(View view) {
        if (AccountManager.isLogin()) {
            Video video = (Video) view.getTag();
            video.getUser().isFollow = true;
            VideoManager.getInstance().followUser(video.getUserId(), video.getUserName(), null, VerticalVideoFragment.class.getName());
            view.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.button_follow_little_video));

            mHandler.postDelayed(new HideViewRunnable2(this,view), 3 * 1000);

        } else {
            loginRequested = true;

            PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
        }
    }

    private void openUserProfile(View view) {
        Video video = (Video) view.getTag();
        String userId = video.getUserId();
        PageNavigator.openUserProfile(getActivity(), userId, this);
    }


    /**
     * Skips the work when the same video is already playing. Otherwise it hides the error view,
     * then, only while this fragment is on top, resets the player, attaches a fresh controller
     * with this fragment as its load listener, increments the video's pn and opens its
     * default-quality URL. The container's tag is the Video and the page view's tag is its holder.
     */
    final void playVideo(View view) {
        if (view != null) {
            ViewGroup container = view.findViewById(R.id.vertical_video_container);
            Video video = (Video) container.getTag();
            VideoView mVideoView = VideoView.getVideoView();
            Video currentPlayInfo = mVideoView.getCurrentVideoInfo();
            if (currentPlayInfo == null || video == null || !video.videoId.equals(currentPlayInfo.videoId) || !mVideoView.isPlaying()) {
                ((VerticalVideoPagerAdapter.VideoViewHolder) view.getTag()).playErrorView.setVisibility(View.GONE);
                if (FragmentStackManager.getInstance().peekTopFragment() instanceof
                        VerticalVideoFragment) {
                    mVideoView.restoreViewById(-1);
                    VerticalVideoControllerView controller = VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity());
                    controller.setVideoLoadingEndListener(this);
                    mVideoView.setMediaController(controller, 6, video);
                    container.addView(controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    video.pn++;
                    mVideoView.openVideo(video.getPlayUrlByDefaultQuality(), true);
                }
            }
        }
    }

    /**
     * Marks the video as a little video before building the popup, and logs the share click before
     * the popup shows.
     */
    private void shareVideo(View view) {
        Video video = (Video) view.getTag();
        video.setLittleVideo(true);
        sharePopupWindow = CommonUtils.showDefaultVideoSharePopup(video);
        sharePopupWindow.setCallBack(this);
        sharePopupWindow.setOnDismissListener(new VideoPopupDismissListener(this));
        KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.SHARE_BTN);
        sharePopupWindow.showPopup();
    }

    /**
     * Only records the action; handleLoginResult performs it later.
     */
    @Override
    public void goLogin(int loginAction) {
        loginPending = true;
        this.loginAction = loginAction;
    }

    /**
     * Adds or subtracts one and clamps at zero: cn 0 with isPlus false gives -1, which is reset to
     * 0. The label is updated only for positive counts.
     */
    public void changeCommentCount(String videoId, boolean isPlus) {
        View view = mAdapter.getPrimaryView();
        Video video = (Video) view.findViewById(R.id.vertical_video_container).getTag();
        if (video != null && video.videoId.equals(videoId)) {
            video.cn = isPlus ? (video.cn + 1) : (video.cn - 1);
            if (video.cn < 0) {
                video.cn = 0;
            }
            TextView mCommentCount = (TextView) view.findViewById(R.id.vertical_video_comment_text);
            if (video.cn > 0) {
                mCommentCount.setText(CommonUtils.formatCount(String.valueOf(video.cn)));
            }
        }
    }

    /**
     * loginPending is cleared before acting, so each pending action runs at most once. Action 0
     * calls unfollow or follow according to the user's current flag and leaves that flag for the
     * callbacks; action 1 flips isCollection before the call. Any other action, or a null
     * selectedVideo, does nothing.
     */
    final void handleLoginResult() {
        if (loginPending) {
            loginPending = false;
            if (loginAction == 0 && selectedVideo != null) {
                User user = selectedVideo.getUser();
                if (user.isFollow) {
                    VideoManager.getInstance().unfollowUser(user.id, user.nickName, new UnfollowCallback(this), VerticalVideoFragment.class.getName());
                } else {
                    VideoManager.getInstance().followUser(user.id, user.nickName, new FollowSuccessCallback(this), VerticalVideoFragment.class.getName());
                }
            } else if (loginAction == 1 && selectedVideo != null) {
                if (selectedVideo.isCollection) {
                    selectedVideo.isCollection = false;
                    VideoManager.getInstance().uncollectVideo(KLMApplication.getMainActivity(), selectedVideo, new UnfollowSuccessCallback(this), VerticalVideoFragment.class.getName());
                } else {
                    selectedVideo.isCollection = true;
                    VideoManager.getInstance().collectVideo(KLMApplication.getMainActivity(), selectedVideo, new VerticalFavoriteCallback(this), VerticalVideoFragment.class.getName());
                }
            }
        }
    }

    /**
     * Clicks within 1000 ms of the last one, keyed by this class's simple name, are dropped.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtils.isThrottled(this.getClass().getSimpleName(), 1000)) {
            return;
        }

        switch (v.getId()) {
            case R.id.vertical_video_back_layout:
                handleBackPress();
                break;
            // With the comment list open this button only closes it; otherwise it records the
            // primary video in selectedVideo so a login-gated action from the popup can act on it.
            case R.id.vertical_video_more_layout:
                if (commentView != null && commentView.isShown()) {
                    KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                    commentView.hide();
                } else {
                    View primary = mAdapter.getPrimaryView();
                    selectedVideo = (Video) primary.findViewById(R.id.vertical_video_container).getTag();
                    sharePopupWindow = CommonUtils.showVideoSharePopup(selectedVideo, true, true, false, 0, true);
                    sharePopupWindow.setCallBack(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (commentDetailView != null && commentDetailView.isShown()) {
                onCommentDetailViewHide();
            }
            if (commentView != null && commentView.isShown()) {
                KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                commentView.hide();
            }
            // double tap within 300 ms shows the like animation
            count++;
            // Trace: the first tap stores its time; a second tap within 300 ms shows the heart and
            // keeps count at 2 or more, so a third quick tap also shows one; a slower second tap
            // is treated as a new first tap.
            if (1 == count) {
                lastTapTime = System.currentTimeMillis();
            } else if (2 <= count) {
                long tapTime = System.currentTimeMillis();
                if (tapTime - lastTapTime < 300) {
                    View primary = mAdapter.getPrimaryView();
                    View anchor = primary.findViewById(R.id.vertical_video_like_layout);
                    showLikeAnimation(anchor, (int) motionEvent.getX(), (int) motionEvent.getY());
                    lastTapTime = tapTime;

                    rootView.removeCallbacks(delayedTapRunnable);
                    rootView.postDelayed(delayedTapRunnable, 300);
                } else {
                    lastTapTime = tapTime;
                    count = 1;
                }
            }
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * More videos are requested when the page is within three of the end; with 10 items, pages 7
     * to 9 trigger a request. The request is skipped while one is loading or when no CallBack is
     * set.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.debug("byron", ("onPageSelected(): position = " + position));
        updateStatusBar();
        if (!loading) {
            if (position >= mAdapter.getCount() - 3) {
                if(mCallBack!=null) {
                    requestVideos();
                }
            }
        }
        mSelection = position;
        preloadNext();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pauses the shared player and gives the volume layout back to the activity; onResume restores
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseState();
        VideoView.pauseVideoView();
        KLMApplication.getMainActivity().resetVolumeLayout();
    }

    @Override
    public void onDismiss() {

    }

    /**
     * The network state is read once at creation and is not refreshed here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // networkType is 1 or 2 per NetworkUtils.isWifiConnected() when connected, and keeps 0 otherwise.
        if(NetworkUtils.isConnected()){
            networkType = NetworkUtils.isWifiConnected() ? 1 : 2;
        }
    }

    /**
     * Releases the shared player, then removes the receiver registered in createContentView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoView.releaseCurrent(false);
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Emoji input and backspace go to the detail edit field while the detail view is open, and to
     * the comment list field otherwise.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentDetailShown?commentDetailView.getRealEditView():commentView.getmRealEditView(), emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentDetailShown?commentDetailView.getRealEditView():commentView.getmRealEditView());
    }

    @Override
    public void onCommentViewHide() {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        commentView.hide();
    }

    @Override
    public void onDeleteClick() {
        EmojiconsFragment.backspace(commentDetailShown?commentDetailView.getRealEditView(): commentView.getmRealEditView());
    }

    /**
     * Mirrors the exit path of handleBackPress for a slide-out: it closes both overlays and the
     * keyboard, then reports the same state to CallBack and detailBackListener and logs the close
     * click.
     */
    @Override
    protected void prepareSlideAnimation() {
        super.prepareSlideAnimation();
        if (commentDetailView != null && commentDetailView.isShown()) {
            commentDetailView.hide();
        }
        if (commentView != null && commentView.isShown()) {
            commentView.hide();
        }
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        if (mCallBack != null) {
            mCallBack.onVerticalVideoFragmentBack(videoList, mSelection, pageIndex);
        }
        if (detailBackListener != null) {
            detailBackListener.refresh(videoList.get(0).ln, videoList.get(0).isLike, videoList.get(0).cn, videoList.get(0).videoId);
        }
        KlmEventManager.trackButtonClick(videoList.get(mSelection).videoId, videoList.get(mSelection).title, 0, 0, null, KlmEventManager.ButtonType.CLOSE_BTN);
    }

    /**
     * The load animation starts 10 ms later through the handler rather than inside this callback.
     */
    @Override
    public void onLoadStart() {
        mHandler.postDelayed(new LoadAnimationRunnable(this), 10);
    }

    @Override
    public void onLoadEnd() {
        if(mAdapter!=null){
            View primaryView = mAdapter.getPrimaryView();
            if(primaryView!=null){
                View viewLoadAnimation=primaryView.findViewById(R.id.view_load_animation);
                if(viewLoadAnimation!=null){
                    viewLoadAnimation.setVisibility(View.GONE);
                    viewLoadAnimation.clearAnimation();
                }
            }
        }
    }

    /**
     * Clears the routing flag and hands the emoji layout back to the comment list before hiding
     * the detail view.
     */
    @Override
    public void onCommentDetailViewHide() {
        commentDetailShown = false;
        commentView.setEmojiLayout(commentDetailView.getEmojiLayout());
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        commentDetailView.hide();
    }

    @Override
    public void onUnInterest(int position) {
    }

    @Override
    public void onReupload(int position) {
    }
}
