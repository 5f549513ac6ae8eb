package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.MillionWinnerTokenResultBean;

/**
 * The answer-game token of the logged-in user and its lifetime in seconds.
 */
public class TokenRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return MillionWinnerTokenResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/millionWinner/getToken";
    }
}
