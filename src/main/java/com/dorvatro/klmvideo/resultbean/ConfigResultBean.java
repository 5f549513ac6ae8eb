/*
 * Response carrying app-wide configuration. Data groups play, push, ad, collect, update, share,
 * lottery, danmaku, payment, clan and activity settings, plus a default user description. Some
 * config classes are inner classes of Data and others are static nested classes of the bean; all
 * hold plain fields filled from the response.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class ConfigResultBean extends BaseResponse{
    public Data data;

    /**
     * Data is a non-static inner class, so creating it by hand needs an enclosing ConfigResultBean
     * instance, and the same holds for the config classes declared inside it.
     */
    public class Data {
        public PlayConfig playConfig;
        public PushConfig pushConfig;
        public AdConfig adConfig;
        public CollectConfig collectConfig;
        public UpdateConfig updateConfig;
        public ShareConfig shareConfig;
        public LotteryConfig lotteryConfig;
        public DanmakuConfig danmuConfig;
        public PaymentConfig paymentConfig;
        public ClanBase clanBase;
        public ClanActivity clanActivity;
        public ClanShareConfig clanShareConfig;
        public String defaultUserDescription;
        public List<ActivityConfig> myActivityConfig;  //我参与的活动
        public ChestTipConfig chestTipConfig;

        /**
         * Holds the new version code and name, a download URL with an md5 string, and hasUpdate
         * and forceUpdate flags; nothing here compares them with the installed version.
         */
        public class UpdateConfig {
            public boolean hasUpdate;
            public String downloadUrl;
            public String updateContent;
            public int newVersionCode;
            public String newVersionName;
            public String updateTitle;
            public boolean forceUpdate;
            public String md5;
        }
        public class ShareConfig {
            public String shareTitle;
        }
        public class PlayConfig {
            public int moNetQuality;
            public int quality;
        }

        public class LotteryConfig {
            public String describe;
        }

        public class ChestTipConfig{
            public int status;
            public String icon;
            public String name;
            public String describe; //消息体
        }

        public class ClanShareConfig {
            public String url;
        }
    }

    /**
     * Push, collect, ad, payment and activity configs use an int turnOn, while ClanActivity uses
     * boolean turnOn and myTurnOn, so each check must match its field's type.
     */
    public static class PushConfig {
        public int period;
        public String content;
        public int turnOn;
    }

    public static class CollectConfig {
        public int period;
        public String content;
        /**
         * 收藏引导页
         */
        public String androidGuidePage;
        public int turnOn;
        public List<String> supportSites; // 剪贴板监听支持的影视网站
    }

    public static class AdConfig {
        public int turnOn;
    }

    public static class PaymentConfig {
        public String content;
        public String h5Url;
        public String icon; // 付费 icon
        public int turnOn;
        public String appId;
    }

    public static class DanmakuConfig {
        public int showSwitch;  // 是否展示弹幕
        public int danmuSwitch;  //是否允许输入弹幕
    }

    public static class ClanBase {
        public String icon;
    }

    /**
     * Holds two parallel sets of values, plain and my-prefixed, each with a name, a URL, share
     * title, description and URL, and its own on flag.
     */
    public static class ClanActivity {
        public boolean turnOn;
        public String name;
        public String url;
        public String shareTitle;
        public String shareDescription;
        public String shareUrl;
        public String myName;
        public String myUrl;
        public String myShareTitle;
        public String myShareDescription;
        public String myShareUrl;
        public boolean myTurnOn;
    }

    public static class ActivityConfig {
        public String type;
        public String name;
        public String h5Url;
        public String icon;
        public int turnOn;
        public String appId;
    }
}
