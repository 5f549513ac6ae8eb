/*
 * Hosts three tab fragments under a bottom RadioGroup, with a top bar whose title and visibility
 * follow the chosen tab. init binds the views, builds the fragment list and sets up the tab icons.
 * setDefault adds every fragment to the container. setListener maps each checked tab to an
 * EventBus event, a title and a fragmentShow call; fragmentShow shows one fragment, hides the rest
 * and records its index. The back key either goes to the home fragment in landscape or asks before
 * killing the process. Five top-bar taps on the third tab, followed by volume-down before they
 * reset, invert a saved boolean and call initBuildType.
 */
package zwp.enway.com.hh.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ksyun.media.shortvideo.demo.ShortVideoActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.AppApplication;
import zwp.enway.com.hh.base.BaseActivity;
import zwp.enway.com.hh.eventbus.FirstButton;
import zwp.enway.com.hh.eventbus.SecondButton;
import zwp.enway.com.hh.eventbus.ThreeButton;
import zwp.enway.com.hh.ui.fragment.CareFragment;
import zwp.enway.com.hh.ui.fragment.HomeFragment;
import zwp.enway.com.hh.ui.fragment.MineFragment;
import zwp.enway.com.hh.utils.CommonsUtil;
import zwp.enway.com.hh.utils.SwitchUtil;
import zwp.enway.com.hh.utils.ToastUtil;
import zwp.enway.com.hh.utils.ZwpPreUtil;

public class MainActivity extends BaseActivity {
    /**
     * This Handler is created with the activity, so runnables posted to it run on the thread that
     * built it. It resets the tap count and shows the exit dialog.
     */
    private Handler handler = new Handler();
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;
    @Bind(R.id.bottom_1) public RadioButton bottom_1;
    @Bind(R.id.bottom_2) public RadioButton bottom_2;
    @Bind(R.id.bottom_3) public RadioButton bottom_3;
    /**
     * These fields are static, so each new MainActivity overwrites the class-wide reference during
     * init.
     */
    public static RadioGroup bottom;
    public static View bottomDivider;

    @Bind(R.id.top_video) public TextView top_video;
    @Bind(R.id.top_bar_title) public TextView top_bar_title;
    public static RelativeLayout top;
    Dialog dialog;
    /**
     * Holds the index last passed to fragmentShow. onKeyDown reads it to decide whether the back
     * key belongs to the home fragment.
     */
    private int mCurrentFragment;

    @Override
    protected void init() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        bottom = (RadioGroup) findViewById(R.id.bottom);
        top = (RelativeLayout)findViewById(R.id.top);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are only counted while the third tab is checked.
                if (bottom.getCheckedRadioButtonId() != R.id.bottom_3) {
                    return;
                }

                easterEggClick++;
                // Each tap posts its own reset, so the count returns to 0 three seconds after the
                // first tap of a burst. For example, five taps in 2 s leave about 1 s for the
                // volume-down press.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        easterEggClick = 0;
                    }
                }, 3000);
            }
        });
        bottomDivider = findViewById(R.id.bottom_divider);
        initContent();
        initButtom();
    }

    @Override
    protected void setDefault() {
        top_bar_title.setText("首页");
        // Each fragment is added to the same container in its own transaction; which one is
        // visible is left to fragmentShow.
        for(int i=0;i<fragmentList.size();i++){
            fragmentManager.beginTransaction().add(R.id.container,fragmentList.get(i)).commit();
        }
        // When SwitchUtil.isTop is set the top bar is hidden on the home tab. Otherwise the bar
        // shows the home title with the video entry hidden. The first-tab case in setListener
        // repeats this check.
        if(SwitchUtil.isTop){
            top.setVisibility(View.GONE);
        }else{
            top.setVisibility(View.VISIBLE);
            top_bar_title.setText("首页");
            top_video.setVisibility(View.GONE);
        }
        bottom_1.setText("首页");
        bottom_2.setText("关注");
        bottom_3.setText("我的");
    }

    @Override
    protected void setListener() {
        bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case posts a tab event on the default EventBus, sets up the top bar and
                // shows the fragment at index 0, 1 or 2 of fragmentList.
                switch (checkedId){
                    case R.id.bottom_1:
                        if(SwitchUtil.isTop){
                            top.setVisibility(View.GONE);
                        }else{
                            top.setVisibility(View.VISIBLE);
                            top_bar_title.setText("首页");
                            top_video.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(new FirstButton());
                        bottom.check(R.id.bottom_1);
                        fragmentShow(0);
                        break;
                    case R.id.bottom_2:
                        top.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new SecondButton());
                        top_bar_title.setText("关注");
                        bottom.check(R.id.bottom_2);
                        fragmentShow(1);
                        break;
                    case R.id.bottom_3:
                        top.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new ThreeButton());
                        top_video.setVisibility(View.GONE);
                        top_bar_title.setText("我的");
                        bottom.check(R.id.bottom_3);
                        fragmentShow(2);
                        break;
                    default:
                        break;
                }
            }
        });
        // Opens the short video screen. The home and third-tab branches above set this button to
        // GONE.
        top_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainActivity.this, ShortVideoActivity.class);
                startActivity(intent);
            }
        });
    }
    private void initButtom() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.navigation_radio1);
        Drawable drawable2 = getResources().getDrawable(R.drawable.navigation_radio2);
        Drawable drawable3 = getResources().getDrawable(R.drawable.navigation_radio3);
        // The icon size is in pixels: 35 for displays narrower than 1080 px, otherwise 70. A 720
        // px wide screen therefore gets 35 x 35 icons.
        int picSize = 70;
        WindowManager wm = this.getWindowManager();
        if(wm.getDefaultDisplay().getWidth()<1080){
            picSize = 35;
        }else{
            picSize = 70;
        }
        // setCompoundDrawables draws with the bounds already set on each drawable, so these calls
        // must come first or the icons have no size.
        drawable1.setBounds(0, 0, picSize, picSize);
        drawable2.setBounds(0, 0, picSize, picSize);
        drawable3.setBounds(0, 0, picSize, picSize);
        bottom_1.setCompoundDrawables(null, drawable1, null, null);
        bottom_2.setCompoundDrawables(null, drawable2, null, null);
        bottom_3.setCompoundDrawables(null, drawable3, null, null);
        bottom_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // needHomeRefresh stays true only while the previous tap was also on the first
                // tab. Coming back from another tab just switches, and a repeat tap reloads. For
                // example: tap tab 2 (false), tap tab 1 (no refresh, now true), tap tab 1 again
                // (refresh).
                if (needHomeRefresh && fragmentList.get(0) != null) {
                    ((HomeFragment)(fragmentList.get(0))).refreshData();
                }
                needHomeRefresh = true;
            }
        });
        bottom_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needHomeRefresh = false;
            }
        });
        bottom_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needHomeRefresh = false;
            }
        });
        // The screen starts on the first tab with fragment 0 shown.
        bottom.check(R.id.bottom_1);
        fragmentShow(0);
    }

    public void initContent(){
        fragmentManager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new CareFragment());
        fragmentList.add(new MineFragment());
    }

    /**
     * This starts true, so tapping the first tab before any other tab also refreshes the home
     * data.
     */
    boolean needHomeRefresh = true;

    private void fragmentShow(int i) {
        Log.d("byron", "fragmentShow(): i = " + i);
        // Every fragment gets a separate show or hide transaction. An index outside 0 to size-1
        // hides all of them and leaves mCurrentFragment unchanged.
        for(int j=0;j<fragmentList.size();j++){
            if(i==j){
                mCurrentFragment = j;
                fragmentManager.beginTransaction().show(fragmentList.get(j)).commit();
            }else{
                fragmentManager.beginTransaction().hide(fragmentList.get(j)).commit();
            }
        }
    }

    private long firstTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the exit dialog from outliving the activity window.
        if (dialog != null) dialog.dismiss();
    }
    private int easterEggClick;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Configuration mConfiguration = this.getResources().getConfiguration();//获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // In landscape on the home tab, the back key goes to HomeFragment.onKeyDown instead of
            // the exit prompt.
            if(mCurrentFragment == 0 && ori == Configuration.ORIENTATION_LANDSCAPE){
                HomeFragment fragment = (HomeFragment) fragmentList.get(0);
                fragment.onKeyDown();
            }else {
                // The dialog is posted rather than shown inline. Confirming finishes the activity
                // and then kills the process.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog = CommonsUtil.showReportDialog(MainActivity.this, "你确定要退出该应用吗", 0, R.layout.layout_for_report_dialog, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
                    }
                });
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            // Below five counted taps, volume-down is passed on unchanged.
            if (easterEggClick < 5) return super.onKeyDown(keyCode, event);

            // The stored flag is read with true as its default when unset. It is inverted and
            // written through the application context, and only then is initBuildType called. The
            // toast names the line now in use from the old value.
            boolean isOfficial = ZwpPreUtil.getBooleanPref(this, AppApplication.EASTER_EGG, true);
            if (isOfficial) {
                ZwpPreUtil.saveBooleanPref(AppApplication.mAPPContext, AppApplication.EASTER_EGG, false);
            } else {
                ZwpPreUtil.saveBooleanPref(AppApplication.mAPPContext, AppApplication.EASTER_EGG, true);
            }
            ((AppApplication)AppApplication.mAPPContext).initBuildType();

            if (isOfficial) {
                ToastUtil.showToast(this, "应用已切换为【测试线】");

            } else {
                ToastUtil.showToast(this, "应用已切换为【正式线】");
            }
        }
        // After a switch, volume-down still falls through to the superclass rather than being
        // consumed.
        return super.onKeyDown(keyCode, event);
    }
}
