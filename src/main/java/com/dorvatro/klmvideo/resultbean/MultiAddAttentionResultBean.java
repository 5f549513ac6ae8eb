/*
 * Response type that adds no fields to the inherited BaseResultBean.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResultBean;

public class MultiAddAttentionResultBean extends BaseResultBean {
}
