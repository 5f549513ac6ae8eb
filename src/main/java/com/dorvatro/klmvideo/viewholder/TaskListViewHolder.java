/*
 * Renders one row of the task list: icon, title, credit reward and a state button. bindData keeps
 * the task and picks the state by task id, using counts and flags read from TaskUtils at bind
 * time, so a row updates only when it is bound again. Ids 2 to 5 also append clamped progress to
 * the title. Known tasks show one of three looks: received (red text, no background), reached but
 * unclaimed (white text on the finish background, clickable), or not yet reached (grey text on the
 * unfinished background); id 1 has no unreached state. Tapping the state view sends the bound task
 * through the shared listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

public class TaskListViewHolder extends BaseViewHolder<TaskListResultBean.Data.Task> implements View.OnClickListener {

    private KLMImageView iconView;
    private TextView titleView;
    private TextView scoreView;
    private TextView stateView;

    /**
     * Task from the latest bind; onClick puts it on the state view's tag.
     */
    private TaskListResultBean.Data.Task mTask;

    /**
     * Must be set before a clickable state view is tapped, because onClick calls it without a null
     * check.
     */
    public OnRecyclerViewClickListener clickListener;


    public TaskListViewHolder(View itemView) {
        super(itemView);

    }

    public TaskListViewHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        this(itemView);
        this.clickListener = clickListener;

    }

    @Override
    public void initView() {
        iconView = (KLMImageView) findViewById(R.id.iv_task_list_icon);
        titleView = (TextView) findViewById(R.id.tv_task_list_title);
        scoreView = (TextView) findViewById(R.id.tv_task_list_score);
        stateView = (TextView) findViewById(R.id.tv_task_list_state);
        // Registered once per holder; whether a tap gets through is decided on each bind through
        // setClickable.
        stateView.setOnClickListener(this);
    }

    @Override
    public void bindData(TaskListResultBean.Data.Task bean, int position) {
        this.mTask = bean;

        String iconUrl = bean.icon;
        // A null icon leaves the view showing whatever image it had from an earlier bind.
        if (iconUrl != null) {
            iconView.setImageURI(iconUrl);
        }

        // An empty name likewise leaves the earlier title in place.
        if (!TextUtils.isEmpty(bean.name)) {
            titleView.setText(bean.name);
        }

        // Example: a credit of 20 shows as "+20".
        scoreView.setText("+" + String.valueOf(bean.credit));
        // Starts unclickable on every bind; only the reached-but-unclaimed branches (and id 1
        // before it is received) turn it back on, so a recycled row never keeps a previous task's
        // clickability.
        stateView.setClickable(false);
        switch (bean.id) {
            case 1:
                // Id 1 has two looks: received, or the sign label on the finish background with
                // the button clickable.
                if (TaskUtils.isSignReceived()) {

                    stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_receive));
                    stateView.setTextColor(Color.parseColor("#f13c52"));
                    stateView.setBackground(null);
                } else {
                    stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_sign));
                    stateView.setTextColor(Color.parseColor("#ffffff"));
                    stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_finish));
                    stateView.setClickable(true);
                }

                break;
            case 2:
                // Progress is capped at the target. Example: count 10 with a play count of 13
                // gives "10/10", and a play count of 4 gives "4/10".
                String oneProgress = TaskUtils.getPlayCount() > bean.count ? bean.count + "/" + bean.count :
                        TaskUtils.getPlayCount() + "/" + bean.count;
                // The progress is appended straight after the name, with no separator.
                if (!TextUtils.isEmpty(bean.name))
                    titleView.setText(bean.name + oneProgress);
                // Reached and received come from TaskUtils flags, not from the count comparison
                // above, so the title and the state can disagree.
                if (TaskUtils.isOnePlayTaskReached()) {
                    if (TaskUtils.isOnePlayReceived()) {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_receive));
                        stateView.setTextColor(Color.parseColor("#f13c52"));
                        stateView.setBackground(null);
                    } else {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_finish));
                        stateView.setTextColor(Color.parseColor("#ffffff"));
                        stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_finish));
                        stateView.setClickable(true);
                    }

                } else {
                    stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_unfinish));
                    stateView.setTextColor(Color.parseColor("#c4c4c4"));
                    stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_unfinish));
                }
                break;
            case 3:
                // Ids 2 and 3 both measure the same play count; only the task's own count and the
                // TaskUtils flags checked differ.
                String tenProgress = TaskUtils.getPlayCount() > bean.count ? bean.count + "/" + bean.count :
                        TaskUtils.getPlayCount() + "/" + bean.count;
                if (!TextUtils.isEmpty(bean.name))
                    titleView.setText(bean.name + tenProgress);
                if (TaskUtils.isTenPlayTaskReached()) {
                    if (TaskUtils.isTenPlayReceived()) {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_receive));
                        stateView.setTextColor(Color.parseColor("#f13c52"));
                        stateView.setBackground(null);
                    } else {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_finish));
                        stateView.setTextColor(Color.parseColor("#ffffff"));
                        stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_finish));
                        stateView.setClickable(true);
                    }
                } else {
                    stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_unfinish));
                    stateView.setTextColor(Color.parseColor("#c4c4c4"));
                    stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_unfinish));
                }
                break;
            case 4:
                // Ids 4 and 5 use the share count, capped the same way; e.g. count 1 with 3 shares
                // gives "1/1".
                String oneShareProgress = TaskUtils.getShareCount() > bean.count ? bean.count + "/" + bean.count :
                        TaskUtils.getShareCount() + "/" + bean.count;
                if (!TextUtils.isEmpty(bean.name))
                    titleView.setText(bean.name + oneShareProgress);
                if (TaskUtils.isOneShareTaskReached()) {
                    if (TaskUtils.isOneShareReceived()) {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_receive));
                        stateView.setTextColor(Color.parseColor("#f13c52"));
                        stateView.setBackground(null);
                    } else {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_finish));
                        stateView.setTextColor(Color.parseColor("#ffffff"));
                        stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_finish));
                        stateView.setClickable(true);
                    }
                } else {
                    stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_unfinish));
                    stateView.setTextColor(Color.parseColor("#c4c4c4"));
                    stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_unfinish));
                }
                break;
            case 5:
                String tenShareProgress = TaskUtils.getShareCount() > bean.count ? bean.count + "/" + bean.count :
                        TaskUtils.getShareCount() + "/" + bean.count;
                if (!TextUtils.isEmpty(bean.name))
                    titleView.setText(bean.name + tenShareProgress);
                if (TaskUtils.isTenShareTaskReached()) {
                    if (TaskUtils.isTenShareReceived()) {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_receive));
                        stateView.setTextColor(Color.parseColor("#f13c52"));
                        stateView.setBackground(null);
                    } else {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_finish));
                        stateView.setTextColor(Color.parseColor("#ffffff"));
                        stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_finish));
                        stateView.setClickable(true);
                    }
                } else {
                    stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_unfinish));
                    stateView.setTextColor(Color.parseColor("#c4c4c4"));
                    stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_unfinish));
                }
                break;
            case 6:
                // Id 6 appends no progress to the title; only the reached and received flags
                // decide its look.
                if (TaskUtils.isCommentTaskReached()) {
                    if (TaskUtils.isCommentReceived()) {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_receive));
                        stateView.setTextColor(Color.parseColor("#f13c52"));
                        stateView.setBackground(null);
                    } else {
                        stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_finish));
                        stateView.setTextColor(Color.parseColor("#ffffff"));
                        stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_finish));
                        stateView.setClickable(true);
                    }
                } else {
                    stateView.setText(KLMApplication.getMainActivity().getResources().getText(R.string.title_task_unfinish));
                    stateView.setTextColor(Color.parseColor("#c4c4c4"));
                    stateView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_task_unfinish));
                }
                break;
            // For any other id the state text, color and background keep the values from the last
            // task bound to this view, and it stays unclickable.
            default:
        }

    }

    @Override
    public void onClick(View v) {
        // The state view is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.tv_task_list_state:
                // Tagging the view lets the receiver read the task from it, along with the root
                // view and layout position.
                v.setTag(mTask);
                clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                break;
        }
    }
}
