// Stand-in for the VelteLio deep-link / marketing SDK's ResponseCallback (cn.veltelio.common.http), which the tree references but does not hold.
package cn.veltelio.common.http;

public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(Exception e);
}
