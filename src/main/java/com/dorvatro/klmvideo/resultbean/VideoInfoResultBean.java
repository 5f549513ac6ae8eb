/*
 * Response that carries a single Video as its data.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

/**
 * 获取视频信息
 */
public class VideoInfoResultBean extends BaseResponse {

    public Video data;

}
