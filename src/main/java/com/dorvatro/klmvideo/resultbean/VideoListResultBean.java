/*
 * Response bean for the video-list request, carrying the returned videos inside its inner Data
 * object.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResultBean;

import java.util.List;

public class VideoListResultBean extends BaseResultBean {
    
    public Data data;

    public class Data{
        public List<Video> videos;
    }
}
