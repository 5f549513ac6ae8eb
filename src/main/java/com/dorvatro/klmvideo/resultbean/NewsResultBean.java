/*
 * Article response with ids, two category strings, title, body, cover, publish time, author and
 * editor fields, counts, flags and share values.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class NewsResultBean extends BaseResponse {
    public Data data;

    /**
     * Static, so PersonalTrendsResultBean.Target reuses it as its article slot.
     */
    public static class Data {
        public String articleId;
        public String cate_1;
        public String cate_2;
        public String title;
        public String content;
        public String cover;
        public long publishTime;
        public String author;
        public String editor;
        public String source;
        public int cn;
        public int ln;
        public boolean online;
        public boolean isLike;
        public String shareUrl;
        public String shareTitle;
    }

}
