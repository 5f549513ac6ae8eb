/*
 * Shows the interest-tag picker for one row: a male/female switch chooses which of the bound
 * data's two tag lists the MultipleTextView shows, and the confirm button sends the picked tags to
 * the server. The gender flag and the picked tags are static fields, so every instance reads and
 * writes the same values and they outlast any one bind. bindData rebuilds the switch and tag list
 * from that shared state, onClick changes it, and submitInterests turns it into an
 * AddInterestRequest and then empties the picks. Each click is also handed to the analytics aspect
 * after it is handled.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.AddInterestRequest;
import com.dorvatro.klmvideo.resultbean.LabelInterestResultBean;
import com.dorvatro.klmvideo.widget.MultipleTextView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 兴趣标签选择 ViewHolder
 */

public class LabelInterestViewHolder extends BaseViewHolder<LabelInterestResultBean.Data> implements  View.OnClickListener {
    /**
     * initView doesn't register this holder on the confirm button, so its case in onClick runs
     * only once a listener has been set on it, and a gender switch removes any such listener
     * again.
     */
    TextView confirmButton;
    private MultipleTextView mTextView;
    private ImageView maleImage;
    private ImageView femaleImage;
    private TextView maleText;
    private TextView femaleText;
    /**
     * Last bound data; the gender cases in onClick read its tag lists, so they rely on bindData
     * having run first.
     */
    LabelInterestResultBean.Data mData;
    private OnRecyclerViewClickListener listener;

    /**
     * Shared gender choice, true for male; it picks the tag list shown and the sex code sent.
     */
    public static boolean boySelected = true;
    /**
     * Tags picked so far, shared by all instances; cleared on each gender switch and after each
     * submit.
     */
    public static ArrayList<String> selectedInterests = new ArrayList<>();

    public LabelInterestViewHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void initView() {
        confirmButton = (TextView) findViewById(R.id.label_interest_confirm_btn);
        mTextView = (MultipleTextView) findViewById(R.id.label_interest_multiple_text);
        maleImage = (ImageView) findViewById(R.id.label_interest_male_img);
        femaleImage = (ImageView) findViewById(R.id.label_interest_female_img);
        maleText = (TextView) findViewById(R.id.label_interest_male_text);
        femaleText = (TextView) findViewById(R.id.label_interest_female_text);

        maleImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        findViewById(R.id.label_interest_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void bindData(LabelInterestResultBean.Data data, int position) {
        mData = data;
        final List<String> boyInterest = data.getBoyInterest();
        final List<String> girlInterest = data.getGirlInterest();
        // Runs before setTextViews, so the tag view gets the shared picks and gender ahead of the
        // new tag list.
        mTextView.setSelectedText(selectedInterests, boySelected);
        // Colors and icons follow the shared flag rather than the data, so the switch stays where
        // the user left it across rebinds.
        if (boySelected) {
            mTextView.setTextViews(boyInterest);
            maleText.setTextColor(0xFF77C5FF);
            maleImage.setImageResource(R.drawable.marking_male_selected);
            femaleText.setTextColor(0xFF979797);
            femaleImage.setImageResource(R.drawable.marking_female);
        } else {
            mTextView.setTextViews(girlInterest);
            maleText.setTextColor(0xFF979797);
            maleImage.setImageResource(R.drawable.marking_male);
            femaleText.setTextColor(0xFF77C5FF);
            femaleImage.setImageResource(R.drawable.marking_female_selected);
        }
        mTextView.setOnMultipleTVItemClickListener(new InterestTagClickListener(this, boyInterest));
    }

    /**
     * Static description of this class's onClick, built once when the class loads and reused for
     * every click's join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LabelInterestViewHolder.java",
                LabelInterestViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("1",
                        "onClick",
                        "com.dorvatro.klmvideo.ui.viewHolder.LabelInterestViewHolder",
                        "android.view.View", "v", "", "void"), 123);
    }

    @Override
    public void onClick(View v) {
        try {
            // The finally block below hands this join point to the analytics aspect whether the
            // switch finishes normally or throws.
            JoinPoint onViewClickAOP = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.label_interest_confirm_btn:
                        // Submits before notifying the listener, and submitInterests clears the
                        // picks, so by the time the listener runs the shared list is already
                        // empty.
                        submitInterests();
                        if (listener != null) {
                            listener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                        }
                        break;
                    case R.id.label_interest_cancel_btn:
                        if (listener != null) {
                            listener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                        }
                        break;
                    case R.id.label_interest_male_img:
                    case R.id.label_interest_male_text:
                        // Switching gender drops the picks made from the other list and puts the
                        // confirm button back in its inactive look with no listener, so confirm
                        // does nothing until a listener is set again.
                        boySelected = true;
                        selectedInterests.clear();

                        maleText.setTextColor(0xFF77C5FF);
                        maleImage.setImageResource(R.drawable.marking_male_selected);
                        femaleText.setTextColor(0xFF979797);
                        femaleImage.setImageResource(R.drawable.marking_female);

                        List<String> boyInterest = mData.getBoyInterest();
                        mTextView.setTextViews(boyInterest);

                        confirmButton.setBackgroundResource(R.drawable.label_interest_confirm_btn);
                        confirmButton.setTextColor(0xFF979797);
                        confirmButton.setOnClickListener(null);
                        break;
                    case R.id.label_interest_female_img:
                    case R.id.label_interest_female_text:
                        boySelected = false;
                        selectedInterests.clear();

                        femaleText.setTextColor(0xFFFF8BAC);
                        femaleImage.setImageResource(R.drawable.marking_female_selected);
                        maleText.setTextColor(0xFF979797);
                        maleImage.setImageResource(R.drawable.marking_male);

                        List<String> girlInterest = mData.getGirlInterest();
                        mTextView.setTextViews(girlInterest);

                        confirmButton.setBackgroundResource(R.drawable.label_interest_confirm_btn);
                        confirmButton.setTextColor(0xFF979797);
                        confirmButton.setOnClickListener(null);
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(onViewClickAOP);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void submitInterests() {
        IBeanLoader beanLoader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
        beanLoader.setCallback(new InterestSetupLoadCallback(this));

        int sex = boySelected ? 1 : 2;
        // 选中的兴趣以逗号拼接
        String interests = "";
        // Joins picks with commas and no spaces: ["a", "b", "c"] gives "a,b,c", a single pick
        // gives just that pick, and no picks send an empty string.
        for (int i = 0; i < selectedInterests.size(); i++) {
            String interest = selectedInterests.get(i);
            if (i == 0) {
                interests = interest;
            } else {
                interests = interests + "," + interest;
            }
        }
        // Sex code is 1 when the male list is active and 2 for female.
        AddInterestRequest request = new AddInterestRequest(sex, interests);
        beanLoader.loadHttp(request);
        // The string is already built into the request, so clearing here only means the next
        // confirm without new picks sends an empty list.
        selectedInterests.clear();
    }

}
