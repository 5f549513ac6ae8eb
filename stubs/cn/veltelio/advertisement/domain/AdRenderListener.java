// Stand-in for the VelteLio marketing SDK's AdRenderListener (cn.veltelio.advertisement.domain.AdRenderListener), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.domain;

public interface AdRenderListener {
    void success(RenderAd renderAd);

    void failed(String message);
}
