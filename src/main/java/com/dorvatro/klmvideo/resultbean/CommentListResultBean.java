/*
 * Response for a comment page: hot comments, regular comments, paging and a total count string.
 * Comment is the shared comment shape, also reused by the audio upload and danmaku responses, and
 * it guards its user through getUser.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class CommentListResultBean extends BaseResponse {

    public Data data;

    public static class Data {
        public List<Comment> hotComments;
        public List<Comment> comments;
        public Pager pager;
        public String totalCn;

        public static class Comment {
            public User replayUser;
            /**
             * Private, unlike the other fields, so reads go through getUser and never see null.
             */
            private User user;
            public String commentId;
            public String videoId;
            public String userId;
            public long createTime;
            public String content;
            public int type;
            public String rn;
            public boolean isHot;
            public boolean isReply;
            public String mainCommentId;
            public String mainCommentRn;
            public String replayCommentId;
            public int ln;
            public boolean isLittleVideo;
            public String sourceContent;
            public boolean isLike; // 当前登录用户是否点赞过这条评论

            /**
             * Comments can nest: replayComments holds child Comment objects, and parent is another
             * Comment reference.
             */
            public List<Comment> replayComments;
            public Comment parent;
            public Comment replayComment;  // 被回复的评论

            public String ossUrl;
            public int audioLength;
            public int videoTime;
            public String totalCn;
            public boolean isShowTitle;
            public boolean isShowDividerLine;
            public boolean isArticle;
            public int eventIndex;
            public int eventPageNo;

            /**
             * Replaces a missing user with a new User whose id, photo and nickName are empty
             * strings, stores it and returns it, so later calls return that same placeholder.
             */
            public User getUser() {
                if (user == null){
                    user = new User();
                    //防止user为Null
                    user.id = "";
                    user.photo = "";
                    user.nickName = "";
                }
                return user;
            }

            public void setUser(User user) {
                this.user = user;
            }
        }

        public static class Pager {
            public int totalCount;
            public int pageSize;
            public int pageNo;
        }
    }

}
