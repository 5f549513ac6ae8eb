/*
 * Holds shared integer codes and a version string: small positive values mark edit and compose
 * events, small negative values mark authentication and upload errors, and a separate block marks
 * compose failures.
 */
package com.ksyun.media.shortvideo.utils;

public class ShortVideoConstants {
    public static final String SHORTVIDEO_VERSION = "0.2.2";

    /**
     * Event codes 1 to 5 are distinct from one another, so callers match on these exact values.
     */
    public final static int SHORTVIDEO_EDIT_PREPARED = 1;
    public final static int SHORTVIDEO_COMPOSE_START = 2;
    public final static int SHORTVIDEO_COMPOSE_FINISHED = 3;
    public final static int SHORTVIDEO_COMPOSE_ABORTED = 4;
    public final static int SHORTVIDEO_GET_KS3AUTH = 5;

    /**
     * SDK authentication failed
     */
    public final static int SHORTVIDEO_ERROR_SDK_AUTHFAILED = -1;

    /**
     * Video upload parameter error
     */
    public final static int SHORTVIDEO_ERROR_UPLOAD_PARAMS_ERROR = -2;

    /**
     * Access KS3 upload token failed
     */
    public final static int SHORTVIDEO_ERROR_UPLOAD_KS3_TOKEN_ERROR = -3;


    /**
     * Compose failures sit in the -4000 to -4004 block and cannot collide with the -1 to -3 error
     * codes above.
     */
    public final static int SHORTVIDEO_ERROR_COMPOSE_FAILED_UNKNOWN = -4000;
    public final static int SHORTVIDEO_ERROR_COMPOSE_FILE_OPEN_FAILED = -4001;
    public final static int SHORTVIDEO_ERROR_COMPOSE_FILE_WRITE_FAILED = -4002;
    public final static int SHORTVIDEO_ERROR_COMPOSE_FILE_CLOSE_FAILED = -4003;
    public final static int SHORTVIDEO_ERROR_COMPOSE_FILE_FORMAT_NOT_SUPPORTED = -4004;


}
