package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;

import java.util.List;

class HobbyConfirmClickListener implements View.OnClickListener {

    final HomeLabelHobbyViewHolder holder;

    HobbyConfirmClickListener(HomeLabelHobbyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The throttle check is keyed by this string with a 1000 ms window, and it runs before the
        // network check.
        if (CommonUtils.isThrottled("hobby_confirm", 1000L)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if(fragment instanceof HomeLabelFragment) {
            List<String> interestIds = ((HomeLabelFragment)fragment).getInterestNames();
            // An empty selection submits nothing and leaves the button unchanged.
            if(interestIds.size() > 0) {
                holder.submitHobbies(interestIds);
            }
        }
    }
}
