package cn.dalvotor.commonsdk.entry;

/**
 * A backend answer: code 0 is success, data is the JSON text of the answer's "data".
 */
public class ResultInfo {

    public int code;
    public String msg;
    public String data;

    @Override
    public String toString() {
        return "ResultInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
