// Stand-in for the VelteLio marketing SDK's ImageCallback (cn.veltelio.common.http.ImageCallback), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.http;

public interface ImageCallback {
    void onResponse(ImageResponse response, boolean isCache);

    void onFailure(Exception e);
}
