// Stand-in for the GDT (Tencent) ad SDK's BrowserType (com.qq.e.ads.cfg), which no registry serves.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default, Inner, Sys
}
