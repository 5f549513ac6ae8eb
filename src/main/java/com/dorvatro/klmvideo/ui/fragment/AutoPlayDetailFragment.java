/*
 * A detail screen that shows a vertical list of videos and plays one at a time in the app's shared
 * VideoView, seeded by a source code and ids from its argument bundle. onViewCreated reads the
 * arguments and calls initData, which either uses a pending video or list or asks
 * AutoDetailFragmentManager to load one; the manager reports back through the onLoad…Completed
 * callbacks. Each callback strips footer rows, dedupes through filterNewVideos into mVideoList,
 * wraps the videos as VideoGridItemInfo rows in mData via appendVideos, and re-adds a footer.
 * play() records mLastPosition and mPlayingPosition, which scrollToAdjacent reads to step up or
 * down. onResume, onPause and handleBack start, pause or release the shared player depending on
 * whether this fragment is on top.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.item.AutoPlayNullItemInfo;
import com.dorvatro.klmvideo.item.VideoGridItemInfo;
import com.dorvatro.klmvideo.request.AudioCommentListNetBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.ChoicenessAdapter;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconGridFragment;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.AutoDetailFragmentManager;
import com.dorvatro.klmvideo.video.FlowScreenControllerView;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.IMediaPlayer;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.CommentView;
import com.dorvatro.klmvideo.widget.ReportDialog;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements many callback interfaces, so the adapter, the player controllers, the report dialog,
 * the share popup, the comment view, the emoji panel, ShareUtils and the data manager all report
 * back to this one instance.
 */
@SwipeBack(enable = true)
public class AutoPlayDetailFragment extends KLMBaseFragment implements View.OnClickListener, OnRecyclerViewItemClickListener,
        IMediaPlayer.OnCompletionListener, SmallScreenControllerView.OnChoicenessTouchListener,
        FullScreenControllerView.OnPlayNextCallBack, DetailFragment.MainIntentBackListener,
        SmallScreenControllerView.OnFullScreenCallBack, OnRecyclerViewClickListener,
        ReportDialog.ReportDialogCallBack, ChoicenessAdapter.OnAlphaChangedCallBack, AutoDetailFragmentManager.AutoDetailFragmentManagerCallBack,
        CommentView.CommentCallBack, SmallScreenControllerView.BackPressedListener, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, SharePopupWindow.SharePopupWindowCallBack, VideoView.VideoViewCallBack, ShareUtils.ShareUtilCallBack {

    public interface DetailBackListener {
        void onDetailBackPressed();
    }

    /**
     * Milliseconds, used for the title fade in onAlphaChanged and for the back animation into the
     * list when the back button is used.
     */
    public static final int ALPHA_ANIMATION_DURATION = 300;

    /**
     * Source codes stored in mFrom; they decide which load initData starts, whether the entry
     * animation runs, whether back animates into the list item, and which label id
     * getLabelIdForFrom stamps on recommended videos.
     */
    public static final int FROM_LABEL_LIST = 1;
    public static final int FROM_PERSONAL_MEDIA = 2;
    public static final int FROM_HISTORY = 3;
    public static final int FROM_LIKE = 4;
    public static final int FROM_ANSWER = 5;
    public static final int FROM_TOPIC = 6;
    public static final int FROM_SPECIAL = 7;
    public static final int FROM_PUSH = 8;
    public static final int FROM_ATTENTION = 9;
    public static final int FROM_DISCOVERY_BANNER = 10;
    public static final int FROM_MESSAGE = 11;
    public static final int FROM_WEB_VIEW = 12;
    public static final int FROM_SEARCH_RESULT = 13;
    public static final int FROM_LABEL_CHANNEL = 14;
    public static final int FROM_MAGIC_WINDOW = 15;
    public static final int FROM_COLLECTION = 16;

    /**
     * Argument keys read once in onViewCreated; a missing key gives FROM_LABEL_LIST, -1, page 1,
     * false or an empty string.
     */
    public static final String BUNDLE_KEY_FROM = "auto_detail_fragment_bundle_key_from";
    public static final String BUNDLE_KEY_FROM_Y = "auto_detail_fragment_bundle_key_from_y";
    public static final String BUNDLE_KEY_PAGE = "auto_detail_fragment_bundle_key_current_page";
    public static final String BUNDLE_KEY_VID = "auto_detail_fragment_bundle_key_vid";
    public static final String BUNDLE_KEY_UID = "auto_detail_fragment_bundle_key_uid";

    public static final String BUNDLE_KEY_TITLE = "auto_detail_fragment_bundle_key_title";
    public static final String BUNDLE_KEY_SPECIAL_ID = "auto_detail_fragment_bundle_special_id";
    public static final String BUNDLE_KEY_ANSWER_TOPIC_ID = "auto_detail_fragment_bundle_key_answer_topic_id";
    public static final String BUNDLE_KEY_GO_COMMENT = "auto_detail_fragment_bundle_key_go_comment";

    /**
     * HIGH_ALPHA and LOW_ALPHA are the two ends of the title fade in onAlphaChanged; HIGH_ALPHA
     * also restores the title whenever the sound or back button is tapped.
     */
    public static final float HIGH_ALPHA = 1.0f;
    public static final float MIDDLE_ALPHA = 0.8f;
    public static final float LOW_ALPHA = 0.15f;

    EndlessRecyclerView mRecyclerView;
    private EndlessLinearLayoutManager mLayoutManager;
    private ChoicenessAdapter mAdapter;
    private ImageView mSoundIcon;
    private View mSoundLayout;
    private ReportDialog mDialog;
    private SharePopupWindow mSharePopup;
    View mTitleLayout;
    private View mTrafficLayout;
    private View mPreviewLayout;
    private View mErrorView;
    CommentView mCommentView;
    private View mMaskView;
    int mFrom;
    /**
     * -1 means no origin offset was passed; handleBack only animates back into the list item when
     * this is set.
     */
    private int mFromY = -1;
    private String mTitle;
    private String mUserId;
    private String mSpecialId;
    private String mAnswerTopicId;
    String mVideoId;
    private TextView mTitleText;
    private boolean mMainIntentBack;
    boolean mGoComment;
    /**
     * Set together by goLogin; mType stays -1 until a login request records its type.
     */
    boolean mLoginRequired;
    AutoDetailFragmentManager mManager;
    /**
     * mPendingScroll is set true in onViewCreated before any data arrives, and appendVideos posts
     * a scroll to the requested video for as long as it stays true.
     */
    boolean mReady = true;
    boolean mAutoPlayNext;
    View mCurrentItemView;
    private boolean mPlayCompleted;
    /**
     * When initData finds a pending video or a non-empty pending list, it shows that instead of
     * starting a network load, then sets the field back to null so it is used once.
     */
    private Video mPendingVideo;
    private List<Video> mPendingVideoList;
    int mType = -1;
    boolean mPendingScroll;
    boolean mPendingFlag;
    /**
     * Page number passed to the manager's load calls and stamped on each new video as eventPageNo.
     */
    int mPageNo = 1;
    /**
     * Position of the last row handed to play(); -1 means nothing has played. scrollToAdjacent
     * uses it as the base for the next or previous row.
     */
    int mLastPosition = -1;
    private int mLastIndex = -1;
    /**
     * Row currently highlighted as playing; updateItemHighlight sets it to -1 when it switches the
     * highlight off.
     */
    int mPlayingPosition = -1;
    /**
     * Registered with the activity in onCreate and unregistered in onDestroy, so the two calls
     * must stay paired on the same activity.
     */
    private BroadcastReceiver mReceiver = new AutoPlayDetailReceiver(this);
    /**
     * mVideoList holds the deduped Video objects in load order; mData holds the adapter rows,
     * video rows first and footer rows after them. play and showTrafficTips index both lists with
     * the same position, which relies on that layout.
     */
    List<Video> mVideoList = new ArrayList<>();
    List<AdapterItem> mData = new ArrayList<>();
    boolean mHasMore = true;
    private boolean mLocked;
    /**
     * Set by handleBack on the swipe path so onPause leaves the shared player running while it
     * animates back into the list.
     */
    private boolean mSkipPause;
    /**
     * Both runnables are posted with 3000 ms delays: the panel task after onResume, the title task
     * after each sound or back tap.
     */
    private Runnable mHidePanelTask = new AutoPlayDetailRefreshRunnable(this);
    private Runnable mHideTitleTask = new TitleAlphaRunnable(this);
    /**
     * True only from prepareSlideAnimation into handleBack; it picks a zero-length back animation
     * and is cleared again on every branch.
     */
    private boolean mFromBack;
    Video mCurrentVideo;
    DetailBackListener mDetailBackListener;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        // The manager is created and given this fragment as its callback before the layout is
        // inflated; initData, called from onViewCreated, calls it straight away.
        mManager = new AutoDetailFragmentManager();
        mManager.setCallBack(this);
        return inflater.inflate(R.layout.auto_detail_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One receiver covers login, like, follow and comment broadcasts plus connectivity
        // changes; it is registered on the activity, not on the fragment.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        filter.addAction("like_state_added");
        filter.addAction("like_state_removed");
        filter.addAction("attention_person_added");
        filter.addAction("attention_person_removed");
        filter.addAction("broadcast_action_send_comment");
        filter.addAction("broadcast_action_remove_comment");
        filter.addAction("broadcast_action_refresh_comment");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(mReceiver, filter);
    }

    public void setMaskVisible(boolean isVisible, View.OnClickListener listener) {
        // mMaskView is bound in bindViews, so calls made before the view exists are ignored;
        // hiding also drops the listener so the hidden mask holds no click handler.
        if (mMaskView != null) {
            if (isVisible) {
                mMaskView.setVisibility(View.VISIBLE);
                mMaskView.setOnClickListener(listener);
            } else {
                mMaskView.setVisibility(View.GONE);
                mMaskView.setOnClickListener(null);
            }
        }
    }

    @Override
    public void goLogin(int type) {
        // Only records the pending login and its type; nothing here opens a login screen.
        mLoginRequired = true;
        mType = type;
    }

    @Override
    protected void prepareSlideAnimation() {
        // Swipe-back path: hides the keyboard first, then sets mFromBack so handleBack uses a
        // zero-length animation and tells onPause not to pause.
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        mFromBack = true;
        handleBack();
    }

    private void handleBack() {
        VideoView view = VideoView.getVideoView();
        // Animates back into the list only when all of these hold: an origin offset was passed,
        // the player is playing, the source is one of the five list sources, the playing video is
        // this fragment's mVideoId with show type "大图", and a current item view exists. Otherwise
        // playback is released and the normal back handling runs.
        if (mFromY != -1 && view.isPlaying() &&
                (mFrom == FROM_LABEL_CHANNEL || mFrom == FROM_LABEL_LIST || mFrom == FROM_ANSWER || mFrom == FROM_TOPIC || mFrom == FROM_PERSONAL_MEDIA) &&
                view.getCurrentVideoInfo().videoId.equals(mVideoId)
                && "大图".equals(view.getCurrentVideoInfo().showType)
                && mCurrentItemView != null) {
            // The swipe gesture has already moved the page, so the swipe path jumps to the end
            // state at once and keeps playback alive through onPause; the button path runs the 300
            // ms animation.
            if (mFromBack) {
                // 让onPause跳过暂停
                mSkipPause = true;
                startPreviewAnimation(view, 0);
                mFromBack = false;
            } else {
                startPreviewAnimation(view, ALPHA_ANIMATION_DURATION);
                mFromBack = false;
            }
        } else {
            // The player is released before the base back handling, so nothing keeps playing once
            // this page is popped.
            view.release();
            super.handleBackPress();
            Activity activity = getActivity();
            if (activity != null) {
                // Replaces the activity's intent with a plain MainActivity intent, so later
                // getIntent() calls no longer see the extras that opened this page.
                Intent intent = new Intent();
                intent.setClass(getContext(), MainActivity.class);
                activity.setIntent(intent);
            }
            mFromBack = false;
        }
    }

    private void startPreviewAnimation(VideoView view, int duration) {
        // Moves the shared video surface back into the item's preview layout, switches it to the
        // flow controller, and attaches that controller over the activity's content root, anchored
        // at the current item's preview view. The y-offset animation from mFromY and the alpha
        // fade from 1 to 0 then run together for the given duration; with duration 0 both land on
        // their end values at once.
        view.restoreViewById(R.id.list_item_preview_layout);
        FlowScreenControllerView flowScreen = VideoPlayerManager.getInstance().getFlowScreenController(KLMApplication.getMainActivity());
        flowScreen.setMediaPlayer(view);
        view.setMediaController(flowScreen, 4, view.getCurrentVideoInfo());
        flowScreen.attachToView((ViewGroup) KLMApplication.getMainActivity().findViewById(android.R.id.content), mCurrentItemView.findViewById(R.id.list_item_preview_layout));

        ObjectAnimator animator = flowScreen.createYOffsetAnimator(mFromY);
        // DetailViewRemoveListener is attached to the offset animator only, so it reacts to that
        // animator's events.
        animator.addListener(new DetailViewRemoveListener(this, flowScreen));
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, alphaAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    final void onVideoSwitched(String itemType, String videoId) {

    }

    @Override
    public void onAlphaChanged(boolean visible) {
        ValueAnimator valueAnimator;
        if (visible) {
            valueAnimator = ValueAnimator.ofFloat(HIGH_ALPHA, LOW_ALPHA);
            valueAnimator.setDuration(ALPHA_ANIMATION_DURATION);
            valueAnimator.addUpdateListener(new TitleAlphaUpdateListener(this));
        } else {
            valueAnimator = ValueAnimator.ofFloat(LOW_ALPHA, HIGH_ALPHA);
            valueAnimator.setDuration(ALPHA_ANIMATION_DURATION);
            valueAnimator.addUpdateListener(new TitleAlphaUpdateListener2(this));
        }
        valueAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player work is done only when the app is in the foreground and this class is the top
        // fragment, so returning to a page below another detail page does not restart playback.
        if (KLMActivityLifecycleManager.getInstance(KLMApplication.getInstance()).isForeground() &&
                FragmentStackManager.getInstance().peekTopFragment() instanceof AutoPlayDetailFragment) {
            VideoView view = VideoView.getVideoView();
            // Outside full screen, STATE_PLAYBACK_COMPLETED is handled as completion, once, guarded by
            // mPlayCompleted. In all other cases playback resumes, unless the user paused it or it
            // already completed.
            if (view.isFullScreen() || !(view.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED)) {
                if (view.isInPlaybackState() && !view.isUserPausedOrCompleted()) {
                    // Resumes only when the player is in a playback state and the user has not
                    // paused it or let it finish.
                    view.start();
                }
                SmallScreenControllerView smallController = VideoPlayerManager.getInstance().getSmallScreenController
                        (KLMApplication.getMainActivity());
                // Each controller is refreshed only while it is attached to a parent, meaning it
                // is on screen.
                if (smallController.getParent() != null) {
                    smallController.restartProgressUpdate();
                }
                FullScreenControllerView fullScreenController = VideoPlayerManager
                        .getInstance().getFullScreenController
                                (KLMApplication.getMainActivity());
                if (fullScreenController.getParent() != null) {
                    fullScreenController.refreshProgress();
                }
            } else if (!mPlayCompleted) {
                // Runs the completion handling once for a video that finished while the page was
                // away; null is passed because onCompletion never reads its player argument.
                onCompletion(null);
            }
        }
        // Shows the item's panel again and posts the hide task for 3000 ms later.
        if (mCurrentItemView != null) {
            setViewVisible(mCurrentItemView, true);
            if (mRecyclerView != null) {
                mRecyclerView.postDelayed(mHidePanelTask, 3000);
            }
        }
        VideoView video = VideoView.getVideoView();
        video.setAudioFocus(true);
        // The mute flag is the same preference that the sound button toggles, so the stored choice
        // is re-applied on each resume.
        if (SPUtils.getInstance().getBoolean("sp_key_volume_mute", false)) {
            video.setVolumeSilence(true);
            mSoundIcon.setImageResource(R.drawable.nav_icon_mute);
        } else {
            video.setAudioFocus(true);
            video.setVolumeSilence(false);
            mSoundIcon.setImageResource(R.drawable.nav_icon_sound);
        }
    }

    void setViewVisible(View currentItemView, boolean isVisible) {
    }

    /**
     * True on a NetworkUtils.isWifiConnected() network, when autoPlaySelection is 2, or when 4G playback has
     * been allowed.
     */
    public static boolean canAutoPlay() {
        return NetworkUtils.isWifiConnected() || KLMApplication.autoPlaySelection == 2 || KLMApplication.getInstance().is4GCanPlay;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: mPendingScroll must be true before initData's first append; views
        // must be bound before the title is set from the bundle; and the arguments must be read
        // before initData switches on mFrom.
        ShareUtils.getInstance().setCallBack(this);
        mPendingScroll = true;
        bindViews(view);
        bindListeners(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrom = bundle.getInt(BUNDLE_KEY_FROM, FROM_LABEL_LIST);
            mFromY = bundle.getInt(BUNDLE_KEY_FROM_Y, -1);
            mPageNo = bundle.getInt(BUNDLE_KEY_PAGE, 1);
            mVideoId = bundle.getString(BUNDLE_KEY_VID, "");
            mUserId = bundle.getString(BUNDLE_KEY_UID, "");
            mTitle = bundle.getString(BUNDLE_KEY_TITLE, "");
            mSpecialId = bundle.getString(BUNDLE_KEY_SPECIAL_ID, "");
            mGoComment = bundle.getBoolean(BUNDLE_KEY_GO_COMMENT, false);
            mAnswerTopicId = bundle.getString(BUNDLE_KEY_ANSWER_TOPIC_ID, "");
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleText.setText(mTitle);
            }
        }
        initData();
        // The single-video sources load their data asynchronously and get no entry animation. The
        // list sources run the full-screen animator only when canAutoPlay() allows it, and
        // mGoComment is passed to the animator.
        if (mFrom != FROM_PUSH &&
                mFrom != FROM_SPECIAL && mFrom != FROM_DISCOVERY_BANNER &&
                mFrom != FROM_MESSAGE && mFrom != FROM_WEB_VIEW && mFrom != FROM_SEARCH_RESULT && mFrom != FROM_MAGIC_WINDOW) {
            if (canAutoPlay()) {
                FlowScreenControllerView flowScreenController = VideoPlayerManager.getInstance().
                        getFlowScreenController(KLMApplication.getMainActivity());
                ObjectAnimator animator = flowScreenController.createFullScreenAnimator(mGoComment);
                animator.addListener(new ScrollToVideoAnimatorListener(this, flowScreenController));
                animator.start();
            }
        }
        CommonUtils.isThrottled("fullscreen", 300L);
    }

    final void initData() {
        // The error view is hidden before each load attempt, so a retry clears the earlier
        // failure.
        mErrorView.setVisibility(View.GONE);
        switch (mFrom) {
            // Sources that open one video by id load its info first; onLoadVideoInfoCompleted then
            // loads the topic list for the same id.
            case FROM_PUSH:
            case FROM_DISCOVERY_BANNER:
            case FROM_MESSAGE:
            case FROM_WEB_VIEW:
            case FROM_SEARCH_RESULT:
            case FROM_MAGIC_WINDOW:
                mManager.loadVideoInfo(mVideoId);
                break;
            case FROM_TOPIC:
                // A handed-in list is shown as it is, followed by an empty footer; with no list,
                // the manager loads specials for mAnswerTopicId.
                if (mPendingVideoList != null && mPendingVideoList.size() > 0) {
                    mVideoList.addAll(mPendingVideoList);
                    appendVideos(mVideoList);
                    mPendingVideoList = null;
                    addEmptyFooter();
                } else {
                    mManager.loadSpecialsVideos(mPageNo, mAnswerTopicId);
                }
                break;
            case FROM_LABEL_CHANNEL:
            case FROM_LABEL_LIST:
                // A handed-in lead video is stamped index 1, page 1 and shown alone with an empty
                // footer; AutoPlayLoadTask is posted 300 ms later.
                if (mPendingVideo != null) {
                    mPendingVideo.eventIndex = 1;
                    mPendingVideo.eventPageNo = 1;
                    mVideoList.add(mPendingVideo);
                    appendVideos(mVideoList);
                    addEmptyFooter();
                    mRecyclerView.postDelayed(new AutoPlayLoadTask(this), 300);
                    mPendingVideo = null;
                } else {
                    mManager.loadTopicVideos(mPageNo, mVideoId);
                }
                break;
            case FROM_PERSONAL_MEDIA:
            case FROM_ATTENTION:
                if (mPendingVideoList != null && mPendingVideoList.size() > 0) {
                    mVideoList.addAll(mPendingVideoList);
                    appendVideos(mVideoList);
                    mPendingVideoList = null;
                    addEmptyFooter();
                } else {
                    mManager.loadRelatedVideos(mPageNo, mUserId);
                }
                break;
            case FROM_HISTORY:
                if (mPendingVideoList != null && mPendingVideoList.size() > 0) {
                    mVideoList.addAll(mPendingVideoList);
                    appendVideos(mVideoList);
                    mPendingVideoList = null;
                    addEmptyFooter();
                } else {
                    mManager.loadHistoryVideos(mPageNo);
                }
                break;
            case FROM_COLLECTION:
                if (mPendingVideoList != null && mPendingVideoList.size() > 0) {
                    mVideoList.addAll(mPendingVideoList);
                    appendVideos(mVideoList);
                    mPendingVideoList = null;
                    // A logged-out user gets the second footer text through addFooter(false),
                    // which also turns load-more off; a logged-in user gets an empty footer with
                    // load-more left on.
                    if (AccountManager.isLogin()) {
                        addEmptyFooter();
                    } else {
                        addFooter(false);
                    }
                } else {
                    mManager.loadCollectionVideos();
                }
                break;
            case FROM_LIKE:
                if (mPendingVideoList != null && mPendingVideoList.size() > 0) {
                    mVideoList.addAll(mPendingVideoList);
                    appendVideos(mVideoList);
                    mPendingVideoList = null;
                    if (AccountManager.isLogin()) {
                        addEmptyFooter();
                    } else {
                        addFooter(false);
                    }
                } else {
                    mManager.loadLikeVideos(mPageNo);
                }
                break;
            case FROM_SPECIAL:
                mManager.loadAnswerVideos(mVideoId, mSpecialId);
                break;
            // FROM_ANSWER and any unknown value reach this branch and start no load.
            default:
                break;
        }
    }

    private void bindViews(View view) {
        mErrorView = view.findViewById(R.id.auto_detail_error_view);
        mMaskView = view.findViewById(R.id.auto_fragment_mask_view);
        mSoundLayout = view.findViewById(R.id.auto_detail_sound_layout);
        mSoundIcon = (ImageView) view.findViewById(R.id.auto_detail_sound_icon);
        mCommentView = (CommentView) view.findViewById(R.id.auto_detail_comment_view);
        mCommentView.setFragment(this);
        mTitleLayout = view.findViewById(R.id.choiceness_fragment_title_layout);
        mTitleText = (TextView) view.findViewById(R.id.choiceness_fragment_title_text);
        mRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.choiceness_fragment_recycler_view);
        mLayoutManager = new EndlessLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter reports item clicks, view clicks and alpha changes back to this fragment.
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ChoicenessAdapter(getActivity());
        mAdapter.setItemClickListener(this);
        mAdapter.setClickListener(this);
        mAdapter.setAlphaChangedCallBack(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void bindListeners(View view) {
        mSoundLayout.setOnClickListener(this);
        view.findViewById(R.id.choiceness_fragment_back_btn).setOnClickListener(this);
        // Load-more starts enabled; addFooter(false), the specials callback and the history
        // callback turn it off.
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.addOnScrollListener(new AutoPlayScrollListener(this));
        mRecyclerView.setOnLoadMoreListener(new AutoPlayLoadMoreListener(this));
    }

    final void applyItemAlpha(int position, View itemView, boolean playing, boolean animate) {
    }

    private void setItemHighlight(int position, View itemView, boolean highlight) {
        applyItemAlpha(position, itemView, highlight, false);
    }

    private void setItemAlphaState(View itemView, boolean playing) {
    }

    private boolean isVideoItem(int index) {
        // Out-of-range indexes, including the -1 that layout managers return when no item is
        // visible, count as not a video.
        if (index >= 0 && index < mData.size()) {
            AdapterItem item = mData.get(index);
            return item instanceof VideoGridItemInfo;
        }
        return false;
    }

    final void refreshPlayState() {

    }

    final int findPlayablePosition() {
        // Prefers the first fully visible row if it is a video. Otherwise it scans the visible
        // range for the first video row whose on-screen rect is taller than two thirds of its
        // height: a 600 px row needs more than 400 px showing. Returns -1 when nothing qualifies
        // or an exception is thrown.
        int position = -1;
        try {
            if (mData.size() > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstCompletely = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstCompletely != -1 && isVideoItem(firstCompletely)) {
                    return firstCompletely;
                }
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // When nothing is laid out, first is -1, so mData.get(-1) throws; the catch below
                // turns that into a result of -1.
                for (int i = first; i <= last; i++) {
                    if (mData.get(i) instanceof VideoGridItemInfo) {
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null && viewHolder.itemView != null) {
                            Rect rect = new Rect();
                            viewHolder.itemView.getGlobalVisibleRect(rect);
                            // 可见高度超过条目高度的2/3
                            if (rect.height() > viewHolder.itemView.getHeight() * 2 / 3) {
                                return i;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return position;
    }

    @Override
    public void onClick(final View v) {
        // Clicks repeated under the "DetailFragment" key are dropped before any handling runs.
        if (CommonUtils.isRepeatClick("DetailFragment")) {
            return;
        }
        switch (v.getId()) {
            case R.id.auto_detail_sound_layout:
                // Shows the title at full alpha and restarts its 3000 ms hide timer; removing the
                // callback first keeps only one hide pending.
                mTitleLayout.setAlpha(HIGH_ALPHA);
                mTitleLayout.removeCallbacks(mHideTitleTask);
                mTitleLayout.postDelayed(mHideTitleTask, 3000);
                // Toggles the stored mute flag. Unmuting also requests audio focus, while muting
                // only silences the player; the icon follows the new state.
                boolean isMuted = SPUtils.getInstance().getBoolean("sp_key_volume_mute", false);
                VideoView videoView = VideoView.getVideoView();
                if (isMuted) {
                    KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.UNMUTE_BTN);
                    videoView.setAudioFocus(true);
                    videoView.setVolumeSilence(false);
                    SPUtils.getInstance().put("sp_key_volume_mute", false);
                    mSoundIcon.setImageResource(R.drawable.nav_icon_sound);
                } else {
                    KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.MUTE_BTN);
                    videoView.setVolumeSilence(true);
                    SPUtils.getInstance().put("sp_key_volume_mute", true);
                    mSoundIcon.setImageResource(R.drawable.nav_icon_mute);
                }
                break;
            case R.id.choiceness_fragment_back_btn:
                mTitleLayout.setAlpha(HIGH_ALPHA);
                mTitleLayout.removeCallbacks(mHideTitleTask);
                mTitleLayout.postDelayed(mHideTitleTask, 3000);
                handleBackPress();
                break;
        }
    }

    @Override
    public void onQualitySwitch(View container, Video info, int id, int resolutionType) {

    }

    @Override
    public void onMutePlay(View container, Video info, int id) {
        // Starts the shared player if it is idle; the container, video and id arguments are not
        // used.
        VideoView view = VideoView.getVideoView();
        if (!view.isPlaying()) {
            view.start();
        }
    }

    @Override
    public void onRealPlay(Video video) {
        // Shares through the channel saved in preferences, default 1, and marks the video as
        // having had a channel chosen.
        onShareBtnClick(SPUtils.getInstance().getInt("sp_key_share_channel", 1));
        video.isChooseShareChannel = true;
    }

    @Override
    public void onTouch() {
        setViewVisible(mCurrentItemView, true);
    }

    @Override
    public void onCommentViewHide() {
        handleBackPress();
    }

    @Override
    public void onPlayNext(int id) {

    }

    @Override
    public void onFullScreen() {
        // Before going full screen, closes any share popup or report dialog and resets comment
        // editing so none of them remain over the full-screen player.
        if (mSharePopup != null && mSharePopup.isShowing()) {
            mSharePopup.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mCommentView != null) {
            mCommentView.resetEditState();
        }
    }

    @Override
    public void onSmallControllerBackPressed() {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // With autoPlaySelection 0 the small controller shows its completion state. For any other
        // value, completion does nothing while the share popup is open, and otherwise only
        // dismisses a showing report dialog.
        int selection = KLMApplication.autoPlaySelection;
        if (selection == 0) {
            VideoPlayerManager.getInstance().getSmallScreenController(getContext()).showCompletion();
        } else {
            if (mSharePopup != null && mSharePopup.isShowing()) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    public void playNext() {
        scrollToAdjacent(true);
    }

    /**
     * autoPlaySelection 0 never scrolls. Selection 1 scrolls only on a NetworkUtils.isWifiConnected() network.
     * Any other value always scrolls. Next stops at the last video index and previous stops at 0:
     * with 5 videos and mLastPosition 4, next does nothing. The play runnable is posted so it runs
     * after the scroll has laid out.
     */
    public void scrollToAdjacent(boolean isNext) {
        switch (KLMApplication.autoPlaySelection) {
            case 0:
                break;
            case 1:
                if (!NetworkUtils.isWifiConnected()) {
                    return;
                }
                if (isNext) {
                    if (mLastPosition >= mVideoList.size() - 1) {
                        return;
                    }
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mLastPosition + 1, 0);
                    mRecyclerView.post(new PlayNextRunnable(this));
                } else {
                    if (mLastPosition <= 0) {
                        return;
                    }
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mLastPosition - 1, 0);
                    mRecyclerView.post(new PlayPreviousRunnable(this));
                }
                break;
            default:
                if (isNext) {
                    if (mLastPosition >= mVideoList.size() - 1) {
                        return;
                    }
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mLastPosition + 1, 0);
                    mRecyclerView.post(new PlayNextRunnable2(this));
                } else {
                    if (mLastPosition <= 0) {
                        return;
                    }
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mLastPosition - 1, 0);
                    mRecyclerView.post(new PlayPreviousRunnable2(this));
                }
                break;
        }
    }

    /**
     * createList true puts the first text in the footer and keeps load-more on; false puts the
     * second text and turns load-more off. The row is appended last, and only that last index is
     * notified.
     */
    private void addFooter(boolean createList) {
        if (!createList) {
            mRecyclerView.setLoadMoreEnable(false);
        }
        AutoPlayNullItemInfo item = new AutoPlayNullItemInfo();
        item.setData(createList ? "正在加载数据..." : "没有更多了~");
        mData.add(item);
        mAdapter.setData(mData);
        mAdapter.notifyItemRangeChanged(mData.size() - 1, 1);
    }

    private void addEmptyFooter() {
        // The footer row has empty text and leaves the load-more state unchanged.
        AutoPlayNullItemInfo item = new AutoPlayNullItemInfo();
        item.setData("");
        mData.add(item);
        mAdapter.setData(mData);
        mAdapter.notifyItemRangeChanged(mData.size() - 1, 1);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (CommonUtils.isRepeatClick("ChoicenessPlayFragment")) {
            return;
        }
    }

    final void play(int position) {
        // Checks run in order: -1 position, no connection, a network that CommonUtils does not
        // allow, then bounds and mLocked. Only onMainIntentBack's flag skips the bounds and lock
        // check.
        Logger.debug("song", "", new RuntimeException("lalala"));
        if (position == -1) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (!CommonUtils.canPlayOnCurrentNetwork()) {
            return;
        }
        Logger.debug("byron", "mData size = " + mData.size() + "; mVideoList size = " + mVideoList.size());
        if (!mMainIntentBack) {
            if (mLocked || position < 0 || position > mData.size() - 1) {
                return;
            }
        }
        // On a NetworkUtils.isWifiConnected() network with autoPlaySelection 0, the same position may be played
        // again even while playing. In every other case, a request for the position already
        // playing is ignored.
        if (NetworkUtils.isWifiConnected()) {
            if (KLMApplication.autoPlaySelection != 0) {
                if (position == mLastPosition && VideoView.getVideoView().isPlaying()) {
                    return;
                }
            }
        } else if (position == mLastPosition && VideoView.getVideoView().isPlaying()) {
            return;
        }
        // Footer rows are skipped, so only VideoGridItemInfo rows update the playing state.
        AdapterItem item = mData.get(position);
        if (!(item instanceof VideoGridItemInfo)) {
            return;
        }
        mPlayingPosition = position;
        mLastPosition = position;
        // The play type is AUTO only when mAutoPlayNext was set, and the flag is cleared right
        // away, so each auto request marks one play.
        mVideoList.get(mLastPosition).playType = mAutoPlayNext ? KlmEventManager.PlayType.AUTO : KlmEventManager.PlayType.CLICK;
        mAutoPlayNext = false;
        // With no title from the arguments, the title reads "更多视频" past the first row and is empty
        // on row 0.
        if (TextUtils.isEmpty(mTitle)) {
            if (position > 0) {
                mTitleText.setText("更多视频");
            } else {
                mTitleText.setText("");
            }
        }
        // If the row is off screen its holder is null and no highlight changes, though the
        // positions are already updated.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(mPlayingPosition);
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            if (itemView != null) {
                // The previous current item is dimmed only when it is a different view from the
                // new one.
                if (itemView != mCurrentItemView) {
                    setItemAlphaState(mCurrentItemView, false);
                }
                setItemHighlight(position, itemView, true);
            }
        }
    }

    @Override
    public void onRecyclerViewClick(View clickView, View itemView, int position) {
        if (CommonUtils.isRepeatClick("ChoicenessPlayFragment")) {
            return;
        }
    }

    final void updateItemHighlight(int position, boolean playing) {
        // Playing true records the position, false dims the row and records -1; nothing changes if
        // the row has no view holder.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                if (playing) {
                    setItemAlphaState(view, true);
                } else {
                    setItemAlphaState(view, false);
                    position = -1;
                }
                mPlayingPosition = position;
            }
        }
    }

    @Override
    public void onDeleteClick() {
        // Deletes one character in the comment view's real edit field; the emoji panel's backspace
        // goes through this same path.
        EmojiconsFragment.backspace(mCommentView.getmRealEditView());
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        onDeleteClick();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mCommentView.getmRealEditView(), emojicon);
    }

    public List<Video> getVideoList() {
        return mVideoList;
    }

    final void hidePreviewIfNotPlaying() {
        // Unless the player is playing with this class on top, the traffic tips last shown are
        // swapped back for the preview layout.
        Fragment top = FragmentStackManager.getInstance().peekTopFragment();
        if (!(VideoView.getVideoView().isPlaying() && (top instanceof AutoPlayDetailFragment))) {
            if (mTrafficLayout != null && mTrafficLayout.isShown()) {
                mTrafficLayout.setVisibility(View.GONE);
                if (mPreviewLayout != null) {
                    mPreviewLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setLoadingState(boolean state) {

    }

    @Override
    public void onMainIntentBack() {
        // The flag is set only for this synchronous play call, so the replay of mLastPosition
        // skips the bounds and lock check, and no later call does.
        mMainIntentBack = true;
        play(mLastPosition);
        mMainIntentBack = false;
    }

    @Override
    public void onUnInterest(int position) {

    }

    @Override
    public void onReupload(int position) {

    }

    @Override
    public void onShareBtnClick(int position) {

    }

    @Override
    public void onDismiss() {
        // 播放状态为5时按播放完成处理
        if (VideoView.getVideoView().getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
            onCompletion(null);
        }
    }

    @Override
    public void onNegativeCallBack(int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
        VideoView videoView = VideoView.getVideoView();
        if (!mSkipPause && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate on the same activity.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onLoadVideoInfoCompleted(Video info) {
        // A found video is appended through the dedupe, then the topic list for the same id is
        // requested with mPageNo. A null result shows the error view with a retry listener.
        if (info != null) {
            ArrayList<Video> list = new ArrayList<>();
            list.add(info);
            appendVideos(filterNewVideos(list));
            mManager.loadTopicVideos(mPageNo, mVideoId);
            mPendingVideo = null;
            mErrorView.setVisibility(View.GONE);
            mErrorView.setOnClickListener(null);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setOnClickListener(new AutoPlayClickListener2(this));
        }
    }

    @Override
    public void onLoadTopicVideoListCompleted(List<Video> list) {
        // Footers are removed first, so the new footer always ends up after the appended rows. A
        // non-empty page keeps load-more on through the first footer text; an empty or null page
        // ends paging.
        removeFooters();
        boolean createList = false;
        if (list != null && list.size() > 0) {
            createList = true;
            appendVideos(filterNewVideos(list));
        }
        addFooter(createList);
    }

    @Override
    public void onLoadSpecialsVideoListCompleted(List<Video> list) {
        // Specials arrive as one page: load-more is turned off whatever the result, and an empty
        // result shows the error view with a retry listener.
        removeFooters();
        if (list != null && list.size() > 0) {
            appendVideos(filterNewVideos(list));
            addFooter(false);
            mErrorView.setVisibility(View.GONE);
            mErrorView.setOnClickListener(null);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setOnClickListener(new AutoPlayClickListener(this));
        }
        mRecyclerView.setLoadMoreEnable(false);
    }

    @Override
    public void onLoadRecommendVideoListCompleted(List<Video> list) {
        removeFooters();
        if (list != null && list.size() > 0) {
            List<Video> videos = filterNewVideos(list);
            appendVideos(videos);
            for (int i = 0; i < videos.size(); i++) {
                Video item = videos.get(i);
                item.refreshCount = mPageNo;
                item.labelId = getLabelIdForFrom();
                item.showType = "大图";
                item.eventIndex = i+2;
                item.eventPageNo = mPageNo;
            }
            addFooter(true);
            reportVideoEvents(videos);
        } else {
            addFooter(false);
        }
    }

    @Override
    public void onLoadHistoryVideoListCompleted(List<Video> list) {
        removeFooters();
        if (list != null && list.size() > 0) {
            appendVideos(filterNewVideos(list));
            addFooter(false);
            mRecyclerView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void onLoadPersonalVideoListCompleted(List<Video> list) {
        removeFooters();
        boolean createList = false;
        if (list != null && list.size() > 0) {
            createList = true;
            appendVideos(filterNewVideos(list));
        }
        addFooter(createList);
    }

    @Override
    public void onLoadAnswerVideoListCompleted(List<Video> list) {
        removeFooters();
        boolean createList = false;
        if (list != null && list.size() > 0) {
            createList = true;
            appendVideos(filterNewVideos(list));
        }
        addFooter(createList);
    }

    @Override
    public void onLoadCollectionCompleted(List<Video> list) {
        removeFooters();
        boolean createList = false;
        if (list != null && list.size() > 0) {
            createList = true;
            appendVideos(filterNewVideos(list));
        }
        addFooter(createList);
    }

    @Override
    public void onLoadLikeVideoListCompleted(List<Video> list) {
        removeFooters();
        boolean createList = false;
        if (list != null && list.size() > 0) {
            createList = true;
            appendVideos(filterNewVideos(list));
        }
        addFooter(createList);
    }

    final void onUserStateChanged(String type, String uid, boolean attention) {

    }

    private void appendVideos(List<Video> list) {
        // Clears the recycler's load-more state so the next scroll to the end can request another
        // page.
        mRecyclerView.setLoaded();
        int pos = mData.size();
        int visPos = 0;
        for (int i = 0; i < list.size(); i++) {
            Video item = list.get(i);
            AdapterItem<Video> itemInfo = new VideoGridItemInfo();
            itemInfo.setData(item);
            mData.add(itemInfo);
            // visPos is the index of the matching video within the passed list, not within mData,
            // and the last match wins; with no match it stays 0. Example: 3 rows already present
            // and a match at i=2 gives visPos 2.
            if (item.videoId != null && item.videoId.equals(mVideoId)) {
                visPos = i;
            }
        }
        mAdapter.setData(mData);
        // Notifies from the old size over the new rows only; the rows before them are left
        // untouched.
        mAdapter.notifyItemRangeChanged(pos, list.size());
        if (mPendingScroll) {
            mRecyclerView.post(new ScrollToVideoRunnable2(this, visPos));
        }
    }

    final void onShareResult(String type, boolean success) {

    }

    private List<Video> filterNewVideos(List<Video> videos) {
        // Adds each new video to mVideoList as a side effect. eventIndex counts positions in the
        // input list, skipped duplicates included: for input [A, B, C] with B already present, A
        // gets 1 and C gets 3.
        List<Video> filteredVideos = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            if (!isDuplicateVideo(video)) {
                mVideoList.add(video);
                filteredVideos.add(video);
                video.eventIndex = i + 1;
                video.eventPageNo = mPageNo;
            }
        }
        return filteredVideos;
    }

    private void reportVideoEvents(List<Video> list) {
        // Builds one exposure item per video and sends them as a single batch; any exception is
        // caught so reporting cannot break list loading.
        try {
            if (list != null && list.size() != 0) {
                List<AnalyticsReporter.ExposureItem> events = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    events.add(AnalyticsReporter.videoToItem(list.get(i)));
                }
                AnalyticsReporter.reportExposureBatch(events);
            }
        } catch (Exception e) {
        }
    }

    private boolean isDuplicateVideo(Video video) {
        // Linear scan by videoId over everything loaded so far; a match is logged and the incoming
        // video is dropped.
        Video pre;
        for (int i = 0; i < mVideoList.size(); i++) {
            pre = mVideoList.get(i);
            if (pre.videoId.equals(video.videoId)) {
                Logger.error("mike", "same video was found. videoId : " + pre.videoId);
                return true;
            }
        }
        return false;
    }

    private String getLabelIdForFrom() {
        // Each listed source maps to a fixed label id string, and every unlisted source shares the
        // default one.
        switch (mFrom) {
            case FROM_LABEL_LIST:
                return "1011";
            case FROM_PUSH:
                return "1018";
            case FROM_DISCOVERY_BANNER:
                return "1021";
            case FROM_MESSAGE:
                return "1023";
            case FROM_WEB_VIEW:
                return "1024";
            case FROM_SEARCH_RESULT:
                return "1014";
            case FROM_LABEL_CHANNEL:
                return "1022";
            case FROM_MAGIC_WINDOW:
                return "1019";
            case FROM_COLLECTION:
                return "1026";
            default:
                return "1025";
        }
    }

    private void removeFooters() {
        // Walks backward so removing a row does not shift indexes not yet visited. pos ends at the
        // lowest removed index, and a single notifyItemRemoved is sent for it even when several
        // footers were removed.
        int pos = -1;
        for (int i = mData.size() - 1; i >= 0; i--) {
            AdapterItem item = mData.get(i);
            if (item instanceof AutoPlayNullItemInfo) {
                mData.remove(i);
                pos = i;
            }
        }
        if (pos != -1) {
            mAdapter.setData(mData);
            mAdapter.notifyItemRemoved(pos);
        }
    }

    public void loadVideoInfo(String vid) {
        // The callback is set on the application's shared loader before loadData, so this
        // request's result goes to DanmakuLoadCallback.
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new DanmakuLoadCallback(this));
        loader.loadData(new AudioCommentListNetBean(vid, "0"));
    }

    public void hideCommentView() {
        // The list's scrolling is turned back on only when a visible comment view is actually
        // hidden.
        if (mCommentView != null && mCommentView.isShown()) {
            mCommentView.hide();
            mRecyclerView.setCanScroll(true);
        }
    }

    public void hideTrafficTips() {
        if (mTrafficLayout != null) {
            mTrafficLayout.setVisibility(View.GONE);
        }
    }

    final void onItemMoved(View traffic, View preview, int pos) {
    }

    final void showTrafficTips(final int index) {
        // index must be below mData.size(). The previously shown tips are hidden and their preview
        // restored first, so at most one item shows traffic tips; this item then shows its tips
        // with the size of its first stream in megabytes and a continue listener. Its views are
        // remembered for the next call or for hidePreviewIfNotPlaying.
        if (mData.size() > index) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder != null) {
                View itemView = viewHolder.itemView;
                if (itemView != null) {
                    if (mTrafficLayout != null) {
                        mTrafficLayout.setVisibility(View.GONE);
                    }
                    if (mPreviewLayout != null) {
                        mPreviewLayout.setVisibility(View.VISIBLE);
                    }
                    View traffic = itemView.findViewById(R.id.traffic_layout);
                    traffic.setVisibility(View.VISIBLE);
                    View preview = itemView.findViewById(R.id.list_item_preview_layout);
                    preview.setVisibility(View.GONE);
                    TextView tips = (TextView) itemView.findViewById(R.id.traffic_tips_text);
                    tips.setText("播放将使用" + CommonUtils.formatMegabytes(mVideoList.get(index).getStreams().get(0).size) + "M流量");
                    TextView play = (TextView) itemView.findViewById(R.id.traffic_continue_play_text);
                    play.setOnClickListener(new ContinuePlayClickListener6(this, index, traffic));
                    mTrafficLayout = traffic;
                    mPreviewLayout = preview;
                }
            }
        }
    }
}
