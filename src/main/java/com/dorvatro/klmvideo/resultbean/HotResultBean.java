/*
 * Response for a hot page: banners, a top module list and a main module list. Module is the shared
 * card shape, holding a topic, video, link or News article. Banner is also reused by
 * DiscoveryResultBean, and Banner.item holds one Item with a topic, video or link.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class HotResultBean extends BaseResponse{
    public Data data;

    public static class Data {
        public List<Banner> banners;
        public List<Module> top;
        public List<Module> items;
    }

    public static class Banner {
        public String contentId;
        public String jumpUrl;
        public String type;
        public String title;
        public String imageUrl;

        public boolean hasTop;

        public boolean hideTitle;

        public float ratio;
        public String icon;
        public Item item;
    }

    /**
     * top and items both use Module, so one card type serves both lists; isLock, showType and
     * isShowCover are ints, while isTop and showTitleIcon are booleans.
     */
    public static class Module {
        public int id;
        public String type;
        public Topic topic;
        public Video video;
        public Link link;
        public String name;
        public int lastId;
        public News article; //资讯
        public int isLock;
        public int showType;
        public int isShowCover;
        public boolean isTop;
        public boolean showTitleIcon;
        public String topIcon;
    }

    /**
     * News repeats display fields from Module, such as showType, isShowCover, isTop and topIcon,
     * so each level carries its own copy.
     */
    public static class News {
        public String contentId;
        public String shareTitle;

        public int showType;
        public int isShowCover;
        public boolean isTop;
        public boolean hideTitle;
        public int vn;
        public String cover;
        public String title;
        public String contentType;
        public String videoId;
        public String source;
        public String author;
        public long publishTime;
        public String jumpUrl;
        public String articleId;

        public String icon;
        public String iconV2;
        public String coverIcon;
        public String topIcon;
    }


    public static class Item {
        public Topic topic;
        public Video video;
        public Link link;
    }
}
