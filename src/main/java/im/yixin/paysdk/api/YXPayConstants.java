/*
 * Holds the SDK version and a global environment switch: the mode methods set WHICH_ENVIRONMENT to
 * "test", "pre" or "online" (the default), the is-methods compare it, and getHttpSchema picks
 * plain http only in test mode.
 */
package im.yixin.paysdk.api;

public class YXPayConstants {
	public final static int YX_PAY_SDK_VERSION = 16;
	public final static String YX_PAY_SDK_VERSION_NAME = "2.9.0";
	
	/**
	 * 当前环境
	 */
	public static String WHICH_ENVIRONMENT = "online";

	public static void testMode() {
		WHICH_ENVIRONMENT = "test";
	}

	public static void preMode() {
		WHICH_ENVIRONMENT = "pre";
	}

	public static void onlineMode() {
		WHICH_ENVIRONMENT = "online";
	}

	public static boolean isTest() {
		return "test".equals(WHICH_ENVIRONMENT);
	}

	public static boolean isPre() {
		return "pre".equals(WHICH_ENVIRONMENT);
	}

	public static boolean isOnline() {
		return "online".equals(WHICH_ENVIRONMENT);
	}
	
	public static String getHttpSchema() {
		return isTest() ?  "http://" : "https://";
	}
}
