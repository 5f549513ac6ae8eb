/*
 * Grid cell for an item in a task's goods list. initView looks up the views and registers the
 * holder itself as the cell layout's click listener. bindData shows either a mall-entry cell with
 * a fixed shop icon or a normal goods cell with image, title and credits. onClick reports the
 * tapped cell to the item listener, tagged with the bound good.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

public class TaskGoodHolder extends BaseViewHolder<TaskListResultBean.Data.Good> implements View.OnClickListener {
    private View taskGoodLayout;
    private View taskGoodTextLayout;
    private KLMImageView iconImage;
    private KLMImageView mallIconImage;
    private View mallIconBackground;
    private TextView titleText;
    private TextView scoreText;
    /**
     * Set only by the two-argument constructor. While it is null, clicks are ignored.
     */
    public OnRecyclerViewItemClickListener itemClickListener;
    /**
     * Remembered at bind time so onClick can attach the current item as the view tag.
     */
    private TaskListResultBean.Data.Good good;

    public TaskGoodHolder(View convertView, OnRecyclerViewItemClickListener listener) {
        this(convertView);
        this.itemClickListener = listener;
    }

    public TaskGoodHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView() {
        this.taskGoodLayout = findViewById(R.id.rl_task_good);
        this.taskGoodTextLayout = findViewById(R.id.ll_task_good_text);
        this.iconImage = (KLMImageView) findViewById(R.id.iv_task_good_icon);
        this.mallIconImage = (KLMImageView) findViewById(R.id.iv_task_mall_good_icon);
        this.mallIconBackground = findViewById(R.id.bg_task_mall_good_icon);
        this.titleText = (TextView) findViewById(R.id.tv_task_good_title);
        this.scoreText = (TextView) findViewById(R.id.tv_task_good_score);
        taskGoodLayout.setOnClickListener(this);
    }

    @Override
    public void bindData(TaskListResultBean.Data.Good good, int position) {
        this.good = good;
        // Positions 7 and above are not touched at all, so the cell keeps whatever a recycled view
        // last showed.
        if (position < 7) {
            // Position 5 always becomes the mall-entry cell, even when a good exists there, and so
            // does any position whose item is null.
            if (good == null || position == 5) {
                taskGoodTextLayout.setVisibility(View.VISIBLE);
                mallIconImage.setVisibility(View.VISIBLE);
                mallIconBackground.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.GONE);
                mallIconImage.setImageResource(R.drawable.icon_shop_mall);

                // background height: a third of the screen width less the margins
                int countWidth = (KLMApplication.screenWidth - SizeUtils.dp2px(13.0F) * 2 - SizeUtils.dp2px(8.0F) * 2)
                        / 3;
                // The height computed above is one third of the width left after the margins. For
                // example, on a 1080 px screen at density 3, the margins are 39*2 + 24*2 = 126 px,
                // so the height is (1080 - 126) / 3 = 318 px.
                ViewGroup.LayoutParams layoutParams = mallIconBackground.getLayoutParams();
                layoutParams.height = countWidth;
                mallIconBackground.setLayoutParams(layoutParams);
            } else {
                String icon = good.small_image;
                // A null image URL keeps the previous image, and an empty title keeps the previous
                // text. On a recycled cell these may belong to an earlier item.
                if (icon != null) {
                    iconImage.setImageURI(icon);
                }
                if (!TextUtils.isEmpty(good.title)) {
                    titleText.setText(good.title);
                }
                iconImage.setVisibility(View.VISIBLE);
                mallIconImage.setVisibility(View.GONE);
                taskGoodTextLayout.setVisibility(View.GONE);
                mallIconBackground.setVisibility(View.GONE);

                // Credits get a coin suffix, so 50 is shown as "50 金币".
                scoreText.setText(good.credits + " 金币");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the good layout was registered in initView, and the id check limits the report to
        // that view.
        if (v.getId() == R.id.rl_task_good && itemClickListener != null) {
            v.setTag(good);
            itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
