/*
 * Holds one video record as flat public fields: the video's own data, data about its user (the
 * fields ending in _user), and three sets of stream fields. The class has no behaviour beyond
 * storing and returning values. An instance is either built empty and filled through setters or
 * direct field writes, or filled in one step through the all-fields constructor. No accessor
 * validates, copies or derives anything, so a later reader sees exactly what the last writer
 * stored. Several accessors carry names that differ from their fields, as noted below, so
 * searching for a field name alone can miss its callers.
 */
package com.dorvatro.klmvideo.entity;

/**
 * Every field is public, so code can read and write state without going through the accessors.
 * Because the setters have no side effects, either path leaves the object in the same state. The
 * class declares no equals or hashCode, so two instances with the same field values compare
 * unequal under equals unless they are the same object.
 */
public class VideoDetail2 {

    /**
     * fn_user is the only field with an initializer, so a default-constructed object reads as an
     * empty string here while every other String field reads as null. The full constructor
     * overwrites this field with its argument, so there the value can be null.
     */
    public String fn_user = "";
    /**
     * id and current are boxed Longs and stay null until set. Unboxing either one while it is
     * unset, as in long x = getId(), throws NullPointerException.
     */
    public Long id;
    public Long current;
    /**
     * extraOne, extraTwo and extraThree are free-form strings that this class never reads or
     * interprets. Whatever they carry is decided by the code that fills them.
     */
    public String extraOne;
    public String extraTwo;
    public String extraThree;
    public int subType;
    public int subCount;
    public String cover;
    public String description;
    public boolean isLike;
    /**
     * ln, pn and cn are reached only through accessors named after counts: getLikeCount and
     * setLikeCount for ln, getPlayCount and setPlayCount for pn, getCommentCount and
     * setCommentCount for cn. This int ln is a different field from the String ln_user.
     */
    public int ln;
    public int pn;
    /**
     * publishTime is a primitive long, so an unset value reads as 0 rather than null. Callers
     * cannot tell "never set" apart from an explicit 0.
     */
    public long publishTime;
    public int cn;
    /**
     * st has no setter named after it: setSubtitle writes it and getSt reads it.
     */
    public String st;
    public String docid;
    /**
     * userId and id_user are separate String fields. Nothing in this class copies one into the
     * other or keeps them in sync.
     */
    public String userId;
    public String videoid;
    public String cate_1;
    public String cate_2;
    public int positionReportOnly;
    /**
     * duration is the record-level value and is independent of duration_stream_one,
     * duration_stream_two and duration_stream_three. Changing one leaves the others as they were.
     */
    public int duration;
    public String title;
    public String shareUrl;
    public String shareTitle;
    public String type;
    public String photo;
    public String icon;
    public String url;
    public String source;
    public String jumpUrl;
    public boolean hideTitle;
    public boolean isRecommend;
    public boolean isAutoPlay;
    public int currentPostion;
    public String tag;
    public int threshold;
    /**
     * isFollow_user and follow_user are two distinct booleans. isFollow_user() and
     * setIsFollow_user touch only this field, while getFollow_user and setFollow_user touch only
     * follow_user, so setting one never changes the other.
     */
    public boolean isFollow_user;
    public String nickName_user;
    public String photo_user;
    public String id_user;
    /**
     * ln_user is read and written through getLastName_user and setLastName_user, not through
     * accessors named after the field.
     */
    public String ln_user;
    public String shareUrl_user;
    public String shareTitle_user;
    public String sex_user;
    public String birthday_user;
    public String city_user;
    public String status_user;
    public String role_user;
    public String createTime_user;
    public String modifyTime_user;
    public boolean follow_user;
    public boolean exact_user;
    public boolean couldShowFollow_user;
    public String description_user;
    /**
     * videoCount_user is held as a String, so this class does not check that it contains digits. A
     * caller that needs a number has to parse it and deal with null or non-numeric text itself.
     */
    public String videoCount_user;
    /**
     * isShowRecommend_user is written by setShowRecommend_user and read by isShowRecommend_user().
     */
    public boolean isShowRecommend_user;
    public int verify_user;
    /**
     * Each stream set has the same eight fields: bitrate, duration, fps, height, quality, size,
     * url and width. The _two and _three sets repeat this layout. A set that was never filled
     * reads as all zeros with a null url, which is the only sign that it is empty.
     */
    public int bitrate_stream_one;
    public int duration_stream_one;
    public int fps_stream_one;
    public int height_stream_one;
    public int quality_stream_one;
    public int size_stream_one;
    public String url_stream_one;
    public int width_stream_one;
    /**
     * The second stream set mirrors the first field for field. No code here orders the sets by
     * quality or size.
     */
    public int bitrate_stream_two;
    public int duration_stream_two;
    public int fps_stream_two;
    public int height_stream_two;
    public int quality_stream_two;
    public int size_stream_two;
    public String url_stream_two;
    public int width_stream_two;
    /**
     * The third stream set has the same layout as the first two, and all three are set and read
     * independently.
     */
    public int bitrate_stream_three;
    public int duration_stream_three;
    public int fps_stream_three;
    public int height_stream_three;
    public int quality_stream_three;
    public int size_stream_three;
    public String url_stream_three;
    public int width_stream_three;

    /**
     * Leaves every field at its Java default (null for Long and String, 0 for int and long, false
     * for boolean), except fn_user, which keeps its empty-string initializer.
     */
    public VideoDetail2() {}

    /**
     * Assigns each argument to the field of the same name, with no null or range checks. The
     * parameters follow field declaration order, except that fn_user comes between id_user and
     * ln_user. Many neighbouring parameters share a type (runs of String, int or boolean), so an
     * argument shifted by one position still compiles and lands in the wrong field.
     */
    public VideoDetail2(Long id, Long current, String extraOne, String extraTwo, String extraThree, int subType, int subCount, String cover, String description, boolean isLike, int ln, int pn, long publishTime, int cn, String st, String docid, String userId, String videoid, String cate_1, String cate_2, int positionReportOnly, int duration, String title, String shareUrl, String shareTitle, String type, String photo, String icon, String url, String source, String jumpUrl, boolean hideTitle, boolean isRecommend, boolean isAutoPlay, int currentPostion, String tag, int threshold, boolean isFollow_user, String nickName_user, String photo_user, String id_user, String fn_user, String ln_user, String shareUrl_user, String shareTitle_user, String sex_user, String birthday_user, String city_user, String status_user, String role_user, String createTime_user, String modifyTime_user, boolean follow_user, boolean exact_user, boolean couldShowFollow_user, String description_user, String videoCount_user, boolean isShowRecommend_user, int verify_user, int bitrate_stream_one, int duration_stream_one, int fps_stream_one, int height_stream_one, int quality_stream_one, int size_stream_one, String url_stream_one, int width_stream_one, int bitrate_stream_two, int duration_stream_two, int fps_stream_two, int height_stream_two, int quality_stream_two, int size_stream_two, String url_stream_two, int width_stream_two, int bitrate_stream_three, int duration_stream_three, int fps_stream_three, int height_stream_three, int quality_stream_three, int size_stream_three, String url_stream_three, int width_stream_three) {
        this.id = id;
        this.current = current;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.subType = subType;
        this.subCount = subCount;
        this.cover = cover;
        this.description = description;
        this.isLike = isLike;
        this.ln = ln;
        this.pn = pn;
        this.publishTime = publishTime;
        this.cn = cn;
        this.st = st;
        this.docid = docid;
        this.userId = userId;
        this.videoid = videoid;
        this.cate_1 = cate_1;
        this.cate_2 = cate_2;
        this.positionReportOnly = positionReportOnly;
        this.duration = duration;
        this.title = title;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.type = type;
        this.photo = photo;
        this.icon = icon;
        this.url = url;
        this.source = source;
        this.jumpUrl = jumpUrl;
        this.hideTitle = hideTitle;
        this.isRecommend = isRecommend;
        this.isAutoPlay = isAutoPlay;
        this.currentPostion = currentPostion;
        this.tag = tag;
        this.threshold = threshold;
        this.isFollow_user = isFollow_user;
        this.nickName_user = nickName_user;
        this.photo_user = photo_user;
        this.id_user = id_user;
        // This assignment replaces the empty-string initializer, so passing null here leaves
        // getFirstName_user returning null.
        this.fn_user = fn_user;
        this.ln_user = ln_user;
        this.shareUrl_user = shareUrl_user;
        this.shareTitle_user = shareTitle_user;
        this.sex_user = sex_user;
        this.birthday_user = birthday_user;
        this.city_user = city_user;
        this.status_user = status_user;
        this.role_user = role_user;
        this.createTime_user = createTime_user;
        this.modifyTime_user = modifyTime_user;
        this.follow_user = follow_user;
        this.exact_user = exact_user;
        this.couldShowFollow_user = couldShowFollow_user;
        this.description_user = description_user;
        this.videoCount_user = videoCount_user;
        this.isShowRecommend_user = isShowRecommend_user;
        this.verify_user = verify_user;
        this.bitrate_stream_one = bitrate_stream_one;
        this.duration_stream_one = duration_stream_one;
        this.fps_stream_one = fps_stream_one;
        this.height_stream_one = height_stream_one;
        this.quality_stream_one = quality_stream_one;
        this.size_stream_one = size_stream_one;
        this.url_stream_one = url_stream_one;
        this.width_stream_one = width_stream_one;
        this.bitrate_stream_two = bitrate_stream_two;
        this.duration_stream_two = duration_stream_two;
        this.fps_stream_two = fps_stream_two;
        this.height_stream_two = height_stream_two;
        this.quality_stream_two = quality_stream_two;
        this.size_stream_two = size_stream_two;
        this.url_stream_two = url_stream_two;
        this.width_stream_two = width_stream_two;
        this.bitrate_stream_three = bitrate_stream_three;
        this.duration_stream_three = duration_stream_three;
        this.fps_stream_three = fps_stream_three;
        this.height_stream_three = height_stream_three;
        this.quality_stream_three = quality_stream_three;
        this.size_stream_three = size_stream_three;
        this.url_stream_three = url_stream_three;
        this.width_stream_three = width_stream_three;
    }

    public void setVideoCount_user(String videoCount_user) {
        this.videoCount_user = videoCount_user;
    }

    /**
     * Returns the int field ln. For example, after setLikeCount(5) this returns 5, and reading the
     * public field ln directly also gives 5.
     */
    public int getLikeCount() {
        return ln;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    /**
     * Returns ln_user, the String field, not the int field ln.
     */
    public String getLastName_user() {
        return ln_user;
    }

    public String getModifyTime_user() {
        return modifyTime_user;
    }

    public String getNickName_user() {
        return nickName_user;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_user() {
        return photo_user;
    }

    /**
     * Returns pn; setPlayCount is the matching writer.
     */
    public int getPlayCount() {
        return pn;
    }

    public int getPositionReportOnly() {
        return positionReportOnly;
    }

    public void setBitrate_stream_one(int bitrate_stream_one) {
        this.bitrate_stream_one = bitrate_stream_one;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setBitrate_stream_three(int bitrate_stream_three) {
        this.bitrate_stream_three = bitrate_stream_three;
    }

    public int getQuality_stream_one() {
        return quality_stream_one;
    }

    public void setBitrate_stream_two(int bitrate_stream_two) {
        this.bitrate_stream_two = bitrate_stream_two;
    }

    public int getQuality_stream_three() {
        return quality_stream_three;
    }

    /**
     * Writes cn, which getCommentCount reads back.
     */
    public void setCommentCount(int cn) {
        this.cn = cn;
    }

    public int getQuality_stream_two() {
        return quality_stream_two;
    }

    public void setCurrentPostion(int currentPostion) {
        this.currentPostion = currentPostion;
    }

    public String getRole_user() {
        return role_user;
    }

    public void setDuration_stream_one(int duration_stream_one) {
        this.duration_stream_one = duration_stream_one;
    }

    public String getSex_user() {
        return sex_user;
    }

    public void setDuration_stream_three(int duration_stream_three) {
        this.duration_stream_three = duration_stream_three;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setDuration_stream_two(int duration_stream_two) {
        this.duration_stream_two = duration_stream_two;
    }

    public String getBirthday_user() {
        return birthday_user;
    }

    public String getShareTitle_user() {
        return shareTitle_user;
    }

    public void setFps_stream_one(int fps_stream_one) {
        this.fps_stream_one = fps_stream_one;
    }

    public int getBitrate_stream_one() {
        return bitrate_stream_one;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setFps_stream_three(int fps_stream_three) {
        this.fps_stream_three = fps_stream_three;
    }

    public int getBitrate_stream_three() {
        return bitrate_stream_three;
    }

    public String getShareUrl_user() {
        return shareUrl_user;
    }

    public void setFps_stream_two(int fps_stream_two) {
        this.fps_stream_two = fps_stream_two;
    }

    public int getBitrate_stream_two() {
        return bitrate_stream_two;
    }

    public int getSize_stream_one() {
        return size_stream_one;
    }

    public void setHeight_stream_one(int height_stream_one) {
        this.height_stream_one = height_stream_one;
    }

    public String getCate_1() {
        return cate_1;
    }

    public int getSize_stream_three() {
        return size_stream_three;
    }

    public void setHeight_stream_three(int height_stream_three) {
        this.height_stream_three = height_stream_three;
    }

    public String getCate_2() {
        return cate_2;
    }

    public int getSize_stream_two() {
        return size_stream_two;
    }

    public void setHeight_stream_two(int height_stream_two) {
        this.height_stream_two = height_stream_two;
    }

    public String getCity_user() {
        return city_user;
    }

    public String getStatus_user() {
        return status_user;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Reads cn, the same field that setCommentCount writes.
     */
    public int getCommentCount() {
        return cn;
    }

    public String getUrl_stream_one() {
        return url_stream_one;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setBirthday_user(String birthday_user) {
        this.birthday_user = birthday_user;
    }

    public boolean getCouldShowFollow_user() {
        return couldShowFollow_user;
    }

    public String getUrl_stream_three() {
        return url_stream_three;
    }

    /**
     * Writes ln, the field read by getLikeCount.
     */
    public void setLikeCount(int ln) {
        this.ln = ln;
    }

    public void setCate_1(String cate_1) {
        this.cate_1 = cate_1;
    }

    public String getCreateTime_user() {
        return createTime_user;
    }

    public String getUrl_stream_two() {
        return url_stream_two;
    }

    public void setCouldShowFollow_user(boolean couldShowFollow_user) {
        this.couldShowFollow_user = couldShowFollow_user;
    }

    /**
     * Writes pn, the field read by getPlayCount.
     */
    public void setPlayCount(int pn) {
        this.pn = pn;
    }

    public void setCate_2(String cate_2) {
        this.cate_2 = cate_2;
    }

    public int getCurrentPostion() {
        return currentPostion;
    }

    public int getVerify_user() {
        return verify_user;
    }

    public void setPositionReportOnly(int positionReportOnly) {
        this.positionReportOnly = positionReportOnly;
    }

    public void setCity_user(String city_user) {
        this.city_user = city_user;
    }

    public String getDescription_user() {
        return description_user;
    }

    public String getVideoCount_user() {
        return videoCount_user;
    }

    public void setExact_user(boolean exact_user) {
        this.exact_user = exact_user;
    }

    public void setQuality_stream_one(int quality_stream_one) {
        this.quality_stream_one = quality_stream_one;
    }

    public void setCreateTime_user(String createTime_user) {
        this.createTime_user = createTime_user;
    }

    public String getDocid() {
        return docid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setFollow_user(boolean follow_user) {
        this.follow_user = follow_user;
    }

    public void setQuality_stream_three(int quality_stream_three) {
        this.quality_stream_three = quality_stream_three;
    }

    public void setDescription_user(String description_user) {
        this.description_user = description_user;
    }

    public int getDuration_stream_one() {
        return duration_stream_one;
    }

    public int getWidth_stream_one() {
        return width_stream_one;
    }

    /**
     * Accepts null, which returns current to its unset state.
     */
    public void setCurrent(Long current) {
        this.current = current;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }


    public void setQuality_stream_two(int quality_stream_two) {
        this.quality_stream_two = quality_stream_two;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public int getDuration_stream_three() {
        return duration_stream_three;
    }

    public int getWidth_stream_three() {
        return width_stream_three;
    }

    /**
     * Accepts null. A later unboxing of getId() then throws NullPointerException.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Writes isAutoPlay. The reader is isAutoPlay(), which drops the get prefix.
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public void setSize_stream_one(int size_stream_one) {
        this.size_stream_one = size_stream_one;
    }

    /**
     * Writes fn_user. A null argument replaces the empty-string initializer, so getFirstName_user
     * then returns null.
     */
    public void setFirstName_user(String fn_user) {
        this.fn_user = fn_user;
    }

    public int getDuration_stream_two() {
        return duration_stream_two;
    }

    public int getWidth_stream_two() {
        return width_stream_two;
    }

    /**
     * Writes isFollow_user only; follow_user is unchanged.
     */
    public void setIsFollow_user(boolean isFollow_user) {
        this.isFollow_user = isFollow_user;
    }

    public void setSize_stream_three(int size_stream_three) {
        this.size_stream_three = size_stream_three;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getExact_user() {
        return exact_user;
    }

    /**
     * Writes isLike, which isLike() reads back.
     */
    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setSize_stream_two(int size_stream_two) {
        this.size_stream_two = size_stream_two;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    /**
     * Returns fn_user. On a default-constructed object that has not been written, the result is
     * the empty string, not null.
     */
    public String getFirstName_user() {
        return fn_user;
    }

    /**
     * Writes isRecommend, which isRecommend() reads back.
     */
    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }


    public void setVerify_user(int verify_user) {
        this.verify_user = verify_user;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getCover() {
        return cover;
    }

    public Long getCurrent() {
        return current;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the boxed id, which is null until set through the constructor, setId or a direct
     * field write.
     */
    public Long getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns st; setSubtitle writes the same field.
     */
    public String getSt() {
        return st;
    }

    public String getTag() {
        return tag;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns follow_user, not isFollow_user. The two can hold different values.
     */
    public boolean getFollow_user() {
        return follow_user;
    }

    /**
     * Writes isShowRecommend_user, which isShowRecommend_user() reads back.
     */
    public void setShowRecommend_user(boolean isShowRecommend_user) {
        this.isShowRecommend_user = isShowRecommend_user;
    }

    public void setWidth_stream_one(int width_stream_one) {
        this.width_stream_one = width_stream_one;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public int getFps_stream_one() {
        return fps_stream_one;
    }

    public void setWidth_stream_three(int width_stream_three) {
        this.width_stream_three = width_stream_three;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

    public int getFps_stream_three() {
        return fps_stream_three;
    }

    public void setWidth_stream_two(int width_stream_two) {
        this.width_stream_two = width_stream_two;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public int getFps_stream_two() {
        return fps_stream_two;
    }

    /**
     * Writes ln_user, the field getLastName_user returns.
     */
    public void setLastName_user(String ln_user) {
        this.ln_user = ln_user;
    }

    public int getHeight_stream_one() {
        return height_stream_one;
    }

    public void setModifyTime_user(String modifyTime_user) {
        this.modifyTime_user = modifyTime_user;
    }

    public int getHeight_stream_three() {
        return height_stream_three;
    }

    public void setNickName_user(String nickName_user) {
        this.nickName_user = nickName_user;
    }

    public int getHeight_stream_two() {
        return height_stream_two;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setPhoto_user(String photo_user) {
        this.photo_user = photo_user;
    }

    public String getId_user() {
        return id_user;
    }

    public void setRole_user(String role_user) {
        this.role_user = role_user;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setSex_user(String sex_user) {
        this.sex_user = sex_user;
    }

    /**
     * Returns the isFollow_user field. This method shares its name with the field, while
     * follow_user is reached through getFollow_user.
     */
    public boolean isFollow_user() {
        return isFollow_user;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Returns isLike, whose setter is setLike.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setShareTitle_user(String shareTitle_user) {
        this.shareTitle_user = shareTitle_user;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isShowRecommend_user() {
        return isShowRecommend_user;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setShareUrl_user(String shareUrl_user) {
        this.shareUrl_user = shareUrl_user;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Writes st, which getSt reads. No getter named getSubtitle exists, so readers must use getSt.
     */
    public void setSubtitle(String st) {
        this.st = st;
    }

    public int getSubType() {
        return subType;
    }

    public void setStatus_user(String status_user) {
        this.status_user = status_user;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setUrl_stream_one(String url_stream_one) {
        this.url_stream_one = url_stream_one;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setUrl_stream_three(String url_stream_three) {
        this.url_stream_three = url_stream_three;
    }

    public String getExtraThree() {
        return extraThree;
    }

    public void setUrl_stream_two(String url_stream_two) {
        this.url_stream_two = url_stream_two;
    }

    /**
     * Returns extraTwo as stored. The three extra fields are read and written independently.
     */
    public String getExtraTwo() {
        return extraTwo;
    }
}
