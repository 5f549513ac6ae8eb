/*
 * Response for a labelled home feed: an sid string, scene items and a list of mixed feed items.
 * Each Item carries a type string next to optional topic, video, users, link, clan, interest and
 * ad fields, plus display ints and icons.
 */
package com.dorvatro.klmvideo.resultbean;

import android.view.View;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class HomeLabelVideoResultBean extends BaseResponse{

    public Data data;
    public static class Data {
        public String sid;
        public List<SceneItem> sceneItems;
        public List<Item> items;
    }
    public static class Item {
        public int rc;
        public Topic topic;
        public Video video;
        public int position;
        public List<User> users;
        public Link link;
        public String type;
        public List<Clan> clan;
        public String interest;
        public InnerAd ad;
        public String adIcon;
        /**
         * adLink, adVideo and adAppPromotion all reuse AdLink, so each of these card shapes shares
         * the same fields.
         */
        public AdLink adLink;
        public AdLink adVideo;
        public AdLink adAppPromotion; // app推广卡片
        public String sdk;
        /**
         * adView is an Android View rather than response data, so an Item holding it also keeps
         * that view and its context alive.
         */
        public View adView;
        public boolean isTop;
        public int showType;
        public int showTypeV2;

        public String advertiser;
        public String topIcon ;
        public String followIcon ;
        public String avatar ;
        public String content;
    }
    /**
     * Each scene entry gives theme and label ids, a type, a name, an icon and a count, plus event
     * page and index ints.
     */
    public static class SceneItem {
        public String themeId;
        public String labelId;
        public String type;
        public String name;
        public String icon;
        public int count;
        public int eventPageNo;
        public int eventIndex;
    }

    /**
     * Clan groups ClanLive entries under a channel string; each ClanLive gives a cover, name,
     * group id, member count and group type.
     */
    public static class Clan {
        public String channel;
        public List<ClanLive> items;
    }

    public static class ClanLive {
        public String cover;
        public String name;
        public String groupId;
        public int memberNum;
        public int groupType;
        public int id;
    }
    public static class InnerAd {
        public String type;
        public String title;
        public String content;
        public String image;
        public String advertiser;
        public String avatar;
        public String jumpUrl;
        public String icon;
        public String adId;
        public int position;
        public int rc;
    }
}
