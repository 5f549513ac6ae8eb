package com.dorvatro.klmvideo.listener;

/**
 * Reports login success with token and uid, failure, or a binding request.
 */
public interface LoginListener {
    void onSuccess(String accessToken, Object uid);
    void onFail();
    void onBind(String mobile, String openid, String accessToken);
}
