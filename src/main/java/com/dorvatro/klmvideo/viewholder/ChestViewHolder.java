/*
 * Shows one chest in a row of chests, choosing the visibility, alpha, scale, text and background
 * of the chest icon, time label, connector lines and reward layout from the item's chestStatus.
 * Holders are recycled, so the status branches set most of these properties themselves instead of
 * relying on layout defaults. After the status branch, the connector lines are hidden when the
 * item has no pre or next neighbour. Taps are handed to a ChestClickListener that is built with
 * this holder, the item and its position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.manager.ChestManager;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;

public class ChestViewHolder extends BaseViewHolder<ChestListResultBean.Chest> {
    private ImageView chestIconSelected;
    private ImageView chestIconSelected1;
    private TextView ticketCountText;
    private TextView timeText;
    private View chestPoint;
    private KLMImageView chestIcon;
    private KLMImageView ticketIcon;
    private View preLine;
    private View nextLine;
    private View ticketLayout;

    public ChestViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        ticketLayout = findViewById(R.id.ticket_layout);
        ticketIcon = (KLMImageView) findViewById(R.id.ticket_icon);
        ticketCountText = (TextView) findViewById(R.id.ticket_count_text);
        chestIcon = (KLMImageView) findViewById(R.id.chest_icon);
        chestIconSelected1 = (ImageView) findViewById(R.id.chest_icon_selected1);
        chestIconSelected = (ImageView) findViewById(R.id.chest_icon_selected);
        preLine = findViewById(R.id.pre_line);
        nextLine = findViewById(R.id.next_line);
        timeText = (TextView) findViewById(R.id.time_text);
        chestPoint = findViewById(R.id.chest_point);
    }

    /**
     * Only the status values -1, 0, 1 and 2 are handled. Any other value skips every branch and
     * leaves whatever the previous bound item set, so only the line visibility and the click
     * listener change.
     */
    @Override
    public void bindData(ChestListResultBean.Chest data, int position) {
//         not open chest -1
//         opening chest 0 timing status
//         can open chest 1
//         have opened chest 2

        if (data.chestStatus == -1) {//not open chest -1
            ticketLayout.setVisibility(View.GONE);

            chestIconSelected.setVisibility(View.GONE);
            chestIconSelected1.setVisibility(View.GONE);
            chestIcon.setVisibility(View.VISIBLE);
            chestIcon.setImageURI(data.icon);
            // The empty-string concatenation turns formatSeconds' result into the label text. The
            // locked state then dims the label, point, icon and both lines to half alpha.
            timeText.setText("" + CommonUtils.formatSeconds(data.time));
            timeText.setAlpha(0.5f);
            timeText.setTextColor(0xFFFDD120);
            timeText.setBackground(null);
            chestPoint.setAlpha(0.5f);
            chestIcon.setAlpha(0.5f);
            preLine.setAlpha(0.5f);
            nextLine.setAlpha(0.5f);
            // Scale and animation are reset here because a recycled holder last bound as status 1
            // would still show the 1.5x icon and the running animations.
            chestIcon.setScaleX(1.0f);
            chestIcon.setScaleY(1.0f);
            timeText.setScaleX(1.0f);
            timeText.setScaleY(1.0f);
            chestIcon.clearAnimation();
        } else if (data.chestStatus == 1) {//can open chest 1
            ticketLayout.setVisibility(View.GONE);

            chestIconSelected.setVisibility(View.VISIBLE);
            chestIconSelected1.setVisibility(View.VISIBLE);
            chestIcon.setVisibility(View.VISIBLE);
            chestIcon.setImageURI(data.icon);
            timeText.setText("开宝箱");
            timeText.setAlpha(1.0f);
            timeText.setTextColor(0xFF731600);
            timeText.setScaleX(1.0f);
            timeText.setScaleY(1.0f);
            // A clickable chest swaps the plain label for a button background. The other branches
            // clear that background with setBackground(null).
            timeText.setBackgroundResource(R.drawable.open_chest_button);
            preLine.setAlpha(1.0f);
            // The line before this chest is fully lit and the line after it stays at half alpha.
            nextLine.setAlpha(0.5f);
            chestIcon.setAlpha(1.0f);
            chestPoint.setAlpha(1.0f);
            // Status 1 is the only branch that enlarges the icon (1.5x) and starts ChestManager's
            // animations on the two highlight images and the icon. Statuses -1 and 0 call
            // clearAnimation on the icon again.
            chestIcon.setScaleX(1.5f);
            chestIcon.setScaleY(1.5f);
            ChestManager.getInstance().startChestAnimations(chestIconSelected, chestIconSelected1, chestIcon);
        } else if (data.chestStatus == 2) {//have opened chest 2
            ticketLayout.setVisibility(View.VISIBLE);
            ticketIcon.setImageURI(data.ticketIcon);
            ticketCountText.setText("x " + data.ticketNumber);

            chestIconSelected.setVisibility(View.GONE);
            chestIconSelected1.setVisibility(View.GONE);
            // An opened chest hides its icon and shows the reward layout instead, with the count
            // rendered as "x " plus ticketNumber, for example "x 3".
            chestIcon.setVisibility(View.GONE);
            timeText.setText("去抽奖");
            timeText.setTextColor(0xFFFDD120);
            timeText.setBackground(null);
            timeText.setAlpha(1.0f);
            timeText.setScaleX(1.0f);
            timeText.setScaleY(1.0f);
            preLine.setAlpha(1.0f);
            nextLine.setAlpha(1.0f);
            chestPoint.setAlpha(1.0f);
            chestIcon.setScaleX(1.0f);
            chestIcon.setScaleY(1.0f);
        } else if (data.chestStatus == 0) {//opening chest 0 timing status
            ticketLayout.setVisibility(View.GONE);

            chestIconSelected.setVisibility(View.GONE);
            chestIconSelected1.setVisibility(View.GONE);
            chestIcon.setVisibility(View.VISIBLE);
            chestIcon.setImageURI(data.icon);
            timeText.setText("" + CommonUtils.formatSeconds(data.time));
            timeText.setBackground(null);
            timeText.setAlpha(1.0f);
            chestPoint.setAlpha(1.0f);
            timeText.setTextColor(0xFFFDD120);
            chestIcon.setAlpha(1.0f);
            // While the timer runs, the time label is drawn at 1.16x. Every other branch sets it
            // back to 1.0.
            timeText.setScaleX(1.16f);
            timeText.setScaleY(1.16f);
            preLine.setAlpha(1.0f);
            nextLine.setAlpha(0.5f);
            chestIcon.setScaleX(1.0f);
            chestIcon.setScaleY(1.0f);
            chestIcon.clearAnimation();
        }

        // INVISIBLE rather than GONE keeps the line's space, so an end chest with no neighbour
        // stays aligned with the others.
        if (data.pre == null) {
            preLine.setVisibility(View.INVISIBLE);
        } else {
            preLine.setVisibility(View.VISIBLE);
        }
        if (data.next == null) {
            nextLine.setVisibility(View.INVISIBLE);
        } else {
            nextLine.setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind because it holds this bind's item and position.
        rootView.setOnClickListener(new ChestClickListener(this, data, position));
    }
}
