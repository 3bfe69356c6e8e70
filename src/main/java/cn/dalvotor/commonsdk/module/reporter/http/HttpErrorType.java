package cn.dalvotor.commonsdk.module.reporter.http;

/** 网络请求的错误类型 */
public enum HttpErrorType
{
    /** 没有任何错误 */
    HTTP_ERR_NONE(-1),
    /** 未知错误 */
    HTTP_ERR_OTHERS(0),
    /** 请求超时错误 */
    HTTP_ERR_TIMEOUT(1),
    /** IO错误 */
    HTTP_ERR_IO(2),
    /** URL错误 */
    HTTP_ERR_URL(3),
    /** SOCKET错误 */
    HTTP_ERR_SOCKET(4);

    private int mCode;

    HttpErrorType(int mCode)
    {
        this.mCode = mCode;
    }

    public int getCode()
    {
        return mCode;
    }
}
