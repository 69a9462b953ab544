package cn.lorbevio.taldabex.igosdk.bean.result;

/**
 * The lock cloud's reply: a result code, a message and the data of the call.
 */
public class BaseResponse {
    private String rlt_code;
    private String rlt_msg;
    private Object data;

    public String getRlt_code() {
        return rlt_code;
    }

    public String getRlt_msg() {
        return rlt_msg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{rlt_code='" + rlt_code + "', rlt_msg='" + rlt_msg + "', data=" + data + '}';
    }
}
