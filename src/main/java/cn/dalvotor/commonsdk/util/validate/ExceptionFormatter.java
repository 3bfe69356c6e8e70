package cn.dalvotor.commonsdk.util.validate;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An exception's stack trace as text; "" for none.
 */
public class ExceptionFormatter {

    public static String format(Exception e) {
        if (e == null) {
            return "";
        }
        // printStackTrace also writes the causes and suppressed exceptions, so the text can be
        // long.
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
