// Stand-in for the VelteLio marketing SDK's Request: one HTTP request (cn.veltelio.common.http.Request), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.http;

public abstract class Request<T> {
    public enum HttpMethod {
        GET, POST
    }

    final HttpMethod method;
    final String url;
    final ResponseCallback<T> callback;

    protected Request(HttpMethod method, String url, ResponseCallback<T> callback) {
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    /** The request body, or null for none. */
    abstract byte[] body();

    /** The answer's text turned into what the callback takes. */
    abstract T parse(String text) throws Exception;
}
