// Stand-in for the VelteLio marketing SDK's JsonRequest: a request with a JSON body whose answer is a JSON object (cn.veltelio.common.http.JsonRequest), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.http;

import org.json.JSONObject;
import java.nio.charset.StandardCharsets;

public class JsonRequest extends Request<JSONObject> {
    private JSONObject body;

    public JsonRequest(HttpMethod method, String url, ResponseCallback<JSONObject> callback) {
        super(method, url, callback);
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    @Override
    byte[] body() {
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    JSONObject parse(String text) throws Exception {
        return new JSONObject(text);
    }
}
