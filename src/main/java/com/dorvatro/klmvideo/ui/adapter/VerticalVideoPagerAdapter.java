/*
 * Pages a list of Video items vertically, one full-page view per video, recycling detached page
 * views through a pool and binding each one to its video, counts, user info and click handlers.
 * When the pager makes a page primary, setPrimaryItem hands it to playVideoOf, which does one of
 * three things depending on network and auto-play state: attaches the shared vertical controller
 * and opens the stream, shows a data-usage tip, or shows an error. Add, follow and user name
 * clicks reach the single OnItemClick listener with the clicked view tagged by its Video. State
 * that listeners in this package read lives in package-visible fields.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.video.VerticalVideoControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.like.LikeButton;

import java.util.LinkedList;
import java.util.List;

public class VerticalVideoPagerAdapter extends PagerAdapter {
    /**
     * Read directly by the click listener classes in this package; while it is null, those
     * listeners do nothing.
     */
    OnItemClick itemClickListener;

    /**
     * Pool of page views detached by destroyItem; instantiateItem reuses the first one before
     * inflating, and a reused view still holds its VideoViewHolder in its tag.
     */
    private LinkedList<View> mViews = new LinkedList<>();
    /**
     * Held by reference from setData, not copied; a null list gives a count of zero.
     */
    private List<Video> videoList;
    /**
     * Page view last made primary; it stays unchanged when setPrimaryItem returns early during a
     * long press.
     */
    private View primaryView;
    int lastPosition;

    /**
     * Read on each bind: while true, newly bound pages show the voice comment button and the
     * keyboard icon instead of the text comment field.
     */
    boolean isAudioMode = false;

    /**
     * Traffic overlay last shown by showTrafficTip, remembered so the next setPrimaryItem call can
     * hide it.
     */
    private View trafficLayout;

    /**
     * itemView is the whole page, view is the clicked child, and position is the page index in
     * videoList.
     */
    public interface OnItemClick {

        void onItemClick(View itemView, View view, int position);
    }


    /**
     * Null until setPrimaryItem has run past its long-press check.
     */
    public View getPrimaryView() {
        return primaryView;
    }

    public void setOnItemClickListener(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Detached pages are recycled by instantiateItem
        mViews.add(view);
    }

    @Override
    public int getCount() {
        return videoList != null ? videoList.size() : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.debug("morgan", "instantiateItem(): position = " + position);
        View view;
        VideoViewHolder holder;
        // An empty pool means inflating a fresh page and caching its child views in a holder
        // stored as the view's tag, which later binds and playVideoOf read back.
        if (mViews.size() == 0) {
            holder = new VideoViewHolder();
            // Inflated without a parent; the page is attached by addView at the end of this
            // method.
            view = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.vertical_video_item, null);
            holder.keyboardAudioIcon = (ImageView) view.findViewById(R.id.vertical_keyboard_audio_icon);
            holder.audioCommentButton = (TextView) view.findViewById(R.id.vertical_audio_comment_btn);
            holder.likeImage = view.findViewById(R.id.vertical_video_like_img);
            holder.userAttentionImage = (ImageView) view.findViewById(R.id.vertical_video_user_attention);
            holder.likeButton = view.findViewById(R.id.vertical_video_like_btn);
            holder.likeLayout = view.findViewById(R.id.vertical_video_like_layout);
            holder.commentLayout = view.findViewById(R.id.vertical_video_comment_layout);
            holder.commentText = (TextView) view.findViewById(R.id.vertical_comment_text);
            holder.titleText = (TextView) view.findViewById(R.id.vertical_video_title_text);
            holder.userNameText = (TextView) view.findViewById(R.id.vertical_video_user_name_text);
            holder.addImage = view.findViewById(R.id.vertical_video_add_img);
            holder.container = view.findViewById(R.id.vertical_video_container);
            holder.userInfoLayout = view.findViewById( R.id.ll_vertical_video_user );
            holder.userImage = view.findViewById( R.id.vertical_video_user_img);
            holder.shareLayout = view.findViewById( R.id.vertical_video_share_layout);
            holder.previewImage = view.findViewById( R.id.vertical_video_preview_img);
            holder.likeText = (TextView) view.findViewById(R.id.vertical_video_like_text);
            holder.commentCountText = (TextView) view.findViewById(R.id.vertical_video_comment_text);
            holder.trafficLayout = view.findViewById( R.id.traffic_layout);
            holder.trafficTipsText = view.findViewById( R.id.traffic_tips_text);
            holder.trafficContinueText = view.findViewById( R.id.traffic_continue_play_text);
            holder.trafficPreviewImage = view.findViewById( R.id.traffic_preview_img);

            holder.userLayout = view.findViewById(R.id.vertical_video_user_layout);

            holder.playErrorView = view.findViewById( R.id.vertical_video_play_error_view);
            holder.rightLayout = view.findViewById(R.id.vertical_right_layout);
            holder.loadAnimationView = view.findViewById(R.id.view_load_animation);
            view.setTag(holder);
        } else {
            // A reused view comes back with the previous video's text, images and listeners, so
            // the steps below reset them for this position.
            view = mViews.removeFirst();
            holder = (VideoViewHolder) view.getTag();
        }

        // The position must lie inside videoList; getCount keeps the pager within that range.
        Video video = videoList.get(position);

        // The container tag is how playVideoOf and showTrafficTip later find this page's video.
        holder.container.setTag(video);
        holder.likeLayout.setTag(video);
        holder.userImage.setTag(video);
        holder.rightLayout.setVisibility(View.VISIBLE);

        holder.userNameText.setText("@" + video.getUser().nickName);
        if (TextUtils.isEmpty(video.title)) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(video.title);
        }
        holder.previewImage.setImageURI(video.cover);
        // A recycled page may still show an earlier traffic overlay, so each page starts with it
        // hidden.
        holder.trafficLayout.setVisibility( View.GONE);

        if (video.isLike) {
            holder.likeImage.setImageResource( R.drawable.attention_icon_praise_select );
            holder.likeButton.setLiked(true);
            holder.likeText.setTextColor( 0xFFFF5A5F );
        } else {
            holder.likeImage.setImageResource( R.drawable.icon_praise_normal_white );
            holder.likeButton.setLiked(false);
            holder.likeText.setTextColor( 0xFFFFFFFF );
        }

        // Zero or negative like counts show empty text rather than 0; positive counts are passed
        // to CommonUtils.formatCount as a string.
        int likeNumber = video.ln;
        if (likeNumber > 0) {
            holder.likeText.setText(CommonUtils.formatCount(String.valueOf(likeNumber)));
        } else {
            holder.likeText.setText("");
        }

        // Comment counts follow the same rule: only values above zero are shown.
        int commentCount = video.cn;
        if (commentCount > 0) {
            holder.commentCountText.setText(CommonUtils.formatCount(String.valueOf(commentCount)));
        } else {
            holder.commentCountText.setText("");
        }

        // When the user block is hidden, follow state and avatar are not touched, so a recycled
        // page keeps the old avatar image under the hidden layout.
        if (video.getUser().isShowUser) {
            // For followed users both follow controls are hidden; otherwise both are shown, each
            // case with its own background.
            if (video.getUser().isFollow) {
                holder.addImage.setVisibility( View.GONE);
                holder.userAttentionImage.setVisibility( View.GONE);
                holder.userAttentionImage.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.button_follow_little_video));
            } else {
                holder.addImage.setVisibility( View.VISIBLE);
                holder.userAttentionImage.setVisibility( View.VISIBLE);
                holder.userAttentionImage.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.button_following_little_video));
            }
            holder.userImage.setImageURI(video.getUser().photo);
            holder.userInfoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.userInfoLayout.setVisibility(View.GONE);
        }


        // The top fragment is read once per bind and handed to the voice touch listener.
        VerticalVideoFragment fragment = (VerticalVideoFragment)FragmentStackManager.getInstance().peekTopFragment();
        // Each bind sets the visibility of both the text field and the voice button, so recycled
        // pages follow the current mode.
        if (isAudioMode) {
            holder.commentText.setVisibility(View.GONE);
            holder.audioCommentButton.setVisibility(View.VISIBLE);
            holder.keyboardAudioIcon.setImageResource( R.drawable.keyboard_icon_key_white );
        } else {
            holder.commentText.setVisibility(View.VISIBLE);
            holder.audioCommentButton.setVisibility(View.GONE);
            holder.keyboardAudioIcon.setImageResource( R.drawable.keyboard_icon_sound_white );
        }

        // Each listener captures this bind's video, page view and position, replacing the ones a
        // recycled view carried.
        holder.likeButton.setOnLikeListener(new LikeListener( this, holder, video, view, position ));

        holder.commentLayout.setOnClickListener(new VideoTagClickListener( this, video, view, position ) );

        holder.commentText.setOnClickListener(new VideoSelectClickListener( this, video, view, position ) );

        holder.keyboardAudioIcon.setOnClickListener(new KeyboardToggleListener( this, holder ));

        holder.audioCommentButton.setOnClickListener(new VideoAltClickListener( this, video, view, position ) );

        holder.audioCommentButton.setOnTouchListener(new VoiceTouchListener( this, fragment, holder ));

        holder.audioCommentButton.setOnLongClickListener(new VerticalVideoLongClickListener( this ));

        holder.shareLayout.setOnClickListener(new VerticalVideoTagClickListener( this, video, view, position ) );

        holder.userImage.setOnClickListener(new VerticalVideoTagClickListenerTwo( this, video, view, position ) );

        holder.userNameText.setOnClickListener(new UserNameClickListener( this, video, view, position ) );

        holder.addImage.setOnClickListener(new AddButtonClickListener( this, video, view, position ) );

        holder.userAttentionImage.setOnClickListener(new FollowClickListener( this, video, view, position ) );

        // The view is added to the container and also returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(view);

        return view;
    }

    /**
     * Cache of a page's child views, kept in the page view's tag so that recycling skips the
     * findViewById lookups.
     */
    public class VideoViewHolder {
        public View likeLayout;
        public TextView commentText;
        public TextView audioCommentButton;
        public ImageView keyboardAudioIcon;
        public TextView titleText;
        public TextView userNameText;
        public LottieAnimationView addImage;
        public ViewGroup container;
        public LinearLayout userInfoLayout;
        public View commentLayout;
        public LikeButton likeButton;
        public KLMImageView userImage;
        public View shareLayout;
        public KLMImageView previewImage;
        public TextView likeText;
        public ImageView likeImage;
        public TextView commentCountText;
        public ImageView userAttentionImage;
        public View trafficLayout;
        public TextView trafficTipsText;
        public View trafficContinueText;
        public KLMImageView trafficPreviewImage;

        public View userLayout;
        public View rightLayout;
        public View loadAnimationView;
        public View playErrorView;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the pager sees the new
     * size only after the caller notifies it.
     */
    public void setData(List<Video> videoDetails) {
        this.videoList = videoDetails;
    }

    public VerticalVideoPagerAdapter() {

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The shared vertical controller is fetched first to check for an ongoing long press.
        VerticalVideoControllerView controller = VideoPlayerManager.getInstance().getVerticalVideoController( KLMApplication.getMainActivity());

        // During a long press, page changes are ignored: the primary view, the traffic overlay and
        // playback all stay as they are.
        if(controller.longPressed){
            Logger.debug("morgan","a;lsdkfj;alskdjf;laksdjf;lkasjdf;lkasjd;fkljasdkf");
            return;
        }
        Logger.debug("morgan", "setPrimaryItem(): " + position);
        // Hides the traffic tip left on the previous primary page.
        if (trafficLayout != null) {
            trafficLayout.setVisibility( View.GONE);
        }
        primaryView = (View) object;
        // ViewPager may call this repeatedly for the same page, which is why playVideoOf returns
        // early when that video is already playing. Any exception during setup is caught here and
        // shown on the page as the play error view.
        try {
            playVideoOf(primaryView);
        } catch (Exception e) {
            Logger.debug("morgan", "setPrimaryItem(): playback setup failed: " + e);
            // The tag check guards against a null or unexpected object before the error view is
            // shown.
            if (primaryView != null && primaryView.getTag() instanceof VideoViewHolder) {
                ((VideoViewHolder) primaryView.getTag()).playErrorView.setVisibility( View.VISIBLE);
            }
        }
    }

    /**
     * Chooses among three outcomes for the page. With a connection and auto-play allowed, it plays
     * the video. With a connection but no auto-play, it releases the player and shows a traffic
     * tip. Without a connection, it releases the player and shows a toast and the error view. Each
     * branch first returns if the player is already playing this page's video, compared by
     * videoId. A null view does nothing.
     */
    final void playVideoOf(final View primaryView) {
        if (primaryView != null){
            if (NetworkUtils.isConnected()) {
                // Flow-screen removal is posted, so it runs after this call has returned.
                removeFlowScreenLater(primaryView);
                ((VideoViewHolder)primaryView.getTag()).playErrorView.setVisibility( View.GONE);
                if (AutoPlayDetailFragment.canAutoPlay() ) {
                    ViewGroup container = primaryView.findViewById(R.id.vertical_video_container);
                    Video primaryVideo = (Video) container.getTag();
                    VideoView videoView = VideoView.getVideoView();
                    Video currentVideo = videoView.getCurrentVideoInfo();
                    // Example: if the primary videoId equals the current one and isPlaying is
                    // true, nothing is reopened; if the same video is paused, it falls through and
                    // is opened again below.
                    if (currentVideo != null && primaryVideo.videoId.equals(currentVideo.videoId) && videoView.isPlaying()) {
                        return;
                    }

                    // Playback starts only when the top fragment is a VerticalVideoFragment;
                    // otherwise this branch leaves the player untouched.
                    if (FragmentStackManager.getInstance().peekTopFragment() instanceof VerticalVideoFragment) {
                        // The player is reset and the shared controller is added to this page's
                        // container, filling it, before the default-quality URL is opened.
                        videoView.restoreViewById( -1 );
                        VerticalVideoControllerView controller = VideoPlayerManager.getInstance().getVerticalVideoController( KLMApplication.getMainActivity());
                        videoView.setMediaController(controller, 6, primaryVideo);
                        container.addView( controller, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
                        String videoCompleteUrl = primaryVideo.getPlayUrlByDefaultQuality();
                        videoView.openVideo(videoCompleteUrl, true);
                    }
                } else {
                    Video primaryVideo = (Video)((ViewGroup)primaryView.findViewById( R.id.vertical_video_container )).getTag();
                    VideoView videoView = VideoView.getVideoView();
                    Video currentVideo = videoView.getCurrentVideoInfo();
                    if (currentVideo != null && currentVideo.videoId.equals(primaryVideo.videoId) && videoView.isPlaying()) {
                        return;
                    }
                    // A different video, or one that is not playing, is released so that nothing
                    // plays behind the traffic tip.
                    videoView.release();

                    showTrafficTip(primaryView);
                }
            } else {

                VideoView videoView = VideoView.getVideoView();
                Video primaryVideo = (Video)((ViewGroup)primaryView.findViewById( R.id.vertical_video_container )).getTag();
                Video currentVideo = videoView.getCurrentVideoInfo();
                if (currentVideo != null && primaryVideo.videoId.equals(currentVideo.videoId) && videoView.isPlaying()) {
                    return;
                }
                // Offline: stop whatever was playing, then tell the user and mark the page as
                // failed.
                videoView.release();

                ToastUtils.showResToast(R.string.network_error_tip);

                ((VideoViewHolder)primaryView.getTag()).playErrorView.setVisibility( View.VISIBLE);
            }
        }

    }

    private void removeFlowScreenLater(View primaryView) {
        // Posting to the page's view puts the runnable on the UI thread's queue instead of running
        // it inside setPrimaryItem.
        primaryView.post(new FlowScreenRemover(this));
    }

    private void showTrafficTip(View primaryView) {
        // Reads the video through the container tag set in instantiateItem.
        VideoViewHolder holder = (VideoViewHolder) primaryView.getTag();
        Video video = (Video)holder.container.getTag();
        holder.trafficLayout.setVisibility( View.VISIBLE);
        trafficLayout = holder.trafficLayout;

        holder.trafficPreviewImage.setImageURI(video.cover);
        // The estimate uses only the first stream's size; an empty stream list throws here, and
        // setPrimaryItem catches that and shows the error view.
        long flow = video.getStreams().get(0).size;
        String trafficStr = CommonUtils.formatMegabytes((float) flow);
        // The tip text joins a fixed prefix, the formatted size and a fixed suffix.
        holder.trafficTipsText.setText("播放将使用"+trafficStr+"M流量");
        // Continuing playback is left to ContinuePlayClickListener, which receives this page's
        // video, holder and view.
        holder.trafficContinueText.setOnClickListener(new ContinuePlayClickListener( this, video, holder, primaryView ));
    }
}
