/*
 * Shows one label's home feed as a scrolling list of videos, links, topics, ads, user lists and
 * interest pickers, kept in mData and drawn by HomeLabelAdapter inside an EndlessRecyclerView.
 * Startup loads the cached page and then a network page through BeanLoaderFactory. Pull-to-refresh
 * and load-more first set isRefresh and pageNo, then go through initData into bindLabelResult,
 * which turns each server item into an adapter row by its type and either prepends or appends the
 * batch. Row clicks reach onRecyclerViewClick and lead to inline playback, the detail player,
 * share popups, follow toggles or the login page. Player, detail, share and keyboard callbacks,
 * together with update methods such as updateVideoCommentCount and updateBlockState, patch
 * existing rows in place by matching video, user or topic ids. A per-day, per-label refresh
 * counter, stored as JSON in SharedPreferences, is stamped on every request and on most analytics
 * fields.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.endlessrecyclerview.SuperSwipeRefreshLayout;
import com.dorvatro.klmvideo.base.endlessrecyclerview.animator.ListItemAnimator;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.base.widget.VideoPreviewView;
import com.dorvatro.klmvideo.counter.DayCounter;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.HomeLabelAdItemInfo;
import com.dorvatro.klmvideo.item.HomeLabelLittleVideoItemInfo;
import com.dorvatro.klmvideo.item.HomeLabelRecommendUserListItemInfo;
import com.dorvatro.klmvideo.item.HomeLabelTopicItemInfo;
import com.dorvatro.klmvideo.item.HomeLabelTopicVideoItemInfo;
import com.dorvatro.klmvideo.item.LabelAddVideoItemInfo;
import com.dorvatro.klmvideo.item.LabelLinkItemInfo;
import com.dorvatro.klmvideo.item.VideoCardItemInfo;
import com.dorvatro.klmvideo.viewholder.HomeLabelRecommendAttentionViewHolder;
import com.dorvatro.klmvideo.listener.LoginListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.permission.FloatWindowManager;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.dorvatro.klmvideo.request.LabelVideoRequest;
import com.dorvatro.klmvideo.resultbean.AdLink;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.dorvatro.klmvideo.resultbean.Hobby;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;
import com.dorvatro.klmvideo.resultbean.Link;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.UserInfoResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.HomeLabelAdapter;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.HomeLabelRecommendAttentionView;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;
import com.dorvatro.klmvideo.widget.ReportDialog;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements the listener interfaces of the small and full-screen controllers, the detail page,
 * the report dialog, the share popup, the keyboard layout and the video view, so that each of them
 * can call back into this list. Several of these callbacks have empty bodies here.
 */
@SwipeBack(enable = false)
public class HomeLabelFragment extends KLMBaseFragment implements View.OnClickListener,
        OnRecyclerViewClickListener,
        SmallScreenControllerView.OnFullScreenCallBack, ReportDialog.ReportDialogCallBack,
        SmallScreenControllerView.OnProgressChangedListener,
        SmallScreenControllerView.OnPlaybackCompletedListener, FullScreenControllerView.OnFullScreenPlaybackCompletedListener, FullScreenControllerView.OnSmallScreenListener, DetailFragment.DetailBackListener, SharePopupWindow.SharePopupWindowCallBack, KeyboardLayout.KeyboardLayoutListener, VideoView.ShowCommentCallBack {
    /**
     * Static, so one value is shared by every instance of this fragment. goLogin sets it to true
     * and toggleFollowUser clears it before opening the login page. refreshAfterAction replays the
     * remembered follow or collect action only while it is true.
     */
    public static boolean loginRequested;
    /**
     * When the stored boolean under this key is true, "interest" items from the server are skipped
     * in bindLabelResult; this class reads it but never writes it.
     */
    private static final String PREF_KEY_HOBBY_IS_CHOSEN = "sp_key_hobby_is_chosen";
    /**
     * Preferences key for a JSON-serialized DayCounter that holds a day of month and a map from
     * label id to that day's refresh count.
     */
    static final String PREF_KEY_REFRESH_COUNT = "home_fragment_label_refresh_time";
    /**
     * Set by setOnRefreshCompleteListener; bindLabelResult calls it once, 200 ms after binding a
     * result, and then clears it so it never fires twice.
     */
    KLMBaseFragment.OnRefreshCompleteListener refreshCompleteListener;
    private VideoPreviewView previewView;
    private View notifyLayout;
    private View notifyCloseBtn;
    Fragment topFragment;
    private LinearLayout commentLayout;
    private EmojiconEditText commentEditText;
    private TextView commentButton;
    private boolean emojiShown;
    private RelativeLayout emojiconLayout;
    /**
     * Holds the exposure items gathered during one bindLabelResult pass until flushAnalyticsItems
     * sends them and sets this field back to null.
     */
    private ItemHolder itemHolder;
    private View userView;
    private View timeView;
    private View hiddenView;
    private View controlView;
    View trafficLayout;
    private View attentionView;
    View extraView;
    TextView refreshCountText;
    private TextView loginTipsText;
    RefreshLayout refreshLayout;
    private int channel;
    private int dayOfWeek;
    HomeLabelVideoResultBean.Item item;
    /**
     * Selects what refreshAfterAction replays after a login: 0 toggles a topic or user follow, 1
     * toggles the current video's collection state.
     */
    private int loginAction;
    /**
     * The refresh count for this label and day. It is refreshed from preferences and raised by one
     * before every network load, then copied into each row's event fields.
     */
    int refreshCount;
    HomeLabelAdapter mAdapter;
    NetWorkErrorView mErrorView;
    EndlessRecyclerView mRecyclerView;
    private boolean clickPlay;
    /**
     * The preview view of the row that is playing inline or showing the traffic overlay. The
     * child-detach listener in initView releases playback when this exact view scrolls out of the
     * window.
     */
    View playContainer;
    private KeyboardLayout keyboardLayout;
    /**
     * The traffic overlay shown most recently; it is hidden again when another overlay or a new
     * playback starts.
     */
    View trafficTipLayout;
    View playBtn;
    /**
     * Read only by updateHomeTabIcon, where a value above 11 makes the selected home tab show its
     * refresh icon.
     */
    int position;
    /**
     * Set when a follow tap needs a login first; goLogin clears it again.
     */
    private boolean pendingLogin;
    private SharePopupWindow sharePopup;
    /**
     * The video whose share popup is open; refreshAfterAction uses it to replay a follow or
     * collect action after login.
     */
    private Video currentVideo;
    private FrameLayout emojiContainer;
    /**
     * True when the open share popup belongs to a topic, which makes the login replay toggle the
     * topic follow instead of the video author's follow.
     */
    private boolean topicShare;
    Object tag;
    private EmojiconsFragment emojiFragment;
    private ImageView emojiIcon;
    /**
     * True while the notification-permission banner is showing, so the close button stores its
     * close time under the notify key.
     */
    private boolean notifyPending;
    /**
     * True while the collect banner is showing; the close and action buttons check it before
     * notifyPending.
     */
    private boolean collectNotifyPending;
    /**
     * Set by the collect banner's action button; onResume closes the banner once this fragment is
     * back on top and overlay permission is granted.
     */
    private boolean pendingAfterLogin;
    Topic currentTopic;
    /**
     * Set through setFullScreenToLogin; refreshAfterAction re-enters landscape full screen once
     * and then clears it.
     */
    private boolean fullScreenLoginPending;
    /**
     * 1-based page number of the next request. Refresh resets it to 1, while load-more and the
     * small-list refills raise it by one.
     */
    int pageNo = 1;
    /**
     * Adapter index of the row whose playback a click started; removing the row at this index
     * releases the player.
     */
    int playingIndex = -1;
    /**
     * Index in mData of the card that full-screen auto-advance works from; moveToNextVideo moves
     * it forward.
     */
    int currentVideoIndex = -1;
    /**
     * Chooses between prepend (refresh) and append (load-more) in bindLabelResult. Callers must
     * set it before initData runs.
     */
    boolean isRefresh = true;
    /**
     * True while the list shows the cached page, false once the network answer came (set by
     * HomeLabelLoadCallback).
     */
    boolean showingCache;
    /**
     * While true, "follows" and "interest" items from the server are dropped. reloadForAttention
     * clears it before refreshing.
     */
    boolean autoRefreshOff = true;
    /**
     * Several item types, the notification banner and the play type are handled differently when
     * this equals "42"; setLabel replaces the default.
     */
    private String labelId = "42";
    private String labelName = "推荐";
    /**
     * Returned by getInterestNames; nothing in this class adds to it.
     */
    private List<String> interestNames = new ArrayList<>();
    /**
     * Videos waiting for exposure tracking; reportPendingVideos reports each non-null entry and
     * then empties the list.
     */
    List<Video> pendingVideos = new ArrayList<>();
    /**
     * The single list behind the adapter. Each structural change here is followed by
     * mAdapter.setData and a notify call so that positions stay in step with the RecyclerView.
     */
    List<AdapterItem> mData = new ArrayList<AdapterItem>();
    /**
     * Height in pixels for the emoji panel until the keyboard reports its real height in
     * onKeyboardStateChanged.
     */
    private int keyboardHeight = 400;
    /**
     * Updated by setUserVisibleHint and read in createContentView to choose a short or a random
     * startup delay.
     */
    private boolean visibleToUser = false;
    /**
     * Scan flag for checkAdView: the first ad view met after a reset keeps its view and flips this
     * flag, and the next ad view met is cleared.
     */
    boolean first = true;
    /**
     * Registered with the application context in onCreate and unregistered in onDestroy, so the
     * two calls must stay paired.
     */
    private BroadcastReceiver mReceiver = new BroadcastEventReceiver(this);

    /**
     * Wraps the exposure list of one bind pass so that flushAnalyticsItems can drop the whole
     * batch by clearing itemHolder.
     */
    private class ItemHolder {
        public List<AnalyticsReporter.ExposureItem> items;
    }

    /**
     * Finds the first VideoCardItemInfo whose videoId matches and writes the new count into its cn
     * field: an empty string gives 0, otherwise the text is parsed, so non-numeric text throws
     * NumberFormatException. The loop stops at the first match. For example, count "12" shows
     * formatCount("12"), and "0" or "" leaves the label visible but blank.
     */
    final void updateVideoCommentCount(String videoId, String count) {
        for (int i = 0; i < mData.size(); ++i) {
            AdapterItem item = mData.get(i);
            if (item instanceof VideoCardItemInfo) {
                Video vi = ((VideoCardItemInfo) item).getData();
                if (videoId.equals(vi.videoId)) {
                    if (TextUtils.isEmpty(count)) {
                        vi.cn = 0;
                    } else {
                        vi.cn = Integer.parseInt(count);
                    }
                    // Returns null when the row is not laid out, so only the model changes and the
                    // visible label is left alone.
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder == null)
                        break;
                    View view = holder.itemView;
                    if (view == null)
                        break;
                    TextView countText = (TextView) view.findViewById(R.id.label_item_video_comment_count);
                    if (countText != null) {
                        if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 0) {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText(CommonUtils.formatCount(count));
                        } else {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText("");
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Adds the emoji fragment into fl_bottom_emoji on first use and only shows it afterwards.
     * emojiFragment is created in createContentView, which must have run before this.
     */
    private void showEmojiPanel() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (emojiFragment.isAdded()) {
            ft.show(emojiFragment);
        } else {
            ft.add(R.id.fl_bottom_emoji, emojiFragment);
        }
        ft.commit();

        emojiContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A network load first reads the stored refresh count, adds one and saves it, so the request
     * and every row built from its answer carry the new value. For example, stored 3 becomes 4. A
     * cache load reuses the count already in memory.
     */
    private void loadLabelData(final boolean fromCache) {
        Logger.debug("alder", "label id = " + labelId);
        if (!fromCache) {
            refreshCount = getSavedRefreshCount();
            refreshCount++;
            saveRefreshCount(refreshCount);
        }
        IBeanLoader beanLoader = new BeanLoaderFactory(activity);
        // Results that arrive after the fragment has lost its activity are dropped before any view
        // is touched.
        beanLoader.setCallback(new IBeanLoader.Callback<HomeLabelVideoResultBean>() {
            @Override
            public void onLoadFinished(HomeLabelVideoResultBean bean, boolean fromCache) {
                if (HomeLabelFragment.this.activity == null) return;
                bindLabelResult(bean, fromCache);
            }
        });
        if (fromCache) {
            beanLoader.loadCache(new LabelVideoRequest(labelId, pageNo, refreshCount));
        } else {
            // No network request is made for an empty label id, so the refresh spinner is left as
            // it is.
            if (!TextUtils.isEmpty(labelId)) {
                beanLoader.loadHttp(new LabelVideoRequest(labelId, pageNo, refreshCount));
            }
        }
    }

    /**
     * Returns true as soon as one HomeVideoItemType row is found; a null list counts as having
     * none.
     */
    private boolean hasClanItem(List<AdapterItem> list) {
        if (list == null) return false;
        boolean hasClanItem = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof HomeLabelAdapter.HomeVideoItemType) {
                hasClanItem = true;
                break;
            }
        }
        return hasClanItem;
    }

    /**
     * Walks backwards so that removing a row does not shift the indices still to be visited.
     */
    private void removeClanItems(List<AdapterItem> list) {
        if (list == null) return;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof HomeLabelAdapter.HomeVideoItemType) {
                list.remove(i);
            }
        }
    }

    /**
     * Opens the in-app web page at url with a fixed title and button text, passing this fragment
     * as the listener.
     */
    private void showUsageTips(String url) {
        PageNavigator.openWebPageWithOptions(activity, url, "如何使用", "去设置", null, this, true, false, true);
    }

    /**
     * Unlike adjustCommentCount, this keeps scanning after a match. cn is raised only for matching
     * cards whose row view is on screen, and each such row's label is rewritten.
     */
    final void increaseCommentCount(String videoId) {
        for (int i = 0; i < mData.size(); ++i) {
            AdapterItem item = mData.get(i);

            if (item instanceof VideoCardItemInfo) {
                Video video = ((VideoCardItemInfo) item).getData();
                if (video.videoId.equals(videoId)) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        View holderView = holder.itemView;
                        if (holderView != null) {
                            TextView countText = (TextView) holderView.findViewById(R.id.label_item_video_comment_count);
                            video.cn++;
                            countText.setText(CommonUtils.formatCount(String.valueOf(video.cn)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts a traffic-warning overlay over the row before mobile-data playback. The first call
     * inflates the ViewStub. Later calls on the same row find no stub, and the exception from that
     * path falls back to the already inflated traffic_layout. The shown size comes from the first
     * stream's size as megabytes, so the video needs at least one stream. The continue button
     * hides the overlay and starts inline playback.
     */
    void showTrafficTip(final View position, final View previewImg, final Video video) {
        try {
            trafficLayout = ((ViewStub) position.findViewById(R.id.label_item_video_traffic_stub)).inflate();
        } catch (Exception e) {
            trafficLayout = position.findViewById(R.id.traffic_layout);
        }
        if (trafficLayout == null) {
            return;
        }
        // Restores the preview and hides the overlay of the previous row before this row takes
        // over both fields.
        if (playContainer != null) {
            playContainer.setVisibility(View.VISIBLE);
        }
        if (trafficTipLayout != null) {
            trafficTipLayout.setVisibility(View.GONE);
        }
        TextView trafficTipsText = (TextView) position.findViewById(R.id.traffic_tips_text);
        TextView continuePlayText = (TextView) position.findViewById(R.id.traffic_continue_play_text);
        KLMImageView previewImgView = (KLMImageView) position.findViewById(R.id.traffic_preview_img);
        previewImgView.setImageURI(video.cover);
        Video.Stream currentStream = video.getStreams().get(0);
        trafficTipsText.setText("播放将使用" + CommonUtils.formatMegabytes((float) currentStream.size) + "M流量");
        trafficLayout.setVisibility(View.VISIBLE);
        continuePlayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trafficLayout.setVisibility(View.GONE);
                playVideoInline(position, video);
            }
        });
        trafficLayout.setVisibility(View.VISIBLE);
        // The preview is made INVISIBLE rather than GONE, so the row keeps its height while the
        // overlay shows.
        previewImg.setVisibility(View.INVISIBLE);
        playContainer = previewImg;
        trafficTipLayout = trafficLayout;
    }

    /**
     * Hands playback to the detail player, using a play type from getPlayType, when the device is
     * online; otherwise it only shows a toast. The small controller's progress and completion
     * listeners are cleared so that this list stops receiving inline playback events. The time,
     * user and control views are then put back to their visible state when their tags ask for it.
     */
    private void playVideo(View position, Video video, boolean openComment, int index) {
        // clickPlay, set on a little-video tap, marks the play as a click rather than an automatic
        // start for analytics.
        video.playType = clickPlay ? KlmEventManager.PlayType.CLICK : KlmEventManager.PlayType.AUTO;
        if (NetworkUtils.isConnected()) {
            if (playContainer != null) {
                playContainer.setVisibility(View.VISIBLE);
            }
            if (trafficTipLayout != null) {
                trafficTipLayout.setVisibility(View.GONE);
            }
            int playType = getPlayType();
            PageNavigator.playVideoDetail(activity, playType, position, video, this, HomeLabelFragment.this, openComment, 1, null, null, index);
            SmallScreenControllerView controller = VideoPlayerManager.getInstance().getSmallScreenController(activity);
            controller.setOnProgressChangedListener(null);
            controller.setOnPlaybackCompletedListener(null);
            if (timeView != null && ((Video) timeView.getTag()).isShowTime) {
                timeView.setVisibility(View.VISIBLE);
            }
            if (null != userView && userView.getTag() instanceof User && ((User) userView.getTag()).isShowUser) {
                userView.setVisibility(View.VISIBLE);
            }
            if (hiddenView != null) {
                hiddenView.setVisibility(View.GONE);
            }
            if (controlView != null) {
                controlView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showResToast(R.string.none_network);
        }
    }

    /**
     * Links whose contentType is "link" use the options variant of the popup; every other content
     * type uses the plain share popup.
     */
    private void shareLink(View view, boolean showMore, int index) {
        Link link = (Link) view.getTag();
        sharePopup = "link".equals(link.contentType)
                ? CommonUtils.showSharePopupWithOptions(link.title, link.shareTitle, link.cover, link.jumpUrl, 6, showMore, index, true, false)
                : CommonUtils.showSharePopup(link.title, link.shareTitle, link.cover, link.jumpUrl, 6, showMore, index, false);
        sharePopup.setCallBack(this);
    }

    /**
     * Records currentTopic and sets topicShare so that a login started from this popup replays a
     * topic follow. The cover is taken from the topic's first video, so topic.videos must not be
     * empty.
     */
    private void shareTopic(View view, boolean showMore, boolean showFollow, int index) {
        topicShare = true;
        Topic topic = (Topic) view.getTag();
        currentTopic = topic;
        sharePopup = CommonUtils.showTopicSharePopup(topic.topicId, topic.title, topic.shareTitle, topic.videos.get(0).cover,
                topic.shareUrl, 6, showMore, topic.isFollow, showFollow, index, false);
        sharePopup.setCallBack(this);
    }

    /**
     * Turns one page of server items into adapter rows and merges them into mData. On refresh the
     * rows go in front and pinned rows from the previous page are dropped; on load-more they are
     * appended after the footer is removed. The same method handles cache and network results, and
     * fromCache only changes analytics, the refresh tip and the kind of notify call.
     */
    void bindLabelResult(final HomeLabelVideoResultBean data, boolean fromCache) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        }
        mErrorView.setHideNetWork();
        int index = 0;
        // On a refresh the old head marker is removed and the list jumps to the top, because new
        // rows are inserted at index 0. On load-more the footer is removed first, and the insert
        // starts at the list size without it.
        if (this.isRefresh) {
            EndlessListHelper.removeHeadItem(mData);
            mRecyclerView.scrollToPosition(0);
        } else {
            EndlessListHelper.removeFootItem(mData);
            index = mData.size();
        }
        // A first page that comes back empty while nothing is shown switches to the empty state
        // and returns early, before the footer, adapter and spinner steps below.
        if (pageNo == 1 && data != null && data.data != null && data.data.items != null && data.data.items.size() == 0 && mData.size() == 0) {
            this.previewView.setVisibility(View.GONE);
            mErrorView.setResultIsEmpty();
            mErrorView.setonRefreshClickListener(null);
            return;
        }
        List<AdapterItem> dataList = new ArrayList<>();
        boolean topRemoved = false;
        // Pinned rows are cleared only when the response really has an item list. topRemoved then
        // forces a full rebind, because those removals are never announced to the adapter one by
        // one.
        if (isRefresh && data != null && data.data != null && data.data.items != null) {
            int sizeBeforeTop = mData.size();
            removeTopItems();
            topRemoved = mData.size() != sizeBeforeTop;
        }
        int count = 0;
        if (data != null && data.data != null && data.data.items != null) {
            // A head marker is added only when old rows remain and the response is not empty; with
            // a count of 0 it is taken away again further down.
            if (isRefresh && mData.size() > 0 && data.data.items.size() > 0) {
                EndlessListHelper.addHeadItem(mData);
            }
            itemHolder = new ItemHolder();
            itemHolder.items = new ArrayList<>();
            // j + 1 becomes each row's 1-based eventIndex. Rows whose id is already in this batch
            // are skipped through containsItem, which keeps duplicates inside one response out.
            for (int j = 0; j < data.data.items.size(); j++) {
                Logger.debug("alder", "login state = " + AccountManager.isLogin() + "; isloginguideshown = " + KLMApplication.getInstance().isLoginGuideShown);
                HomeLabelVideoResultBean.Item videoData = data.data.items.get(j);
                if ("video".equals(videoData.type)) {
                    if (videoData.video == null) continue;
                    videoData.video.sid = data.data.sid;
                    videoData.video.labelId = labelId;
                    videoData.video.labelName = labelName;
                    videoData.video.refreshCount = refreshCount;
                    videoData.video.isHomeLabel = true;
                    videoData.video.isTop = videoData.isTop;
                    // showTypeV2 2 means a large card and 1 a small one; video items with any
                    // other value are dropped.
                    if (2 == videoData.showTypeV2) {
                        // A portrait first stream (height greater than width) gets a
                        // LabelAddVideoItemInfo row, and anything else, including a video without
                        // streams, gets a VideoCardItemInfo. For example, a 720x1280 stream picks
                        // the first kind.
                        if (videoData.video.getStreams() != null && videoData.video.getStreams().size() > 0 && videoData.video.getStreams().get(0).height > videoData.video.getStreams().get(0).width) {
                            if (CommonUtils.containsItem(dataList, videoData.video.videoId))
                                continue;

                            videoData.video.showType = "大图";
                            AdapterItem<Video> item = new LabelAddVideoItemInfo();
                            videoData.video.eventIndex = j + 1;
                            videoData.video.eventPageNo = refreshCount;
                            videoData.video.getUser().eventIndex = j + 1;
                            videoData.video.getUser().eventPageNo = refreshCount;
                            videoData.video.isShowTopDividerLine = shouldShowDivider();
                            videoData.video.followIcon = videoData.followIcon;
                            item.setData(videoData.video);
                            dataList.add(item);
                            count++;
                            itemHolder.items.add(AnalyticsReporter.videoToItem(videoData.video));
                        } else {
                            if (CommonUtils.containsItem(dataList, videoData.video.videoId))
                                continue;

                            videoData.video.showType = "大图";
                            AdapterItem<Video> item = new VideoCardItemInfo();
                            videoData.video.eventIndex = j + 1;
                            videoData.video.eventPageNo = refreshCount;
                            videoData.video.getUser().eventIndex = j + 1;
                            videoData.video.getUser().eventPageNo = refreshCount;
                            videoData.video.isShowTopDividerLine = shouldShowDivider();
                            videoData.video.followIcon = videoData.followIcon;
                            item.setData(videoData.video);
                            dataList.add(item);
                            count++;
                            itemHolder.items.add(AnalyticsReporter.videoToItem(videoData.video));
                        }

                    } else if (1 == videoData.showTypeV2) {
                        // Small cards also carry the item's topIcon, which large cards do not.
                        if (CommonUtils.containsItem(dataList, videoData.video.videoId))
                            continue;

                        videoData.video.showType = "小图";
                        videoData.video.topIcon = videoData.topIcon;
                        AdapterItem<Video> item = new HomeLabelLittleVideoItemInfo();
                        videoData.video.eventIndex = j + 1;
                        videoData.video.eventPageNo = refreshCount;
                        videoData.video.getUser().eventIndex = j + 1;
                        videoData.video.getUser().eventPageNo = refreshCount;
                        videoData.video.isShowTopDividerLine = shouldShowDivider();
                        videoData.video.followIcon = videoData.followIcon;
                        item.setData(videoData.video);
                        dataList.add(item);
                        count++;
                        itemHolder.items.add(AnalyticsReporter.videoToItem(videoData.video));
                    }

                } else if ("link".equals(videoData.type)) {
                    // Link rows need a non-null link and a showTypeV2 of 1 or 2. Their eventPageNo
                    // is pageNo, while the other types use refreshCount.
                    if (videoData.link == null || CommonUtils.containsItem(dataList, videoData.link.videoId))
                        continue;
                    if (videoData.showTypeV2 == 1 || videoData.showTypeV2 == 2) {
                        AdapterItem item = new LabelLinkItemInfo();
                        videoData.link.showType = videoData.showTypeV2;
                        videoData.link.eventIndex = j + 1;
                        videoData.link.eventPageNo = pageNo;
                        videoData.link.isShowTopDividerLine = shouldShowDivider();
                        videoData.link.isTop = videoData.isTop;
                        item.setData(videoData.link);
                        dataList.add(item);
                        count++;
                    }
                } else if ("topic".equals(videoData.type)) {
                    // Topic rows are not null-checked, so a "topic" item without a topic object
                    // throws here.
                    if (CommonUtils.containsItem(dataList, videoData.topic.topicId))
                        continue;
                    videoData.topic.labelId = labelId;
                    videoData.topic.refreshCount = refreshCount;
                    videoData.topic.sid = data.data.sid;
                    videoData.topic.eventIndex = j + 1;
                    videoData.topic.eventPageNo = refreshCount;
                    videoData.topic.isShowTopDividerLine = shouldShowDivider();
                    videoData.topic.isTop = videoData.isTop;
                    AdapterItem<Topic> item = new HomeLabelTopicVideoItemInfo();
                    item.setData(videoData.topic);
                    dataList.add(item);
                    count++;
                    itemHolder.items.add(AnalyticsReporter.topicToItem(videoData.topic));
                } else if ("adLink".equals(videoData.type)) {
                    // adLink, adVideo and adAppPromotion share HomeLabelAdItemInfo, and each one
                    // records its own type string. Only adLink copies isTop, so only it can be
                    // pinned.
                    AdapterItem item = new HomeLabelAdItemInfo();
                    videoData.adLink.type = videoData.type;
                    videoData.adLink.eventIndex = j + 1;
                    videoData.adLink.eventPageNo = refreshCount;
                    videoData.adLink.isShowTopDividerLine = shouldShowDivider();
                    videoData.adLink.isTop = videoData.isTop;
                    item.setData(videoData.adLink);
                    dataList.add(item);
                    count++;
                } else if ("adVideo".equals(videoData.type)) {
                    AdapterItem item = new HomeLabelAdItemInfo();
                    videoData.adVideo.type = videoData.type;
                    videoData.adVideo.eventIndex = j + 1;
                    videoData.adVideo.eventPageNo = refreshCount;
                    videoData.adVideo.isShowTopDividerLine = shouldShowDivider();
                    item.setData(videoData.adVideo);
                    dataList.add(item);
                    count++;
                } else if ("adAppPromotion".equals(videoData.type)) {
                    AdapterItem item = new HomeLabelAdItemInfo();
                    videoData.adAppPromotion.type = videoData.type;
                    videoData.adAppPromotion.eventIndex = j + 1;
                    videoData.adAppPromotion.eventPageNo = refreshCount;
                    videoData.adAppPromotion.isShowTopDividerLine = shouldShowDivider();
                    item.setData(videoData.adAppPromotion);
                    dataList.add(item);
                    count++;
                } else if ("follows".equals(videoData.type)) {
                    // Recommended-user rows need a non-empty users list and are kept out while
                    // autoRefreshOff is still true.
                    if (videoData.users == null || videoData.users.size() <= 0 || autoRefreshOff) continue;
                    AdapterItem item = new HomeLabelRecommendUserListItemInfo();
                    item.setData(videoData.users);
                    dataList.add(item);
                    count++;
                } else if ("interest".equals(videoData.type)) {
                    // Interest rows appear only on label "42", only when the server sent a
                    // non-empty interest string, and only until the chosen flag is stored.
                    if (!labelId.equals("42")) continue;
                    boolean isChosen = SPUtils.getInstance().getBoolean(PREF_KEY_HOBBY_IS_CHOSEN, false);
                    if (TextUtils.isEmpty(videoData.interest) || autoRefreshOff || isChosen)
                        continue;
                    // Each comma-separated part becomes one Hobby name; "a,b" gives two hobbies.
                    String[] interest = videoData.interest.split(",");
                    List<Hobby> hobbyList = new ArrayList<>();
                    for (String hobbyString : interest) {
                        Hobby hobby = new Hobby();
                        hobby.name = hobbyString;
                        hobbyList.add(hobby);
                    }
                    AdapterItem item = new HomeLabelAdapter.HomeHobbyItemType();
                    item.setData(hobbyList);
                    dataList.add(item);
                    count++;
                } else if ("adsdk".equals((videoData.type))) {
                    // SDK ads, inner ads and clan rows all require label "42" and a connected
                    // network at bind time.
                    if (!labelId.equals("42")) continue;
                    if (!NetworkUtils.isConnected()) continue;
                    AdapterItem item = new HomeLabelAdapter.HomeAdItemType();
                    item.setData(videoData);
                    dataList.add(item);
                    count++;
                } else if ("innerAd".equals((videoData.type))) {
                    if (!labelId.equals("42")) continue;
                    if (!NetworkUtils.isConnected()) continue;
                    AdapterItem item = new HomeLabelAdapter.HomeInnerAdItemType();
                    // Inner ads record the refresh count and the 0-based server position, unlike
                    // the 1-based eventIndex used by the other rows.
                    videoData.ad.rc = refreshCount;
                    videoData.ad.position = j;
                    item.setData(videoData.ad);
                    dataList.add(item);
                    count++;
                } else if ("clan".equals(videoData.type)) {
                    if (!labelId.equals("42")) continue;
                    if (!NetworkUtils.isConnected()) continue;
                    // When clan rows are already shown, a later page drops the new clan item, and
                    // a first-page load replaces the old clan rows with the new one, so the list
                    // never gains a second clan row.
                    if (hasClanItem(mData)) {
                        if (pageNo != 1) continue;
                        removeClanItems(mData);
                        AdapterItem item = new HomeLabelAdapter.HomeVideoItemType();
                        item.setData(videoData);
                        dataList.add(item);
                    } else {
                        AdapterItem item = new HomeLabelAdapter.HomeVideoItemType();
                        item.setData(videoData);
                        dataList.add(item);
                    }
                    count++;
                }
            }

            // The exposure batch goes out only for network results while
            // HomeFragment.currentPosition is 1; otherwise itemHolder keeps the batch until
            // flushAnalyticsItems is called.
            if (!fromCache && itemHolder != null && itemHolder.items.size() > 0) {
                if (HomeFragment.currentPosition == 1) {
                    flushAnalyticsItems();
                }
            }

            if (isRefresh) {
                // count is reduced by the number of duplicates that removeDuplicates reports, so
                // the range insert below announces only rows that are really new. For example, 10
                // rows built with 3 already shown gives count 7.
                int duplicateCount = CommonUtils.removeDuplicates(dataList, mData);
                count -= duplicateCount;
                mData.addAll(0, dataList);

                // Right after a refresh on tab position 1, the first two new rows are sent as
                // exposures at once, by their row type.
                if (HomeFragment.currentPosition == 1) {
                    if (dataList.size() > 0) {
                        AdapterItem item = dataList.get(0);
                        if (item instanceof VideoCardItemInfo || item instanceof HomeLabelLittleVideoItemInfo) {
                            KlmEventManager.trackVideoExposure((Video) item.getData());
                        }
                        if (item instanceof HomeLabelAdItemInfo) {
                            AdLink adLink = (AdLink) item.getData();
                            if (adLink != null)
                                KlmEventManager.trackAdExposure(adLink.planId, adLink.adId, adLink.title, adLink.ast, adLink.eventIndex, adLink.eventPageNo);
                        }
                        if (item instanceof HomeLabelTopicItemInfo) {
                            Topic topic = (Topic) item.getData();
                            KlmEventManager.trackTopicExposure(topic);
                        }
                    }

                    if (dataList.size() > 1) {
                        AdapterItem item = dataList.get(1);
                        if (item instanceof VideoCardItemInfo || item instanceof HomeLabelLittleVideoItemInfo) {
                            KlmEventManager.trackVideoExposure((Video) item.getData());
                        }
                        if (item instanceof HomeLabelAdItemInfo) {
                            AdLink adLink = (AdLink) item.getData();
                            if (adLink != null)
                                KlmEventManager.trackAdExposure(adLink.planId, adLink.adId, adLink.title, adLink.ast, adLink.eventIndex, adLink.eventPageNo);
                        }
                        if (item instanceof HomeLabelTopicItemInfo) {
                            Topic topic = (Topic) item.getData();
                            KlmEventManager.trackTopicExposure(topic);
                        }
                    }
                }
            } else {
                // Load-more drops duplicates against the current list the same way before
                // appending at index.
                count -= CommonUtils.removeDuplicates(mData, dataList);
                mData.addAll(dataList);
            }
        }

        if (data != null && data.data != null && data.data.items != null && data.data.items.size() != 0) {
            // A first page with fewer than 10 items turns load-more off and adds no footer. Any
            // other non-empty page turns it on and appends the footer; for example, 8 items on
            // page 2 still get a footer.
            if (pageNo == 1 && data.data.items.size() < 10) {
                mRecyclerView.setLoadMoreEnable(false);
            } else {
                mRecyclerView.setLoadMoreEnable(true);
                EndlessListHelper.addFootItem(mData);
            }
            // The tip appears 400 ms later, only for network results that added rows on tab
            // position 1. It shows the server's item count, not count.
            if (!fromCache && count > 0 && HomeFragment.currentPosition == 1) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRefreshTip(data.data.items.size());
                    }
                }, 400);
            }
        }

        // A refresh that added nothing removes the head marker that was placed before the loop.
        if (isRefresh && count == 0) {
            EndlessListHelper.removeHeadItem(mData);
        }
        mAdapter.setData(mData);
        previewView.setVisibility(View.GONE);
        // Cache results, and refreshes that dropped pinned rows, rebind everything. Other network
        // results announce only the inserted range, which starts at index (0 on refresh) and is
        // count rows long.
        if (fromCache || topRemoved) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(index, count);
        }
        // Stops the pull spinner and marks the load as done so that the next load-more can fire.
        refreshLayout.setRefreshing(false);
        mRecyclerView.setLoaded();

        // The completion listener runs 200 ms after binding and is then cleared, so one refresh
        // request fires it once.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshCompleteListener != null) {
                    refreshCompleteListener.onRefreshComplete();
                    refreshCompleteListener = null;
                }
            }
        }, 200);
    }

    /**
     * Returns true only after it has cleared an ad view, which tells the caller to stop scanning.
     * The first ad view met after a reset of first keeps its view, and later rows of other types
     * return false.
     */
    private boolean checkAdView(AdapterItem item, int pos) {
        if (item instanceof HomeLabelAdapter.HomeAdItemType) {
            if (item.getData() instanceof HomeLabelVideoResultBean.Item) {
                this.item = (HomeLabelVideoResultBean.Item) item.getData();
                if (null != this.item && null != this.item.adView) {
                    if (this.first) {
                        first = false;
                        Logger.info("quinn", "skip adview at position: " + pos);
                    } else {
                        this.item.adView = null;
                        Logger.error("quinn", "set adview to null at position: " + pos);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Moves currentVideoIndex to the next VideoCardItemInfo after it and returns true; otherwise
     * the index stays as it was. For example, at index 3 with cards at 5 and 8, the new index is
     * 5.
     */
    private boolean moveToNextVideo() {
        if (currentVideoIndex < mData.size() - 1) {
            for (int i = currentVideoIndex + 1; i < mData.size(); i++) {
                if (mData.get(i) instanceof VideoCardItemInfo) {
                    currentVideoIndex = i;
                    Logger.debug("alder", "findNextVideoIndex(): true");
                    return true;
                }
            }
        }
        Logger.debug("alder", "findNextVideoIndex(): false");
        return false;
    }

    /**
     * Plays inline when the current network allows it; otherwise the traffic overlay is shown on
     * the row's preview layout.
     */
    final void playVideoAt(View position, final Video video) {
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            playVideoInline(position, video);
        } else {
            View previewLayout = position.findViewById(R.id.list_item_preview_layout);
            showTrafficTip(position, previewLayout, video);
        }
    }

    /**
     * Returns 1 for label "42" and 14 for every other label; the value is passed to the detail
     * player.
     */
    private int getPlayType() {
        int playType;
        if ("42".equals(labelId)) {    //推荐页播放
            playType = 1;
        } else {
            playType = 14;
        }
        return playType;
    }

    /**
     * The small controller comes from a shared VideoPlayerManager instance, so each inline start
     * sets it up again: gestures off, full-screen buttons shown, progress reports sent here,
     * completion listener removed and pendingResume cleared. Playback goes into the row's
     * label_item_video_container at the default quality. Recording playContainer lets the detach
     * listener release playback when the row scrolls away.
     */
    void playVideoInline(final View position, final Video video) {
        final ViewGroup videoContainerView = (ViewGroup) position.findViewById(R.id.label_item_video_container);
        final View playImg = position.findViewById(R.id.list_item_preview_layout);
        final VideoPlayerManager playerManager = VideoPlayerManager.getInstance();
        SmallScreenControllerView controller = playerManager.getSmallScreenController(getActivity());
        controller.setGestureOn(false);
        controller.setFromChoiceness(false, 0);
        controller.setFromPage(1);
        controller.setOnProgressChangedListener(this);
        controller.showFullScreenButtons();
        controller.setOnPlaybackCompletedListener(null);
        controller.pendingResume = false;
        playerManager.startPlayback(videoContainerView, 1, playImg, video, true, 4)
                .openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());
        controller.setOnFullScreenCallBack(this);
        playContainer = playImg;
    }

    /**
     * An empty counter with day 0 and an empty map. It is the default when nothing is stored, and
     * it replaces the stored value when the day changes.
     */
    private String buildRefreshTimeJson() {
        DayCounter counter = new DayCounter();
        counter.map = new HashMap<>();
        return JSON.toJSONString(counter);
    }

    private void shareAd(View view, int index) {
        AdLink adLink = (AdLink) view.getTag();
        sharePopup = CommonUtils.showSharePopupWithOptions(adLink.title, "", adLink.image, adLink.jumpUrl, 6, true, index, true, false);
        sharePopup.setCallBack(this);
    }

    /**
     * Returns this label's refresh count for the current day. Days are counted 5 hours back, so a
     * day rolls over at 05:00 local time: at 03:00 on the 10th the lookup uses day 9. A stored day
     * that differs, and is not 0, resets the stored counter and returns 0. A missing label, a null
     * map or a parse error also gives 0.
     */
    final int getSavedRefreshCount() {
        try {
            String timeJson = SPUtils.getInstance().getString(PREF_KEY_REFRESH_COUNT,
                    buildRefreshTimeJson());
            DayCounter counter = JSON.parseObject(timeJson, DayCounter.class);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, -5);
            if (counter.day != 0 && counter.day != calendar.get(Calendar.DAY_OF_MONTH)) {
                SPUtils.getInstance().put(PREF_KEY_REFRESH_COUNT, buildRefreshTimeJson());
                return 0;
            } else {
                if (counter.map == null) return 0;
                if (!counter.map.containsKey(labelId)) {
                    return 0;
                } else {
                    return counter.map.get(labelId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Walks backwards so that removing a row does not shift the rows still to be checked. Blocking
     * removes every card and small card by that user and resets playingIndex. Unblocking only
     * clears the flag and rebinds each row. When fewer than 4 rows remain, the next page is
     * requested.
     */
    void updateBlockState(boolean isBlock, String userId) {
        if (mData.size() > 0) {
            for (int i = mData.size() - 1; i >= 0; i--) {
                AdapterItem item = mData.get(i);
                if (item instanceof VideoCardItemInfo) {
                    Video video = ((VideoCardItemInfo) item).getData();
                    if (userId.equals(video.getUserId())) {
                        if (isBlock) {
                            playingIndex = -1;
                            video.getUser().isBlock = true;
                            mData.remove(i);
                            mAdapter.setData(mData);
                            mAdapter.notifyItemRemoved(i);
                        } else {
                            video.getUser().isBlock = false;
                            mAdapter.setData(mData);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
                if (item instanceof HomeLabelLittleVideoItemInfo) {
                    Video video = ((HomeLabelLittleVideoItemInfo) item).getData();
                    if (userId.equals(video.getUserId())) {
                        if (isBlock) {
                            playingIndex = -1;
                            video.getUser().isBlock = true;
                            mData.remove(i);
                            mAdapter.setData(mData);
                            mAdapter.notifyItemRemoved(i);
                        } else {
                            video.getUser().isBlock = false;
                            mAdapter.setData(mData);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
            if (mData.size() < 4) {
                pageNo++;
                initData();
            }
        }
    }

    /**
     * Opens the system notification settings for this app: from Android 8.0 with
     * EXTRA_APP_PACKAGE, from 5.0 with the app_package and app_uid extras, and on older versions
     * the app-details page. The close button is then clicked, which stores the close time while
     * notifyPending is set and hides the banner.
     */
    private void openNotificationSettings() {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //android 8.0引导
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //android 5.0
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", activity.getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(localIntent);

        notifyCloseBtn.performClick();
    }

    /**
     * Stamps the current day, using the same 5-hour shift, only when the stored counter has none
     * yet, then stores count for this label and writes the JSON back. Errors are printed and the
     * stored value stays unchanged.
     */
    final void saveRefreshCount(int count) {
        try {
            String timeJson = SPUtils.getInstance().getString(PREF_KEY_REFRESH_COUNT,
                    buildRefreshTimeJson());
            DayCounter counter = JSON.parseObject(timeJson, DayCounter.class);
            if (counter.day == 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR, -5);
                counter.day = calendar.get(Calendar.DAY_OF_MONTH);
            }
            counter.map.put(labelId, count);
            SPUtils.getInstance().put(PREF_KEY_REFRESH_COUNT, JSON.toJSONString(counter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the container at once and the fragment only if it was ever added, so calling this
     * before showEmojiPanel is harmless.
     */
    final void hideEmojiPanel() {
        emojiContainer.setVisibility(View.GONE);
        if (emojiFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(emojiFragment).commit();
        }
    }

    /**
     * Only for first-page loads that reported items. The text slides in over 300 ms from
     * SizeUtils.dp2px(44) above, then slides back out over 200 ms after 1.5 s.
     */
    final void showRefreshTip(int count) {
        if (count > 0 && pageNo <= 1) {
            refreshCountText.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0, 0, -SizeUtils.dp2px(44), 0);
            refreshCountText.setAnimation(animation);
            animation.setFillAfter(true);
            animation.setDuration(300);
            animation.start();
            refreshCountText.setText("为你推荐了" + count + "条视频");
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = new TranslateAnimation(0, 0, 0, -SizeUtils.dp2px(44));
                    refreshCountText.setAnimation(animation);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    animation.start();
                    refreshCountText.setVisibility(View.GONE);
                }
            }, 1500);
        }
    }

    /**
     * Starts the cache load; the result comes back through bindLabelResult with fromCache true.
     */
    final void loadCachedData() {
        loadLabelData(true);
    }

    /**
     * Changes cn of the first matching card by one and updates its label; the label is blank when
     * cn is 0 or less, so 1 lowered once shows nothing. A null videoId stops the scan at the first
     * card. The model changes even when the row is not on screen.
     */
    final void adjustCommentCount(final String videoId, boolean increase) {
        for (int i = 0; i < mData.size(); ++i) {
            AdapterItem item = mData.get(i);

            if (item instanceof VideoCardItemInfo) {
                Video video = ((VideoCardItemInfo) item).getData();
                if (videoId == null) break;
                if (videoId.equals(video.videoId)) {
                    video.cn = increase ? video.cn + 1 : video.cn - 1;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder == null) break;
                    View view = holder.itemView;
                    if (view == null) break;
                    TextView countText = (TextView) view.findViewById(R.id.label_item_video_comment_count);
                    if (countText != null) {
                        if (video.cn <= 0) {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText("");
                        } else {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText(CommonUtils.formatCount(String.valueOf(video.cn)));
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Scans outward from position in both directions with first reset each time, so the nearest ad
     * view on each side keeps its view and the next one is cleared. Positions outside mData are
     * ignored.
     */
    private void clearAdViewsAround(int position) {
        if (position < 0 || position >= mData.size()) return;
        first = true;
        for (int i = position - 1; i > 0; i--) {
            if (checkAdView(mData.get(i), i)) break;
        }
        first = true;
        for (int i = position + 1; i < mData.size(); i++) {
            if (checkAdView(mData.get(i), i)) break;
        }
    }

    /**
     * Returns true for every row, so each new row is flagged to show its top divider line.
     */
    private boolean shouldShowDivider() {
        return true;
    }

    /**
     * Starts a network load with whatever pageNo and isRefresh the caller has set.
     */
    final void initData() {
        loadLabelData(false);
    }

    /**
     * Runs from the delayed runnable in createContentView, so mRecyclerView, mAdapter,
     * refreshLayout and the comment views are null until then. Methods that use them must not run
     * before that.
     */
    final void initView() {
        loginTipsText = (TextView) rootView.findViewById(R.id.label_fragment_login_tips_text);
        mErrorView = (NetWorkErrorView) rootView.findViewById(R.id.error_view);
        mRecyclerView = (EndlessRecyclerView) rootView.findViewById(R.id.lable_recyle);
        refreshCountText = (TextView) rootView.findViewById(R.id.tv_refresh_count);
        mRecyclerView.setItemAnimator(new ListItemAnimator());
        previewView = (VideoPreviewView) rootView.findViewById(R.id.video_preview_view);
        notifyLayout = rootView.findViewById(R.id.rl_home_label_notify);
        notifyLayout.setVisibility(View.GONE);
        TextView notifyBtn = (TextView) rootView.findViewById(R.id.tv_home_label_notify);
        notifyBtn.setOnClickListener(this);
        TextView notifyContentText = (TextView) rootView.findViewById(R.id.tv_home_label_notify_content);
        notifyCloseBtn = rootView.findViewById(R.id.iv_home_label_notify);
        notifyCloseBtn.setOnClickListener(this);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.fl_message_edit_comment_layout);
        commentEditText = (EmojiconEditText) rootView.findViewById(R.id.et_message_edit_comment_text);
        commentEditText.setOnClickListener(this);
        commentButton = (TextView) rootView.findViewById(R.id.bt_message_edit_comment);
        emojiContainer = (FrameLayout) rootView.findViewById(R.id.fl_bottom_emoji);
        emojiconLayout = (RelativeLayout) rootView.findViewById(R.id.rl_detail_message_emojicon);
        emojiIcon = (ImageView) rootView.findViewById(R.id.iv_message_edit_emojicon);
        emojiconLayout.setOnClickListener(this);
        keyboardLayout = (KeyboardLayout) rootView.findViewById(R.id.keyboard_layout);
        //检测是否显示通知引导
        try {
            // The notification banner is considered only when app notifications are off and the
            // pushed config has turnOn equal to 1. A missing config throws, and the exception is
            // caught and printed.
            ConfigResultBean.Data configData = PrestrainManager.getConfig().data;
            if (!CommonUtils.areNotificationsEnabled(KLMApplication.getInstance())
                    && configData.pushConfig.turnOn == 1) {
                long closeTime = SPUtils.getInstance().getLong("klm_notify_close_now_time", 0L);
                // period is in days. For example, period 3 waits 259,200,000 ms after the last
                // stored close time, and a close time of 0 (never closed) shows the banner at
                // once.
                if (System.currentTimeMillis() > (closeTime + configData.pushConfig.period * 24 * 60 * 60 * 1000)) {
                    notifyContentText.setText("不想错过精彩内容？");
                    notifyBtn.setText("开启通知");
                    // notifyPending is set for every label, but the banner becomes visible only on
                    // label "42".
                    if (labelId.equals("42")) {
                        notifyLayout.setVisibility(View.VISIBLE);
                    }
                    notifyPending = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases playback when the row that holds the playing preview leaves the window,
                // so audio does not go on for an off-screen row.
                if (playContainer != null && view.findViewById(R.id.list_item_preview_layout) == playContainer) {
                    release();
                }
            }
        });
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // The adapter gets this fragment twice: as a constructor argument and as the click
        // listener that leads to onRecyclerViewClick.
        mAdapter = new HomeLabelAdapter(activity, this);
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new EndlessLinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(activity, 18, R.color.diliver_gray_new, 0, 0));
        // Pull-to-refresh always reloads page 1 and prepends the result.
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNo = 1;
                initData();
            }
        });

        // Load-more appends the next page, and pageNo is raised before the request is built.
        mRecyclerView.setOnLoadMoreListener(new com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                pageNo++;
                initData();
            }
        });
    }

    /**
     * True only when the host activity's intent carries a route type of "play", "podcast" or
     * "topic".
     */
    final boolean isLaunchedByDeepLink() {
        Activity activity = getActivity();
        boolean launched = false;
        if (activity != null) {
            String routeType = activity.getIntent().getStringExtra("magic_window_route_type");
            if ("play".equals(routeType) || "podcast".equals(routeType) || "topic".equals(routeType)) {
                launched = true;
            }
        }
        return launched;
    }

    /**
     * Has an empty body; refreshAfterAction still calls it after replaying the login action.
     */
    final void refreshLoginViews() {
    }

    final void iterateItems() {
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                AdapterItem item = mData.get(i);
            }
        }
    }

    /**
     * Walks backwards and drops every pinned row of the five checked row types, then hands the
     * shorter list to the adapter without a notify call. bindLabelResult makes up for that with
     * notifyDataSetChanged.
     */
    private void removeTopItems() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            AdapterItem item = mData.get(i);
            if (item instanceof VideoCardItemInfo) {
                if (((VideoCardItemInfo) item).getData().isTop) {
                    mData.remove(i);
                }
            }
            if (item instanceof HomeLabelLittleVideoItemInfo) {
                if (((HomeLabelLittleVideoItemInfo) item).getData().isTop) {
                    mData.remove(i);
                }
            }
            if (item instanceof LabelLinkItemInfo) {
                if (((LabelLinkItemInfo) item).getData().isTop) {
                    mData.remove(i);
                }
            }
            if (item instanceof HomeLabelAdItemInfo) {
                if (((HomeLabelAdItemInfo) item).getData().isTop) {
                    mData.remove(i);
                }
            }
            if (item instanceof HomeLabelTopicItemInfo) {
                if (((HomeLabelTopicItemInfo) item).getData().isTop) {
                    mData.remove(i);
                }
            }
        }
        mAdapter.setData(mData);
    }

    /**
     * The holder lookup is posted so that it runs after the scroll has laid the row out. Playback
     * starts only if that index still holds a large card.
     */
    private void scrollToPlayingVideo() {
        mRecyclerView.scrollToPosition(currentVideoIndex);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentVideoIndex);
                if (holder != null && mData.get(currentVideoIndex) instanceof VideoCardItemInfo) {
                    playVideoAt(holder.itemView, ((VideoCardItemInfo) mData.get(currentVideoIndex)).getData());
                }
            }
        });
    }

    /**
     * With a login the follow state and the button look flip at once, before the request is sent,
     * and no listener is passed for the result. Without a login the tapped view is remembered and
     * the login page opens instead.
     */
    private void toggleFollowUser(final View v) {
        if (AccountManager.isLogin()) {
            User user = (User) v.getTag();
            if (user.isFollow) {
                user.isFollow = false;
                TextView attentionText = (TextView) v.findViewById(R.id.user_attention_text);
                attentionText.setText("关注");
                attentionText.setTextColor(Color.parseColor("#ff5a5f"));
                v.setBackgroundResource(R.drawable.small_controller_attention_bg);
                VideoManager.getInstance().unfollowUser(user.id, user.nickName, (com.dorvatro.klmvideo.listener.DataCallBack) null, HomeLabelFragment.class.getName());
            } else {
                TextView attentionText = (TextView) v.findViewById(R.id.user_attention_text);
                attentionText.setText("已关注");
                attentionText.setTextColor(Color.parseColor("#979797"));
                user.isFollow = true;
                v.setBackgroundResource(R.drawable.home_label_attention_bg_unselected);
                VideoManager.getInstance().followUser(user.id, user.nickName, null, HomeLabelFragment.class.getName());
            }
        } else {
            pendingLogin = true;
            loginRequested = false;
            this.attentionView = v;
            PageNavigator.openFeedFragment((Activity) getActivity(), (Fragment) this);
        }
    }

    /**
     * Only tags of type Topic react. Topics with 3 or more videos are tracked as the triple
     * display type and the rest as big before the topic page opens.
     */
    private void openTopic(View view) {
        Object tag = view.getTag();
        if (tag instanceof Topic) {
            Topic topic = (Topic) tag;
            AnalyticsReporter.reportTopicShow(topic);
            KlmEventManager.trackItemClick(KlmEventManager.ItemType.TOPIC,
                    topic.videos.size() >= 3 ? KlmEventManager.DisplayType.TRIPLE : KlmEventManager.DisplayType.BIG,
                    topic.topicId, topic.userId, topic.labelId, topic.st, "0", topic.title, topic.eventIndex,
                    topic.eventPageNo);
            PageNavigator.openTopicByName(this, topic.topicId);
        }
    }

    /**
     * Stops the video view that is currently playing, whichever row it belongs to.
     */
    final void release() {
        VideoView.releaseCurrent(true);
    }

    /**
     * Replays the action that was chosen before a login, but only while loginRequested is set.
     * Action 0 toggles the current topic's follow or the current video author's follow, and action
     * 1 toggles the current video's collection. The local flags change at once and the request
     * listeners do nothing. Recommended-user rows that are on screen are then asked to play their
     * visible video, and a pending full-screen return is handled last.
     */
    final void refreshAfterAction() {
        if (loginRequested) {
            if (loginAction == 0) {
                if (topicShare) {
                    VideoManager.getInstance().toggleTopicFollow(currentTopic.topicId, currentTopic.title, new VideoManager.TopicRequestListener() {
                        @Override
                        public void onSuccess(int success) {
                        }

                        @Override
                        public void onError(int error, String message) {
                        }
                    }, SharePopupWindow.class.getName());
                } else {
                    if (currentVideo != null) {
                        User user = currentVideo.getUser();
                        if (user.isFollow) {
                            user.isFollow = false;
                            VideoManager.getInstance().unfollowUser(user.id, user.nickName, new VideoManager.RequestListener() {
                                @Override
                                public void onSuccess(String success) {
                                }

                                @Override
                                public void onError(int error, String message) {
                                }
                            }, HomeLabelFragment.class.getName());
                        } else {
                            user.isFollow = true;
                            VideoManager.getInstance().followUser(user.id, user.nickName, new VideoManager.RequestListener() {
                                @Override
                                public void onSuccess(String success) {
                                }

                                @Override
                                public void onError(int error, String message) {
                                }
                            }, HomeLabelFragment.class.getName());
                        }
                    }
                }
            } else if (loginAction == 1) {
                if (currentVideo != null) {
                    if (currentVideo.isCollection) {
                        currentVideo.isCollection = false;
                        VideoManager.getInstance().uncollectVideo(activity, currentVideo, new VideoManager.RequestListener() {
                            @Override
                            public void onSuccess(String count) {
                            }

                            @Override
                            public void onError(int error, String message) {
                            }
                        }, HomeLabelFragment.class.getName());
                    } else {
                        currentVideo.isCollection = true;
                        VideoManager.getInstance().collectVideo(activity, currentVideo, new VideoManager.RequestListener() {
                            @Override
                            public void onSuccess(String count) {
                            }

                            @Override
                            public void onError(int error, String message) {
                            }
                        }, HomeLabelFragment.class.getName());
                    }
                }
            }
        }

        boolean hasPendingLogin = pendingLogin;

        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof HomeLabelRecommendUserListItemInfo) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof HomeLabelRecommendAttentionViewHolder) {
                    View rootView = holder.itemView;
                    if (rootView != null) {
                        HomeLabelRecommendAttentionView view = (HomeLabelRecommendAttentionView) rootView.findViewById(R.id.home_label_recommend_attention_view);
                        view.playVisibleVideo();
                    }
                }
            }
        }

        refreshLoginViews();

        if (fullScreenLoginPending) {
            SmallScreenControllerView controller = VideoPlayerManager.getInstance().getSmallScreenController(activity);
            // Full screen is entered again only when the video has not already finished.
            if (VideoView.getVideoView().getCurrentPlayState() != VideoView.STATE_PLAYBACK_COMPLETED) {
                controller.enterLandscapeFullScreen();
            }
            fullScreenLoginPending = false;
        }
    }

    /**
     * Lets "follows" and "interest" items through, then starts a refresh the same way a pull does.
     */
    public void reloadForAttention() {
        autoRefreshOff = false;
        refreshLayout.onRefresh();
    }

    /**
     * Above position 11 the refresh icon is shown only while the home tab (index 0) is selected;
     * otherwise the icon is hidden unless a refresh is running.
     */
    public void updateHomeTabIcon() {
        if (position > 11) {
            if (activity.getSelectedTab() == 0) {
                activity.showRefreshTabIcon();
            }
        } else {
            SuperSwipeRefreshLayout refreshLayout = this.refreshLayout;
            if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                activity.hideRefreshTabIcon();
            }
        }
    }

    public List<String> getInterestNames() {
        return interestNames;
    }

    public String getLabelId() {
        return labelId;
    }

    /**
     * Sends the stored exposure batch when it has items and drops the holder either way, so each
     * batch is sent at most once.
     */
    public void flushAnalyticsItems() {
        if (itemHolder != null && itemHolder.items != null && itemHolder.items.size() > 0) {
            AnalyticsReporter.reportExposureBatch(itemHolder.items);
        }
        itemHolder = null;
    }

    public void resetPlayingIndex() {
        playingIndex = -1;
    }

    /**
     * Tracks each non-null pending video once and then clears the list, so a second call sends
     * nothing.
     */
    public void reportPendingVideos() {
        for (int i = 0; i < pendingVideos.size(); i++) {
            Video video = pendingVideos.get(i);
            if (video != null) {
                KlmEventManager.trackVideoExposure(video);
            }
        }
        pendingVideos.clear();
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_label, container, false);
        // load sooner when the page is already visible, otherwise spread the start over a random delay
        int delay = visibleToUser ? 20 : new Random().nextInt(700) + 300;
        // Remembers the fragment on top of the stack when the view is created; onResume reads it
        // again.
        topFragment = FragmentStackManager.getInstance().peekTopFragment();
        // initView must run before the loads, since both touch its views. The cache load is
        // started first so that stored rows can fill the list while the network request is still
        // under way.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
                loadCachedData();
                initData();
            }
        }, delay);
        // Created once per fragment instance and kept across view re-creation, so showEmojiPanel
        // can reuse it.
        if (emojiFragment == null) {
            emojiFragment = EmojiconsFragment.newInstance(false);
        }
        return rootView;
    }

    /**
     * Ignored before initView has run or while a refresh is running. Otherwise it scrolls to the
     * top and refreshes, and the listener fires once after the result is bound.
     */
    @Override
    public void setOnRefreshCompleteListener(KLMBaseFragment.OnRefreshCompleteListener listener) {
        if (refreshLayout == null || mRecyclerView == null || refreshLayout.isRefreshing()) return;
        refreshCompleteListener = listener;
        mRecyclerView.scrollToPosition(0);
        refreshLayout.onRefresh();
    }

    /**
     * Waits 500 ms, then scrolls to the first large card with the same videoId; other row types
     * are not searched.
     */
    public void scrollToVideo(final Video video) {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mData.size(); ++i) {
                    AdapterItem item = mData.get(i);

                    if (item instanceof VideoCardItemInfo) {
                        if (((VideoCardItemInfo) item).getData().videoId.equals(video.videoId)) {
                            mRecyclerView.scrollToPosition(i);
                            break;
                        }
                    }
                }
            }
        }, 500);
    }

    /**
     * Only later loads and checks see the new values, so a request already made keeps the old
     * label id.
     */
    public void setLabel(String labelId, String labelName, int channel) {
        this.labelId = labelId;
        this.labelName = labelName;
        this.channel = channel;
    }

    /**
     * Updates only the model flags of matching cards and recommended users; no row is rebound
     * here.
     */
    public void updateUserFollow(String userId, boolean isFollow) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof VideoCardItemInfo) {
                Video vi = ((VideoCardItemInfo) item).getData();
                User user = vi.getUser();
                if (userId.equals(vi.getUserId())) {
                    user.isFollow = isFollow;
                }
            }
            if (item instanceof HomeLabelRecommendUserListItemInfo) {
                List<User> users = ((HomeLabelRecommendUserListItemInfo) item).getData();
                if (null != users && users.size() > 0) {
                    for (int index = 0; index < users.size(); index++) {
                        User user = users.get(index);
                        if (user.id.equals(userId)) {
                            user.isFollow = isFollow;
                        }
                    }
                }
            }
        }
    }

    /**
     * For topic rows on screen, the follower count moves by one in the same direction and never
     * drops below 0. Topic-video rows only get the flag, and for those rows topicId is not
     * compared.
     */
    public void updateTopicFollow(String topicId, boolean isFollow) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof HomeLabelTopicItemInfo) {
                Topic topic = ((HomeLabelTopicItemInfo) item).getData();
                if (topicId.equals(topic.topicId)) {
                    topic.isFollow = isFollow;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        View view = holder.itemView;
                        if (view != null) {
                            TextView followCount = (TextView) view.findViewById(R.id.home_label_topic_video_count_text);
                            if (isFollow) {
                                topic.fn++;
                            } else {
                                topic.fn--;
                                if (topic.fn < 0) {
                                    topic.fn = 0;
                                }
                            }
                            followCount.setText(topic.fn + "人关注");
                        }
                    }
                }
            }
            if (item instanceof HomeLabelTopicVideoItemInfo) {
                Topic topic = ((HomeLabelTopicVideoItemInfo) item).getData();
                topic.isFollow = isFollow;
            }
        }
    }

    /**
     * Called when a login flow starts: the action to replay is stored, and a follow login started
     * from a list row no longer counts as pending.
     */
    @Override
    public void goLogin(int action) {
        loginRequested = true;
        this.loginAction = action;
        this.pendingLogin = false;
    }

    /**
     * Handles the banner and comment-bar views that initView wires to this fragment; row clicks
     * come through onRecyclerViewClick instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing stores a timestamp only for the banner type that is pending, with collect
            // checked first, then hides the banner and clears both flags.
            case R.id.iv_home_label_notify:
                if (collectNotifyPending) {
                    SPUtils.getInstance().put("klm_collect_close_time", System.currentTimeMillis());
                } else if (notifyPending) {
                    SPUtils.getInstance().put("klm_notify_close_now_time", System.currentTimeMillis());
                }
                collectNotifyPending = false;
                notifyPending = false;
                notifyLayout.setVisibility(View.GONE);
                break;
            case R.id.label_fragment_login_tips_text:
                loginTipsText.setVisibility(View.GONE);
                PageNavigator.openFeedFragment(getActivity(), this);
                break;
            case R.id.personal_video_item_tribe:
                PageNavigator.openTribeFragment(this, String.valueOf(((Video) v.getTag()).clanInfo.groupId));
                break;
            // Toggles between the keyboard and the emoji panel; emojiShown is flipped first, so
            // the branches below test the new state.
            case R.id.rl_detail_message_emojicon: {
                emojiShown = !emojiShown;
                // With the keyboard up, switching back to text restores the resize input mode and
                // stops without showing the panel. Switching to emoji sets the adjust-nothing
                // input mode so the window does not shrink, then hides the keyboard before the
                // panel shows.
                if (keyboardLayout.isKeyboardShowing()) {
                    if (!emojiShown) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                        break;
                    }
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
                    KeyboardUtils.hideSoftInput(commentEditText);
                    KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                } else {
                    // With the keyboard down, switching to text opens the keyboard and hides the
                    // panel 200 ms later, so the panel covers the gap while the keyboard rises.
                    if (!emojiShown) {
                        emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                        KeyboardUtils.showSoftInput(commentEditText);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideEmojiPanel();
                            }
                        }, 200);
                        break;
                    }
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
                    KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                }
                showEmojiPanel();
                break;
            }
            // The collect banner opens the usage page at the URL in the button's tag and marks
            // pendingAfterLogin; the notify banner opens the system notification settings.
            case R.id.tv_home_label_notify:
                if (collectNotifyPending) {
                    showUsageTips(v.getTag().toString());
                    pendingAfterLogin = true;
                } else if (notifyPending) {
                    openNotificationSettings();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Video video) {

    }

    /**
     * Registers for like, collect, follow, login, comment, playback, block and connectivity
     * broadcasts on the application context, once per fragment instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("like_state_added");
        filter.addAction("like_state_removed");
        filter.addAction("collect_state_added");
        filter.addAction("collect_state_removed");
        filter.addAction("attention_person_added");
        filter.addAction("attention_person_removed");
        filter.addAction("attention_topic_added");
        filter.addAction("attention_topic_removed");
        filter.addAction("broadcast_login_success");
        filter.addAction("broadcast_action_send_comment");
        filter.addAction("broadcast_action_remove_comment");
        filter.addAction("broadcast_action_refresh_comment");
        filter.addAction("broadcast_extras_key_mute_state");
        filter.addAction("broadcast_extras_key_play_error_or_complete");
        filter.addAction("broadcast_extras_key_show_controller");
        filter.addAction("broadcast_action_block_state");
        filter.addAction("broadcast_action_key_send_audio_comment");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        KLMApplication.getInstance().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLMApplication.getInstance().unregisterReceiver(mReceiver);
    }

    /**
     * A position of -1 means nothing is to be removed; any other value is handled like a "not
     * interested" tap.
     */
    @Override
    public void onDetailBackPressed(int pos) {
        if (pos != -1) {
            onUnInterest(pos);
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Any open share popup is closed first. On label "42" the full-screen controller gets the list
     * of large-card videos and the index of the playing one within that list, not within mData.
     * For example, rows [card A, ad, card B] with B playing give [A, B] and index 1. Other labels
     * clear the list and both listeners.
     */
    @Override
    public void onFullScreen() {
        Logger.debug("alder", "HomeLabelFragment, onFullScreen();");
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        if ("42".equals(labelId)) {
            FullScreenControllerView controller = VideoPlayerManager.getInstance().getFullScreenController(activity);
            Video fullVideo = VideoView.getVideoView().getCurrentVideoInfo();
            ArrayList<Video> videoList = new ArrayList<>();
            int newPlayIndex = 0;
            int playIndex = -1;
            for (int i = 0; i < mData.size(); ++i) {
                AdapterItem item = mData.get(i);

                if (item instanceof VideoCardItemInfo) {
                    Video video = ((VideoCardItemInfo) item).getData();
                    videoList.add(video);
                    ++playIndex;
                    if (video.videoId.equals(fullVideo.videoId))
                        newPlayIndex = playIndex;
                }
            }
            controller.setLabelVideoList(videoList, newPlayIndex);
            controller.setOnFullScreenPlaybackCompletedListener(this);
            controller.setOnSmallScreenListener(this);

        } else {
            FullScreenControllerView controller = VideoPlayerManager.getInstance().getFullScreenController(activity);
            controller.setOnFullScreenPlaybackCompletedListener(null);
            controller.setOnSmallScreenListener(null);
            controller.setLabelVideoList(null, 0);
        }
        // Progress reports stop while in full screen; onSmallScreen attaches the listener again.
        VideoView.getSmalController().setOnProgressChangedListener(null);
    }

    /**
     * After a full-screen video ends, the next large card, if any, is scrolled to and played.
     */
    @Override
    public void onFullScreenPlaybackCompleted() {
        if (moveToNextVideo() && currentVideoIndex < mData.size()) {
            Logger.debug("alder", "onFullScreenPlaybackCompleted(): mCurrentPlayIndex = " + currentVideoIndex);
            scrollToPlayingVideo();
        }
    }

    /**
     * Ignored unless this fragment is on top of the stack. A newly reported keyboard height
     * resizes the emoji panel to match it, so swapping the keyboard for the panel keeps the
     * comment bar in place.
     */
    @Override
    public void onKeyboardStateChanged(boolean shown, int height) {
        if (!(FragmentStackManager.getInstance().peekTopFragment() instanceof HomeLabelFragment)) {
            return;
        }
        if (shown) {
            if (keyboardHeight != height) {
                keyboardHeight = height;
                ViewGroup.LayoutParams layoutParams = emojiContainer.getLayoutParams();
                layoutParams.height = keyboardHeight;
                emojiContainer.setLayoutParams(layoutParams);
            }
            commentLayout.setVisibility(View.VISIBLE);
            commentEditText.requestFocus();
        } else if (!emojiShown) {
            // INVISIBLE keeps the bar's space in the layout; the bar stays visible while the emoji
            // panel replaces the keyboard.
            commentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onMutePlay(View view, Video video, int index) {
    }

    @Override
    public void onNegativeCallBack(final int positiveCallbackType) {

    }

    /**
     * Pauses whichever video view is playing whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoView.pauseVideoView();
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    /**
     * Restarts playback of the same row through playVideoAt and unmutes it; a null view does
     * nothing.
     */
    @Override
    public void onQualitySwitch(View view, Video video, int index, int fluency) {
        if (view != null) {
            currentVideoIndex = index;
            playVideoAt(view, video);
            VideoView.getVideoView().unmuteInPlayerThread();
        }
    }

    /**
     * Routes each row click by the id of the view that was clicked. Most cases read their data
     * from that view's tag, so each row layout must set the matching object type on that view.
     */
    @Override
    public void onRecyclerViewClick(final View clickView, final View position, final int index) {
        // Clicks within 1000 ms of the previous one, counted per class name, are ignored.
        if (CommonUtils.isThrottled(HomeLabelFragment.class.getSimpleName(), 1000L)) return;
        switch (clickView.getId()) {
            case R.id.ad_link_inform_btn:
                shareAd(clickView, index);
                break;
            case R.id.ad_link_preview_img:
                AdLink adLink = (AdLink) clickView.getTag();
                // Video ads open the ad page only when online; every other ad type opens its jump
                // URL in the web page.
                if ("adVideo".equals(adLink.type)) {
                    if (NetworkUtils.isConnected()) {
                        PageNavigator.openAdFragment(activity, HomeLabelFragment.this, adLink);
                    } else {
                        ToastUtils.showResToast(R.string.none_network);
                    }
                } else {
                    PageNavigator.openWebPageSimple(activity, adLink.jumpUrl, this);
                }
                break;
            case R.id.ad_link_root_view:
                adLink = (AdLink) clickView.getTag();
                KlmEventManager.trackAdClick(adLink.planId, adLink.adId, adLink.title, adLink.ast, adLink.eventIndex, adLink.eventPageNo);
                PageNavigator.openWebPageSimple(activity, adLink.jumpUrl, this);
                break;
            case R.id.attention_more:
            case R.id.user_attention_layout:
                toggleFollowUser(clickView);
                break;
            // With no row view given, the row at index is removed and the whole list rebinds; a
            // stale index only logs the failure. With a row view, nearby ad views are cleared
            // instead.
            case R.id.home_label_ad_item_adview:
            case R.id.home_label_inner_ad_item_close:
                if (null == position) {
                    try {
                        mData.remove(index);
                        mAdapter.setData(mData);
                        Logger.error("quinn", "try to remove ad from position : " + index);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.error("quinn", "remove ad failed, msg: " + e.getMessage());
                    }
                } else {
                    clearAdViewsAround(index);
                }
                break;
            case R.id.home_label_item_root_layout:
                Link link = (Link) clickView.getTag();
                PageNavigator.openWebPageWithTitle(activity, link.jumpUrl, link.title, link.cover, this, link.hideTitle);
                KlmEventManager.trackItemClick(KlmEventManager.ItemType.LINK, KlmEventManager.DisplayType.BIG, null, null,
                        labelId, null, "0", link.title, link.eventIndex, link.eventPageNo);
                break;
            // Stops inline playback, then opens the detail page with a deepClone of the tagged
            // video and records index as playingIndex.
            case R.id.home_label_little_video_root_view:
                release();
                final Video video = ((Video) clickView.getTag()).deepClone();
                clickPlay = true;
                KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.SMALL, video.videoId, video.getUserId(),
                        video.labelId, video.st, video.bk, video.title, video.eventIndex, video.eventPageNo);
                Intent intent = new Intent();
                intent.putExtra("vid", video.videoId);
                AnalyticsReporter.reportClick(video.sid, video.videoId, String.valueOf(video.eventIndex), String.valueOf(video.eventPageNo));
                PageNavigator.openDetailFromIntentWithListener(intent, this, index, this, null, null);
                playingIndex = index;
                break;
            case R.id.home_label_topic_more_btn:
                shareTopic(clickView, true, true, index);
                break;
            case R.id.home_label_topic_root_layout:
                openTopic(clickView);
                break;
            case R.id.home_label_topic_share_btn:
                shareTopic(clickView, false, false, index);
                break;
            case R.id.label_item_link_more_btn:
                shareLink(clickView, true, index);
                break;
            case R.id.label_item_link_share_btn:
                shareLink(clickView, false, index);
                break;
            // Title and author areas: videoType 2 opens a vertical player holding only this video,
            // and other types open the detail player without the comment panel. Any exception is
            // swallowed, so a bad tag or a missing preview view does nothing.
            case R.id.label_item_video_blank_view:
            case R.id.label_item_video_item_layout:
            case R.id.label_item_video_title_text:
            case R.id.label_item_video_user_container:
            case R.id.personal_video_item_author_layout:
            case R.id.personal_video_item_title:
                try {
                    if (clickView.getTag() instanceof Video) {
                        Video titleVideo = ((Video) clickView.getTag()).deepClone();
                        KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.BIG, titleVideo.videoId, titleVideo.getUserId(),
                                titleVideo.labelId, titleVideo.st, titleVideo.bk, titleVideo.title, titleVideo.eventIndex, titleVideo.eventPageNo);
                        KlmEventManager.trackVideoButtonClick(titleVideo, KlmEventManager.ButtonType.TITLE_AREA);
                        Logger.error("videoType" + titleVideo.videoType);
                        if (titleVideo.videoType == 2) {
                            ArrayList<Video> videos = new ArrayList<Video>();
                            videos.add(titleVideo);
                            PageNavigator.openVerticalVideosWithAnimation(activity, FragmentStackManager.getTopFragment(), videos,
                                    0, 1, null, position.findViewById(R.id.label_item_video_preview_img), true, "", null, null, this, false);
                        } else {
                            playVideo(position.findViewById(R.id.label_item_video_preview_img), titleVideo, false, index);
                        }
                        playingIndex = index;
                    } else if (clickView.getTag() instanceof Topic) {
                        Topic topic = (Topic) clickView.getTag();
                        PageNavigator.openTopicByName(HomeLabelFragment.this, topic.topicId);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            // Same routing as the title area, but the detail player opens with the comment panel.
            case R.id.label_item_video_favorite_layout:
                try {
                    Video favoriteVideo = ((Video) clickView.getTag()).deepClone();
                    KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.COMMENT, favoriteVideo.videoId, favoriteVideo.getUserId(),
                            favoriteVideo.labelId, favoriteVideo.st, favoriteVideo.bk, favoriteVideo.title, favoriteVideo.eventIndex, favoriteVideo.eventPageNo);
                    KlmEventManager.trackVideoButtonClick(favoriteVideo, KlmEventManager.ButtonType.COMMENT_BTN);
                    if (favoriteVideo.videoType == 2) {
                        ArrayList<Video> videos = new ArrayList<Video>();
                        videos.add(favoriteVideo);
                        PageNavigator.openVerticalVideosWithAnimation(activity, FragmentStackManager.getTopFragment(), videos,
                                0, 1, null, position.findViewById(R.id.label_item_video_preview_img), true, "", null, null, this, false);
                    } else {
                        playVideo(position.findViewById(R.id.label_item_video_preview_img), favoriteVideo, true, index);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            case R.id.label_item_video_more_btn:
            case R.id.personal_video_item_more:
                // A video tag opens the full share popup and records currentVideo. A topic tag
                // opens the topic popup with the follow flag matching the topic's current state.
                if (clickView.getTag() instanceof Video) {
                    topicShare = false;
                    currentVideo = (Video) clickView.getTag();
                    sharePopup = CommonUtils.showVideoSharePopup(currentVideo, true, true, true, index, true);
                    sharePopup.setCallBack(HomeLabelFragment.this);
                } else if (clickView.getTag() instanceof Topic) {
                    topicShare = true;
                    currentTopic = (Topic) clickView.getTag();
                    if (currentTopic.isFollow) {
                        sharePopup = CommonUtils.showTopicSharePopup(currentTopic.topicId, currentTopic.title, currentTopic.shareTitle,
                                currentTopic.cover, currentTopic.shareUrl, 5, true, true, false, index, false);
                    } else {
                        sharePopup = CommonUtils.showTopicSharePopup(currentTopic.topicId, currentTopic.title, currentTopic.shareTitle,
                                currentTopic.cover, currentTopic.shareUrl, 5, true, false, false, index, false);
                    }
                    sharePopup.setCallBack(HomeLabelFragment.this);
                }
                break;
            // Opens the paid content as a mini program only when the video carries videoPay data.
            case R.id.label_item_video_pay_container:
                if (clickView.getTag() instanceof Video) {
                    Video payVideo = (Video) clickView.getTag();
                    if (payVideo.videoPay != null) {
                        ShareUtils.getInstance().shareToWechatMiniProgram(payVideo.videoPay.app, payVideo.videoPay.url);
                    }
                }
                break;
            // Offline taps only show a toast. Online video taps play inline or show the traffic
            // overlay, and topic tags open the topic page.
            case R.id.label_item_video_play_btn:
            case R.id.label_item_video_play_btn_add:
            case R.id.label_item_video_preview_img:
            case R.id.list_item_preview_layout:
                if (NetworkUtils.isConnected()) {
                    if (clickView.getTag() instanceof Video) {
                        if (CommonUtils.canPlayOnCurrentNetwork()) {
                            playingIndex = index; //需要发起播放逻辑，置为正在播放的position
                            playVideoAt(position, (Video) clickView.getTag());
                        } else {
                            View previewLayout = position.findViewById(R.id.list_item_preview_layout);
                            showTrafficTip(position, previewLayout, (Video) clickView.getTag());
                        }
                        // Remembers the last play button that was tapped for a video.
                        playBtn = clickView;
                    } else if (clickView.getTag() instanceof Topic) {
                        PageNavigator.openTopicByName(HomeLabelFragment.this, ((Topic) clickView.getTag()).topicId);
                    }
                } else {
                    ToastUtils.showResToast(R.string.none_network);
                }
                break;
            // Records currentVideo and clears topicShare so that a login started from this popup
            // replays a user follow.
            case R.id.label_item_video_share_btn:
            case R.id.personal_video_item_share:
                topicShare = false;
                currentVideo = (Video) clickView.getTag();
                sharePopup = CommonUtils.showDefaultVideoSharePopup(currentVideo);
                sharePopup.setCallBack(HomeLabelFragment.this);
                break;
            // Avatar and name taps stop playback and open the author's profile; topic tags open
            // the topic list page.
            case R.id.label_item_video_user_img:
            case R.id.label_item_video_user_layout:
            case R.id.label_item_video_user_name_text:
            case R.id.personal_trends_item_author:
            case R.id.personal_trends_item_head:
            case R.id.personal_video_item_author:
            case R.id.personal_video_item_head:
            case R.id.user_attention_user_img:
                if (clickView.getTag() instanceof Video) {
                    Video userVideo = (Video) clickView.getTag();
                    boolean isShowUser = userVideo.getUser().isShowUser;
                    release();
                    KlmEventManager.trackUserButtonClick(userVideo.getUser(), KlmEventManager.ButtonType.USER_AREA);
                    PageNavigator.openUserProfile(activity, userVideo.getUserId(), this);
                } else if (clickView.getTag() instanceof Topic) {
                    PageNavigator.openDataFragment(activity, HomeLabelFragment.this, "话题列表");
                }
                break;
            // Each login button passes its own type code to LoginManager; a successful login
            // reloads the list with follow and interest rows allowed.
            case R.id.label_login_qq_btn:
                KlmEventManager.trackLogin(KlmEventManager.LoginType.QQ);
                LoginManager.getInstance().login(activity, "1", new LoginListener() {
                    @Override
                    public void onSuccess(String accessToken, Object uid) {
                        reloadForAttention();
                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onBind(String mobile, String openid, String accessToken) {
                    }
                });
                break;
            case R.id.label_login_we_chat_btn:
                KlmEventManager.trackLogin(KlmEventManager.LoginType.WECHAT);
                LoginManager.getInstance().login(activity, "2", new LoginListener() {
                    @Override
                    public void onSuccess(String accessToken, Object uid) {
                        reloadForAttention();
                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onBind(String mobile, String openid, String accessToken) {
                    }
                });
                break;
            case R.id.label_login_weibo_btn:
                KlmEventManager.trackLogin(KlmEventManager.LoginType.WEIBO);
                LoginManager.getInstance().login(activity, "3", new LoginListener() {
                    @Override
                    public void onSuccess(String accessToken, Object uid) {
                        reloadForAttention();
                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onBind(String mobile, String openid, String accessToken) {
                    }
                });
                break;
            case R.id.ll_audio_comment_animation_view:
                if (NetworkUtils.isConnected()) {
                    PageNavigator.openTopicByName(HomeLabelFragment.this, ((Topic) clickView.getTag()).topicId);
                } else {
                    ToastUtils.showResToast(R.string.none_network);
                }
                break;
            // Resets the home tab icon, then scrolls to the top and refreshes with no completion
            // listener.
            case R.id.load_more_refresh:
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.REFRESH_AREA);
                activity.setTabIcon(null, R.drawable.home_normal, R.drawable.home_selected);
                setOnRefreshCompleteListener(null);
                break;
            // Same routing as the title area, but the cloned video is marked to open the soft
            // keyboard and the detail player opens with comments.
            case R.id.personal_video_item_add_comment:
                try {
                    Video videoAdd;
                    if (clickView.getTag() instanceof Video) {
                        videoAdd = ((Video) clickView.getTag()).deepClone();
                        videoAdd.isShowSoft = true;
                        KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.BIG, videoAdd.videoId, videoAdd.getUserId(),
                                videoAdd.labelId, videoAdd.st, videoAdd.bk, videoAdd.title, videoAdd.eventIndex, videoAdd.eventPageNo);
                        KlmEventManager.trackVideoButtonClick(videoAdd, KlmEventManager.ButtonType.TITLE_AREA);
                        if (videoAdd.videoType == 2) {
                            ArrayList<Video> videos = new ArrayList<>();
                            videos.add(videoAdd);
                            PageNavigator.openVerticalVideosWithAnimation(activity, FragmentStackManager.getTopFragment(), videos,
                                    0, 1, null, position.findViewById(R.id.label_item_video_preview_img), true, "", null, null, this, false);
                        } else {
                            playVideo(position.findViewById(R.id.label_item_video_preview_img), videoAdd, true, index);
                        }
                        playingIndex = index;
                    } else if (clickView.getTag() instanceof Topic) {
                        Topic topic = (Topic) clickView.getTag();
                        PageNavigator.openTopicByName(HomeLabelFragment.this, topic.topicId);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            case R.id.personal_video_item_tribe:
                if (AccountManager.isLogin()) {
                    PageNavigator.openTribeFragment(HomeLabelFragment.this, ((Video) clickView.getTag()).clanInfo.groupId);
                } else {
                    PageNavigator.openFeedFragment((Activity) activity, (Fragment) HomeLabelFragment.this);
                }
                break;
            // Both share buttons build content from the tagged video and differ only in the first
            // argument passed to share.
            case R.id.share_wechat:
                ShareBean.Content content = CommonUtils.videoToShareContent((Video) clickView.getTag(), 1);
                KlmEventManager.trackVideoButtonClick((Video) clickView.getTag(), KlmEventManager.ButtonType.SHARE_BTN);
                ShareUtils.getInstance().share(0, content);
                break;
            case R.id.share_wechat_pyq:
                ShareBean.Content momentsContent = CommonUtils.videoToShareContent((Video) clickView.getTag(), 1);
                KlmEventManager.trackVideoButtonClick((Video) clickView.getTag(), KlmEventManager.ButtonType.SHARE_BTN);
                ShareUtils.getInstance().share(1, momentsContent);
                break;
            default:
                break;
        }

    }

    /**
     * Only request code 1 is handled here. The dialog text
     * depends on which of storage and microphone is still denied, and nothing is shown when both
     * were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            String message;
            // Storage granted with microphone granted shows nothing; any other combination picks
            // one of three messages before the dialog opens.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                message = "\u60a8\u5df2\u62d2\u7edd\u8bfb\u53d6\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u8bf7\u5230\u5e94\u7528\u6743\u9650\u4e2d\u6253\u5f00";
            } else {
                message = ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                        ? "\u60a8\u5df2\u62d2\u7edd\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u5230\u5e94\u7528\u6743\u9650\u4e2d\u6253\u5f00"
                        : "\u60a8\u5df2\u62d2\u7edd\u5b58\u50a8\u548c\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u8bf7\u5230\u5e94\u7528\u6743\u9650\u4e2d\u6253\u5f00";
            }
            PermissionChecker.showPermissionDialog(message);
        }
    }

    /**
     * The comment callback is registered on every resume, even in the background. Playback resumes
     * only when the app is in the foreground, this fragment is on top, the network allows playing,
     * and the player is in a playback state the user has not paused or finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        VideoView videoView = VideoView.getVideoView();
        videoView.setShowHomeCommentCallBack(this);
        boolean isInBackground = !KLMActivityLifecycleManager.getInstance(KLMApplication.getInstance()).isForeground();
        if (isInBackground) return;
        topFragment = FragmentStackManager.getInstance().peekTopFragment();
        videoView.onResume();
        Logger.debug("alder", "topFragment = " + topFragment);
        if (topFragment instanceof HomeLabelFragment) {
            boolean canPlay = CommonUtils.canPlayOnCurrentNetwork();
            if (canPlay && videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {
                videoView.start();
                SmallScreenControllerView controller = VideoPlayerManager.getInstance().getSmallScreenController(activity);
                if (controller.getParent() != null) {
                    controller.restartProgressUpdate();
                }
                FullScreenControllerView fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(activity);
                if (fullScreenController.getParent() != null) {
                    fullScreenController.refreshProgress();
                }
            }
        }

        // A pending collect-banner action finishes only once this fragment is back on top and
        // overlay permission is granted; it then closes the banner through its close button.
        if (pendingAfterLogin) {
            if (topFragment instanceof HomeLabelFragment) {
                pendingAfterLogin = false;
                if (FloatWindowManager.getInstance().checkOverlayPermission(KLMApplication.getInstance())) {
                    notifyCloseBtn.performClick();
                }
            }
        }
    }

    @Override
    public void onReupload(int index) {
    }

    /**
     * Waits 500 ms, then shows the comment bar, focuses the input and opens the keyboard.
     */
    @Override
    public void onShowComment() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentLayout.setVisibility(View.VISIBLE);
                commentEditText.requestFocus();
                KeyboardUtils.showSoftInput(commentEditText);
            }
        }, 500);
    }

    /**
     * Scrolls back to the card that full screen ended on and resumes progress reports from the
     * small controller.
     */
    @Override
    public void onSmallScreen() {
        mRecyclerView.scrollToPosition(currentVideoIndex);
        SmallScreenControllerView controller = VideoPlayerManager.getInstance().getSmallScreenController(activity);
        controller.setOnProgressChangedListener(this);
    }

    /**
     * Removes the row after a "not interested" tap and releases playback if that row was playing.
     * When fewer than 4 rows remain, the next page is appended.
     */
    @Override
    public void onUnInterest(int pos) {
        if (pos >= 0 && pos < mData.size()) {
            ToastUtils.showToast("将减少相似视频推荐");
            mData.remove(pos);
            mAdapter.setData(mData);
            mAdapter.notifyItemRemoved(pos);
            if (playingIndex == pos) {
                release();
            }
            if (mData.size() < 4) {
                isRefresh = false;
                pageNo++;
                initData();
            }
        }
    }

    /**
     * The channel set through setLabel serves as the page type.
     */
    @Override
    public int getPageType() {
        return channel;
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
     * Updates every large or added-video row with this id that is on screen: like icon, like count
     * and comment count. cn is written only for rows on screen, and rows without a holder are
     * skipped.
     */
    @Override
    public void refresh(int likesCount, boolean isLiked, int commentCount, String videoId) {
        for (int i = 0; i < mData.size(); ++i) {
            AdapterItem item = mData.get(i);
            Video vi;
            if (item instanceof VideoCardItemInfo) {
                vi = ((VideoCardItemInfo) item).getData();
            } else if (item instanceof LabelAddVideoItemInfo) {
                vi = ((LabelAddVideoItemInfo) item).getData();
            } else continue;
            if (videoId.equals(vi.videoId)) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder == null) continue;
                View view = holder.itemView;
                if (view == null) continue;
                ImageView likeBtn = (ImageView) view.findViewById(R.id.label_item_video_like_btn);
                TextView likeNumText = (TextView) holder.itemView.findViewById(R.id.label_item_video_like_num_text);
                int res;
                if (isLiked) {
                    likeNumText.setTextColor(0xFFFF5A5F);
                    res = R.drawable.attention_icon_praise_select;
                } else {
                    likeNumText.setTextColor(ContextCompat.getColor(KLMApplication.getInstance(), R.color.light_grey));
                    res = R.drawable.attention_icon_praise_normal;
                }
                likeBtn.setImageResource(res);
                likeNumText.setText(CommonUtils.formatCount(String.valueOf(likesCount)));

                TextView commentText = (TextView) holder.itemView.findViewById(R.id.label_item_video_comment_count);
                commentText.setText(CommonUtils.formatCount(String.valueOf(commentCount)));
                vi.cn = commentCount;
            }
        }
    }

    /**
     * Read by refreshAfterAction, which re-enters full screen after a login.
     */
    public void setFullScreenToLogin(boolean isPending) {
        this.fullScreenLoginPending = isPending;
    }

    /**
     * Passes through to the list view and needs initView to have run first.
     */
    public void setRecyclerViewCanScroll(boolean canScroll) {
        mRecyclerView.setCanScroll(canScroll);
    }

    /**
     * Stored for createContentView, where it picks the short startup delay.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    /**
     * Same removal as onUnInterest without the toast, and the follow-up load keeps whatever
     * isRefresh last held.
     */
    public void removeItem(int pos) {
        if (pos >= 0 && pos < mData.size()) {
            mData.remove(pos);
            mAdapter.setData(mData);
            mAdapter.notifyItemRemoved(pos);
            if (playingIndex == pos) {
                release();
            }
            if (mData.size() < 4) {
                pageNo++;
                initData();
            }
        }
    }

    /**
     * Returns this fragment as the detail page's back listener, so onDetailBackPressed handles the
     * returned position.
     */
    public DetailFragment.DetailBackListener getDetailBackListener() {
        return this;
    }

    public void resetViewState() {
    }
}
