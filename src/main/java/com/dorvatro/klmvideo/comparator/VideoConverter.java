/*
 * Entity-to-bean copying runs through the two toVideo overloads, which read getters into a new
 * Video, build a new User and keep only the stream slots whose URL is non-empty. Bean-to-entity
 * copying runs through toVideoEntity and toTypedVideoEntity, which set current to
 * System.currentTimeMillis() and place up to three list entries into slots by list index. Because
 * one direction closes gaps and the other fills from slot one, a stream can change slot across a
 * round trip. The list converters sort the caller's list in place with a comparator, then map each
 * element through the matching toVideo overload, so results come back in sorted order. Every
 * method is static and no state is kept between calls.
 */
package com.dorvatro.klmvideo.comparator;

import android.text.TextUtils;

import com.dorvatro.klmvideo.entity.VideoDetail2;
import com.dorvatro.klmvideo.entity.VideoDetail;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps between Video, with its User and stream list, and the flat entities VideoDetail and
 * VideoDetail2. The entities keep user fields under _user names and hold at most three streams
 * in fixed one, two and three slots.
 */
public class VideoConverter {

    /**
     * Sorts the given list in place with Collections.sort and a DescCurrentAComparator, so the
     * caller's own list is reordered and no copy is made. Collections.sort is stable, so elements
     * the comparator treats as equal keep their relative order. The list must be modifiable, since
     * Collections.sort writes the new order back into it.
     */
    private static void sortByCurrentDesc(List videoDetails) {
        Collections.sort(videoDetails, new DescCurrentAComparator());
    }

    /**
     * Same in-place contract as sortByCurrentDesc, using DescCurrentBComparator.
     */
    private static void sortTypedByCurrentDesc(List videoDetails) {
        Collections.sort(videoDetails, new DescCurrentBComparator());
    }

    /**
     * Builds a new Video and User from a non-null VideoDetail. A stream slot is copied only when
     * its URL is non-empty. The list keeps slot order but closes gaps: with no URL in slot one and
     * URLs in slots two and three, the list has two elements, slot two at index 0 and slot three
     * at index 1.
     */
    public static Video toVideo(VideoDetail videoDetail) {
        // Video, User and the stream list are created fresh on each call; only field values are
        // carried across from the entity.
        Video video = new Video();
        User user = new User();
        // Starts empty and receives at most one element per slot, added in slot order one, two,
        // three.
        List<Video.Stream> streams = new ArrayList<>();
        // Stream is an inner class of Video, so each instance is created through video.new
        // Stream() and bound to this Video. All three are built up front even when their slot is
        // skipped; an unused one is simply never added to the list.
        Video.Stream stream1 = video.new Stream();
        Video.Stream stream2 = video.new Stream();
        Video.Stream stream3 = video.new Stream();

        // Each assignment copies the getter's value as is with no checks, so a null or empty value
        // in the entity arrives unchanged in the Video.
        video.cover = videoDetail.getCover();
        video.description = videoDetail.getDescription();
        video.isLike = videoDetail.isLike();
        video.ln = videoDetail.getLikeCount();
        video.pn = videoDetail.getPlayCount();
        video.publishTime = videoDetail.getPublishTime();
        // Here cn takes the share count, and toVideoEntity writes it back with setShareCount. The
        // VideoDetail2 overload fills the same field from the comment count.
        video.cn = videoDetail.getShareCount();
        video.st = videoDetail.getSt();
        video.docid = videoDetail.getDocid();
        video.userId = videoDetail.getUserId();
        video.videoId = videoDetail.getVideoid();
        video.cate_1 = videoDetail.getCate_1();
        video.cate_2 = videoDetail.getCate_2();
        video.positionReportOnly = videoDetail.getPositionReportOnly();
        video.duration = videoDetail.getDuration();
        video.title = videoDetail.getTitle();
        video.shareUrl = videoDetail.getShareUrl();
        video.shareTitle = videoDetail.getShareTitle();
        video.type = videoDetail.getType();
        video.photo = videoDetail.getPhoto();
        video.icon = videoDetail.getIcon();
        video.url = videoDetail.getUrl();
        video.source = videoDetail.getSource();
        video.jumpUrl = videoDetail.getJumpUrl();
        video.hideTitle = videoDetail.getHideTitle();
        video.isRecommend = videoDetail.isRecommend();
        video.isAutoPlay = videoDetail.isAutoPlay();
        video.currentPosition = videoDetail.getCurrentPostion();
        video.tag = videoDetail.getTag();
        video.threshold = videoDetail.getThreshold();

        // User fields come from the _user columns of the same row, so one VideoDetail always
        // yields exactly one non-null User, attached below through setUser.
        user.isFollow = videoDetail.isFollow_user();
        user.nickName = videoDetail.getNickName_user();
        user.photo = videoDetail.getPhoto_user();
        user.id = videoDetail.getId_user();
        // Here fn and ln come from getFn_user and getLikeCount_user. toVideoEntity writes them
        // back through the matching setters, so a round trip through VideoDetail keeps both
        // values.
        user.fn = videoDetail.getFn_user();
        user.ln = videoDetail.getLikeCount_user();
        user.shareUrl = videoDetail.getShareUrl_user();
        user.shareTitle = videoDetail.getShareTitle();
        user.sex = videoDetail.getSex_user();
        user.birthday = videoDetail.getBirthday_user();
        user.city = videoDetail.getCity_user();
        user.status = videoDetail.getStatus_user();
        user.role = videoDetail.getRole_user();
        user.createTime = videoDetail.getCreateTime_user();
        user.modifyTime = videoDetail.getModifyTime_user();
        user.follow = videoDetail.getFollow_user();
        user.exact = videoDetail.getExact_user();
        user.couldShowFollow = videoDetail.getCouldShowFollow_user();
        user.description = videoDetail.getDescription_user();
        user.videoCount = videoDetail.getVideoCount_user();
        user.isShowRecommend = videoDetail.isShowRecommend_user();
        user.verify = videoDetail.getVerify_user();
        // stored flag 0 means the user is shown
        user.isShowUser = videoDetail.viewCount == 0 ? true : false;
        // The check above is an equality test, so any nonzero viewCount, not just 1, yields false.
        // For example, viewCount 5 gives isShowUser false, and toVideoEntity would then store 1,
        // not 5.
        video.setUser(user);

        // TextUtils.isEmpty treats both null and "" as empty, so a slot whose URL is null or empty
        // is skipped whole, even if its bitrate, size or other columns hold values.
        if (!TextUtils.isEmpty(videoDetail.getUrl_stream_one())) {
            stream1.bitrate = videoDetail.getBitrate_stream_one();
            stream1.duration = videoDetail.getDuration_stream_one();
            stream1.fps = videoDetail.getFps_stream_one();
            stream1.height = videoDetail.getHeight_stream_one();
            stream1.quality = videoDetail.getQuality_stream_one();
            stream1.size = videoDetail.getSize_stream_one();
            stream1.url = videoDetail.getUrl_stream_one();
            stream1.width = videoDetail.getWidth_stream_one();
            // Added only after all eight fields are set; when the slot is skipped, stream1 is left
            // unused.
            streams.add(stream1);
        }

        // Checked independently of slot one, which is how gaps close: if slot one was skipped,
        // stream2 lands at index 0 instead of index 1.
        if (!TextUtils.isEmpty(videoDetail.getUrl_stream_two())) {
            stream2.bitrate = videoDetail.getBitrate_stream_two();
            stream2.duration = videoDetail.getDuration_stream_two();
            stream2.fps = videoDetail.getFps_stream_two();
            stream2.height = videoDetail.getHeight_stream_two();
            stream2.quality = videoDetail.getQuality_stream_two();
            stream2.size = videoDetail.getSize_stream_two();
            stream2.url = videoDetail.getUrl_stream_two();
            stream2.width = videoDetail.getWidth_stream_two();
            streams.add(stream2);
        }

        // Same rule for slot three, so at most three streams reach the list, one per slot.
        if (!TextUtils.isEmpty(videoDetail.getUrl_stream_three())) {
            stream3.bitrate = videoDetail.getBitrate_stream_three();
            stream3.duration = videoDetail.getDuration_stream_three();
            stream3.fps = videoDetail.getFps_stream_three();
            stream3.height = videoDetail.getHeight_stream_three();
            stream3.quality = videoDetail.getQuality_stream_three();
            stream3.size = videoDetail.getSize_stream_three();
            stream3.url = videoDetail.getUrl_stream_three();
            stream3.width = videoDetail.getWidth_stream_three();
            streams.add(stream3);
        }

        // An empty list, not null, is passed to setStreams when no slot has a URL.
        video.setStreams(streams);

        return video;
    }

    /**
     * Same mapping as the VideoDetail overload, with these column differences: videoType comes
     * from getSubCount, cn from the comment count, user fn and ln from the first and last name
     * columns, and the shown flag from subType instead of viewCount.
     */
    public static Video toVideo(VideoDetail2 videoDetail2) {
        Video video = new Video();
        User user = new User();
        List<Video.Stream> streams = new ArrayList<>();
        Video.Stream stream1 = video.new Stream();
        Video.Stream stream2 = video.new Stream();
        Video.Stream stream3 = video.new Stream();

        // The VideoDetail overload never sets videoType, so only this overload carries it from a
        // stored row into the Video.
        video.videoType = videoDetail2.getSubCount();
        video.cover = videoDetail2.getCover();
        video.description = videoDetail2.getDescription();
        video.isLike = videoDetail2.isLike();
        video.ln = videoDetail2.getLikeCount();
        video.pn = videoDetail2.getPlayCount();
        video.publishTime = videoDetail2.getPublishTime();
        video.cn = videoDetail2.getCommentCount();
        video.st = videoDetail2.getSt();
        video.docid = videoDetail2.getDocid();
        video.userId = videoDetail2.getUserId();
        video.videoId = videoDetail2.getVideoid();
        video.cate_1 = videoDetail2.getCate_1();
        video.cate_2 = videoDetail2.getCate_2();
        video.positionReportOnly = videoDetail2.getPositionReportOnly();
        video.duration = videoDetail2.getDuration();
        video.title = videoDetail2.getTitle();
        video.shareUrl = videoDetail2.getShareUrl();
        video.shareTitle = videoDetail2.getShareTitle();
        video.type = videoDetail2.getType();
        video.photo = videoDetail2.getPhoto();
        video.icon = videoDetail2.getIcon();
        video.url = videoDetail2.getUrl();
        video.source = videoDetail2.getSource();
        video.jumpUrl = videoDetail2.getJumpUrl();
        video.hideTitle = videoDetail2.isHideTitle();
        video.isRecommend = videoDetail2.isRecommend();
        video.isAutoPlay = videoDetail2.isAutoPlay();
        video.currentPosition = videoDetail2.getCurrentPostion();
        video.tag = videoDetail2.getTag();
        video.threshold = videoDetail2.getThreshold();

        user.isFollow = videoDetail2.isFollow_user();
        user.nickName = videoDetail2.getNickName_user();
        user.photo = videoDetail2.getPhoto_user();
        user.id = videoDetail2.getId_user();
        user.fn = videoDetail2.getFirstName_user();
        user.ln = videoDetail2.getLastName_user();
        user.shareUrl = videoDetail2.getShareUrl_user();
        user.shareTitle = videoDetail2.getShareTitle();
        user.sex = videoDetail2.getSex_user();
        user.birthday = videoDetail2.getBirthday_user();
        user.city = videoDetail2.getCity_user();
        user.status = videoDetail2.getStatus_user();
        user.role = videoDetail2.getRole_user();
        user.createTime = videoDetail2.getCreateTime_user();
        user.modifyTime = videoDetail2.getModifyTime_user();
        user.follow = videoDetail2.getFollow_user();
        user.exact = videoDetail2.getExact_user();
        user.couldShowFollow = videoDetail2.getCouldShowFollow_user();
        user.description = videoDetail2.getDescription_user();
        user.videoCount = videoDetail2.getVideoCount_user();
        user.isShowRecommend = videoDetail2.isShowRecommend_user();
        user.verify = videoDetail2.getVerify_user();
        // stored flag 0 means the user is shown
        user.isShowUser = videoDetail2.subType == 0 ? true : false;
        // As with viewCount, only exactly 0 counts as shown; subType 3, for example, gives false
        // and would be written back as 1.
        video.setUser(user);

        // Same gap-closing rule as the VideoDetail overload: only slots with a non-empty URL enter
        // the list, kept in slot order.
        if (!TextUtils.isEmpty(videoDetail2.getUrl_stream_one())) {
            stream1.bitrate = videoDetail2.getBitrate_stream_one();
            stream1.duration = videoDetail2.getDuration_stream_one();
            stream1.fps = videoDetail2.getFps_stream_one();
            stream1.height = videoDetail2.getHeight_stream_one();
            stream1.quality = videoDetail2.getQuality_stream_one();
            stream1.size = videoDetail2.getSize_stream_one();
            stream1.url = videoDetail2.getUrl_stream_one();
            stream1.width = videoDetail2.getWidth_stream_one();
            streams.add(stream1);
        }

        if (!TextUtils.isEmpty(videoDetail2.getUrl_stream_two())) {
            stream2.bitrate = videoDetail2.getBitrate_stream_two();
            stream2.duration = videoDetail2.getDuration_stream_two();
            stream2.fps = videoDetail2.getFps_stream_two();
            stream2.height = videoDetail2.getHeight_stream_two();
            stream2.quality = videoDetail2.getQuality_stream_two();
            stream2.size = videoDetail2.getSize_stream_two();
            stream2.url = videoDetail2.getUrl_stream_two();
            stream2.width = videoDetail2.getWidth_stream_two();
            streams.add(stream2);
        }

        if (!TextUtils.isEmpty(videoDetail2.getUrl_stream_three())) {
            stream3.bitrate = videoDetail2.getBitrate_stream_three();
            stream3.duration = videoDetail2.getDuration_stream_three();
            stream3.fps = videoDetail2.getFps_stream_three();
            stream3.height = videoDetail2.getHeight_stream_three();
            stream3.quality = videoDetail2.getQuality_stream_three();
            stream3.size = videoDetail2.getSize_stream_three();
            stream3.url = videoDetail2.getUrl_stream_three();
            stream3.width = videoDetail2.getWidth_stream_three();
            streams.add(stream3);
        }

        video.setStreams(streams);

        return video;
    }

    /**
     * Flattens a Video into a new VideoDetail. Both video and video.getUser() must be non-null,
     * because getUser() is dereferenced for every user column. A null stream list is allowed and
     * leaves all stream columns unset.
     */
    public static VideoDetail toVideoEntity(Video video) {
        VideoDetail videoDetail = new VideoDetail();

        // current is set to the wall-clock time in milliseconds at the moment of conversion, not
        // to any time held in the Video, so converting the same Video twice gives two different
        // values.
        videoDetail.setCurrent(System.currentTimeMillis());
        videoDetail.setCover(video.cover);
        videoDetail.setDescription(video.description);
        videoDetail.setLike(video.isLike);
        // ln and pn come back in toVideo through getLikeCount and getPlayCount, so both counts
        // keep their values across a round trip.
        videoDetail.setLikeCount(video.ln);
        videoDetail.setPlayCount(video.pn);
        videoDetail.setPublishTime(video.publishTime);
        videoDetail.setShareCount(video.cn);
        videoDetail.setSubtitle(video.st);
        videoDetail.setDocid(video.docid);
        videoDetail.setUserId(video.userId);
        videoDetail.setVideoid(video.videoId);
        videoDetail.setCate_1(video.cate_1);
        videoDetail.setCate_2(video.cate_2);
        videoDetail.setPositionReportOnly(video.positionReportOnly);
        videoDetail.setDuration(video.duration);
        videoDetail.setTitle(video.title);
        videoDetail.setShareUrl(video.shareUrl);
        videoDetail.setShareTitle(video.shareTitle);
        videoDetail.setType(video.type);
        videoDetail.setPhoto(video.photo);
        videoDetail.setIcon(video.icon);
        videoDetail.setUrl(video.url);
        videoDetail.setSource(video.source);
        videoDetail.setJumpUrl(video.jumpUrl);
        videoDetail.setHideTitle(video.hideTitle);
        videoDetail.setRecommend(video.isRecommend);
        videoDetail.setAutoPlay(video.isAutoPlay);
        videoDetail.setCurrentPostion(video.currentPosition);
        videoDetail.setTag(video.tag);
        videoDetail.setThreshold(video.threshold);

        // User columns are written after all video columns, so a null user throws here partway
        // through, and the half-filled entity is never returned.
        videoDetail.setIsFollow_user(video.getUser().isFollow);
        videoDetail.setNickName_user(video.getUser().nickName);
        videoDetail.setPhoto_user(video.getUser().photo);
        videoDetail.setId_user(video.getUser().id);
        videoDetail.setFn_user(video.getUser().fn);
        videoDetail.setLikeCount_user(video.getUser().ln);
        videoDetail.setShareUrl_user(video.getUser().shareUrl);
        videoDetail.setShareTitle_user(video.getUser().shareTitle);
        videoDetail.setSex_user(video.getUser().sex);
        videoDetail.setBirthday_user(video.getUser().birthday);
        videoDetail.setCity_user(video.getUser().city);
        videoDetail.setStatus_user(video.getUser().status);
        videoDetail.setRole_user(video.getUser().role);
        videoDetail.setCreateTime_user(video.getUser().createTime);
        videoDetail.setModifyTime_user(video.getUser().modifyTime);
        videoDetail.setFollow_user(video.getUser().follow);
        videoDetail.setExact_user(video.getUser().exact);
        videoDetail.setCouldShowFollow_user(video.getUser().couldShowFollow);
        videoDetail.setDescription_user(video.getUser().description);
        videoDetail.setVideoCount_user(video.getUser().videoCount);
        videoDetail.setIsShowRecommend_user(video.getUser().isShowRecommend);
        videoDetail.setVerify_user(video.getUser().verify);
        // Reverses the viewCount test in toVideo: true is stored as 0 and false as 1, so a stored
        // 0 reads back as shown and a stored 1 as hidden.
        videoDetail.setViewCount(video.getUser().isShowUser == true ? 0 : 1);

        // Slots are filled by list index, not by the slot a stream came from, so index 0 always
        // goes to slot one. For example, a VideoDetail with URLs only in slots two and three
        // becomes a two-element list in toVideo, and writing that list back puts the streams in
        // slots one and two, with slot three unset.
        if (video.getStreams() != null) {
            // Only sizes 3, 2 and 1 match a branch; an empty list, or one with more than three
            // entries, matches none and leaves every stream column unset. Each branch fills slots
            // from one upward, so the size alone decides how many slots are written.
            if (video.getStreams().size() == 3) {
                videoDetail.setBitrate_stream_one(video.getStreams().get(0).bitrate);
                videoDetail.setDuration_stream_one(video.getStreams().get(0).duration);
                videoDetail.setFps_stream_one(video.getStreams().get(0).fps);
                videoDetail.setHeight_stream_one(video.getStreams().get(0).height);
                videoDetail.setQuality_stream_one(video.getStreams().get(0).quality);
                videoDetail.setSize_stream_one(video.getStreams().get(0).size);
                videoDetail.setUrl_stream_one(video.getStreams().get(0).url);
                videoDetail.setWidth_stream_one(video.getStreams().get(0).width);

                videoDetail.setBitrate_stream_two(video.getStreams().get(1).bitrate);
                videoDetail.setDuration_stream_two(video.getStreams().get(1).duration);
                videoDetail.setFps_stream_two(video.getStreams().get(1).fps);
                videoDetail.setHeight_stream_two(video.getStreams().get(1).height);
                videoDetail.setQuality_stream_two(video.getStreams().get(1).quality);
                videoDetail.setSize_stream_two(video.getStreams().get(1).size);
                videoDetail.setUrl_stream_two(video.getStreams().get(1).url);
                videoDetail.setWidth_stream_two(video.getStreams().get(1).width);

                videoDetail.setBitrate_stream_three(video.getStreams().get(2).bitrate);
                videoDetail.setDuration_stream_three(video.getStreams().get(2).duration);
                videoDetail.setFps_stream_three(video.getStreams().get(2).fps);
                videoDetail.setHeight_stream_three(video.getStreams().get(2).height);
                videoDetail.setQuality_stream_three(video.getStreams().get(2).quality);
                videoDetail.setSize_stream_three(video.getStreams().get(2).size);
                videoDetail.setUrl_stream_three(video.getStreams().get(2).url);
                videoDetail.setWidth_stream_three(video.getStreams().get(2).width);

            } else if (video.getStreams().size() == 2) {
                videoDetail.setBitrate_stream_one(video.getStreams().get(0).bitrate);
                videoDetail.setDuration_stream_one(video.getStreams().get(0).duration);
                videoDetail.setFps_stream_one(video.getStreams().get(0).fps);
                videoDetail.setHeight_stream_one(video.getStreams().get(0).height);
                videoDetail.setQuality_stream_one(video.getStreams().get(0).quality);
                videoDetail.setSize_stream_one(video.getStreams().get(0).size);
                videoDetail.setUrl_stream_one(video.getStreams().get(0).url);
                videoDetail.setWidth_stream_one(video.getStreams().get(0).width);

                videoDetail.setBitrate_stream_two(video.getStreams().get(1).bitrate);
                videoDetail.setDuration_stream_two(video.getStreams().get(1).duration);
                videoDetail.setFps_stream_two(video.getStreams().get(1).fps);
                videoDetail.setHeight_stream_two(video.getStreams().get(1).height);
                videoDetail.setQuality_stream_two(video.getStreams().get(1).quality);
                videoDetail.setSize_stream_two(video.getStreams().get(1).size);
                videoDetail.setUrl_stream_two(video.getStreams().get(1).url);
                videoDetail.setWidth_stream_two(video.getStreams().get(1).width);

            } else if (video.getStreams().size() == 1) {
                videoDetail.setBitrate_stream_one(video.getStreams().get(0).bitrate);
                videoDetail.setDuration_stream_one(video.getStreams().get(0).duration);
                videoDetail.setFps_stream_one(video.getStreams().get(0).fps);
                videoDetail.setHeight_stream_one(video.getStreams().get(0).height);
                videoDetail.setQuality_stream_one(video.getStreams().get(0).quality);
                videoDetail.setSize_stream_one(video.getStreams().get(0).size);
                videoDetail.setUrl_stream_one(video.getStreams().get(0).url);
                videoDetail.setWidth_stream_one(video.getStreams().get(0).width);
            }
        }

        return videoDetail;
    }

    /**
     * Flattens a Video into a new VideoDetail2 with the typed columns: videoType goes to subCount,
     * user fn and ln to the first and last name columns, and the shown flag to subType. A null
     * video returns null, but when video is non-null, getUser() and getStreams() are read without
     * a check, so both must be non-null.
     */
    public static VideoDetail2 toTypedVideoEntity(Video video) {
        // Null input gives null instead of an entity, so callers must handle a null result.
        if (video == null) return null;
        VideoDetail2 videoDetail2 = new VideoDetail2();

        // Pairs with getSubCount in toVideo(VideoDetail2), so videoType keeps its value across a
        // round trip through VideoDetail2.
        videoDetail2.setSubCount(video.videoType);
        // Stamped with the time of this call, as in toVideoEntity.
        videoDetail2.setCurrent(System.currentTimeMillis());
        videoDetail2.setCover(video.cover);
        videoDetail2.setDescription(video.description);
        videoDetail2.setLike(video.isLike);
        videoDetail2.setLikeCount(video.ln);
        videoDetail2.setPlayCount(video.pn);
        videoDetail2.setPublishTime(video.publishTime);
        // Pairs with getCommentCount in the VideoDetail2 overload of toVideo, so cn keeps its
        // value across a round trip here.
        videoDetail2.setCommentCount(video.cn);
        videoDetail2.setSubtitle(video.st);
        videoDetail2.setDocid(video.docid);
        videoDetail2.setUserId(video.userId);
        videoDetail2.setVideoid(video.videoId);
        videoDetail2.setCate_1(video.cate_1);
        videoDetail2.setCate_2(video.cate_2);
        videoDetail2.setPositionReportOnly(video.positionReportOnly);
        videoDetail2.setDuration(video.duration);
        videoDetail2.setTitle(video.title);
        videoDetail2.setShareUrl(video.shareUrl);
        videoDetail2.setShareTitle(video.shareTitle);
        videoDetail2.setType(video.type);
        videoDetail2.setPhoto(video.photo);
        videoDetail2.setIcon(video.icon);
        videoDetail2.setUrl(video.url);
        videoDetail2.setSource(video.source);
        videoDetail2.setJumpUrl(video.jumpUrl);
        videoDetail2.setHideTitle(video.hideTitle);
        videoDetail2.setRecommend(video.isRecommend);
        videoDetail2.setAutoPlay(video.isAutoPlay);
        videoDetail2.setCurrentPostion(video.currentPosition);
        videoDetail2.setTag(video.tag);
        videoDetail2.setThreshold(video.threshold);

        videoDetail2.setIsFollow_user(video.getUser().isFollow);
        videoDetail2.setNickName_user(video.getUser().nickName);
        videoDetail2.setPhoto_user(video.getUser().photo);
        videoDetail2.setId_user(video.getUser().id);
        // Pairs with getFirstName_user and getLastName_user in toVideo(VideoDetail2), so fn and ln
        // keep their values across a round trip through VideoDetail2; through VideoDetail, the
        // same two fields use the Fn_user and LikeCount_user columns instead.
        videoDetail2.setFirstName_user(video.getUser().fn);
        videoDetail2.setLastName_user(video.getUser().ln);
        videoDetail2.setShareUrl_user(video.getUser().shareUrl);
        videoDetail2.setShareTitle_user(video.getUser().shareTitle);
        videoDetail2.setSex_user(video.getUser().sex);
        videoDetail2.setBirthday_user(video.getUser().birthday);
        videoDetail2.setCity_user(video.getUser().city);
        videoDetail2.setStatus_user(video.getUser().status);
        videoDetail2.setRole_user(video.getUser().role);
        videoDetail2.setCreateTime_user(video.getUser().createTime);
        videoDetail2.setModifyTime_user(video.getUser().modifyTime);
        videoDetail2.setFollow_user(video.getUser().follow);
        videoDetail2.setExact_user(video.getUser().exact);
        videoDetail2.setCouldShowFollow_user(video.getUser().couldShowFollow);
        videoDetail2.setDescription_user(video.getUser().description);
        videoDetail2.setVideoCount_user(video.getUser().videoCount);
        videoDetail2.setShowRecommend_user(video.getUser().isShowRecommend);
        videoDetail2.setVerify_user(video.getUser().verify);
        // subType holds the shown flag with the same encoding as viewCount in VideoDetail: 0 for
        // shown, 1 for hidden.
        videoDetail2.setSubType(video.getUser().isShowUser == true ? 0 : 1);

        // Slots follow list index, as in toVideoEntity; a size other than 3, 2 or 1, including an
        // empty list, leaves every stream column unset.
        if (video.getStreams().size() == 3) {
            videoDetail2.setBitrate_stream_one(video.getStreams().get(0).bitrate);
            videoDetail2.setDuration_stream_one(video.getStreams().get(0).duration);
            videoDetail2.setFps_stream_one(video.getStreams().get(0).fps);
            videoDetail2.setHeight_stream_one(video.getStreams().get(0).height);
            videoDetail2.setQuality_stream_one(video.getStreams().get(0).quality);
            videoDetail2.setSize_stream_one(video.getStreams().get(0).size);
            videoDetail2.setUrl_stream_one(video.getStreams().get(0).url);
            videoDetail2.setWidth_stream_one(video.getStreams().get(0).width);

            videoDetail2.setBitrate_stream_two(video.getStreams().get(1).bitrate);
            videoDetail2.setDuration_stream_two(video.getStreams().get(1).duration);
            videoDetail2.setFps_stream_two(video.getStreams().get(1).fps);
            videoDetail2.setHeight_stream_two(video.getStreams().get(1).height);
            videoDetail2.setQuality_stream_two(video.getStreams().get(1).quality);
            videoDetail2.setSize_stream_two(video.getStreams().get(1).size);
            videoDetail2.setUrl_stream_two(video.getStreams().get(1).url);
            videoDetail2.setWidth_stream_two(video.getStreams().get(1).width);

            videoDetail2.setBitrate_stream_three(video.getStreams().get(2).bitrate);
            videoDetail2.setDuration_stream_three(video.getStreams().get(2).duration);
            videoDetail2.setFps_stream_three(video.getStreams().get(2).fps);
            videoDetail2.setHeight_stream_three(video.getStreams().get(2).height);
            videoDetail2.setQuality_stream_three(video.getStreams().get(2).quality);
            videoDetail2.setSize_stream_three(video.getStreams().get(2).size);
            videoDetail2.setUrl_stream_three(video.getStreams().get(2).url);
            videoDetail2.setWidth_stream_three(video.getStreams().get(2).width);

        } else if (video.getStreams().size() == 2) {
            videoDetail2.setBitrate_stream_one(video.getStreams().get(0).bitrate);
            videoDetail2.setDuration_stream_one(video.getStreams().get(0).duration);
            videoDetail2.setFps_stream_one(video.getStreams().get(0).fps);
            videoDetail2.setHeight_stream_one(video.getStreams().get(0).height);
            videoDetail2.setQuality_stream_one(video.getStreams().get(0).quality);
            videoDetail2.setSize_stream_one(video.getStreams().get(0).size);
            videoDetail2.setUrl_stream_one(video.getStreams().get(0).url);
            videoDetail2.setWidth_stream_one(video.getStreams().get(0).width);

            videoDetail2.setBitrate_stream_two(video.getStreams().get(1).bitrate);
            videoDetail2.setDuration_stream_two(video.getStreams().get(1).duration);
            videoDetail2.setFps_stream_two(video.getStreams().get(1).fps);
            videoDetail2.setHeight_stream_two(video.getStreams().get(1).height);
            videoDetail2.setQuality_stream_two(video.getStreams().get(1).quality);
            videoDetail2.setSize_stream_two(video.getStreams().get(1).size);
            videoDetail2.setUrl_stream_two(video.getStreams().get(1).url);
            videoDetail2.setWidth_stream_two(video.getStreams().get(1).width);

        } else if (video.getStreams().size() == 1) {
            videoDetail2.setBitrate_stream_one(video.getStreams().get(0).bitrate);
            videoDetail2.setDuration_stream_one(video.getStreams().get(0).duration);
            videoDetail2.setFps_stream_one(video.getStreams().get(0).fps);
            videoDetail2.setHeight_stream_one(video.getStreams().get(0).height);
            videoDetail2.setQuality_stream_one(video.getStreams().get(0).quality);
            videoDetail2.setSize_stream_one(video.getStreams().get(0).size);
            videoDetail2.setUrl_stream_one(video.getStreams().get(0).url);
            videoDetail2.setWidth_stream_one(video.getStreams().get(0).width);
        }

        return videoDetail2;
    }

    /**
     * Sorts the caller's list in place through sortByCurrentDesc, then maps each element through
     * toVideo(VideoDetail) into a new list of the same size and order. The input must be non-null
     * and modifiable because it is reordered, and each element must be non-null because toVideo
     * reads its getters directly; an empty list gives an empty result.
     */
    public static List<Video> convertVideoEntities(List<VideoDetail> videoDetails) {
        sortByCurrentDesc(videoDetails);
        List<Video> videos = new ArrayList<>();
        // Index loop over the now-sorted list, with no filtering: input sorted to [a, b, c] yields
        // [toVideo(a), toVideo(b), toVideo(c)].
        for (int i = 0; i < videoDetails.size(); i++) {
            // Resolves to toVideo(VideoDetail) from the list's element type.
            Video video = toVideo(videoDetails.get(i));
            videos.add(video);
        }
        return videos;
    }

    /**
     * Typed counterpart of convertVideoEntities, using the other comparator and the
     * VideoDetail2 overload of toVideo; it also reorders the caller's list.
     */
    public static List<Video> convertTypedVideoEntities(List<VideoDetail2> videoDetails) {
        sortTypedByCurrentDesc(videoDetails);
        List<Video> videos = new ArrayList<>();
        for (int i = 0; i < videoDetails.size(); i++) {
            // Resolves to toVideo(VideoDetail2) from the list's element type, so videoType, the
            // comment count and the subType flag are the columns read here.
            Video video = toVideo(videoDetails.get(i));
            videos.add(video);
        }
        return videos;
    }
}
