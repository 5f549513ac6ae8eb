/*
 * Response for a discovery screen: banners that reuse HotResultBean.Banner, hot search words and
 * tabs.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class DiscoveryResultBean extends BaseResponse {
    public Data data;
    public static class Data {
        public List<HotResultBean.Banner> banners;
        public HotWords hotWords;
        public List<Tab> tabs;
    }
    /**
     * Hot words nest one level: HotWords holds searchList, and each Words has an index and a word
     * string.
     */
    public static class HotWords {
        public List<Words> searchList;
    }
    public static class Words {
        public int index;
        public String word;
    }
    public static class Tab {
        public String name;
        public String type;
    }
}
