package cn.dalvotor.commonsdk.module.reporter.http;

/**
 * Function:网络请求方式
 */
public enum HttpMode
{
    /** GET请求 **/
    Get(1),
    /** POST请求 **/
    Post(2);

    private int Code;

    HttpMode(int code)
    {
        Code = code;
    }

    public int getCode()
    {
        return Code;
    }

    @Override
    public String toString()
    {
        return this.getCode() == Get.getCode() ? "GET" : "POST";
    }
}
