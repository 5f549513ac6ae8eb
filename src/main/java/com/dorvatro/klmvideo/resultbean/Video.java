/*
 * Serializable video entity that carries feed, playback, pay and analytics fields, with helpers
 * that pick a stream and size the player. Playback reads the private stream list: getAllQuality
 * returns a copy sorted by quality, getCurrentQuality maps a URL back to a quality level, and the
 * two getPlayUrl methods pick a URL by exact quality or by network with a fallback order. The user
 * is also private; getUser creates an empty one on first call, while getNewUser returns it as it
 * is. deepClone copies the whole object graph through Java serialization.
 */
package com.dorvatro.klmvideo.resultbean;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.constant.KLMConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述: 视频实体类
 */

public class Video implements Serializable {

    private static final long serialVersionUID = 369285298572941L;

    public String sid;
    public String title;
    public int cn;
    public int ln;
    public boolean isLike;
    public String cover;
    public String smallCover;
    public String photo;
    public String url;
    /**
     * Private so that reads go through getUser, which creates a user when none exists, or
     * getNewUser, which may return null.
     */
    private User user;
    public String userId;
    public String icon;
    public String followIcon;
    public String showType;
    public long showTime;
    public TribeResultBean.Tribe clanInfo;
    public boolean isCheck;
    public boolean isEdit;
    public boolean hideClose;//true不显示关闭 false显示
    public boolean hideTitle;//true不显示标题 false显示
    public String source;
    public int duration;
    /**
     * Only reached through getStreams and setStreams; every quality and size helper below reads it
     * that way.
     */
    private List<Stream> streams;
    public boolean isCollection;
    public String docid;
    public String bk;
    public boolean isTop;//置顶
    public long publishTime;
    public int currentPosition ;//目前播放到的时间
    public String description;
    public boolean isAutoPlay;
    public boolean isAd;
    public int videoType ;//广告位title字体大小
    public boolean isFromPersonalCenter;
    public boolean isPersonMediaFragment;
    public ExternalLink externalLink;
    public List<ExternalLink> links;
    public String topIcon ;
    public boolean isHomeLabel;
    public boolean isHotLabel;
    public boolean isLittleVideo;
    public String labelId;
    public String labelName;
    public String tag;
    public boolean isRecommend;
    public String type;//评论专程分享视频的标识
    public String shareTitle;//评论专程分享视频的title
    public String shareUrl;//评论专程分享视频的url
    public int isShowCover;
    public int videoListSize;
    public String st;
    public String titleIcon;
    public int pn;
    public long lastId;
    public boolean sensitive;
    /**
     * Starts as CLICK for every new video until a caller sets another play type.
     */
    public KlmEventManager.PlayType playType = KlmEventManager.PlayType.CLICK; //视频播放手段
    public int refreshCount = 0; //刷新count
    public boolean isShowSoft;//如果弹出软键盘不显示返回 胶囊等 true是显示 false是不显示
    public List<User> recommendUsers;
    public boolean online;
    public HighLight highlight ;
    public boolean isLocalTopicVideoComment;
    public String localIcon;
    public int eventPageNo;
    public int eventIndex;
    public String searchSid;
    // The page the video was shown on, read by the analytics events; they skip a video without one.
    public com.dorvatro.klmvideo.base.analytics.KlmEventManger.Source sourcePage;
    public String cate_1;
    public String cate_2;
    public int threshold;
    public int isLocal;//0否 1是
    public boolean isShowTopDividerLine;
    public boolean isShowTime;
    public VideoPay videoPay;
    /**
     * isPay also requires videoPay to be non-null, so payType 1 alone does not make a video paid.
     */
    public int payType;//视频是否付费，0-免费，1-付费
    public String videoId;
    public String jumpUrl;
    public int positionReportOnly;
    public boolean isChooseShareChannel;
    public int shareChannel;//分享渠道

    /* 通过序列化深拷贝 */
    public Video deepClone() {
        // Writes this video and everything it references into a byte array, then reads it back,
        // giving a copy that shares no mutable objects with the original. If any referenced object
        // is not Serializable, writeObject throws an IOException, which is printed, and null is
        // returned, so callers must check for null.
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(outputStream).writeObject(this);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            return (Video) new ObjectInputStream(inputStream).readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 获取流列表 */
    public List<Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // The video's own userId is always updated, but the user's id only when a user exists and
        // is shown; no user is created here.
        if (user != null && user.isShowUser) {
            user.id = userId;
        }
    }

    public void setUserName(String name) {
        // Does nothing when there is no user or the user is hidden.
        if (user != null && user.isShowUser) {
            user.nickName = name;
        }
    }

    public void setUserPhoto(String photo) {
        // Unlike the name and id setters, this writes the photo even when isShowUser is false.
        if (user != null ) {
            user.photo = photo;
        }
    }

    public String getUserId() {
        return userId;
    }

    public User getUser() {
        // The new User has isShowUser true and a null nickName, so after this call getUserName
        // returns null instead of "".
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public boolean isLittleVideo() {
        return isLittleVideo;
    }

    public void setLittleVideo(boolean littleVideo) {
        isLittleVideo = littleVideo;
    }

    public String getUserName() {
        // Gives "" when the user is missing or hidden, but passes a null nickName through.
        if (user != null && user.isShowUser) {
            return user.nickName;
        } else {
            return "";
        }
    }

    public String getUserPhoto() {
        // A null photo is turned into "" here, unlike the name getter.
        if (user != null && user.photo != null && user.isShowUser) {
            return user.photo;
        }
        return "";
    }
    /**
     * Ignores isShowUser, so a hidden user's name is still returned; a null nickName passes
     * through.
     */
    public String getNewUserName() {
        if (user  == null) {
            return "";
        } else {
            return user.nickName;
        }
    }
    /**
     * Returns the field without creating a user, so null is possible, unlike getUser.
     */
    public User getNewUser() {
        return  user;
    }

    /**
     * Quality codes compared with Stream.quality; they rise from standard to super, so an
     * ascending sort orders streams standard, high, super.
     */
    public static final int QUALITY_STANDARD = 10;
    public static final int QUALITY_HIGH = 20;
    public static final int QUALITY_SUPER = 30;

    /* 获取所有流 */
    public List<Stream> getAllQuality() {
        // The stored list is copied so that sorting never reorders it; a null or empty list gives
        // a new empty list.
        ArrayList<Stream> streamsCopys = new ArrayList<>();
        List<Stream> streams = getStreams();
        if (streams == null || streams.size() == 0) {
            return streamsCopys;
        }

        for (Stream stream: streams) {
            streamsCopys.add(stream);
        }


        // Ascending by quality, e.g. streams of quality 30, 10, 20 come back as 10, 20, 30.
        Collections.sort(streamsCopys, new Comparator<Stream>() {
            @Override
            public int compare(Stream o1, Stream o2) {
                return Integer.valueOf(o1.quality).compareTo(o2.quality);
            }
        });
        return streamsCopys;
    }

    /* 获取当前流清晰度 */
    public KlmEventManager.Quality getCurrentQuality(String currentUrl) {
        // Only a null list falls back to STANDARD; an empty list, a URL matching no stream, or
        // matches whose quality is none of the three codes all give null. When several streams
        // match, the first one with a known quality wins. currentUrl must not be null once streams
        // exist, since equals is called on it.
        List<Stream> streams = getStreams();
        if (streams == null) {
            return KlmEventManager.Quality.STANDARD;
        }
        for (Stream stream: streams) {
            if (currentUrl.equals(stream.url)) {
                switch (stream.quality) {
                    case Video.QUALITY_STANDARD:
                        return KlmEventManager.Quality.STANDARD;
                    case Video.QUALITY_HIGH:
                        return KlmEventManager.Quality.HIGH;
                    case Video.QUALITY_SUPER:
                        return KlmEventManager.Quality.SUPER;
                }
            }

        }
        return null;
    }

    /* 根据清晰度获取对应流url */
    public String getPlayUrlByQuality(int quality) {

        // Exact match only: the first non-null stream with that quality wins, null entries are
        // skipped, and "" is returned when none matches, though a matching stream's url can itself
        // be null.
        List<Stream> streams = getStreams();
        if (streams == null || streams.size() == 0) {
            return "";
        }
        for (Stream stream: streams) {
            if (stream != null && stream.quality == quality)                  {
                return stream.url;
            }
        }

        return "";
    }

    /* 获取默认清晰度链接 */
    public String getPlayUrlByDefaultQuality() {

        int quality;
        // When NetworkUtils.isMobileData() is true the wanted quality is mobilePlayQuality, otherwise
        // wifiPlayQuality.
        if (NetworkUtils.isMobileData()) {
            quality = KLMConstant.mobilePlayQuality;
        } else {
            quality = KLMConstant.wifiPlayQuality;
        }

        List<Stream> streams = getStreams();
        if (streams == null || streams.size() == 0) {
            return "";
        }
        // The exact wanted quality wins first; the fallbacks below run only when no stream has it.
        for (Stream stream: streams) {
            if (stream.quality == quality)                  {
                return stream.url;
            }
        }

        // Fallback order: SUPER tries HIGH then STANDARD, STANDARD tries HIGH then SUPER, HIGH
        // tries STANDARD then SUPER. For example, wanting 30 with streams of 10 and 20 returns the
        // 20 URL. A configured quality outside the three codes gets no fallback and yields "".
        switch (quality) {
            case Video.QUALITY_SUPER:
                for (Stream stream: streams) {
                    if (stream.quality == Video.QUALITY_HIGH) {
                        return stream.url;
                    }
                }
                for (Stream stream: streams) {
                    if (stream.quality == Video.QUALITY_STANDARD) {
                        return stream.url;
                    }
                }
                break;
            case Video.QUALITY_STANDARD:
                for (Stream stream: streams) {
                    if (stream.quality == Video.QUALITY_HIGH) {
                        return stream.url;
                    }
                }
                for (Stream stream: streams) {
                    if (stream.quality == Video.QUALITY_SUPER ) {
                        return stream.url;
                    }
                }
                break;
            case Video.QUALITY_HIGH:
                for (Stream stream: streams) {
                    if (stream.quality == Video.QUALITY_STANDARD) {
                        return stream.url;
                    }
                }
                for (Stream stream: streams) {
                    if (stream.quality == Video.QUALITY_SUPER) {
                        return stream.url;
                    }
                }
                break;
        }

        return "";
    }


    /* 获取横竖屏视频比例  */
    public float getVideoRatio() {
        // Uses only the first stream: a 1280x720 stream gives about 1.78. It returns 0 when there
        // are no streams, and float division makes a zero height give Infinity, or NaN when both
        // sides are 0.
        List<Stream> streams = getStreams();
        if (streams != null && streams.size() > 0) {
            return (float) streams.get(0).width / (float) streams.get(0).height;
        }
        return 0;
    }
    /* 获取竖屏视频高度 */
    public int getVerticalVideoHeight() {
        // Scales the first stream to the screen width in integer math, multiplying before
        // dividing: a screen 1080 wide and a 720x1280 stream give 1280*1080/720 = 1920. A zero
        // width falls back to 16:9, 1080*9/16 = 607. Heights that reach screenHeight minus the
        // status bar, and the no-stream case, return that limit; with screen height 2340 and
        // status bar 60, 1920 stays under 2280.
        List<Stream> streams = getStreams();
        if (streams != null && streams.size() > 0) {
            Stream firstStream = streams.get(0);
            if (firstStream.width == 0) {
                return KLMApplication.screenWidth * 9 / 16;
            }
            int height = firstStream.height * KLMApplication.screenWidth/firstStream.width;
            if (height < KLMApplication.screenHeight - BarUtils.getStatusBarHeight()) {
                return height;
            }
        }
        return KLMApplication.screenHeight - BarUtils.getStatusBarHeight();
    }

    /**
     * Static nested, so links can be built and serialized without a Video instance.
     */
    static public class ExternalLink implements Serializable {
        private static final long serialVersionUID = 369285298572943L;
        public String subTitle;
        public String title;
        public String cover;
        public String linkUrl;
    }

    /**
     * Both conditions are needed; a payType of 1 with a missing videoPay counts as free.
     */
    public boolean isPay() {
        return payType == 1 && this.videoPay != null;
    }

    static public class VideoPay implements Serializable {

        private static final long serialVersionUID = 369285298572944L;

        public int type;
        public String app;
        public String url;
        public String androidImage;
        public String iosImage;
        public String originalAuthor;
    }

    /**
     * Non-static inner class: each Stream holds a reference to an enclosing Video, so serializing
     * a stream also writes that Video. quality is meant to hold one of the QUALITY codes above.
     */
    public class Stream implements Serializable{
        private static final long serialVersionUID = 369285298572942L;

        public int quality;
        public String url;
        public int width;
        public int height;
        public int size;
        public int duration;
        public int bitrate;
        public int fps;

    }

}
