/*
 * Serializable holder for one locally stored video. Public fields cover identity, display, upload
 * progress, dimensions and play statistics, and getters and setters exist for part of them.
 * Because the fields are public, accessors and direct field access read and write the same values.
 */
package com.dorvatro.klmvideo.entity;

import com.dorvatro.klmvideo.resultbean.Video;

import java.io.Serializable;

//本地视频类
public class LocalVideo implements Serializable{
	/**
	 * Fixed version number for Java serialization. Keep it unchanged: a different value makes
	 * reading previously serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8699036849707450281L;
	public long id;  //视频ID
	public int sort;
	public String cover;
	public String title;  //标题
	public String picture;
	public int percent;
	public int status;
	public long uploadtime; //上传时间
	public String userId;
	/**
	 * This object is serialized along with the LocalVideo, so writing an instance whose video is
	 * non-null needs that object's class to be serializable too.
	 */
	public Video video;
	public int width; //视频宽度
	public int height;  //视频高度
	public String reason;
	public int playtimes; //播放次数
	public String type;
	public int size;
	public int duration;
	public boolean isCheck;
	public long createTime;
	public boolean isDB;  //判断本地视频是否已经保存到数据库

	public LocalVideo(){

	}

	/**
	 * Fills only these eight fields. Every other field keeps its default of 0, null or false, so
	 * isDB starts false. Picture comes before cover here, the reverse of their declaration order.
	 */
	public LocalVideo(long id, String title, String picture, String cover, int percent, long uploadtime, String userId, int status){
		this.id = id;
		this.title = title;
		this.picture = picture;
		this.cover = cover;
		this.percent = percent;
		this.uploadtime = uploadtime;
		this.userId = userId;
		this.status = status;
	}
	

	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public long getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(long uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
