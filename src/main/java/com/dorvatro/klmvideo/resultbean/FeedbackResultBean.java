/*
 * Response type that declares no members of its own beyond BaseResultBean.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResultBean;

public class FeedbackResultBean extends BaseResultBean {

}
