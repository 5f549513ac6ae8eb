/*
 * Shows a five-column grid of hobby names for the user to pick from. Each tap toggles the tapped
 * label's selection and adds or removes its name in the interest list owned by the top
 * HomeLabelFragment. The confirm button's look follows whether that list is empty. Separate click
 * listener classes call back into submitHobbies and notifyFragmentPosition to send the choice or
 * drop this row from the fragment.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.request.AddPushInterestNetBean;
import com.dorvatro.klmvideo.resultbean.Hobby;
import com.dorvatro.klmvideo.ui.adapter.HobbyAdapter;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeLabelHobbyViewHolder extends BaseViewHolder<List<Hobby>> implements OnRecyclerViewClickListener {
    /**
     * Reused across binds and cleared first, so rebinding replaces the grid's contents instead of
     * appending to them.
     */
    private List<AdapterItem> mData = new ArrayList<>();

    private RecyclerView tabRecyclerView;
    private HobbyAdapter mAdapter;
    TextView confirmButton;
    private View backButton;

    public HomeLabelHobbyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.hobby_back_btn);
        tabRecyclerView = (RecyclerView) findViewById(R.id.hobby_auto_wrap_tab_view);
        // The column count of 5 must match the % 5 and > 4 checks in SpaceItemDecoration, or
        // offsets land on the wrong columns.
        GridLayoutManager layoutManager = new GridLayoutManager(KLMApplication.getMainActivity(), 5);
        tabRecyclerView.setLayoutManager(layoutManager);
        tabRecyclerView.addItemDecoration(new SpaceItemDecoration());

        mAdapter = new HobbyAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        tabRecyclerView.setAdapter(mAdapter);
        confirmButton = (TextView) findViewById(R.id.hobby_confirm_btn);
    }

    @Override
    public void bindData(List<Hobby> hobbies, final int position) {
        mData.clear();
        for (int i = 0; i < hobbies.size(); i++) {
            Hobby hobby = hobbies.get(i);
            AdapterItem<String> item = new HobbyAdapter.HobbyItem();
            item.setData(hobby.name);
            mData.add(item);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();

        // New listeners are attached on every bind, so they always point at this holder.
        backButton.setOnClickListener(new HomeLabelHobbyClickListener(this));
        confirmButton.setOnClickListener(new HobbyConfirmClickListener(this));
    }

    @Override
    public void onRecyclerViewClick(View view, View rootView, int position) {
        // The tapped view's tag is read as the hobby name, and the view is cast to TextView, so
        // the adapter's item views must satisfy both.
        String tag = (String) view.getTag();
        TextView textView = (TextView) view;
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        // If the top fragment is anything else, the tap changes nothing, not even the label's
        // selection.
        if (fragment instanceof HomeLabelFragment) {
            List<String> list = ((HomeLabelFragment) fragment).getInterestNames();
            // The view's selected flag is the source of truth for the toggle. A selected label
            // turns grey and its name is removed; an unselected one turns white and its name is
            // added to the fragment's shared list.
            if (view.isSelected()) {
                textView.setTextColor(0xFF363636);
                view.setSelected(false);
                list.remove(tag);
            } else {
                textView.setTextColor(Color.WHITE);
                view.setSelected(true);
                list.add(tag);
            }

            // The confirm button is highlighted while at least one name is chosen and greyed once
            // the list becomes empty.
            if (list.size() > 0) {
                confirmButton.setTextColor(0xFFFF5A5F);
                confirmButton.setBackgroundResource(R.drawable.hobby_confirm_selected_bg);
            } else {
                confirmButton.setTextColor(0xFF979797);
                confirmButton.setBackgroundResource(R.drawable.hobby_confirm_bg);
            }
        }
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        // Spreads the free row width over the five columns and spaces every row after the first.
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Worked example on a 1080 px wide screen at 3x density: the items take 720 px and the
            // padding 72 px, so (1080 - 720 - 72) / 5 gives 57.6. Dividing by 4 and truncating
            // gives 14, so column 0 gets a left offset of 0, column 2 gets 28, and column 4 gets
            // 56.
            int position = parent.getChildLayoutPosition(view) % 5;
            int width = KLMApplication.screenWidth;
            int itemWidth = SizeUtils.dp2px(48) * 5;
            int padding = SizeUtils.dp2px(12) * 2;
            float oneRow4Region = (width - itemWidth - padding) / 5.0F;
            int eachRegionWidth = (int) (oneRow4Region / 4.0F);
            outRect.left = eachRegionWidth * position;

            // Layout positions 0 to 4 form the first row, which gets no top gap.
            if (parent.getChildLayoutPosition(view) > 4) {
                outRect.top = SizeUtils.dp2px(12);
            }
        }
    }

    /**
     * Sends the chosen names as one comma-separated value, so ["a", "b", "c"] becomes "a,b,c" with
     * no trailing comma. The callback is set on the shared loader before loadHttp so the response
     * reaches this holder's HobbySaveLoadCallback.
     */
    final void submitHobbies(List<String> hobbyNames) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new HobbySaveLoadCallback(this));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hobbyNames.size(); i++) {
            builder.append(hobbyNames.get(i));
            if (i != hobbyNames.size() - 1) {
                builder.append(",");
            }
        }
        beanLoader.loadHttp(new AddPushInterestNetBean(builder.toString()));
    }

    /**
     * Asks the top HomeLabelFragment to remove the row at this holder's current layout position.
     * Nothing happens if another fragment is on top.
     */
    final void notifyFragmentPosition() {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof HomeLabelFragment) {
            ((HomeLabelFragment) fragment).removeItem(getLayoutPosition());
        }
    }
}
