/*
 * Response listing trend entries. Each Trends entry has an id, publish time, User, type code, an
 * Action and a Target. Action and Target each have several slots for a Topic, a Video, and either
 * a comment or an article.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class PersonalTrendsResultBean extends BaseResponse {

    public Data data;

    /**
     * Reuses NewsResultBean.Data for the article, so changes there also change the shape here.
     */
    public static class Target{
        public Video video;
        public Topic topic;
        public NewsResultBean.Data article;
    }

    public static class Action{
        public Topic topic;
        public Video video;
        /**
         * Reuses CommentListResultBean.Data.Comment for the comment slot.
         */
        public CommentListResultBean.Data.Comment comment;
    }

    public static  class Data{

        public List<Trends> list;

    }

    public static class Trends {

        public int trendId;
        public long publishTime;

        public User user;
        public int type;
        public Action action;
        public Target target;
    }
}
