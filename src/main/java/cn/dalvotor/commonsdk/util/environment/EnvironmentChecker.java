package cn.dalvotor.commonsdk.util.environment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Signs that the SDK runs in an emulator or next to hooking tools (see Utils.isRiskyDevice). Each
 * check answers true only when it finds such a sign; a check that cannot look answers false.
 */
public class EnvironmentChecker {

    private static final String[] RISKY_PACKAGES = {
            "de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager",
            "org.lsposed.manager",
            "com.saurik.substrate",
            "com.topjohnwu.magisk",
            "com.android.emulator.smoketests",
    };

    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/dev/goldfish_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/system/bin/qemud",
    };

    /** Hook frameworks or root managers installed on the device. */
    public static boolean hasRiskyApps(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String name : RISKY_PACKAGES) {
            try {
                // From Android 11 these packages must be declared as queries in the manifest, or
                // they always appear absent. Any exception counts as absent.
                pm.getPackageInfo(name, 0);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /** The emulator's radio calls its network operator "Android". */
    public static boolean hasRiskyTelephony(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        // If no operator name is available, this answers false.
        String operator = tm.getNetworkOperatorName();
        return operator != null && operator.equalsIgnoreCase("android");
    }

    /** A phone has a light sensor; emulators usually do not, or name their sensors after goldfish. */
    public static boolean hasRiskySensors(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) {
            return false;
        }
        for (Sensor sensor : sm.getSensorList(Sensor.TYPE_ALL)) {
            // The name is lower-cased so that "Goldfish" also matches; a null name counts as
            // empty.
            String name = sensor.getName() == null ? "" : sensor.getName().toLowerCase();
            if (name.contains("goldfish")) {
                return true;
            }
        }
        // Any real phone without a light sensor also answers true here.
        return sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    /** Folders that desktop emulators share with the host. */
    public static boolean hasRiskyStorage(Context context) {
        File root = android.os.Environment.getExternalStorageDirectory();
        // Without storage access, exists() returns false and the check answers false.
        return new File(root, "windows/BstSharedFolder").exists()
                || new File(root, "shared/Applications").exists();
    }

    public static boolean hasEmulatorFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasEmulatorBuild() {
        // One match is enough; for example, a FINGERPRINT starting with "generic" alone returns
        // true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk_gphone")
                || "google_sdk".equals(Build.PRODUCT)
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /** An emulated battery reports neither voltage nor temperature. */
    public static boolean hasRiskyBattery(Context context) {
        // A null receiver reads the sticky battery broadcast once, without registering anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        // -1 is the default when an extra is missing, so a missing value never reads as 0; both
        // values must be exactly 0.
        return battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) == 0
                && battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) == 0;
    }

    /** The kernel of the emulator registers its goldfish tty driver. */
    public static boolean hasQemuDrivers() {
        return fileContains("/proc/tty/drivers", "goldfish");
    }

    /** Phones run ARM cores; an x86 cpuinfo is almost always an emulator on a PC. */
    public static boolean hasEmulatorCpu() {
        // This also answers true on real devices with x86 cores.
        return fileContains("/proc/cpuinfo", "intel") || fileContains("/proc/cpuinfo", "amd");
    }

    /**
     * word must be lower case, since only the line is lower-cased before the match.
     */
    private static boolean fileContains(String path, String word) {
        File file = new File(path);
        // Files that cannot be read, which is common for /proc on newer Android, answer false.
        if (!file.exists() || !file.canRead()) {
            return false;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase().contains(word)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }
}
