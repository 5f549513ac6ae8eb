// Stand-in for the VelteLio marketing SDK's MarketingResponse: the {code, msg, data} answer of the marketing endpoint (cn.veltelio.common.domain.response.MarketingResponse), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.domain.response;

import java.util.List;

public class MarketingResponse {
    private int code = -1;
    private String msg;
    private List<Marketing> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Marketing> getData() {
        return data;
    }

    public void setData(List<Marketing> data) {
        this.data = data;
    }
}
