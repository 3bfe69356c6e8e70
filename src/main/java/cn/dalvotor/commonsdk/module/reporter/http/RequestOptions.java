package cn.dalvotor.commonsdk.module.reporter.http;

/**
 * Function:网络请求选项
 */
public class RequestOptions
{
    /** 请求方式，默认GET **/
    private HttpMode httpMode = HttpMode.Get;

    /**
     * Null is not checked here; execute then fails with HTTP_ERR_OTHERS.
     */
    public void setHttpMode(HttpMode httpMode)
    {
        this.httpMode = httpMode;
    }

    public HttpMode getHttpMode()
    {
        return httpMode;
    }
}
