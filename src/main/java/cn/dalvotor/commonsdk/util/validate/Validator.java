/*
 * Holds regex and charset strings and decides whether text is blank.
 */
package cn.dalvotor.commonsdk.util.validate;

public class Validator {


	private static final String[] ENCODINGS = new String[] {
		"UTF-8",
		"GB2312",
		"GBK",
		"ISO8859-1",
	};
	
	private static String LINE_SEPARATOR_KEY = "line.separator";
	
	private static String FILE_SEPARATOR_KEY = "file.separator";
	
	private static String PATH_SEPARATOR_KEY = "path.separator";

	/** 允许6-20位字母和数字的组合密码格式 */
	static String PASSWORD_PATTERN = "^(?![0-9]+$)[0-9A-Za-z]{6,20}$";
	
	static String CHINESE_PATTERN = "[\u4e00-\u9fa5]";
	
	static String EMAIL_PATTERN = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	
	/**
	 * Accepts exactly 11 digits, starting with 1 and then 3, 4, 5, 7 or 8.
	 */
	static String PHONE_PATTERN = "^1[34578]\\d{9}$";

	/**
	 * Checks if is blank.
	 * @return true, if is blank
	 */
	public static boolean isBlank(String text) {
		return isBlank(text, true);
	}


	public static boolean isBlank(String text, boolean isTrim) {
		if (text == null)
			return true;
		// With isTrim set, whitespace-only text such as "  " is blank; without it, only null and
		// "" are blank.
		if ("".equals(isTrim ? text.trim() : text))
			return true;
		return false;
	}
}
