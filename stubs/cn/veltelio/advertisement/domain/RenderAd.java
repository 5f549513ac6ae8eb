// Stand-in for the VelteLio marketing SDK's RenderAd (cn.veltelio.advertisement.domain.RenderAd), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.domain;

public class RenderAd {
    public String imageUrl;
}
