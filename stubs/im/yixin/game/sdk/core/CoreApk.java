/*
 * Stand-in for the core plugin apk file (package im.yixin.game.sdk.core), which cannot be had.
 * The shell only loads a core from a file it keeps and the package manager can read; this class
 * makes both for a run or a test:
 *   File f = CoreApk.place(context);   // writes app_ncggame/update/update.apk and records its MD5
 *                                      // and the shell version through PreferenceUtil, as the shell
 *                                      // does after it has loaded a core
 *   shadowOf(context.getPackageManager()).setPackageArchiveInfo(f.getAbsolutePath(), CoreApk.packageInfo());
 * (the second line is Robolectric's: on the JVM there is no real apk for the package manager to read).
 * The file's bytes only stand for the apk; the classes come from the class path (see CoreGameApi).
 */
package im.yixin.game.sdk.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class CoreApk {

    public static final String VERSION_NAME = "1.0.0";
    public static final String PAY_GATE_ACTIVITY = "im.yixin.paysdk.paygate.PayGateActivity";

    private CoreApk() {
    }

    public static byte[] bytes() {
        return ("core plugin stand-in " + PluginManager.CORE_PACKAGE_NAME + " " + VERSION_NAME)
                .getBytes(Charset.forName("UTF-8"));
    }

    public static File place(Context context) throws IOException {
        File file = new File(new File(context.getDir("ncggame", Context.MODE_PRIVATE), "update"), "update.apk");
        FileUtil.copyFile(new ByteArrayInputStream(bytes()), file);
        PreferenceUtil.init(context.getApplicationContext());
        PreferenceUtil.updateShellVer();
        PreferenceUtil.setUpdateMD5(FileUtil.getFileMD5(file));
        return file;
    }

    /** what the package manager would read from the core apk */
    public static PackageInfo packageInfo() {
        PackageInfo info = new PackageInfo();
        info.packageName = PluginManager.CORE_PACKAGE_NAME;
        info.versionName = VERSION_NAME;
        info.versionCode = 1;
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = info.packageName;
        info.applicationInfo = app;
        ActivityInfo payGate = new ActivityInfo();
        payGate.packageName = info.packageName;
        payGate.name = PAY_GATE_ACTIVITY;
        payGate.applicationInfo = app;
        info.activities = new ActivityInfo[]{payGate};
        return info;
    }
}
