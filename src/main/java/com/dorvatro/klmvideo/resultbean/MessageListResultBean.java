/*
 * Response for a message list. Data holds messages, and each Message carries a Comment and a Like
 * object, each with its own User and Video. The classes nest as non-static inner classes (Data,
 * then Message, then Comment and Like), so building one directly needs an instance of every
 * enclosing class.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class MessageListResultBean extends BaseResponse {

    public Data data;

    public class Data {
        public List<Data.Message> items;

        public class Message {
            public int id;
            public int status;
            public int type;
            public int sourceType;
            public long createTime;
            /**
             * Both comment and like are declared on every Message; the code here does not tie
             * either one to type or sourceType.
             */
            public Comment comment;
            public Data.Message.Like like;

            /**
             * The replay fields hold the replied-to comment's id, text, time, and an OSS URL, type
             * and audio length.
             */
            public class Comment {
                public int userId;
                public String videoId;
                public User user;
                public Video video;
                public String content;
                public int commentId;
                public int parent;
                public String replayCommentId;
                public String replayCommentContent;
                public long replayTime;

                public String replayCommentOssUrl;
                public int replayCommentType;
                public int replayCommentAudioLength;
            }

            /**
             * Has no parent or replayCommentId fields, unlike Comment, but keeps the OSS URL,
             * type, audio length and time fields.
             */
            public class Like {
                public int userId;
                public String videoId;
                public User user;
                public Video video;
                public String content;
                public int commentId;

                public String replayCommentOssUrl;
                public int replayCommentType;
                public int replayCommentAudioLength;
                public long replayTime;
            }
        }
    }
}
