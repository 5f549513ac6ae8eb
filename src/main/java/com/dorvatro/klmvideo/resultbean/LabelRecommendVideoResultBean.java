/*
 * Response whose data field holds a single Video.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class LabelRecommendVideoResultBean extends BaseResponse {

    public Video data;
}
