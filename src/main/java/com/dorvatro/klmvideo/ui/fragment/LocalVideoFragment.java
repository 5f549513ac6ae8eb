/*
 * Screen for picking a local video to post, with a camera preview above the list. initData queries
 * the device's MediaStore for videos, turns each row into a LocalVideo item and shows them in a
 * three-column grid, or a single placeholder row when none exist. Tapping an item within the
 * length limits opens the topic video page with that video, while the record controls open the
 * topic detail page. onResume, onRequestPermissionsResult and the delayed runnables on mHandler
 * coordinate camera permission and the camera view's pause and resume, sharing skipResume and
 * permissionDialog between them.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessGridLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.item.FootViewItemInfo;
import com.dorvatro.klmvideo.item.LocalVideoPlainItemInfo;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.LocalVideoAdapter;
import com.dorvatro.klmvideo.widget.DividerDecoration;
import com.dorvatro.klmvideo.widget.camera.capture.CameraGLView;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class LocalVideoFragment extends KLMBaseFragment implements View.OnClickListener,OnRecyclerViewItemClickListener{

    /**
     * Backing list handed to the adapter by initData; cleared and refilled on each query that
     * returns a cursor.
     */
    private List<AdapterItem> mData = new ArrayList<>();

    private LocalVideoAdapter mAdapter;

    private EndlessRecyclerView recyclerView;
    private NetWorkErrorView networkErrorView;
    /**
     * Video most recently tapped or, before any tap, the first in-range video found by initData;
     * initData pre-selects only while this is null.
     */
    private LocalVideo selectedVideo;

    CameraGLView cameraView;
    ImageView recordButton;
    TextView recordText;
    ImageView recordArrow;
    private AppBarLayout appBarLayout;

    /**
     * Request code for the camera permission request; onRequestPermissionsResult matches it as the
     * literal 1000.
     */
    private final int requestCode = 1000;
    /**
     * Set when a permission was denied so the next onResume returns once without re-requesting,
     * then cleared there.
     */
    private boolean skipResume;
    /**
     * Kept so a second denial does not stack another dialog and so resumeCameraDelayed can cancel
     * it.
     */
    private Dialog permissionDialog;
    /**
     * Created with the fragment; the no-argument Handler constructor binds it to the Looper of the
     * creating thread, where all posted runnables run.
     */
    private UiHandler mHandler = new UiHandler();

    MainActivity activity;

    /**
     * Captures the main activity at construction for the adapter, decoration, content query and
     * navigation calls.
     */
    public LocalVideoFragment(){
        this.activity = KLMApplication.getMainActivity();
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_video, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds views and listeners only; the list stays empty until initData runs, and the back
     * button, record button, record text and arrow all route to onClick.
     */
    private void initViews(View view) {
        networkErrorView = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        ImageView ivTopBarBack = (ImageView) view.findViewById(R.id.iv_top_bar_back);
        View flTopBarBack = view.findViewById(R.id.rl_top_bar_back);
        flTopBarBack.setOnClickListener(this);

        recordButton = (ImageView) view.findViewById(R.id.iv_video_record_btn);
        recordText = (TextView) view.findViewById(R.id.tv_video_record);
        recordArrow = (ImageView) view.findViewById(R.id.iv_video_record_arrow);
        cameraView = (CameraGLView) view.findViewById(R.id.local_camera_view);
        cameraView.setScaleMode(3);

        networkErrorView.setGone();
        ivTopBarBack.setImageResource(R.drawable.nav_icon_close_white);
        recyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_local_video);
        recyclerView.addItemDecoration(new DividerDecoration(activity));
        mAdapter = new LocalVideoAdapter(activity);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);

        recordButton.setOnClickListener(this);
        recordText.setOnClickListener(this);
        recordArrow.setOnClickListener(this);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.local_video_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarVisibilityListener(this));
    }
    @Override
    public void onClick(View v) {
        // Repeat clicks keyed on this class's simple name are dropped before dispatch.
        if(!CommonUtils.isRepeatClick(getClass().getSimpleName())){

            switch (v.getId()){
                case R.id.rl_top_bar_back:
                    handleBackPress();
                    break;
                case R.id.iv_video_record_btn:
                case R.id.tv_video_record:
                    // topicId stays empty when there are no arguments or the key is absent.
                    String topicId = "";
                    Bundle bundle = getArguments();
                    if(null != bundle){
                        topicId = bundle.getString("topic_detail_bundle_key_topic_id","");
                    }
                    PageNavigator.openTopicDetailFragment(activity, this, topicId);
                    break;
                case R.id.iv_video_record_arrow:
                case R.id.toolbar:
                    appBarLayout.setExpanded(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns early when isThrottled reports true for this class with a 1000 ms window; only taps
     * on the thumbnail view are handled.
     */
    @Override
    public void onItemClick(View view, int position) {
        if(CommonUtils.isThrottled(LocalVideoFragment.class.getSimpleName(), 1000L)) {
            return;
        }
        if(view.getId() == R.id.iv_local_video){
            // The tapped view's tag must hold a LocalVideo; it becomes selectedVideo even when
            // rejected below.
            selectedVideo = (LocalVideo) view.getTag();
            // Duration is in whole seconds, so 5 to 900 inclusive passes: a 4 s clip shows the
            // limit toast, a 900 s clip opens the topic video page.
            if(selectedVideo.duration < 5 || selectedVideo.duration > 900){
                ToastUtils.showToast("请上传5s-15min的视频");
            }else{
                String topicId = "";
                Bundle bundle = getArguments();
                if(null != bundle){
                    topicId = bundle.getString("topic_detail_bundle_key_topic_id","");
                }
                PageNavigator.openTopicVideoFragment(activity, this, selectedVideo, topicId);
            }
        }
    }

    /**
     * Hides the camera view at once and leaves the pause work to PauseVideoRunnable, posted 500 ms
     * later on mHandler.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(cameraView != null){
            cameraView.setVisibility(View.GONE);
            mHandler.postDelayed(new PauseVideoRunnable(this), 500);
        }
    }

    /**
     * Cancels a showing permission dialog, pauses the camera view now and posts
     * VideoResumeRunnable after delay milliseconds; the permission result path calls it with 200.
     */
    final void resumeCameraDelayed(int delay){
        if(null != permissionDialog && permissionDialog.isShowing()){
            permissionDialog.cancel();
        }
        cameraView.onPause();
        mHandler.postDelayed(new VideoResumeRunnable(this), delay);
    }

    /**
     * Runs the permission check only when no denial is pending and this fragment is on top of
     * FragmentStackManager's stack; if permissions are held, PermissionCheckRunnable is posted 200
     * ms later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(skipResume){
            skipResume = false;
            return;
        }
        if(!(FragmentStackManager.getInstance().peekTopFragment() instanceof LocalVideoFragment)){
            return;
        }
        
        //拍摄图片权限
        boolean hasCameraPermission = CommonUtils.requestPermissionsIfNeeded(this, activity, PermissionChecker.permissions, requestCode);
        // A false result from requestPermissionsIfNeeded stops here without scheduling the camera
        // check.
        if(! hasCameraPermission){
            return;
        }
        mHandler.postDelayed(new PermissionCheckRunnable(this), 200);
    }

    /**
     * For code 1000, the first non-granted result shows the dialog, sets skipResume and stops
     * scanning; if all are granted, including an empty results array, checkCameraPermission
     * decides between resuming the camera after 200 ms and showing the dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1000:
                boolean granted = true;
                for(int result : grantResults){
                    if(result != PackageManager.PERMISSION_GRANTED){
                        showPermissionDialog();
                        skipResume = true;
                        granted = false;
                        break;
                    }
                }
                if(granted) {
                    boolean hasCameraPermission = PermissionChecker.checkCameraPermission();
                    if(hasCameraPermission){
                        resumeCameraDelayed(200);
                    }else {
                        showPermissionDialog();
                    }
                }
                break;
        }
    }

    /**
     * No-op while a dialog is already showing, so repeated denials produce one dialog; its buttons
     * are handled by PermissionDialogListener2.
     */
    final void showPermissionDialog(){
        if(null != permissionDialog && permissionDialog.isShowing()){
            return;
        }

        permissionDialog = CommonUtils.showReportDialog(activity, "拍摄所需权限未授予，请前往权限设置界面授权",
                "取消", "去设置", 2,
                new PermissionDialogListener2(this));
    }

    /**
     * Reads all external videos newest-first by _ID and rebuilds mData; a null cursor leaves the
     * list untouched, and any exception switches the error view to its empty-upload state.
     */
    final void initData() {

        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] proj = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT};
            Cursor videoCursor = activity.getContentResolver().query(uri,proj,null,null,MediaStore.Video.Media._ID+" desc");
            if (videoCursor != null) {
                mData.clear();

                while (videoCursor.moveToNext()) {
                    LocalVideo localVideo = new LocalVideo();
                    localVideo.id = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                    localVideo.title = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    localVideo.cover = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    localVideo.size = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    localVideo.width = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                    localVideo.height = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    // DURATION is in milliseconds and integer division gives whole seconds, e.g.
                    // 12345 becomes 12.
                    localVideo.duration = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION))/1000;
                    localVideo.type = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    AdapterItem<LocalVideo> item = new LocalVideoPlainItemInfo();
                    item.setData(localVideo);
                    // pre-select the first video whose length is within the upload limits
                    if(null == selectedVideo){
                        // Pre-selection accepts 5 up to 899 seconds; a 900 s clip is listed but
                        // not pre-selected.
                        if(localVideo.duration >= 5 && localVideo.duration < 900){
                            selectedVideo = localVideo;
                            selectedVideo.isCheck = true;
                        }
                    }
                    mData.add(item);

                }

                // The layout manager is replaced on every load: a three-column grid for videos, a
                // vertical list for the placeholder.
                if (mData.size() > 0) {
                    recyclerView.setLayoutManager(new EndlessGridLayoutManager(getActivity(), 3));
                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // no local videos: show a single placeholder item
                    recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL));
                    // Placeholder row carries an empty LocalVideo so the adapter still receives
                    // one item.
                    AdapterItem<LocalVideo> item = new FootViewItemInfo();
                    LocalVideo video = new LocalVideo();
                    item.setData(video);
                    mData.add(item);

                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                }

                videoCursor.close();
            }
        } catch (Exception e) {
            networkErrorView.setUploadVideoResultIsEmpty();
            e.printStackTrace();
        }

    }

    /**
     * Empty subclass used only to post delayed runnables.
     */
    static final class UiHandler extends Handler {}
}
