/*
 * Describes one share-menu entry: a title, an int image, an int type and a Content. Content is a
 * large set of flags and ids that controls which actions a share sheet offers and what item it
 * targets. Only the constructor sets the outer fields. Content is filled field by field, and every
 * flag but isShowShare starts false.
 */
package com.dorvatro.klmvideo.resultbean;

public class ShareBean {
    public String title;
    public int image;
    public Content content;

    public int type;

    /**
     * There is no no-argument constructor, so each entry must pass all four values.
     */
    public ShareBean(String title,int image,Content content,int type) {
        this.title = title;
        this.image = image;
        this.content = content;
        this.type = type;
    }

    /**
     * Static, so it can be built without a ShareBean and shared between entries.
     */
    public static class Content {
        public boolean isShowReport;
        public boolean isShowBlock;
        public boolean isShowCollect;
        public boolean isShowInterest;
        public boolean isShowFollow;
        public boolean isShowUserReport;
        public boolean isShowUser;
        public boolean isShowBoth;
        /**
         * The only flag that defaults to true; the rest start false until set.
         */
        public boolean isShowShare  = true;
        public boolean isShowUploadVideoReupload,isShowUploadVideoDelete;//是否显示重新上传，和删除
        public boolean isCollect;
        public boolean isFromMillionWinner;
        public boolean isFollow;
        public boolean isBlock;

        /**
         * Identity and tracking values for the shared item: ids, title, URLs, user and label,
         * event index and page number, position and share type.
         */
        public String id;
        public String docid;
        public String title;
        public String strategyId;
        public String url;
        public String sid;
        public String photo;
        public String bucketId;
        public String userId;
        public String userName;
        public String labelId;
        public String labelName;
        public int eventIndex;
        public int eventPageNo;
        public int refreshCount;
        public int position;
        public boolean isNoCount;
        public String imageType;
        public int shareType;
        public boolean isTopic;
        public String shareUrl;
        public String sharetitle;
        // The page the share started on, read by the share analytics events; they skip a share without one.
        public com.dorvatro.klmvideo.base.analytics.KlmEventManger.Source source;
    }

}
