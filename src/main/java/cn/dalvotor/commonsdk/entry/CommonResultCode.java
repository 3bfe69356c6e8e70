/*
 * Deprecated holder for result codes (success 0, failure 2) and fixed failure messages for init,
 * login and pay.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * CP支付回调参数定义
 */
@Deprecated
public class CommonResultCode {
	public static final int SUCCESS = 0;// 成功
	public static final String FAILED_INIT_STR = "初始化失败";
	public static final int FAILED = 2;// 失败
	public static final String FAILED_LOGIN_STR = "登录失败";
	public static final String FAILED_PAY_STR = "支付失败";
}
