// Stand-in for the GDT (Tencent) ad SDK's banner ADSize (com.qq.e.ads.banner), which no registry serves.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
