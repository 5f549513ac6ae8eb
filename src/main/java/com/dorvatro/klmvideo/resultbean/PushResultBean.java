/*
 * A flat record of push fields, all strings. It does not extend BaseResponse.
 */
package com.dorvatro.klmvideo.resultbean;

public class PushResultBean {
    /**
     * Any mapping by field name must use this exact key, underscores included.
     */
    public String _ALIYUN_NOTIFICATION_ID_;
    public String title;
    public String content;
    public String type;
    public String uid;
    public String vid;
    public String wid;
    public String tid;
    public String aid;
    public String url;

    public String webUrl;


}
