/*
 * Runs a chest countdown fed by watched video time and mirrors it in the main activity's chest
 * label and chest list. loadChestList fetches the list, and updateChestText then picks either a
 * ready chest or the chest to time, storing the timed chest's position in currentChestIndex.
 * onVideoWatched credits one unit per call to that chest, reporting progress every 60 units and on
 * completion, and openChest redeems a chest. One lazily created instance holds this shared state
 * across calls, and reset drops it.
 */
package com.dorvatro.klmvideo.manager;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.request.ChestListRequest;
import com.dorvatro.klmvideo.request.OpenChestRequest;
import com.dorvatro.klmvideo.request.PrepareChestRequest;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.HashMap;
import java.util.Map;

public class ChestManager {
    private static ChestManager instance;

    /**
     * Once true, loadChestList sends no further request.
     */
    boolean loading;
    /**
     * Chest list read by onVideoWatched; reset sets it to null.
     */
    ChestListResultBean mData;
    /**
     * Position of the chest now counting down, or -1 when none is.
     */
    private int currentChestIndex = -1;
    /**
     * Units credited per video id, so a video stops earning once its credit reaches its duration.
     */
    private Map<String, Integer> watchedSecondsByVideo = new HashMap<>();
    /**
     * Set when a chest finishes while logged out; cleared at the start of updateChestText.
     */
    private boolean pendingOpen;

    public interface CallBack {
        void onChestListGetted(ChestListResultBean resultBean);
    }

    private ChestManager() {
    }

    public static ChestManager getInstance() {
        if (instance == null) {
            instance = new ChestManager();
        }
        return instance;
    }

    /**
     * A ±5 degree wobble around the view's centre, 300 ms each way, reversing until the animation
     * is cleared.
     */
    private void startShakeAnimation(View view) {
        RotateAnimation shakeAnim = new RotateAnimation(-5, 5, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnim.setRepeatMode(Animation.REVERSE);
        shakeAnim.setRepeatCount(Animation.INFINITE);
        shakeAnim.setDuration(300);
        view.startAnimation(shakeAnim);
    }

    public boolean isPendingOpen() {
        return pendingOpen;
    }

    /**
     * The first two views each rock ±50 degrees over 2 s, the second starting 400 ms later so they
     * stay out of step; the third gets the same wobble as startShakeAnimation.
     */
    public void startChestAnimations(View chestRotaionView1,
                                     View chestRotaionView2,
                                     View chestShakeView) {
        RotateAnimation slowRotateAnim1 = new RotateAnimation(-50, 50, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        slowRotateAnim1.setRepeatMode(Animation.REVERSE);
        slowRotateAnim1.setRepeatCount(Animation.INFINITE);
        slowRotateAnim1.setDuration(2000);
        chestRotaionView1.startAnimation(slowRotateAnim1);

        RotateAnimation slowRotateAnim2 = new RotateAnimation(-50, 50, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        slowRotateAnim2.setRepeatMode(Animation.REVERSE);
        slowRotateAnim2.setRepeatCount(Animation.INFINITE);
        slowRotateAnim2.setDuration(2000);
        slowRotateAnim2.setStartOffset(400);
        chestRotaionView2.startAnimation(slowRotateAnim2);

        RotateAnimation shakeAnim = new RotateAnimation(-5, 5, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnim.setRepeatMode(Animation.REVERSE);
        shakeAnim.setRepeatCount(Animation.INFINITE);
        shakeAnim.setDuration(300);
        chestShakeView.startAnimation(shakeAnim);
    }

    public void loadChestList(CallBack callBack) {
        if (!loading) {
            loading = true;
            IBeanLoader loader = KLMApplication.getBeanLoader();
            // The callback is set before the request so the result reaches ChestListCallback.
            loader.setCallback(new ChestListCallback(this, callBack));
            loader.loadHttp(new ChestListRequest());
        }
    }
    public void openChest(ChestListResultBean.Chest chest) {
        if (AccountManager.isLogin()) {
            IBeanLoader loader = KLMApplication.getBeanLoader();
            loader.setCallback(new ChestOpenCallback(this, chest));
            loader.loadHttp(new OpenChestRequest(chest.chestId));
        } else {
            PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), FragmentStackManager.getTopFragment());
        }
    }

    public void reportChestProgress(ChestListResultBean.Chest chest) {
        if (AccountManager.isLogin()) {
            IBeanLoader loader = KLMApplication.getBeanLoader();
            loader.setCallback(new EmptyBeanCallback(this));
            // Sends id, status and used time; nothing is sent when logged out.
            loader.loadHttp(new PrepareChestRequest(chest.chestId, chest.chestStatus, chest.useTime));
        }
    }

    public void onVideoWatched(Video video) {
        if (video == null) {
            return;
        }
        // A missing list or an index out of range skips crediting entirely.
        if (currentChestIndex != -1 && mData != null && mData.data != null && currentChestIndex < mData.data.size()) {
            ChestListResultBean.Chest chest = mData.data.get(currentChestIndex);

            int videoWatchedTime = 0;
            videoWatchedTime = watchedSecondsByVideo.containsKey(video.videoId) ? watchedSecondsByVideo.get(video.videoId) : 0;
            // Example: a 30-unit video already credited 30 returns here, so watching it again
            // earns nothing.
            if (watchedSecondsByVideo.containsKey(video.videoId) && watchedSecondsByVideo.get(video.videoId) >= video.duration) {
                return;
            }

            // Example: time 5 and useTime 59 become 4 and 60, so progress is reported and the
            // label shows the formatted 4.
            if (chest.time > 1) {
                watchedSecondsByVideo.put(video.videoId, videoWatchedTime + 1);
                chest.time = chest.time - 1;
                chest.useTime++;
                if (chest.useTime % 60 == 0) {
                    reportChestProgress(chest);
                }
                KLMApplication.getMainActivity().getChestTimeText().setText(CommonUtils.formatSeconds(chest.time));
                KLMApplication.getMainActivity().getChestListView().refreshItem(currentChestIndex, chest.time);
            } else {
                // Final unit: the chest becomes ready (status 1), timing stops with index -1 and
                // progress is reported at once; this branch adds nothing to the video's credit.
                if (!AccountManager.isLogin()) {
                    pendingOpen = true;
                }
                chest.time = chest.time - 1;
                chest.useTime++;
                KLMApplication.getMainActivity().getChestTimeText().setText("开宝箱");
                startShakeAnimation(KLMApplication.getMainActivity().getChestFlowLayout());
                KLMApplication.getMainActivity().getChestListView().refreshItem(currentChestIndex, chest.time);
                chest.chestStatus = 1;
                currentChestIndex = -1;
                reportChestProgress(chest);
           }
        }
    }

    /**
     * Resets pendingOpen, then looks for a ready chest whose used time covers its time; a ready
     * chest that falls short is demoted to -1. With no pickable chest, the first chest with status
     * -1 or 0 is either timed or marked ready. A null or empty response changes nothing else.
     */
    final void updateChestText(ChestListResultBean response, TextView tipsTextView) {
        pendingOpen = false;
        if (response != null && response.data != null && response.data.size() > 0) {
            boolean canBePicked = false;
            // only the first chest marked as ready is checked
            for (int i = 0; i < response.data.size(); i ++) {
                ChestListResultBean.Chest chest = response.data.get(i);
                if (chest != null && chest.chestStatus == 1) {
                    if (chest.time <= chest.useTime) {
                        canBePicked = true;
                        break;
                    } else {
                        chest.chestStatus = -1;
                        break;
                    }
                }
            }
            if (canBePicked) { // 开宝箱，有可以取的宝箱时
                tipsTextView.setText("开宝箱");
                startShakeAnimation(KLMApplication.getMainActivity().getChestFlowLayout());
            } else {
                for (int i = 0; i < response.data.size(); i ++) {
                    ChestListResultBean.Chest chest = response.data.get(i);
                    if (chest != null && (chest.chestStatus == -1 || chest.chestStatus == 0)) {
                        // Overwrites time with the remaining amount, which onVideoWatched then
                        // counts down; for example, time 600 with useTime 150 leaves 450 shown.
                        chest.time = chest.time - chest.useTime;
                        if (chest.time > 0) { //正在计时
                            chest.chestStatus = 0;
                            currentChestIndex = i;
                            tipsTextView.setText(CommonUtils.formatSeconds(chest.time));
                            break;
                        } else { //已完成
                            chest.chestStatus = 1;
                            tipsTextView.setText("开宝箱");
                            startShakeAnimation(KLMApplication.getMainActivity().getChestFlowLayout());
                            return;
                        }
                    }
                }
                // This method never resets currentChestIndex, so the completed label relies on it
                // being -1 on entry, as reset or a finished chest leaves it.
                if (currentChestIndex == -1) {
                    this.clearChestAnimation();
                    tipsTextView.setText("已完成");
                }
            }
        }
    }

    private void clearChestAnimation() {
        View chestShakingView = KLMApplication.getMainActivity().getChestFlowLayout();
        chestShakingView.clearAnimation();
    }

    /**
     * The watched-seconds map and pendingOpen are kept.
     */
    public void reset() {
        currentChestIndex = -1;
        mData = null;
        clearChestAnimation();
    }
}
