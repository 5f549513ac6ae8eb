/*
 * Builds a POST that adds a comment to a video, either top-level or as a reply, along with an
 * integer videoTime. Fields are set once in the constructor and read only by getParams, which
 * appends them to the base parameters. The result type AddCommentResultBean is shared with the
 * article comment and comment-like requests.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;

import java.util.List;

public class AddCommentRequest extends KlmNetBean {
    private String videoId;
    private String content;
    private String replyId;
    private int videoTime;
    /**
     * Debug builds reject a null or empty videoId or content. replyId and videoTime are never
     * checked, so a negative videoTime is passed through.
     */
    public AddCommentRequest(String videoId, String content, String replyId, int videoTime) {
        if ((TextUtils.isEmpty(videoId) || TextUtils.isEmpty(content)) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + AddCommentRequest.class.getName() + "的参数");
        }
        this.content = content;
        this.videoId = videoId;
        this.replyId = replyId;
        this.videoTime = videoTime;
    }

    @Override
    public Class getResultClass() {
        return AddCommentResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/comment/addComment/v2";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", videoId));
        params.add(new NameValuePair("content", content));
        params.add(new NameValuePair("replayId", replyId));
        // The int is sent as decimal text, so videoTime 42 becomes "42". As in the article
        // request, the reply id above uses the key replayId.
        params.add(new NameValuePair("videoTime", String.valueOf(videoTime)));

        return params;
    }
}
