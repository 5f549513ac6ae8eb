package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.MillionWinnerConfigResultBean;

/**
 * The answer game's share texts, for single and team shares.
 */
public class ShareConfigRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return MillionWinnerConfigResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/millionWinner/getShareConfig";
    }
}
