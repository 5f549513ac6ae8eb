/*
 * Both keys carry the new version name as a suffix, so cancel time and count are tracked
 * separately for each offered version.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;

/**
 * 更新弹框取消：记录本次取消时间与取消次数
 */
class UpdateCancelClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ConfigResultBean.Data.UpdateConfig updateConfig;
    final Dialog dialog;

    UpdateCancelClickListener(MainActivity activity, ConfigResultBean.Data.UpdateConfig updateConfig,
                              Dialog dialog) {
        this.activity = activity;
        this.updateConfig = updateConfig;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The activity field is updated as well as stored, so the activity sees the new time
        // immediately.
        activity.cancelNowTime = System.currentTimeMillis();
        SPUtils.getInstance().put("klm_update_cancel_now_time" + updateConfig
                .newVersionName, activity.cancelNowTime);
        // Stores the activity's cancelCount plus one without changing the field itself, so a count
        // of 2 writes 3 while cancelCount stays 2.
        SPUtils.getInstance().put("klm_update_cancel_time" + updateConfig
                .newVersionName,activity.cancelCount + 1);
        dialog.dismiss();
    }
}
