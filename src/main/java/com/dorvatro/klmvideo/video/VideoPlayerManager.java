/*
 * Process-wide holder of the video controllers: one lazily built instance for each screen type.
 * startPlayback clears the target container, picks a controller by type, and wires it to the
 * shared VideoView from VideoView.getVideoView(). It then adds the controller to the container
 * with a size chosen by the window type. showSmallScreen follows the same path for the detail
 * page's small screen with fixed gesture and container settings. Each controller is created with
 * the first context that asks for it and is reused afterwards.
 */
package com.dorvatro.klmvideo.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.resultbean.Video;

/**
 * 全局视频播放管理类，以懒加载方式统一实例化
 */
public class VideoPlayerManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VideoPlayerManager instance;

    /**
     * Filled only by getVideoView(Context); startPlayback and showSmallScreen take their VideoView
     * from VideoView.getVideoView() instead.
     */
    private VideoView videoView;
    private FullScreenControllerView fullScreenController;
    private SmallScreenControllerView smallScreenController;
    private TinyScreenControllerView tinyScreenController;
    private VerticalScreenControllerView verticalScreenController;
    private VerticalVideoControllerView verticalVideoController;

    private FlowScreenControllerView flowScreenController;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    //使用KLMApplication获取主页面Activity
    public static Activity getActivity(Context context){
        return KLMApplication.getMainActivity();
    }

    /**
     * 用于视频播放启动
     *
     * @param videoContainer    视频播放器的容器
     * @param controllerType    要创建播放Controller的类型
     * @param videoContainerVisibility  播放前设为不可见的View
     * @param video             视频对象
     * @param isReleaseCurrent  是否先释放当前VideoView
     * @param windowType        播放窗口类型
     * @return 视频播放器
     */
    public VideoView startPlayback(ViewGroup videoContainer, int controllerType, View videoContainerVisibility, Video video, boolean isReleaseCurrent, int windowType) {
        //==== 视频播放器容器调整
        if (videoContainerVisibility != null) {
            // This view is made invisible rather than gone, so it keeps its space in the layout
            // while the player covers it.
            videoContainerVisibility.setVisibility(View.INVISIBLE);
        }
        if (videoContainer != null) {
            // The container is emptied so that only the controller added at the end is shown in
            // it.
            videoContainer.removeAllViews();
        }
        //==== 播放前预处理
        Context applicationContext = KLMApplication.getInstance().getApplicationContext();
        Logger.debug("byron", "applicationContext = " + applicationContext);
        // Type 1 maps to the small controller, 2 to the full-screen one and 3 to the tiny one; any
        // other type yields null, and the calls below use the result directly.
        IMediaController mediaController = createController(applicationContext, controllerType);
        VideoView videoView = VideoView.getVideoView();
        // The shared VideoView is restored before any release, so release runs on the restored
        // view.
        videoView.restoreViewById(R.id.list_item_preview_layout);
        if (isReleaseCurrent) {
            videoView.release();
        }
        //==== 数据连接
        mediaController.setVideoInfo(video);
        // Video info and player are set on the controller before videoView.setMediaController is
        // called with the same controller type and video.
        mediaController.setMediaPlayer(videoView);

        //======设置播放窗口
        mediaController.setContainerType(windowType);
        videoView.setMediaController(mediaController, controllerType, video);
        //设置容器大小，列表窗口按16:9
        ViewGroup.LayoutParams params;
        // Window type 1 gets a 16:9 box as wide as the screen; for example, a width of 1080 gives
        // a height of 1080*9/16 = 607 after integer division. Any other type fills its parent.
        if (windowType==1) {
            params=new ViewGroup.LayoutParams(KLMApplication.screenWidth,KLMApplication.screenWidth*9/16);
        }else {
            params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (videoContainer != null) {
            // The controller view, not the VideoView, is what goes into the container.
            videoContainer.addView((View) mediaController,params);
        }
        //==== 播放前预处理完毕

        return videoView;
    }

	public static void showSmallScreen(Context context, Video video, ViewGroup mSmallScreenContainer, SmallScreenControllerView.BackPressedListener presslistener) {
		VideoView videoView = VideoView.getVideoView();
		videoView.restoreViewById(R.id.list_item_preview_layout);
		// This is the same cached small-screen controller that startPlayback uses for type 1, so
		// the settings below also affect that path.
		SmallScreenControllerView smallScreenController = VideoPlayerManager.getInstance().getSmallScreenController(context);
		smallScreenController.setMediaPlayer(videoView);
		if (video != null) {
			// A null video leaves the controller's previous video info in place, and the preview
			// is hidden at the end instead.
			smallScreenController.setVideoInfo(video);
		}
		smallScreenController.setOnBackPressedListener(presslistener);

		smallScreenController.setGestureOn(true);   // 开启手势控制
		smallScreenController.setSlideProgressOn(false);   //关闭手势滑动进度条
		// Resets any pending resume and completion listener left from earlier use of this shared
		// controller.
		smallScreenController.pendingResume = false;
		smallScreenController.setOnPlaybackCompletedListener(null);
		smallScreenController.setContainerType(SmallScreenControllerView.CONTAINER_TYPE_DETAIL);
		// The literal 1 is the same type value that createController maps to the small-screen
		// controller.
		videoView.setMediaController(smallScreenController, 1, video);
		mSmallScreenContainer.addView(smallScreenController, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mSmallScreenContainer.setBackgroundColor(Color.WHITE);
		//关闭预览图
		if (null == video) {
			smallScreenController.hidePreview();
		}
	}

    /**
     * 创建播放需要的控制器
     *
     * @param windowType 控制器类型
     * @return 视频播放器控制器，类型不匹配时为null
     */
    public IMediaController createController(Context context, int windowType) {
        // The parameter holds the controller type; startPlayback passes controllerType here.
        if (windowType == 1) {
            return getSmallScreenController(context);
        } else if (windowType == 2) {
            return getFullScreenController(context);
        } else if (windowType == 3) {
            return getTinyScreenController(context);
        } else {
            return null;
        }
    }

    public FlowScreenControllerView getFlowScreenController(Context context) {
        if (flowScreenController == null) {
            flowScreenController = new FlowScreenControllerView(context);
        }
        return flowScreenController;
    }

    public FullScreenControllerView getFullScreenController(Context context) {
        if (fullScreenController == null) {
            fullScreenController = new FullScreenControllerView(context);
        }
        return fullScreenController;
    }

    public SmallScreenControllerView getSmallScreenController(Context context) {
        if (smallScreenController == null) {
            smallScreenController = new SmallScreenControllerView(context);
            // A new small controller starts hidden; later calls return it as it was left.
            smallScreenController.hide();
        }
        return smallScreenController;
    }

    public TinyScreenControllerView getTinyScreenController(Context context) {
        if (tinyScreenController == null) {
            tinyScreenController = new TinyScreenControllerView(context);
        }
        return tinyScreenController;
    }


    public VerticalScreenControllerView getVerticalScreenController(Context context) {
        if (verticalScreenController == null) {
            verticalScreenController = new VerticalScreenControllerView(context);
        }
        return verticalScreenController;
    }

    public VerticalVideoControllerView getVerticalVideoController(Context context) {
        if (verticalVideoController == null) {
            verticalVideoController = new VerticalVideoControllerView(context);
        }
        return verticalVideoController;
    }

    /**
     * The instance is built with the first context passed in and reused for every later caller.
     */
    public VideoView getVideoView(Context context){
        if(videoView==null){
            videoView=new VideoView(context);
        }
        return videoView;
    }
}
