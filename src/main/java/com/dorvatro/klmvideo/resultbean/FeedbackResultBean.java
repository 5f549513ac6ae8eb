package com.dorvatro.klmvideo.resultBean;

import com.dorvatro.klmvideo.base.BaseResultBean;

public class FeedbackResultBean extends BaseResultBean {

}
