package im.yixin.gamesdk.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class ApkUtil {

    private ApkUtil() {
    }

    /**
     * apk文件的包名是否为expectedPackageName; 文件无法解析时为false
     */
    public static boolean checkPackageName(Context context, String apkPath, String expectedPackageName) {
        // Flags 0, only packageName is needed; a null expected name throws when the apk parses.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null && expectedPackageName.equals(info.packageName);
    }
}
