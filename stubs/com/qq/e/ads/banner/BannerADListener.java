// Stand-in for the GDT (Tencent) ad SDK's BannerADListener (com.qq.e.ads.banner), which no registry serves.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onNoAD(AdError error);

    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();
}
