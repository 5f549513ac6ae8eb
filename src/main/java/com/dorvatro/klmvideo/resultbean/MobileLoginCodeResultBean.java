/*
 * Declares no fields of its own, so it carries only what BaseResponse holds.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class MobileLoginCodeResultBean extends BaseResponse {
}
