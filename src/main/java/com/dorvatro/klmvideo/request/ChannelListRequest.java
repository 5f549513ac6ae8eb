/*
 * Fetches the channel list with no parameters or HTTP method of its own, parsing the reply as
 * LabelResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;

public class ChannelListRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return LabelResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/channel/getChannelList/v9";
    }

}
