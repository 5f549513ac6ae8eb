package com.dorvatro.klmvideo.resultbean;

/**
 * user_id, type, group_id, articleId, sid and link have no entry in the note below.
 */
public class KLMJSBridgeBean {
    /*
      url : 跳转地址
         title   ： 卡片标题
         img ：  卡片图片
         vid ： 视频id
	    uid  ： 用户id
	    tid : 话题id
	    content: 卡片内容
	    originalId : 开屏卡片来源*/

    public String url;
    public String user_id;
    public String title;
    public String img;
    public String vid;
    public String type;
    public String uid;
    public String group_id;
    public String tid;
    public String articleId;
    public String sid;
    public String content;
    public String link;
    public String originalId;
}
