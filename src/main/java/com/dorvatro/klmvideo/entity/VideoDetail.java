/*
 * Mutable data holder for one short video. It carries the video's own metadata and counters, a
 * flattened copy of its uploader's profile in the fields ending in _user, and three parallel
 * stream variants ending in _stream_one, _stream_two and _stream_three. Values arrive either
 * through the all-argument constructor or through setters, and every field is public, so field
 * access and accessors share the same storage. No method validates or derives anything: each
 * accessor reads or writes exactly one field. Several accessor names differ from the field they
 * use, for example ln, pn, cn, st and ln_user.
 */
package com.dorvatro.klmvideo.entity;

public class VideoDetail {

	/**
	 * Boxed Long, so it can be null, for example after the no-argument constructor. Unboxing the
	 * result of getId into a long would then throw NullPointerException.
	 */
	public Long id;
	/**
	 * Boxed like id and also null until set. It is set only through the constructor or setCurrent,
	 * and nothing here reads it to compute anything.
	 */
	public Long current;
	public String description;
	public String cover;

	public String thumbnailUrl;
	public String bannerUrl;
	public String posterUrl;
	/**
	 * Kept separately from pn, the play count. Nothing in this class links the two counters, so
	 * updating one leaves the other unchanged.
	 */
	public int viewCount;
	public int commentCount;

	/**
	 * Its accessors are named setLike and isLike. A field and a method sharing the name isLike is
	 * legal because Java keeps field and method names apart.
	 */
	public boolean isLike;
	/**
	 * Written by the constructor's likeCount argument and by setLikeCount, and read by
	 * getLikeCount. Search for those names, not ln, when tracing this value.
	 */
	public int ln;//喜欢人数
	/**
	 * Filled from the constructor argument playCount and accessed through setPlayCount and
	 * getPlayCount.
	 */
	public int pn;
	public long publishTime;
	/**
	 * Filled from the constructor argument shareCount and accessed through setShareCount and
	 * getShareCount.
	 */
	public int cn;
	/**
	 * Filled from the constructor argument subtitle. Its setter is setSubtitle but its getter is
	 * getSt, so the two accessor names do not pair up.
	 */
	public String st;
	public String docid;  //短视频ID
	public String userId;  //短视频作者ID
	public String videoid;
	public String cate_1;
	public String cate_2;

	//视频上报实体类
	public int positionReportOnly;

	//用户实体类
	public boolean isFollow_user;
	public String nickName_user;
	public String photo_user;
	public String id_user;
	/**
	 * The only field with an initializer. After the no-argument constructor it is the empty
	 * string, not null, but the full constructor overwrites it with whatever is passed, null
	 * included.
	 */
	public String fn_user="";
	/**
	 * A String, unlike the int ln above, and reached through setLikeCount_user and
	 * getLikeCount_user. The two like counts are independent fields.
	 */
	public String ln_user;
	public String shareUrl_user;
	public String shareTitle_user;
	public String sex_user;
	public String birthday_user;
	public String city_user; //地址
	public String status_user;
	public String role_user;
	public String createTime_user; //注册时间
	public String modifyTime_user;
	/**
	 * Separate from isFollow_user: each boolean has its own accessors,
	 * setFollow_user/getFollow_user versus setIsFollow_user/isFollow_user, and setting one never
	 * changes the other.
	 */
	public boolean follow_user;
	public boolean exact_user;
	public boolean couldShowFollow_user;
	public String description_user;
	/**
	 * Stored as a String, not a number, so callers must parse it before doing arithmetic.
	 */
	public String videoCount_user; 
	public boolean isShowRecommend_user;
	public int verify_user;

	//视频实体类
	public String title;  //标题
	public String shareUrl;  //分享链接
	public String shareTitle;  //分享标题
	public String type;
	public String photo;  
	public String icon;
	/**
	 * Independent of url_stream_one, url_stream_two and url_stream_three. No code here copies one
	 * into another or chooses between them.
	 */
	public String url;
	public String source;  //视频来源
	public String jumpUrl;
	/**
	 * Separate from the per-stream duration fields. Nothing checks that they agree.
	 */
	public int duration;
	public boolean hideTitle;
	public boolean isRecommend;
	public boolean isAutoPlay;
	/**
	 * The spelling currentPostion is shared by the field, the constructor parameter and both
	 * accessors, so a rename has to change all of them together.
	 */
	public int currentPostion;
	public String tag;
	public int threshold;


	/**
	 * First of three groups with the same eight attributes. Each group is stored and accessed on
	 * its own, and no code orders them by quality or checks that they are consistent.
	 */
	public int fps_stream_one;
	public int bitrate_stream_one;
	public int duration_stream_one;
	public int height_stream_one;
	public int width_stream_one;
	public int size_stream_one;
	public int quality_stream_one;
	public String url_stream_one;


	public int fps_stream_two;
	public int bitrate_stream_two;
	public int duration_stream_two;
	public int height_stream_two;
	public int width_stream_two;
	public int size_stream_two;
	public int quality_stream_two;
	public String url_stream_two;


	public int fps_stream_three;
	public int bitrate_stream_three;
	public int duration_stream_three;
	public int height_stream_three;
	public int width_stream_three;
	public int size_stream_three;
	public int quality_stream_three;
	public String url_stream_three;


	/**
	 * Leaves every field at its default: numbers 0, booleans false, the Long fields and Strings
	 * null, except fn_user, which is the empty string.
	 */
	public VideoDetail(){
	}

	/**
	 * The parameter order follows neither the field declarations nor any single scheme. Inside
	 * each stream group the parameters run bitrate, duration, fps, height, quality, size, url,
	 * width, while the fields run fps, bitrate, duration, and so on. Many adjacent parameters are
	 * ints, so swapped arguments still compile: passing 30, 2000 as the first two stream-one
	 * values stores bitrate_stream_one=30 and duration_stream_one=2000.
	 */
	public VideoDetail(Long id, Long current, String thumbnailUrl, String bannerUrl, String posterUrl, int viewCount, int commentCount, String cover, String description,  boolean isLike, int likeCount,  int playCount,  long publishTime,  int shareCount,  String subtitle,  String docid, String userId, String videoid, String cate_1, String cate_2, int positionReportOnly, int duration,  
		String title,  String shareUrl,  String shareTitle,  String type,  String photo,  String icon,  String url,  String source,  String jumpUrl, boolean hideTitle, boolean isRecommend, boolean isAutoPlay, int currentPostion, String tag, int threshold,
		boolean isFollow_user, String nickName_user, String photo_user, String id_user, String fn_user, String ln_user, String shareUrl_user, String shareTitle_user, String sex_user, String birthday_user, String city_user, String status_user, String role_user, String createTime_user, String modifyTime_user, boolean follow_user, boolean exact_user, boolean couldShowFollow_user, String description_user, String videoCount_user, boolean isShowRecommend_user, int verify_user,
		int bitrate_stream_one, int duration_stream_one, int fps_stream_one, int height_stream_one, int quality_stream_one, int size_stream_one, String url_stream_one, int width_stream_one,
		int bitrate_stream_two, int duration_stream_two, int fps_stream_two, int height_stream_two, int quality_stream_two, int size_stream_two, String url_stream_two, int width_stream_two,
		int bitrate_stream_three, int duration_stream_three, int fps_stream_three, int height_stream_three, int quality_stream_three, int size_stream_three, String url_stream_three, int width_stream_three
		){
		// Stores the boxed references as given, so a null id or current stays null.
		this.id = id;
		this.current = current;
		this.thumbnailUrl = thumbnailUrl;
		this.bannerUrl = bannerUrl;
		this.posterUrl = posterUrl;
		this.viewCount = viewCount;
		this.commentCount = commentCount;
		this.cover = cover;
		this.description = description;
		this.isLike = isLike;
		// The parameters likeCount, playCount, shareCount and subtitle map onto the short field
		// names ln, pn, cn and st in these four lines.
		this.ln = likeCount;
		this.pn = playCount;
		this.publishTime = publishTime;
		this.cn = shareCount;
		this.st = subtitle;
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
		// Overwrites the empty-string default even when the argument is null.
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



		// The assignments follow the parameter order, not the field declaration order, which makes
		// it easier to check each argument against its field.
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

	
	
	
	/**
	 * Writes the same field the constructor fills from likeCount, so a later call replaces the
	 * constructor value.
	 */
	public void setLikeCount(int likeCount){
		this.ln = likeCount;
	}
	public int getLikeCount(){
		return ln;
	}
	
	public void setThumbnailUrl(String thumbnailUrl){
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getThumbnailUrl(){
		return thumbnailUrl;
	}
	
	public void setBannerUrl(String bannerUrl){
		this.bannerUrl = bannerUrl;
	}
	public String getBannerUrl(){
		return bannerUrl;
	}
	
	public void setCommentCount(int commentCount){
		this.commentCount = commentCount;
	}
	public int getCommentCount(){
		return commentCount;
	}


	public void setViewCount(int viewCount){
		this.viewCount = viewCount;
	}
	public int getViewCount(){
		return viewCount;
	}

	/**
	 * Updates pn only. viewCount is a separate counter and keeps its value.
	 */
	public void setPlayCount(int playCount){
		this.pn = playCount;
	}
	public int getPlayCount(){
		return pn;
	}

	public void setDocid(String docid){
		this.docid = docid;
	}
	public String getDocid(){
		return docid;
	}

	public void setVideoid(String videoid){
		this.videoid = videoid;
	}
	public String getVideoid(){
		return videoid;
	}

	public void setCate_1(String cate_1){
		this.cate_1 = cate_1;
	}
	public String getCate_1(){
		return cate_1;
	}

	public void setCate_2(String cate_2){
		this.cate_2 = cate_2;
	}
	public String getCate_2(){
		return cate_2;
	}

	public void setCurrentPostion(int currentPostion){
		this.currentPostion = currentPostion;
	}
	public int getCurrentPostion(){
		return currentPostion;
	}

	public void setPositionReportOnly(int positionReportOnly){
		this.positionReportOnly = positionReportOnly;
	}
	public int getPositionReportOnly(){
		return positionReportOnly;
	}
	
	public void setPhoto(String photo){
		this.photo = photo;
	}
	public String getPhoto(){
		return photo;
	}
	
	
	public void setPosterUrl(String posterUrl){
		this.posterUrl = posterUrl;
	}
	public String getPosterUrl(){
		return posterUrl;
	}
	

	public void setIcon(String icon){
		this.icon = icon;
	}
	public String getIcon(){
		return icon;
	}
	
	
	/**
	 * Accepts null, which clears the id. getId will then return null.
	 */
	public void setId(Long id){
		this.id = id;
	}
	public Long getId(){
		return id;
	}

	public void setCurrent(Long current){
		this.current = current;
	}
	public Long getCurrent(){
		return current;
	}
	
	
	public void setSource(String source){
		this.source = source;
	}
	public String getSource(){
		return source;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}
	public String getUserId(){
		return userId;
	}
	
	
	/**
	 * Pairs with getSt below. No method named getSubtitle or setSt exists.
	 */
	public void setSubtitle(String st){
		this.st = st;
	}
	public String getSt(){
		return st;
	}
	
	
	public void setJumpUrl(String jumpUrl){
		this.jumpUrl = jumpUrl;
	}
	public String getJumpUrl(){
		return jumpUrl;
	}
	
	public void setCover(String cover){
		this.cover = cover;
	}
	public String getCover(){
		return cover;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	public String getDescription(){
		return description;
	}
	
	
	//--------------------------------
	
	public void setAutoPlay(boolean isAutoPlay){
		this.isAutoPlay = isAutoPlay;
	}
	/**
	 * Named like the field. A boolean getter with the is prefix lets bean-style tools see a
	 * property called autoPlay.
	 */
	public boolean isAutoPlay(){
		return isAutoPlay;
	}
	
	
	public void setLike(boolean isLike){
		this.isLike = isLike;
	}
	public boolean isLike(){
		return isLike;
	}
	
	
	public void setPublishTime(long publishTime){
		this.publishTime = publishTime;
	}
	public long getPublishTime(){
		return publishTime;
	}
	
	
	public void setType(String type){
		this.type = type;
	}
	public String getType(){
		return type;
	}
	
	
	/**
	 * Stores into cn, the same field the constructor fills from shareCount.
	 */
	public void setShareCount(int shareCount){
		this.cn = shareCount;
	}
	public int getShareCount(){
		return cn;
	}
	
	
	public void setDuration(int duration){
		this.duration = duration;
	}
	public int getDuration(){
		return duration;
	}
	
	
	public void setHideTitle(boolean hideTitle){
		this.hideTitle = hideTitle;
	}
	/**
	 * A boolean getter with the get prefix, unlike isRecommend and isAutoPlay, so bean-style tools
	 * see a property named hideTitle here.
	 */
	public boolean getHideTitle(){
		return hideTitle;
	}
	
	
	public void setUrl(String url){
		this.url = url;
	}
	public String getUrl(){
		return url;
	}
	
	public void setShareUrl(String shareUrl){
		this.shareUrl = shareUrl;
	}
	public String getShareUrl(){
		return shareUrl;
	}

	
	public void setShareTitle(String shareTitle){
		this.shareTitle = shareTitle;
	}
	public String getShareTitle(){
		return shareTitle;
	}
	
	
	public void setThreshold(int threshold){
		this.threshold = threshold;
	}
	public int getThreshold(){
		return threshold;
	}
	
	
	public void setTag(String tag){
		this.tag = tag;
	}
	public String getTag(){
		return tag;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return title;
	}
	
	public void setRecommend(boolean isRecommend){
		this.isRecommend = isRecommend;
	}
	public boolean isRecommend(){
		return isRecommend;
	}

	//---------------------------用户信息接口-----------------

	public void setLikeCount_user(String likeCount_user){
		// Stores the String into ln_user. The int ln read by getLikeCount is left unchanged.
		this.ln_user = likeCount_user;
	}
	public String getLikeCount_user(){
		return ln_user;
	}

	public void setIsFollow_user(boolean isFollow_user){
		this.isFollow_user = isFollow_user;
	}
	/**
	 * Reads isFollow_user. The separate follow_user is returned by getFollow_user.
	 */
	public boolean isFollow_user(){
		return isFollow_user;
	}

	public void setNickName_user(String nickName_user){
		this.nickName_user = nickName_user;
	}
	public String getNickName_user(){
		return nickName_user;
	}

	public void setPhoto_user(String photo_user){
		this.photo_user = photo_user;
	}
	public String getPhoto_user(){
		return photo_user;
	}

	public void setId_user(String id_user){
		this.id_user = id_user;
	}
	public String getId_user(){
		return id_user;
	}

	public void setFn_user(String fn_user){
		this.fn_user = fn_user;
	}
	public String getFn_user(){
		return fn_user;
	}

	public void setShareUrl_user(String shareUrl_user){
		this.shareUrl_user = shareUrl_user;
	}
	public String getShareUrl_user(){
		return shareUrl_user;
	}

	public void setShareTitle_user(String shareTitle_user){
		this.shareTitle_user = shareTitle_user;
	}
	public String getShareTitle_user(){
		return shareTitle_user;
	}

	public void setSex_user(String sex_user){
		this.sex_user = sex_user;
	}
	public String getSex_user(){
		return sex_user;
	}

	public void setBirthday_user(String birthday_user){
		this.birthday_user = birthday_user;
	}
	public String getBirthday_user(){
		return birthday_user;
	}

	public void setCity_user(String city_user){
		this.city_user = city_user;
	}
	public String getCity_user(){
		return city_user;
	}

	public void setStatus_user(String status_user){
		this.status_user = status_user;
	}
	public String getStatus_user(){
		return status_user;
	}

	public void setRole_user(String role_user){
		this.role_user = role_user;
	}
	public String getRole_user(){
		return role_user;
	}

	public void setCreateTime_user(String createTime_user){
		this.createTime_user = createTime_user;
	}
	public String getCreateTime_user(){
		return createTime_user;
	}

	public void setModifyTime_user(String modifyTime_user){
		this.modifyTime_user = modifyTime_user;
	}
	public String getModifyTime_user(){
		return modifyTime_user;
	}

	public void setFollow_user(boolean follow_user){
		this.follow_user = follow_user;
	}
	/**
	 * Returns follow_user, not isFollow_user. The two flags can differ, and callers must pick the
	 * one they need.
	 */
	public boolean getFollow_user(){
		return follow_user;
	}

	public void setExact_user(boolean exact_user){
		this.exact_user = exact_user;
	}
	public boolean getExact_user(){
		return exact_user;
	}

	public void setCouldShowFollow_user(boolean couldShowFollow_user){
		this.couldShowFollow_user = couldShowFollow_user;
	}
	public boolean getCouldShowFollow_user(){
		return couldShowFollow_user;
	}

	public void setDescription_user(String description_user){
		this.description_user = description_user;
	}
	public String getDescription_user(){
		return description_user;
	}

	public void setVideoCount_user(String videoCount_user){
		this.videoCount_user = videoCount_user;
	}
	public String getVideoCount_user(){
		return videoCount_user;
	}

	public void setIsShowRecommend_user(boolean isShowRecommend_user){
		this.isShowRecommend_user = isShowRecommend_user;
	}
	public boolean isShowRecommend_user(){
		return isShowRecommend_user;
	}

	/**
	 * verify_user is an int while most other _user fields are Strings, so it is read without
	 * parsing.
	 */
	public void setVerify_user(int verify_user){
		this.verify_user = verify_user;
	}

	public int getVerify_user(){
		return verify_user;
	}




	//-----------------------------视频信息接口--------------------------
	
	public void setUrl_stream_one(String url_stream_one){
		// Sets the first variant's address only. url and the other two stream urls are unchanged.
		this.url_stream_one = url_stream_one;
	}
	public String getUrl_stream_one(){
		return url_stream_one;
	}

	public void setFps_stream_one(int fps_stream_one){
		this.fps_stream_one = fps_stream_one;
	}
	public int getFps_stream_one(){
		return fps_stream_one;
	}
	
	public void setBitrate_stream_one(int bitrate_stream_one){
		this.bitrate_stream_one = bitrate_stream_one;
	}
	public int getBitrate_stream_one(){
		return bitrate_stream_one;
	}
	
	
	public void setDuration_stream_one(int duration_stream_one){
		this.duration_stream_one = duration_stream_one;
	}
	public int getDuration_stream_one(){
		return duration_stream_one;
	}

	
	
	public void setHeight_stream_one(int height_stream_one){
		this.height_stream_one = height_stream_one;
	}
	public int getHeight_stream_one(){
		return height_stream_one;
	}
	
	
	public void setWidth_stream_one(int width_stream_one){
		this.width_stream_one = width_stream_one;
	}
	public int getWidth_stream_one(){
		return width_stream_one;
	}
	
	
	public void setSize_stream_one(int size_stream_one){
		this.size_stream_one = size_stream_one;
	}
	public int getSize_stream_one(){
		return size_stream_one;
	}

	
	
	public void setQuality_stream_one(int quality_stream_one){
		this.quality_stream_one = quality_stream_one;
	}
	public int getQuality_stream_one(){
		return quality_stream_one;
	}
	
	//-----------------------------------------------------------------

	public void setUrl_stream_two(String url_stream_two){
		// Same pattern as the stream-one setters: one field per call, with no check on the value.
		this.url_stream_two = url_stream_two;
	}
	public String getUrl_stream_two(){
		return url_stream_two;
	}

	public void setFps_stream_two(int fps_stream_two){
		this.fps_stream_two = fps_stream_two;
	}
	public int getFps_stream_two(){
		return fps_stream_two;
	}
	
	public void setBitrate_stream_two(int bitrate_stream_two){
		this.bitrate_stream_two = bitrate_stream_two;
	}
	public int getBitrate_stream_two(){
		return bitrate_stream_two;
	}
	
	
	public void setDuration_stream_two(int duration_stream_two){
		this.duration_stream_two = duration_stream_two;
	}
	public int getDuration_stream_two(){
		return duration_stream_two;
	}

	
	
	public void setHeight_stream_two(int height_stream_two){
		this.height_stream_two = height_stream_two;
	}
	public int getHeight_stream_two(){
		return height_stream_two;
	}
	
	
	public void setWidth_stream_two(int width_stream_two){
		this.width_stream_two = width_stream_two;
	}
	public int getWidth_stream_two(){
		return width_stream_two;
	}
	
	
	public void setSize_stream_two(int size_stream_two){
		this.size_stream_two = size_stream_two;
	}
	public int getSize_stream_two(){
		return size_stream_two;
	}

	
	
	public void setQuality_stream_two(int quality_stream_two){
		this.quality_stream_two = quality_stream_two;
	}
	public int getQuality_stream_two(){
		return quality_stream_two;
	}
	//---------------------------------------------------------------------------------

	public void setUrl_stream_three(String url_stream_three){
		// The third group mirrors the other two field for field, so a change to one group's
		// attributes normally needs the same change here.
		this.url_stream_three = url_stream_three;
	}
	public String getUrl_stream_three(){
		return url_stream_three;
	}

	public void setFps_stream_three(int fps_stream_three){
		this.fps_stream_three = fps_stream_three;
	}
	public int getFps_stream_three(){
		return fps_stream_three;
	}
	
	public void setBitrate_stream_three(int bitrate_stream_three){
		this.bitrate_stream_three = bitrate_stream_three;
	}
	public int getBitrate_stream_three(){
		return bitrate_stream_three;
	}
	
	
	public void setDuration_stream_three(int duration_stream_three){
		this.duration_stream_three = duration_stream_three;
	}
	public int getDuration_stream_three(){
		return duration_stream_three;
	}

	
	
	public void setHeight_stream_three(int height_stream_three){
		this.height_stream_three = height_stream_three;
	}
	public int getHeight_stream_three(){
		return height_stream_three;
	}
	
	
	public void setWidth_stream_three(int width_stream_three){
		this.width_stream_three = width_stream_three;
	}
	public int getWidth_stream_three(){
		return width_stream_three;
	}
	
	
	public void setSize_stream_three(int size_stream_three){
		this.size_stream_three = size_stream_three;
	}
	public int getSize_stream_three(){
		return size_stream_three;
	}

	
	
	public void setQuality_stream_three(int quality_stream_three){
		this.quality_stream_three = quality_stream_three;
	}
	public int getQuality_stream_three(){
		// Like every accessor in this class, it returns the stored value directly. Its default is
		// 0 if it was never set.
		return quality_stream_three;
	}

}
