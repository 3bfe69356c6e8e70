package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.util.environment.EnvironmentChecker;
import cn.dalvotor.commonsdk.util.security.codec.KeyHasher;
import cn.dalvotor.commonsdk.util.security.codec.DigitStringDecoder;
import cn.dalvotor.commonsdk.util.security.codec.CipherUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixed helpers: random codes, a format check for identity card numbers, a reflective permission
 * check, process-name lookup, response decryption, and root and device-environment heuristics.
 * isRiskyDevice uses hasPermission as a gate and then defers to EnvironmentChecker. decryptData
 * chains DigitStringDecoder, KeyHasher and CipherUtil.
 */
public class Utils {
    public static String generateRandomCode() {
        String str = "";
        try {

            // The table holds the 36 characters 0–9 and a–z in mixed order; each pick is uniform
            // over all 36, so the order does not change the odds.
            char[] chars = {'0', 'a', 'q', '1', 'b', 's', '2', 'r', 'c', '3', 't', 'd', '4', 'u', 'e', '5', 'g', 'v', '6', 'f', 'p', '7',
                    'h', 'w', '8', 'o', 'x', '9', 'i', 'j', 'k', 'l', 'm', 'n', 'y', 'z'};

            System.out.println("数字长度:" + chars.length);
            char c = ' ';
            Random random = new Random();
            // Appends one character per pass until the length reaches 10.
            while (str.length() < 10) {
                c = chars[random.nextInt(36)];
                str = str + c;
            }
            return str;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        
    }

    /**
     * Collects the characters at index 0, 3, 6 and so on until 16 are taken or the text ends; e.g.
     * "abcdefg" gives "adg". A null text throws inside the try and yields null.
     */
    public static String sampleEveryThirdChar(String text)
  {
    try
    {
      String str = new String();

      for (int i = 0; ; i += 3){
          if(i > text.length() - 1)
              break ;
          if(str.length() >= 16)
              break ;
          str += text.charAt(i);
      }
      return str;
    }catch (Exception ex){
        ex.printStackTrace();
        return null;
    }
  }


    /**
     * Returns false without running any check when write-storage permission is not granted, and
     * also when a check throws. Otherwise it returns true at the first EnvironmentChecker test
     * that reports true, skipping the rest.
     */
    public static boolean isRiskyDevice(Context context) {
        if (!Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        try {
            Context ctx = context.getApplicationContext();
            return EnvironmentChecker.hasRiskyApps(ctx) || EnvironmentChecker.hasRiskyTelephony(ctx)
                    || EnvironmentChecker.hasRiskySensors(ctx) || EnvironmentChecker.hasRiskyStorage(ctx)
                    || EnvironmentChecker.hasEmulatorFiles()
                    || EnvironmentChecker.hasEmulatorBuild()
                    || EnvironmentChecker.hasRiskyBattery(context)
                    || EnvironmentChecker.hasQemuDrivers()
                    || EnvironmentChecker.hasEmulatorCpu();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts either form. The 18-character form has a six-digit area code starting 1–9, a year
     * starting 18, 19, 2x or 3x, month 01–12, a day, three digits and a final digit or X. The
     * 15-digit form uses a two-digit year. Only the shape is matched; no check digit is computed.
     */
    public static boolean isValidIdCard(String idCard){
        String regex="(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)" +
                "|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";

        return idCard.matches(regex);
    }

    /**
     * ContextCompat is found by reflection, first in the support library and then in AndroidX, so
     * neither is a compile-time dependency. With neither present the method reports true. A denied
     * permission logs a manifest hint and returns false. A reflection failure is logged and also
     * returns true.
     */
    public static boolean hasPermission(Context context, String permission) {
        Class<?> c = null;
        try {
            c = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception ignored) {

        }
        if (c == null) {
            try {
                c = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignored) {

            }
        }
        if (c == null) {
            return true;
        }
        try {
            Method m = c.getMethod("checkSelfPermission", Context.class, String.class);
            int result = (int) m.invoke(null, context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                Logger.d("请在AndroidManifest.xml文件中添加:\n" +
                        "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            }
        } catch (Exception e) {
            Logger.d("Exception while check has permission " + permission + " Exception:" + e);
        }
        return true;
    }

    public static String generateRandomDigits() {
        String str = "";
        for (int i = 0; i < 10; i++) {
            // Multiplying by 10 and truncating gives a digit from 0 to 9, so the result is ten
            // decimal digits and may start with 0.
            str = str + (int) (Math.random() * 10.0D);
        }
        return str;
    }

    /**
     * Finds the entry whose pid equals the current one; returns null if the process list is null
     * or has no such entry.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager
                .getRunningAppProcesses();
        if (runningAppProcessInfoList == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.pid == pid && appProcess.processName != null) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Expects JSON with "ts" and "d" fields. The decoded ts string is joined with itself and
     * hashed by KeyHasher to form the CipherUtil key for "d". Empty input or a JSON error returns
     * "". Only JSONException is caught here, so other exceptions from the codec calls propagate.
     */
    public static String decryptData(String responseString) {
        if (TextUtils.isEmpty(responseString))
            return "";

        try {
            JSONObject dataObj = new JSONObject(responseString);
            String tsString = dataObj.getString("ts");
            String dataString = dataObj.getString("d");
            String baseOrignalTs = DigitStringDecoder.decode(tsString);
            return CipherUtil.decrypt(dataString, KeyHasher.hash(baseOrignalTs + baseOrignalTs));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * True when the build tags contain "test-keys" or when a Superuser.apk file exists at the
     * fixed system app path; otherwise false.
     */
    public static boolean isRooted() {
        if (hasTestKeys()) return true;

        if (hasSuperuserApk()) return true;

        return false;
    }

    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuperuserApk() {
        try {
            return new File("/system/app/Superuser.apk").exists();
        } catch (Exception e) {
            return false;
        }
    }
}
