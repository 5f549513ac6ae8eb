/*
 * Response base with a numeric code defaulting to -1 and an empty message.
 */
package com.dorvatro.klmvideo.base;

public class BaseResponse {
    public int code = -1;
    public String msg = "";
}
