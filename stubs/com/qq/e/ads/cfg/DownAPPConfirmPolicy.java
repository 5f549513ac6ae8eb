// Stand-in for the GDT (Tencent) ad SDK's DownAPPConfirmPolicy (com.qq.e.ads.cfg), which no registry serves.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
