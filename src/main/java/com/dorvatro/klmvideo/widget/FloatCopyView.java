package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.request.MultiAddThirdCollectionRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatCopyView extends FrameLayout implements View.OnClickListener {
    View container;
    TextView copyText;
    boolean isShowing;
    String url;
    /**
     * Index 0 invites a collect tap and index 1 is shown after a local save; onClick compares the
     * current text against index 0 to choose its path.
     */
    final String[] collectLabels = {"\u6536\u85cf", "\u6536\u85cf\u6210\u529f"};
    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;
    /**
     * Created with the constructing thread's looper; show and hide use it to schedule and cancel
     * the automatic hide.
     */
    Handler handler = new Handler();
    Runnable hideTask = new HideRunnable(this);
    
    
    /**
     * Reused buffer; collectSite rebuilds it from preferences on each call.
     */
    List<String> collectedSites= new ArrayList();

    public FloatCopyView(Context context) {
        super(context);
        this.initView();
    }

    private void initData() {
        // Without a connection nothing is sent, so the label stays unchanged.
        if(!NetworkUtils.isConnected()) {
            return;
        }

        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new BeanLoadCallback(this));
        MultiAddThirdCollectionRequest request = 
            new MultiAddThirdCollectionRequest(Collections.singletonList(url));
        loader.loadHttp(request);
    }

    private void initView() {
        this.container = LayoutInflater.from(this.getContext())
                             .inflate(R.layout.float_window_layout, null);
        this.copyText = (TextView)this.container.findViewById(R.id.float_copy_tv);
        this.copyText.setText(collectLabels[0]);
        this.addView(this.container);
        this.copyText.setOnClickListener(this);
        // RELATIVE_TO_SELF makes offsets relative to the view's own width, so the label slides in from one
        // width to the right.
        this.showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        this.showAnimation.setDuration(300L);
        // Reverse of the show motion: slides out one width to the right in 200 ms.
        this.hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        this.hideAnimation.setDuration(200L);
        this.hideAnimation.setAnimationListener(new FloatCopyAnimationListener(this));
    }

    private void collectSite() {
        if(!AccountManager.isLoginPersisted()) {
            SharedPreferences sp = AccountManager.getSpUtils();
            String collectUrls = sp.getString("klm_key_collect_sites", ""); 
            try {
                //add to list
                this.collectedSites.clear();
                // Example: stored "a_klm_b" gives [a, b]; an empty preference splits into a single
                // empty string, which the next line removes.
                Collections.addAll(this.collectedSites, collectUrls.split("_klm_"));
                
                this.collectedSites.remove("");
                if(!this.collectedSites.contains(this.url)) {
                    this.collectedSites.add(this.url);
                }
                
                //remove first
                while (this.collectedSites.size() > 5) {
                    this.collectedSites.remove(0);
                }

                //to string
                String result = "";
                // Joins with the same separator used for splitting, so [a, b, c] is saved as
                // "a_klm_b_klm_c".
                for(int i = 0; i < this.collectedSites.size();i++) {
                    result += this.collectedSites.get(i);
                    if(i < this.collectedSites.size() - 1 ) {
                        result += "_klm_";
                    }
                }
                
                //save to sp
                com.blankj.utilcode.util.SPUtils.getInstance().put("klm_key_collect_sites", result, true);
                Logger.debug("andke", "added collect to sp, now size: " + this.collectedSites.size());
                
                //show
                this.setText(this.collectLabels[1]);
                // Passing null skips the label reset in show, so the success label stays while the
                // view slides in again.
                this.show(null);
            }catch(Exception e) { e.printStackTrace();}
        } else {
            //request
            this.initData();
        }
    }

    public void show(String url) {
        if(url != null) {
            this.setText(this.collectLabels[0]);
        }

        this.url = url;
        this.copyText.setVisibility(View.VISIBLE);
        this.copyText.startAnimation(this.showAnimation);
        // hide again automatically after three seconds
        this.handler.removeCallbacks(this.hideTask);
        // Removing first leaves only one pending hide, so repeated shows restart the three-second
        // delay.
        this.handler.postDelayed(this.hideTask, 3*1000L);
    }

    public void hide() {
        // Cancels the pending automatic hide so it does not start the hide animation a second
        // time.
        this.handler.removeCallbacks(this.hideTask);
        this.copyText.startAnimation(this.hideAnimation);
    }

    @Override
    public void onClick(View v) {
        if(CommonUtils.isRepeatClick("addCollect")) {
            return;
        }

        if(this.copyText.getText().equals(this.collectLabels[0])) {
            this.collectSite();
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("klmvideo://collect"));
            // Required when starting an activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.getContext().startActivity(intent);
            this.hide();
        }
    }

    public void setText(String text) {
        this.copyText.setText(text);
    }
    
}
