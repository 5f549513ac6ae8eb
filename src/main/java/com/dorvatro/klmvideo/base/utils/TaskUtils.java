/*
 * Tracks daily task progress and reward claims in SharedPreferences through SPUtils, checking them
 * against the server task list held in PrestrainManager.taskList. The record methods increment
 * per-day play, comment and share counters and report each new total through the application's
 * bean loader. The Reached and Completed checks find a task by id and compare its target count
 * with those counters. The mark and is...Received pairs write and read per-user, per-day claim
 * flags, requestTaskReward asks the server for a reward, and logout clears today's entries.
 */
package com.dorvatro.klmvideo.base.utils;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.task.LogTaskFinish;
import com.dorvatro.klmvideo.base.analytics.task.LogTaskFinishRequest;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.listener.TaskRefresh;
import com.dorvatro.klmvideo.request.ReceiveTaskAwardRequest;
import com.dorvatro.klmvideo.resultbean.TaskBase;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskUtils {
    /**
     * Key suffixes: each stored key is the current yyyy-MM-dd date from getCurrentDate followed by
     * one of these, so counters and flags start fresh every day without any explicit reset.
     */
    public static final String TASK_ADD_VIDEO_SIGN = "task_add_video_sign";//签到
    public static final String TASK_ADD_VIDEO_PLAY = "task_add_video_play";//播放
    public static final String TASK_ADD_VIDEO_COMMENT = "task_add_video_comment";//评论
    public static final String TASK_ADD_VIDEO_SHARE = "task_add_video_share";//分享

    /**
     * Claim-flag suffixes; these keys also get AccountManager.getUserId() appended, so claims are
     * tracked per user per day, while the counters above are per day only and shared by every
     * account on the device.
     */
    public static final String TASK_ADD_RECEIVE_SIGN = "task_add_receive_sign";// 领取签到任务奖励
    public static final String TASK_ADD_RECEIVE_ONE_PLAY = "task_add_receive_one_play";// 领取播放1次任务奖励
    public static final String TASK_ADD_RECEIVE_TEN_PLAY = "task_add_receive_ten_play";// 领取播放10次任务奖励
    public static final String TASK_ADD_RECEIVE_ONE_SHARE = "task_add_receive_one_share";// 领取分享1次任务奖励
    public static final String TASK_ADD_RECEIVE_TEN_SHARE = "task_add_receive_ten_share";// 领取分享10次任务奖励
    public static final String TASK_ADD_RECEIVE_COMMENT = "task_add_receive_comment";// 领取评论任务奖励

    //签到
    public static final int SIGN = 1;
    //	播放1次
    public static final int ONEPLAY = 2;
    //	播放10次
    public static final int TENPLAY = 3;
    //	评论
    public static final int COMMENT = 6;
    //	分享1次
    public static final int ONESHARE = 4;
    //	分享10次
    public static final int TENSHARE = 5;

    /**
     * A missing key reads as false, so on a new day every reward shows as unclaimed until the
     * matching mark method runs.
     */
    public static boolean isSignReceived() {
        return SPUtils.getInstance().getBoolean(getCurrentDate() + TASK_ADD_RECEIVE_SIGN + AccountManager.getUserId(), false);
    }

    public static boolean isOnePlayReceived() {
        return SPUtils.getInstance().getBoolean(getCurrentDate() + TASK_ADD_RECEIVE_ONE_PLAY + AccountManager.getUserId(), false);
    }

    public static boolean isTenPlayReceived() {
        return SPUtils.getInstance().getBoolean(getCurrentDate() + TASK_ADD_RECEIVE_TEN_PLAY + AccountManager.getUserId(), false);
    }

    public static boolean isOneShareReceived() {
        return SPUtils.getInstance().getBoolean(getCurrentDate() + TASK_ADD_RECEIVE_ONE_SHARE + AccountManager.getUserId(), false);
    }

    public static boolean isTenShareReceived() {
        return SPUtils.getInstance().getBoolean(getCurrentDate() + TASK_ADD_RECEIVE_TEN_SHARE + AccountManager.getUserId(), false);
    }

    public static boolean isCommentReceived() {
        return SPUtils.getInstance().getBoolean(getCurrentDate() + TASK_ADD_RECEIVE_COMMENT + AccountManager.getUserId(), false);
    }

    /**
     * Takes the first non-null task with id ONESHARE and tests whether today's share count has met
     * or passed its target count; with a target of 1 and two shares today it returns true. Returns
     * false when there is no task data or no such task.
     */
    public static boolean isOneShareTaskReached() {
        if (!hasTaskData()) return false;
        boolean isReached = false;
        int index = -1;
        for (int i = 0; i < PrestrainManager.taskList.data.tasks.size(); i++) {
            if (null != PrestrainManager.taskList.data.tasks.get(i) && PrestrainManager.taskList.data.tasks.get(i).id == ONESHARE) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        // Uses >=, so the result stays true for the rest of the day once the target is met.
        if (getShareCount() >= PrestrainManager.taskList.data.tasks.get(index).count) {
            isReached = true;
        }
        return isReached;
    }

    /**
     * Same lookup as isOneShareTaskReached but for the TENSHARE task; with a target of 10, nine
     * shares give false and ten or more give true.
     */
    public static boolean isTenShareTaskReached() {
        if (!hasTaskData()) return false;
        boolean isReached = false;
        int index = -1;
        for (int i = 0; i < PrestrainManager.taskList.data.tasks.size(); i++) {
            if (null != PrestrainManager.taskList.data.tasks.get(i) && PrestrainManager.taskList.data.tasks.get(i).id == TENSHARE) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        if (getShareCount() >= PrestrainManager.taskList.data.tasks.get(index).count) {
            isReached = true;
        }
        return isReached;
    }

    /**
     * Unlike the Reached check this compares with ==, so it is true only on the exact count: with
     * a target of 1 it is true after the first share and false again after the second.
     */
    public static boolean isOneShareTaskCompleted() {
        if (!hasTaskData()) return false;
        boolean isCompleted = false;
        int index = -1;
        for (int i = 0; i < PrestrainManager.taskList.data.tasks.size(); i++) {
            if (null != PrestrainManager.taskList.data.tasks.get(i) && PrestrainManager.taskList.data.tasks.get(i).id == ONESHARE) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        if (getShareCount() == PrestrainManager.taskList.data.tasks.get(index).count) {
            isCompleted = true;
        }
        return isCompleted;
    }

    /**
     * Exact-count check for the TENSHARE task; with a target of 10 it is true only while today's
     * share count is exactly 10.
     */
    public static boolean isTenShareTaskCompleted() {
        if (!hasTaskData()) return false;
        boolean isCompleted = false;
        int index = -1;
        for (int i = 0; i < PrestrainManager.taskList.data.tasks.size(); i++) {
            if (null != PrestrainManager.taskList.data.tasks.get(i) && PrestrainManager.taskList.data.tasks.get(i).id == TENSHARE) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        if (getShareCount() == PrestrainManager.taskList.data.tasks.get(index).count) {
            isCompleted = true;
        }
        return isCompleted;
    }

    /**
     * Returns true once today's comment count is at or above the COMMENT task's target; false
     * without task data or without that task.
     */
    public static boolean isCommentTaskReached() {
        if (!hasTaskData()) return false;
        boolean isReached = false;
        int index = -1;
        for (int i = 0; i < PrestrainManager.taskList.data.tasks.size(); i++) {
            if (null != PrestrainManager.taskList.data.tasks.get(i) && PrestrainManager.taskList.data.tasks.get(i).id == COMMENT) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        if (getCommentCount() >= PrestrainManager.taskList.data.tasks.get(index).count) {
            isReached = true;
        }
        return isReached;
    }

    /**
     * Exact-count variant for the COMMENT task: true only while today's comment count equals the
     * target, false both before and after it.
     */
    public static boolean isCommentTaskCompleted() {
        if (!hasTaskData()) return false;
        boolean isCompleted = false;
        int index = -1;
        for (int i = 0; i < PrestrainManager.taskList.data.tasks.size(); i++) {
            if (null != PrestrainManager.taskList.data.tasks.get(i) && PrestrainManager.taskList.data.tasks.get(i).id == COMMENT) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        if (getCommentCount() == PrestrainManager.taskList.data.tasks.get(index).count) {
            isCompleted = true;
        }
        return isCompleted;
    }

    /**
     * Compares today's play count with the ONEPLAY task's target using >=; false when no task data
     * is loaded or the id is absent.
     */
    public static boolean isOnePlayTaskReached() {
        if (!hasTaskData()) return false;
        boolean isReached = false;
        int index = -1;
        for (int i = 0; i < PrestrainManager.taskList.data.tasks.size(); i++) {
            if (null != PrestrainManager.taskList.data.tasks.get(i) && PrestrainManager.taskList.data.tasks.get(i).id == ONEPLAY) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        if (getPlayCount() >= PrestrainManager.taskList.data.tasks.get(index).count) {
            isReached = true;
        }
        return isReached;
    }

    /**
     * Same as isOnePlayTaskReached for the TENPLAY task, which reads the same daily play counter
     * against its own target count.
     */
    public static boolean isTenPlayTaskReached() {
        if (!hasTaskData()) return false;
        boolean isReached = false;
        int index = -1;
        for (int i = 0; i < PrestrainManager.taskList.data.tasks.size(); i++) {
            if (null != PrestrainManager.taskList.data.tasks.get(i) && PrestrainManager.taskList.data.tasks.get(i).id == TENPLAY) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        if (getPlayCount() >= PrestrainManager.taskList.data.tasks.get(index).count) {
            isReached = true;
        }
        return isReached;
    }

    /**
     * Guards the chain PrestrainManager.taskList.data.tasks; each Reached and Completed check
     * calls this first so its loop never dereferences a null. An empty list passes, and the
     * lookups then return false because no index is found.
     */
    public static boolean hasTaskData() {
        if (PrestrainManager.taskList == null || PrestrainManager.taskList.data == null
                || PrestrainManager.taskList.data.tasks == null) {
            return false;
        }
        return true;
    }

    /**
     * Keyed by date only, without the user id, so it returns 0 when nothing was played today.
     */
    public static int getPlayCount() {
        return SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_PLAY, 0);
    }

    public static int getCommentCount() {
        return SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_COMMENT, 0);
    }

    public static int getShareCount() {
        return SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_SHARE, 0);
    }

    /**
     * Sends the action and the new running total as a log request; no callback is set here.
     */
    private static void reportTaskFinish(LogTaskFinish.Action action, int count) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.loadHttp(new LogTaskFinishRequest(new LogTaskFinish(action, count)));
    }

    /**
     * The callback is set on the loader before loadHttp so that the response is delivered,
     * together with the task, to mTaskRefresh; the request carries the task id as a string.
     */
    public static void requestTaskReward(TaskListResultBean.Data.Task task, TaskRefresh mTaskRefresh) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new TaskRewardCallback(mTaskRefresh, task));
        beanLoader.loadHttp(new ReceiveTaskAwardRequest(new TaskBase(String.valueOf(task.id))));
    }

    /**
     * Formats the current time in the device's default time zone, so every key in this class rolls
     * over at local midnight; a new formatter is built on each call.
     */
    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Reads today's count, stores it plus one, then reads back the stored value for the report;
     * from 2 it stores 3 and reports 3.
     */
    public static void recordPlayTask() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_VIDEO_PLAY, SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_PLAY, 0) + 1);

        reportTaskFinish(LogTaskFinish.Action.playend, SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_PLAY));
        Logger.e("Task", "Play ----> " + " 播放完成");
    }

    /**
     * Same increment-and-report pattern as recordPlayTask, using the comment counter and the
     * comment action.
     */
    public static void recordCommentTask() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_VIDEO_COMMENT, SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_COMMENT, 0) + 1);

        reportTaskFinish(LogTaskFinish.Action.comment, SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_COMMENT));
        Logger.e("Task", "Comment ----> " + " 评论完成");
    }

    /**
     * Same increment-and-report pattern, using the share counter and the share action.
     */
    public static void recordShareTask() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_VIDEO_SHARE, SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_SHARE, 0) + 1);

        reportTaskFinish(LogTaskFinish.Action.share, SPUtils.getInstance().getInt(getCurrentDate() + TASK_ADD_VIDEO_SHARE));
        Logger.e("Task", "Share ----> " + " 分享完成");
    }

    /**
     * The signed-in flag is per day only, while the claim flag written by markSignReceived also
     * includes the user id.
     */
    public static void markSignedIn() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_VIDEO_SIGN, true);
    }

    /**
     * Pairs with isSignReceived, which reads the same date, suffix and user id key.
     */
    public static void markSignReceived() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_SIGN + AccountManager.getUserId(), true);
    }

    /**
     * Pairs with isOnePlayReceived through the same per-user, per-day key.
     */
    public static void markOnePlayReceived() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_ONE_PLAY + AccountManager.getUserId(), true);
    }

    /**
     * Pairs with isTenPlayReceived.
     */
    public static void markTenPlayReceived() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_TEN_PLAY + AccountManager.getUserId(), true);
    }

    /**
     * Pairs with isOneShareReceived.
     */
    public static void markOneShareReceived() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_ONE_SHARE + AccountManager.getUserId(), true);
    }

    /**
     * Pairs with isTenShareReceived.
     */
    public static void markTenShareReceived() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_TEN_SHARE + AccountManager.getUserId(), true);
    }

    /**
     * Pairs with isCommentReceived.
     */
    public static void markCommentReceived() {
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_COMMENT + AccountManager.getUserId(), true);
    }

    /**
     * Only today's keys are reset; entries under earlier dates stay as they were. The claim flags
     * are cleared for whatever AccountManager.getUserId() returns at the moment this runs.
     */
    public static void logout() {
        //退出后设置所有任务状态为未完成
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_VIDEO_SIGN, false);//签到 false
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_SIGN + AccountManager.getUserId(), false);
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_VIDEO_PLAY, 0);//playcount 0
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_VIDEO_SHARE, 0);//sharecount 0
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_VIDEO_COMMENT, 0);//commentcount 0
        //退出后重置领取任务奖励状态为未领取状态
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_ONE_PLAY + AccountManager.getUserId(), false);
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_TEN_PLAY + AccountManager.getUserId(), false);
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_ONE_SHARE + AccountManager.getUserId(), false);
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_TEN_SHARE + AccountManager.getUserId(), false);
        SPUtils.getInstance().put(getCurrentDate() + TASK_ADD_RECEIVE_COMMENT + AccountManager.getUserId(), false);
        // These two keys have no date or user part, so this reset applies to them no matter which
        // day they were set.
        SPUtils.getInstance().put("sp_key_task_finish", false);
        SPUtils.getInstance().put("sp_key_task_ten_finish", false);
    }
}
