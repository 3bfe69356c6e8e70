package im.yixin.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.util.Utils;

public final class Util {

    private Util() {
    }

    /**
     * 当前是否运行在主进程(进程名等于包名)
     */
    public static boolean isMainProcess(Context context) {
        // A null process name gives false rather than throwing.
        return context.getPackageName().equals(Utils.getProcessName(context));
    }

    public static boolean isApkDebugable(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Tests the FLAG_DEBUGGABLE bit of the context's own application.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 调试模式下检查Manifest中SDK需要的配置, 缺少的只打印日志
     */
    public static void checkManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        // The entry activity is expected under the host's package, in its yxapi subpackage.
        String[] activities = {
                context.getPackageName() + ".yxapi.YXEntryActivity",
                "im.yixin.gamesdk.activity.YXComponentActivity"
        };
        for (String name : activities) {
            try {
                pm.getActivityInfo(new ComponentName(context.getPackageName(), name), 0);
            } catch (PackageManager.NameNotFoundException e) {
                YXLog.e(Util.class, "AndroidManifest.xml缺少Activity: " + name);
            }
        }
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            for (String key : new String[]{"YX_GAME_ID", "YX_GAME_SECRET"}) {
                // A null metaData bundle reports both keys as missing.
                if (metaData == null || metaData.get(key) == null) {
                    YXLog.e(Util.class, "AndroidManifest.xml缺少meta-data: " + key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            YXLog.e(Util.class, "checkManifest error", e);
        }
    }

    /**
     * newVersion是否高于oldVersion, 按点分的数字逐段比较; 旧版本为空时任何非空新版本都算更新
     */
    public static boolean isNewVersion(String newVersion, String oldVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        // Example: "1.10" vs "1.9" compares 10 to 9 and returns true; "2.0" vs "2" pads the
        // shorter one with 0 and returns false.
        String[] n = newVersion.trim().split("\\.");
        String[] o = oldVersion.trim().split("\\.");
        int len = Math.max(n.length, o.length);
        for (int i = 0; i < len; i++) {
            int nv = i < n.length ? parsePart(n[i]) : 0;
            int ov = i < o.length ? parsePart(o[i]) : 0;
            if (nv != ov) {
                return nv > ov;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    /**
     * 取一段版本号开头的数字, 没有数字时为0
     */
    private static int parsePart(String part) {
        int end = 0;
        // Only leading digits count: "3b" gives 3, "b3" gives 0.
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            // Digits too large for int rank above any other part.
            return Integer.MAX_VALUE;
        }
    }
}
