/*
 * Holds one report's fields as they move between the caller, the upload request and the base_data
 * table.
 */
package cn.dalvotor.commonsdk.module.reporter.upload;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.util.validate.ExceptionFormatter;

/**
 * 上报信息
 */
public class ReportInfo {

    /**
     * Package-visible; it stays 0 until setId copies a row's _id, so a report that never came from
     * the database carries 0.
     */
    int id;
    private String userId;
    private int code;
    private String msg;
    private String exception;
    private String extend;

    /**
     * Empty form, used when rebuilding a report from a database row.
     */
    public ReportInfo() {

    }

    public ReportInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
        // Taken from the current login info when the report is built, not when it is sent.
        userId = CommonBackLoginInfo.getInstance().userId;
    }

    public ReportInfo(int code, String msg, Exception e, String extend) {
        this(code, msg);
        // The exception is kept as formatted text, which is what gets uploaded and saved.
        this.exception = ExceptionFormatter.format(e);
        this.extend = extend;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String v) {
        userId = v;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCode(int v) {
        code = v;
    }

    public int getCode() {
        return code;
    }

    /**
     * 上报的异常信息
     * 
     * @param v
     *            异常信息
     */
    public void setException(String v) {
        exception = v;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 上报的扩展字段
     */
    public void setExtend(String v) {
        extend = v;
    }

    public String getException() {
        return exception;
    }

    public String getExtend() {
        return extend;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Used for logging; unset text fields show as null.
        return "ReportInfo [_id=" + id + ", user_id=" + userId + ", code=" + code + ", msg=" + msg
                + ", exception=" + exception + ", extend=" + extend + "]";
    }

}
