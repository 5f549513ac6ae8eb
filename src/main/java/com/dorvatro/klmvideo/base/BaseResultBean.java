package com.dorvatro.klmvideo.base;

/**
 * The {code, msg} envelope under the name the older result beans extend; the same thing as
 * BaseResponse.
 */
public class BaseResultBean extends BaseResponse {
}
