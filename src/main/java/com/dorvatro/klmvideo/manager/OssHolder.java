/*
 * Holds one static OSS client shared within the package; it stays null until something assigns it.
 */
package com.dorvatro.klmvideo.manager;

import com.alibaba.sdk.android.oss.OSS;

public class OssHolder{
    protected static OSS oss = null;
}
