package cn.dalvotor.commonsdk.util;

import android.content.Context;

/**
 * Looks up resource ids by name at runtime through the context stored by init, so init must run
 * first or every lookup throws. getIdentifier returns 0 when no resource with that name and type
 * exists.
 */
public class ResourceUtils {
	private static Context appContext;

    private static String packageName;

    public static int getLayoutId(String name) {
        return getResourceId(name, "layout");
    }

    public static int getResourceId(String name, String type) {
        return appContext.getResources().getIdentifier(name, type, packageName);
    }

    public static void init(Context context) {
        appContext = context;
        packageName = context.getPackageName();
    }

    public static int getViewId(String name) {
        return getResourceId(name, "id");
    }
}
