/*
 * Shows the video auto-play settings screen with three options: Wi-Fi and 4G, Wi-Fi only, and off.
 * onViewCreated reads the saved choice from SharedPreferences, defaulting to Wi-Fi only, and shows
 * that option's check icon. Each tap updates the global selection on KLMApplication, saves it
 * under the same preference key, moves the check icon, sets whether 4G playback is allowed and
 * reports the choice as a button-click event. selectedIconView always points to the icon currently
 * shown, so the next tap knows which one to hide.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;

public class SettingAutoPlayFragment extends KLMBaseFragment implements View.OnClickListener {
    /**
     * These are the values saved under "sp_key_auto_play_setting" and assigned to
     * KLMApplication.autoPlaySelection.
     */
    public static final int WIFI_AND_4G = 2;
    public static final int WIFI_ONLY = 1;
    public static final int OFF = 0;
    private View wifi4gIconView;
    private View wifiIconView;
    private View offIconView;
    /**
     * Holds the visible check icon, so a tap can hide the old icon before showing the new one.
     */
    private View selectedIconView;

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_auto_play_fragment_layout, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_bar_back:
                handleBackPress();
                break;
            case R.id.setting_auto_play_wifi_4g:
                KLMApplication.autoPlaySelection = WIFI_AND_4G;
                // The saved value matches the in-memory one, so the choice survives a restart.
                SPUtils.getInstance().put("sp_key_auto_play_setting", WIFI_AND_4G);
                selectedIconView.setVisibility(View.GONE);
                wifi4gIconView.setVisibility(View.VISIBLE);
                selectedIconView = wifi4gIconView;
                // Only the Wi-Fi and 4G option sets is4GCanPlay to true; the other two options
                // clear it.
                KLMApplication.getInstance().is4GCanPlay = true;
                // The reported type is "on" for Wi-Fi plus 4G, "onlywifi" for Wi-Fi only and "off"
                // for off.
                reportAutoPlayType("on");
                break;
            case R.id.setting_auto_play_wifi:
                KLMApplication.autoPlaySelection = WIFI_ONLY;
                SPUtils.getInstance().put("sp_key_auto_play_setting", WIFI_ONLY);
                selectedIconView.setVisibility(View.GONE);
                wifiIconView.setVisibility(View.VISIBLE);
                selectedIconView = wifiIconView;
                KLMApplication.getInstance().is4GCanPlay = false;
                reportAutoPlayType("onlywifi");
                break;
            case R.id.setting_auto_play_off:
                KLMApplication.autoPlaySelection = OFF;
                SPUtils.getInstance().put("sp_key_auto_play_setting", OFF);
                selectedIconView.setVisibility(View.GONE);
                offIconView.setVisibility(View.VISIBLE);
                selectedIconView = offIconView;
                KLMApplication.getInstance().is4GCanPlay = false;
                reportAutoPlayType("off");
                break;
        }
    }

    private void reportAutoPlayType(String type) {
        JSONObject button = new JSONObject();
        button.put("type", type);
        // Only the JSON payload and the AUTOPLAY_BTN type are filled in; the other arguments are
        // null or 0.
        KlmEventManager.trackButtonClick(null,null, 0, 0, button.toJSONString(), KlmEventManager.ButtonType.AUTOPLAY_BTN);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rl_top_bar_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.top_bar_title)).setText("视频自动播放设置");
        view.findViewById(R.id.setting_auto_play_wifi_4g).setOnClickListener(this);
        view.findViewById(R.id.setting_auto_play_wifi).setOnClickListener(this);
        view.findViewById(R.id.setting_auto_play_off).setOnClickListener(this);
        wifi4gIconView = view.findViewById(R.id.setting_auto_play_wifi_4g_img);
        wifiIconView = view.findViewById(R.id.setting_auto_play_wifi_img);
        offIconView = view.findViewById(R.id.setting_auto_play_off_img);
        // With no saved value this returns WIFI_ONLY (1), so a first-time user sees the Wi-Fi-only
        // icon checked.
        int setting = SPUtils.getInstance().getInt("sp_key_auto_play_setting", WIFI_ONLY);
        switch (setting) {
            case WIFI_AND_4G:
                selectedIconView = wifi4gIconView;
                wifi4gIconView.setVisibility(View.VISIBLE);
                break;
            case WIFI_ONLY:
                selectedIconView = wifiIconView;
                wifiIconView.setVisibility(View.VISIBLE);
                break;
            case OFF:
                selectedIconView = offIconView;
                offIconView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
