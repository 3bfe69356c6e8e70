/*
 * Static helpers that collect device, network and app-configuration values for an Android SDK.
 * Most methods read one or more keys from the host app's manifest meta-data (fetched with
 * PackageManager.GET_META_DATA) and fall back to 0, "" or null when the package lookup fails.
 * Numeric manifest values are stored in the Bundle as Integer, so getString on them yields null
 * and string concatenation turns a missing value into the text "null". Device helpers query
 * WifiManager, ConnectivityManager, TelephonyManager, NetworkInterface, Build and the default
 * display, and map states to short code strings. Channel and app ids are resolved from several
 * sources in a fixed order: ApiClient's id, the SpUtils-stored channel, an assets properties file,
 * a META-INF properties file, then manifest meta-data; getUname hashes several device readings
 * into one identifier and caches it through UtmaFileStore.
 */
package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.codec.digit.DeviceIdHasher;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * 获取手机相关信息工具类，如IMSI等
 */
public class PhoneInfoUtil {

    /**
     * Public mutable flag that starts as true; no method in this class reads or changes it.
     */
    public static boolean isFirst = true;

    /***
     * 获取设备ip
     *
     * @param context
     * @return
     */
    public static String GetHostIp(Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // The Wi-Fi address arrives as a packed int and is converted to dotted text by
            // intToIp.
            return intToIp(ipAddress);
        } else {
            // With Wi-Fi off, the first non-loopback IPv4 address found on any interface is used
            // instead, or "" when there is none.
            return getLocalIpAddress();
        }
    }

    /**
     * 获取设备Adresse MAC
     * Adresse MAC
     *
     * @return String
     */
    @SuppressLint("NewApi")
    private static String getWlan0Mac() {
        // The null start value matters to getAdresseMAC. Null means no interface named wlan0 was
        // found or enumeration threw, and only then does the caller fall back to reading the sysfs
        // file. A wlan0 interface without a hardware address returns "" instead, which the caller
        // accepts as the result.
        String mac = null;
        try {
            // Collections.list copies the enumeration into a List so the interfaces can be walked
            // with a for-each loop.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, matched case-insensitively, is considered; every
                // other interface is skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder macText = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A and
                    // 0xFF give "0A:FF:". Formatter treats a negative byte as unsigned, so 0xFF
                    // prints as "FF", not "-1".
                    macText.append(String.format("%02X:", b));
                }

                // Removes the single trailing colon left by the loop, so "0A:FF:" becomes "0A:FF";
                // the length check avoids deleting from an empty builder.
                if (macText.length() > 0) {
                    macText.deleteCharAt(macText.length() - 1);
                }
                return macText.toString();
            }
        } catch (Exception ignore) {
            // Any exception during enumeration is logged and the method falls through to return
            // null, which sends getAdresseMAC to the sysfs fallback.
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return mac;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * The current Wi-Fi state is captured first so it can be put back after the read. Wi-Fi is
     * switched on before opening the sysfs address file. Afterwards Wi-Fi stays on only if the
     * earlier state was exactly WIFI_STATE_ENABLED; any other earlier state, such as ENABLING,
     * ends with Wi-Fi set off.
     */
    private static String readMacFromSysFile(WifiManager wifiManager) throws IOException {
        int wifiState = wifiManager.getWifiState();
        wifiManager.setWifiEnabled(true);
        File fl = new File("/sys/class/net/wlan0/address");
        FileInputStream fin = new FileInputStream(fl);
        String ret = readStream(fin);
        fin.close();
        // Compares against the state captured before setWifiEnabled(true), not the state after it,
        // so the restore reflects what the user had.
        boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
        wifiManager.setWifiEnabled(enabled);
        return ret;
    }

    /**
     * Reads the whole stream as UTF-8 text in 2048-char chunks and returns it unchanged, including
     * any trailing newline. A null stream returns the literal text "No Contents" rather than
     * throwing.
     */
    private static String readStream(InputStream in) throws IOException {
        if (in != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[2048];
            try {
                // The reader wraps the caller's stream; only the underlying stream is closed
                // below, which is enough because the wrappers hold no other resources.
                Reader reader = new BufferedReader(
                        new InputStreamReader(in, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // The finally block closes the input stream even if a read throws. The exception
                // still propagates to the caller after the close.
                in.close();
            }
            return writer.toString();
        } else {
            // Callers cannot tell this text apart from a file that really contains these words.
            return "No Contents";
        }
    }

    /**
     * Right-pads a string with 'z' until it is digits characters long. For example, "123" with
     * digits 6 gives "123zzz". A string already at the target length, or longer, comes back
     * unchanged; longer ones also log a message. Null or empty input gives "".
     */
    public static String autoCompletion(String orderStr, int digits) {
        if (TextUtils.isEmpty(orderStr)) {
            return "";
        }
        StringBuffer orderId = new StringBuffer(orderStr);
        int length = orderStr.length();
        // autoCompletion is the count of padding characters; for length 3 and digits 6 it is 3, so
        // three 'z' are appended.
        if (length < digits) {
            int autoCompletion = digits - length;
            for (int i = 0; i < autoCompletion; i++) {
                orderId.append("z");
            }
            Logger.d(orderId.toString() + "", "自动补全订单AutoCompletion Oder");
            return orderId.toString();
        } else if (length > digits) {
            Logger.d("订单号长度大于需求的长度", "AutoCompletion");
        }
        return orderStr;
    }


    /***获取局域网ip**/

    private static String getLocalIpAddress() {

        // Walks interfaces and their addresses in the order NetworkInterface reports them and
        // returns the first address that is IPv4 and not loopback. IPv6 addresses are skipped even
        // when they are the only ones present.
        try {

            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {

                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {

                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // Loopback (127.x.x.x) is excluded, so a device with only loopback up yields
                    // "".
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }

        } catch (SocketException ex) {

        }

        // Reached when no interface matches or when enumeration throws SocketException, which is
        // silently swallowed.
        return "";

    }

    /**
     * 检测当前网络是否联网
     * return true：联网，false：断网
     *
     * @param context
     */
    public static boolean checkNetworkState(Context context) {
        // Returns true when either the mobile or the Wi-Fi network is CONNECTED or CONNECTING.
        // CONNECTING counts as online here, so a true result does not mean traffic can flow yet.
        boolean flag = false;
        //得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null for a network type the device does not have, such as mobile
        // on a Wi-Fi-only tablet; that case is mapped to UNKNOWN so it counts as offline.
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // Mobile is checked first, but either network alone is enough; the else-if only matters
        // when mobile is not up.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            flag = true;
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            flag = true;
        }
        return flag;
    }


    /***
     * 检查是否具有相应权限
     *
     * @param context
     * @param permissionName
     * @return
     */
    public static boolean checkPermission(Context context, String permissionName) {
        // ContextCompat is looked up by reflection so this compiles and runs with the old support
        // library, with AndroidX, or with neither. The support-library class is tried first and
        // AndroidX only if that fails.
        Class<?> clazz = null;
        try {
            clazz = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception e) {
        }
        if (clazz == null) {
            try {
                clazz = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception e) {
            }
        }
        // With neither library present, permission is assumed granted. Callers such as getIMSI and
        // getPhone therefore go on to query telephony without knowing the real permission state.
        if (clazz == null) {
            // 未集成支持包，无法获得是否具有相应权限的信息
            return true;
        }
        try {
            // checkSelfPermission is static, so invoke gets null as its receiver. The returned
            // Integer is unboxed and compared with PERMISSION_GRANTED.
            int checkPermission = (Integer) clazz.getMethod("checkSelfPermission", new Class[]{Context.class, String.class}).invoke(null, new Object[]{context, permissionName});
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                // 判断是否具有相应的权限，没有就提示用户主动去获取
                Logger.d("请在AndroidManifest.xml文件中添加:\n" + "<uses-permission android:name=\"" + permissionName + "\" />");
                // false is returned only when the check actually ran and reported a value other
                // than PERMISSION_GRANTED.
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.d("Exception while check has permission " + permissionName + " Exception:" + e);
            // A reflection failure, such as a missing method, is logged and also treated as
            // granted, matching the no-library case.
            return true;
        }
    }


    /**
     * 07073运营商id
     *
     * @param context
     * @return
     */
    public static int get07073CId(Context context) {
        // Reads CY_PARTNERID as an int. An absent key, or a value the manifest stored as a string,
        // yields 0, and so does a failed package lookup.
        int cpid = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // Bundle.getInt does not throw on a type mismatch; it logs a warning and returns 0.
            cpid = bundle.getInt("CY_PARTNERID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return cpid;
    }


    /**
     * 07073运营商key
     *
     * @param context
     * @return
     */
    public static String get07073Key(Context context) {
        // The "" start value survives only a failed package lookup. An absent CY_SECRET, or one
        // stored as a number, makes getString return null, which replaces the "".
        String CY_SECRET = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            CY_SECRET = bundle.getString("CY_SECRET");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return CY_SECRET;
    }

    /**
     * Like get07073Key, returns null rather than "" when DALVOTOR_WXAPPID is missing or numeric.
     */
    public static String get3KWXAppID(Context context) {
        String appid = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appid = bundle.getString("DALVOTOR_WXAPPID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * YW_APPID read as an int. getRealAppid reads the same key near its end and lets it override
     * almost every earlier rule.
     */
    public static int getAYWAppId(Context context) {
        int appid = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appid = bundle.getInt("YW_APPID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }


    /**
     * 获取设备Adresse MAC
     * Adresse MAC
     *
     * @param context
     * @return String
     */
    public static String getAdresseMAC(Context context) {
        // When the system reports the fixed 02:00:00:00:00:00 placeholder, which Android 6 and
        // later give to ordinary apps, the real address is sought from the wlan0 interface and
        // then from sysfs. Otherwise the reported address is returned, or "" when there is none.
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        // A null WifiInfo skips this branch and ends in the else, returning "".
        if (wifiInfo != null && ("02:00:00:00:00:00".equals(wifiInfo.getMacAddress()))) {
            String result = null;
            try {
                result = getWlan0Mac();
                // getWlan0Mac returns null only when no wlan0 interface was found or enumeration
                // failed; only then is the sysfs file read, which may toggle Wi-Fi.
                return result != null ? result : readMacFromSysFile(wifiMan);
            } catch (IOException e) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
        } else {
            if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                return wifiInfo.getMacAddress();
            } else {
                return "";
            }
        }
        // Reached only when both fallbacks threw. The placeholder itself is returned, so callers
        // still get a MAC-shaped string.
        return "02:00:00:00:00:00";
    }

    /**
     * 获取广告id
     *
     * @param context
     * @return
     */
    public static String getAdvertChanleId(Context context) {
        if (context == null) {
            Log.e("123", "ctx == null");
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // get(...).toString() accepts either an int or a string value. A missing key makes get
            // return null, and the resulting exception is caught and logged, giving "".
            return bundle.get("DALVOTOR_ADVERT_CHANNEL").toString();
        } catch (Exception e) {
            Logger.d("不需要设置广告");
        }
        return "";
    }


    /**
     * 获取AndroidId
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // The "" result appears only when the settings lookup throws. A null ANDROID_ID is turned
        // into the four-character text "null", so callers see a non-null string either way.
        String Android_ID = "";
        try {
            Android_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (Android_ID == null) {
                Android_ID = "null";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Android_ID;
    }


    /**
     * 获取AppId
     *
     * @param context
     * @return
     */
    public static int getAppId(Context context) {
        int appid = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // The DALVOTOR_AppID key read as an int gives 0 for string values.
            appid = bundle.getInt("DALVOTOR_AppID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取AppId
     *
     * @param context
     * @return
     */
    public static int getAppId3K(Context context) {
        // Int read of DALVOTOR_AppID_DALVOTOR; absent, string-typed or failed lookup all give 0.
        int appid = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appid = bundle.getInt("DALVOTOR_AppID_DALVOTOR");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取AppId
     *
     * @param context
     * @return
     */
    public static int getAppIdBaiducps(Context context) {
        // Same pattern for Baiducps_AppID: 0 when absent, non-int, or the package lookup fails.
        int appid = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appid = bundle.getInt("Baiducps_AppID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取sp的AppId
     *
     * @param context
     * @return
     */
    public static int getAppIdSp(Context context) {
        // Int read of DALVOTOR_AppID_sp; 0 on any miss.
        int appid = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appid = bundle.getInt("DALVOTOR_AppID_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取AppId
     *
     * @param context
     * @return
     */
    public static String getAppIdSting(Context context) {
        String appid = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // The DALVOTOR_AppID key read as a string gives null for int values. getAppId reads the
            // same key as an int.
            appid = bundle.getString("DALVOTOR_AppID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取AppId
     *
     * @param context
     * @return
     */
    public static String getAppIdTX(Context context) {
        String appid = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // The "tencent" substring is removed wherever it occurs, so "tencent123" becomes
            // "123". A numeric value is read as its text; a missing one leaves "".
            if (bundle.containsKey("DALVOTOR_AppID")) {
                appid = (bundle.get("DALVOTOR_AppID") + "").replace("tencent", "");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取App名字
     *
     * @param context
     * @return
     */

    public static String getAppName(Context context) {
        // Flag 0 is passed because only the label is needed, not meta-data. The label comes from
        // the application context's PackageManager.
        ApplicationInfo appinfo = null;
        PackageManager pm = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            // A NameNotFoundException here is swallowed, leaving appinfo null before the label
            // call.
            appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(appinfo);
    }

    /**
     * 获取AppSecret
     *
     * @param context
     * @return
     */
    public static String getAppSecret(Context context) {
        // The key check makes an absent DALVOTOR_AppSecret give "". A present but numeric value
        // still gives null, because getString does not convert an Integer.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_AppSecret")) {
                return bundle.getString("DALVOTOR_AppSecret");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取apppid联想
     *
     * @param context
     */
    public static String getAppidLenovo(Context context) {
        // Unlike most String readers here, this starts from null, so an absent key, a numeric
        // value and a failed lookup all give null.
        PackageManager packageManager = context.getPackageManager();
        String appId = null;
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appId = bundle.getString("lenovo.open.appid");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;

    }

    /**
     * 获取PPTVappid
     *
     * @param context
     * @return
     */
    public static String getAppidPPTV(Context context) {
        // Reads the "gid" key as a string; null is the result for an absent key, a numeric value
        // or a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        String AppID = null;
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            AppID = bundle.getString("gid");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppID;
    }

    /**
     * 获取AppKey
     *
     * @param context
     * @return
     */
    public static String getAppkey(Context context) {
        // "" is returned only when the package lookup fails. An absent DALVOTOR_Appkey gives null,
        // and getAppkeyInt reads the same key as an int.
        String appkey = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appkey = bundle.getString("DALVOTOR_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取AppKey
     *
     * @param context
     * @return
     */
    public static String getAppkey3K(Context context) {
        // String read of DALVOTOR_Appkey_DALVOTOR; null when absent or numeric, "" on a failed
        // lookup.
        String appkey = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appkey = bundle.getString("DALVOTOR_Appkey_DALVOTOR");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取AppKey
     *
     * @param context
     * @return
     */
    public static String getAppkeyBaiducps(Context context) {
        // String read of Baiducps_Appkey with the same null/"" split as getAppkey.
        String appkey = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appkey = bundle.getString("Baiducps_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取AppKey
     *
     * @param context
     * @return
     */
    public static int getAppkeyInt(Context context) {
        int appkey = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // The same DALVOTOR_Appkey key read as an int gives 0 for string values.
            appkey = bundle.getInt("DALVOTOR_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取sp的AppKey
     *
     * @param context
     * @return
     */
    public static String getAppkeySp(Context context) {
        // String read of DALVOTOR_Appkey_sp with the same null/"" split as getAppkey.
        String appkey = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appkey = bundle.getString("DALVOTOR_Appkey_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取区id
     *
     * @param context
     * @return
     */
    public static int getAreaIds(Context context) {
        // Int read of DALVOTOR_AreaID; 0 when absent, string-typed, or on a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        int area = 0;
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            area = bundle.getInt("DALVOTOR_AreaID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return area;
    }


    /**
     * 从Asset读取配置文件
     *
     * @return
     */
    public static String getAssetsPropertiesData(Context context, String file, String keyData) {
        // Opens a file from the app's assets, parses it as java.util.Properties (key=value lines),
        // and returns the value for keyData. getConfigFromId and getDemoShowFromId call it with
        // "DalvotorChannel.data" and "channelId".
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        Properties properties = new Properties();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        try {
            // A missing or unreadable asset throws IOException, which is reported as null, the
            // same result as an empty file name.
            inputStream = assetManager.open(file);
            properties.load(inputStream);
        } catch (IOException e) {
            return null;
        }


        // getProperty returns null when the file loads but lacks keyData, so null has three causes
        // that callers cannot distinguish.
        return properties.getProperty(keyData);
    }

    public static String getBBYXAppID(Context context) {
        String appid = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // The int is turned into text, so an absent HS_APPID gives "0" rather than "".
            appid = bundle.getInt("HS_APPID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    public static String[] getBaiDuOldData(Context context) {

        PackageManager packageManager = context.getPackageManager();
        String array[] = new String[2];
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // Either key alone is enough to build the array. The id is read as an int, so absent
            // gives "0", and the key via getString plus "", so absent or numeric gives "null".
            // With neither key present, the result is null.
            if (bundle.containsKey("BAIDU_OLD_AppID") || bundle.containsKey("BAIDU_OLD_Appkey")) {
                array[0] = bundle.getInt("BAIDU_OLD_AppID") + "";
                array[1] = bundle.getString("BAIDU_OLD_Appkey") + "";
                return array;
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Int read of app_id. getRealAppid uses the same key as one of its empty-only fallbacks.
     */
    public static int getCCPayAppId(Context context) {
        int appId = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appId = bundle.getInt("app_id");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }


    /***
     * 获取CPID
     * return int*/
    public static int getCPID(Context context) {
        // The containsKey guard only skips the read when the key is absent; getInt would already
        // return 0 then, and also for a string-typed value.
        int CPID = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_CPID")) {
                CPID = bundle.getInt("DALVOTOR_CPID");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return CPID;
    }


    /***
     * 获取CPID,字符串的方式
     * return String*/
    public static String getCPIDByString(Context context) {
        // Only a string-typed DALVOTOR_CPID comes through. A manifest value of 12 is stored as an
        // Integer, so getString returns null and the concatenation makes "null". getCPID reads the
        // same key as an int.
        String CPID = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_CPID")) {
                CPID = bundle.getString("DALVOTOR_CPID") + "";
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return CPID;
    }

    /***
     * 获取渠道Id
     * int
     * */
    public static int getChanleId(Context context) {
        // The channel from ChannelReader wins over the manifest whenever it is non-empty.
        // ChannelReader.getChannel is called twice, once to test and once to parse.
        int ChanleId = 0;
        if (!TextUtils.isEmpty(ChannelReader.getChannel(context))) {
            try {
                // A channel of "1024" gives 1024. A non-numeric channel such as "abc" logs a
                // message and leaves 0, without falling back to DALVOTOR_ChanleId.
                ChanleId = Integer.parseInt(ChannelReader.getChannel(context));
            } catch (Exception e) {
                Logger.d("渠道配置需要为数字");
            }

        } else {
            // Reached only when ChannelReader yields an empty channel; the manifest value is read
            // as an int, so a string-typed value gives 0.
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = packageInfo.metaData;
                ChanleId = bundle.getInt("DALVOTOR_ChanleId");
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ChanleId;
    }


    /**
     * 获取sp渠道Id
     *
     * @param context
     * @return
     */
    public static int getChanleIdSp(Context context) {
        // Int read of DALVOTOR_ChanleId_sp; it ignores ChannelReader, unlike getChanleId.
        PackageManager packageManager = context.getPackageManager();
        int ChanleId = 0;
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            ChanleId = bundle.getInt("DALVOTOR_ChanleId_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return ChanleId;
    }

    /**
     * 获取计费AppId和AppKey
     *
     * @return String[], 0 = APPID, 1 = APPKEY, 2 = PLATKEY
     */
    public static String[] getChargeKeyId(Context context) {
        // Index 0 goes through getString plus "", so a numeric DALVOTOR_AppChargeID becomes
        // "null". Indexes 1 and 2 stay null when absent or numeric. getChargeKeyId2 reads the
        // first two keys as ints instead.
        String arrays[] = new String[3];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getString("DALVOTOR_AppChargeID") + "";
            arrays[1] = bundle.getString("DALVOTOR_AppChargekey");
            arrays[2] = bundle.getString("DALVOTOR_AppChargePlatKey");
            return arrays;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取计费AppId和AppKey
     *
     * @param context
     * @return String[], 0 = APPID, 1 = APPKEY, 2 = PLATKEY
     */
    public static String[] getChargeKeyId2(Context context) {
        // For manifests where the charge id and key are numeric: both are read as ints and turned
        // into text, so absent or string-typed values give "0". Index 2 may be null.
        String arrays[] = new String[3];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getInt("DALVOTOR_AppChargeID") + "";
            arrays[1] = bundle.getInt("DALVOTOR_AppChargekey") + "";
            arrays[2] = bundle.getString("DALVOTOR_AppChargePlatKey");
            return arrays;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "sy" as the default for an empty or absent value and for a failed lookup; otherwise
     * returns the value's text.
     */
    public static String getCheckClient(Context context, String KEY) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // The test uses getString, so a numeric value such as 5 reads as null and the method
            // returns "sy", even though the get(KEY) branch would have given "5".
            if (TextUtils.isEmpty(bundle.getString(KEY))) {
                return "sy";
            } else {
                return "" + bundle.get(KEY);
            }
        } catch (NameNotFoundException e) {
        }
        return "sy";
    }

    /***
     * 获取插件的packageid
     * 支持三种方式,assets优先于meta-inf中配置,最后读取AndroidManifest的meta-data
     * */

    public static String getConfigFromId(Context context) {
        // 配置在asset
        if (context.getClass().getResource("/assets/DalvotorChannel.data") != null) {

            // Sources are tried in a fixed order, and existence is tested with Class.getResource
            // on the Context's class. When the assets resource exists, its channelId property is
            // returned as is, even if null, and the later sources are not tried.
            return getAssetsPropertiesData(context, "DalvotorChannel.data", "channelId");
        }
        //配置在meta-inf
        else if (context.getClass().getResource("/META-INF/dalvotorConfig.properties") != null) {
            // The META-INF properties file is used only when the assets file is absent. If loading
            // throws IOException, control falls through to the manifest value.
            Properties properties = new Properties();
            try {
                properties.load(context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties"));
                Logger2.log("第四是获取广告META-INF的包id");
                return properties.getProperty("dalvotor_package_id");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Last source is the manifest. getMetaData returns "null" as text when DALVOTOR_ChanleId
        // is absent.
        Logger2.log("第五再获取xml配置里面的包id");
        //AndroidManifest的meta-data
        return getMetaData(context, "DALVOTOR_ChanleId");
    }

    /**
     * 获取计费Kk豆appKeyId
     *
     * @return String[], 0 = APPID, 1 = APPKEY,2=merchantCode,3=serverSeqNum
     */
    public static String[] getDanleKeyId(Context context) {
        // Four entries: indexes 0, 2 and 3 are ints turned into text ("0" when absent), and index
        // 1 is the app key string, which may be null.
        String arrays[] = new String[4];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getInt("DALVOTOR_AppID") + "";
            arrays[1] = bundle.getString("DALVOTOR_Appkey");
            arrays[2] = bundle.getInt("DALVOTOR_MERCHANTID") + "";
            arrays[3] = bundle.getInt("DALVOTOR_serverSeqNum") + "";
            return arrays;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 获取报给服务端的packageid
     * 需要更换渠道号且有存储的渠道号时返回存储的渠道号,否则读取配置的渠道
     * return String
     * */

    public static String getDemoShowFromId(Context context) {
        //是否更换报给服务端的渠道号
        if (getIsChangeChanleId(context)) {
            // The stored channel under "key_channelid" is used only when the
            // DALVOTOR_IsChange_ChanleId flag is true and the stored value is non-empty; otherwise
            // the file and manifest sources decide. The order then matches getConfigFromId, minus
            // its logging; unlike getRealFromId, ApiClient is not consulted.
            String packageId = SpUtils.getStringValue(context, "key_channelid");
            if (!TextUtils.isEmpty(packageId)) {
                return packageId;
            }
        }
        // 配置在asset
        if (context.getClass().getResource("/assets/DalvotorChannel.data") != null) {
            // As in getConfigFromId, an existing assets file ends the search even when its
            // channelId property is missing and null comes back.
            return getAssetsPropertiesData(context, "DalvotorChannel.data", "channelId");
        }
        //配置在meta-inf
        else if (context.getClass().getResource("/META-INF/dalvotorConfig.properties") != null) {
            Properties properties = new Properties();
            try {
                properties.load(context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties"));
                return properties.getProperty("dalvotor_package_id");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //AndroidManifest的meta-data
        return getMetaData(context, "DALVOTOR_ChanleId");

    }

    /**
     * 获取设备
     *
     * @return
     */
    public static String getDevice() {
        // Builds a 13-digit string; each digit is the length mod 10 of one Build field, in this
        // order: BOARD, BRAND, CPU_ABI, DEVICE, DISPLAY, HOST, ID, MANUFACTURER, MODEL, PRODUCT,
        // TAGS, TYPE, USER. For example, a BOARD 12 characters long contributes "2". The result
        // feeds getUname, so reordering the fields changes every newly computed identifier.
        return "" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
    }

    /**
     * 获取屏幕宽高的方法，返回格式为:480*854
     *
     * @param context
     */
    public static String getDisplay(Context context) {
        // Returns "width*height" in pixels of the default display as currently oriented. Rotating
        // the device swaps the two numbers, unlike getResolution, which puts the larger side
        // first.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        return (widthPixels + "*" + heightPixels);
    }

    /**
     * 获取屏幕高
     *
     * @param activity
     */
    public static int getDisplayHeigth(Activity activity) {
        // Height in pixels through the Activity's own WindowManager; it follows the current
        // orientation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;

    }

    /**
     * 获取屏幕宽
     *
     * @param activity
     */
    public static int getDisplayWidth(Activity activity) {
        // Width in pixels through the Activity's WindowManager, with the same orientation
        // dependence as getDisplayHeigth.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;

    }


    /**
     * 获取gameid
     *
     * @param context
     * @return
     */
    public static String getGameId(Context context) {
        String gameId = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // An absent or non-int DALVOTOR_GAMEID gives "0".
            gameId = bundle.getInt("DALVOTOR_GAMEID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取gameName
     *
     * @param context
     * @return
     */
    public static String getGameName(Context context) {
        // String read of DALVOTOR_GAMENAME; null when absent or numeric, "" only on a failed
        // lookup.
        String gameName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            gameName = bundle.getString("DALVOTOR_GAMENAME");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameName;
    }

    /**
     * 获取游戏私钥
     *
     * @param context
     * @return
     */
    public static String getGamePrivateKey(Context context) {
        // The key check turns an absent DALVOTOR_GamePrivateKey into null; a numeric value also
        // gives null.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_GamePrivateKey")) {
                return bundle.getString("DALVOTOR_GamePrivateKey");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取游戏公钥
     *
     * @param context
     * @return
     */
    public static String getGamePublicKey(Context context) {
        // Same shape as getGamePrivateKey for DALVOTOR_GamePublicKey: null when absent, numeric or
        // on a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_GamePublicKey")) {
                return bundle.getString("DALVOTOR_GamePublicKey");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取游戏版本号
     *
     * @param context
     * @return
     */
    public static String getGameVersion(Context context) {
        // Three different empty results: "" when there is no PackageManager, null when the package
        // lookup fails, and the text "null" when versionName is unset.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }
        try {

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The "" prefix turns a null versionName into the text "null" rather than a null
            // reference.
            String version = "" + packageInfo.versionName;
            Logger.d(version, "game version");
            return version;

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取是否显示Logo
     *
     * @param context
     */

    public static boolean getHasLogo(Activity context) {
        // Takes an Activity rather than any Context. getBoolean returns false for an absent key or
        // one stored as a non-boolean.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return bundle.getBoolean("DALVOTOR_HasLogo");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取是否传渠道返回参数
     *
     * @param context
     * @return
     */

    public static Boolean getHasParms(Context context) {
        // Returns a boxed Boolean, but every path here produces true or false; absent key and
        // failed lookup both give false.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_HasParms")) {
                return bundle.getBoolean("DALVOTOR_HasParms", false);
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取屏幕宽高，返回数组，0=width,1=height
     *
     * @param context
     */
    public static int[] getHeigthAndWeigth(Context context) {
        // Same measurement as getDisplay, returned as {width, height} in the current orientation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        int[] params = new int[2];
        params[0] = widthPixels;
        params[1] = heightPixels;
        return params;
    }

    /**
     * 获取华为相关参数
     *
     * @param context
     * @return
     */

    public static String[] getHuaWeiData(Context context) {
        // Returns null unless all four keys are present. Each value goes through "" plus
        // getString, so a numeric value becomes the text "null" instead of its digits.
        PackageManager packageManager = context.getPackageManager();
        String huaweiData[] = new String[4];
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("HUAWEI_UID") && bundle.containsKey("HUAWEI_CPID") && bundle.containsKey("HUAWEI_RSA_PRIVATE") && bundle.containsKey("HUAWEI_BUOY_PRIVATEKEY")) {
                huaweiData[0] = "" + bundle.getString("HUAWEI_UID");
                huaweiData[1] = "" + bundle.getString("HUAWEI_CPID");
                huaweiData[2] = "" + bundle.getString("HUAWEI_RSA_PRIVATE");
                huaweiData[3] = "" + bundle.getString("HUAWEI_BUOY_PRIVATEKEY");
                return huaweiData;
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取ID和Key&游戏名字,String[], 0=APPID,1=APPKEY,2=GAMENAME
     *
     * @param context
     * @return
     */
    public static String[] getIDkeyXunlei(Context context) {
        // Unlike getKeyId, the array is returned even after a failed lookup, then holding three
        // nulls. Index 0 is the text "null" when the id is absent or numeric.
        String arrays[] = new String[3];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getString("DALVOTOR_AppID") + "";
            arrays[1] = bundle.getString("DALVOTOR_Appkey");
            arrays[2] = bundle.getString("DALVOTOR_GAMENAME");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return arrays;
    }

    /**
     * 获取IMSI
     * IMSI
     *
     * @param context
     * @return String
     */
    public static String getIMSI(Context context) {
        // Three outcomes besides a real value: the text "null" when the permission check fails or
        // the subscriber id is null, and "" when the telephony call throws.
        String IMSI = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The check applies only from API 23 on. checkPermission reports true when it
                // cannot check, so the telephony call may still run and throw.
                if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    return "null";
                }
            }
            IMSI = tm.getSubscriberId();
        } catch (Exception e) {

        }
        // Normalises a null subscriber id, such as with no SIM, to the text "null", matching the
        // permission-denied result.
        if (IMSI == null) {
            IMSI = "null";
        }
        return IMSI;
    }

    /**
     * 是否更改渠道id
     * boolean
     * */
    public static boolean getIsChangeChanleId(Context context) {
        // Reads DALVOTOR_IsChange_ChanleId with an explicit false default. The result gates the
        // use of the stored channel id in getDemoShowFromId and getRealFromId.
        if (context == null) {
            Log.e("123", "ctx == null");
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return bundle.getBoolean("DALVOTOR_IsChange_ChanleId", false);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取JODO的cpId,gameId,channel
     *
     * @param context
     * @return
     */
    public static String[] getJODOData(Context context) {
        // Three values, each through "" plus getString, so an absent or numeric value becomes
        // "null". Null is returned only on a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        String JODOData[] = new String[3];
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            JODOData[0] = "" + bundle.getString("JODO_PAYSDK_CPID");
            JODOData[1] = "" + bundle.getString("JODO_PAYSDK_GAMEID");
            JODOData[2] = "" + bundle.getString("JODO_PAYSDK_CHANNEL");
            return JODOData;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 获取渠道Id(非主动更改渠道情况下,上报原渠道号)
     * String
     * */
    public static String getKKKChanleId(Context context) {
        String ChanleId = "0";
        // The ChannelReader value is returned as text without any numeric check, so "abc" is
        // returned as "abc"; the catch only guards the call itself.
        if (!TextUtils.isEmpty(ChannelReader.getChannel(context))) {
            try {
                ChanleId = ChannelReader.getChannel(context);
            } catch (Exception e) {
                Logger.d("渠道配置需要为数字");
            }
        } else {
            PackageManager packageManager = context.getPackageManager();
            try {

                // 需要传PackageManager.GET_META_DATA获取mete标签数据
                ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = packageInfo.metaData;
                // Unlike most readers here, this checks for a null meta-data Bundle, which occurs
                // when the manifest declares no meta-data, and then keeps "0".
                if (bundle != null) {
                    if (bundle.containsKey("DALVOTOR_ChanleId")) {
                        String temp = null;
                        try {
                            // getInt never throws on a type mismatch. A string-typed value yields
                            // 0, which the next check treats as a cue to read the value as a
                            // string instead.
                            temp = bundle.getInt("DALVOTOR_ChanleId") + "";
                        } catch (Exception e) {

                        }
                        // Worked cases: an int 1024 gives "1024"; a string "a1" gives "0" from
                        // getInt, then "a1" from getString; an int 0 gives "0", then null from
                        // getString, so ChanleId stays "0".
                        if (TextUtils.isEmpty(temp) || temp.equals("0")) {
                            temp = bundle.getString("DALVOTOR_ChanleId");
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            ChanleId = temp + "";

                        }
                    }
                }
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ChanleId;
    }

    /**
     * 获取appId和Key
     * String[], 0 = APPID, 1 = APPKEY
     *
     * @param context
     * @return
     */
    public static String[] getKeyId(Context context) {
        // Index 0 is DALVOTOR_AppID as int text ("0" when absent), and index 1 the app key string,
        // which may be null. A failed lookup returns null instead of the array.
        String arrays[] = new String[2];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getInt("DALVOTOR_AppID") + "";
            arrays[1] = bundle.getString("DALVOTOR_Appkey");
            return arrays;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 小米使用的key
     *
     * @param context
     * @return
     */
    public static String[] getKeyIdMi(Context context) {
        // Reads both DALVOTOR_AppID and DALVOTOR_Appkey as strings, so numeric values come back
        // null; getKeyId reads the id as an int.
        String arrays[] = new String[2];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getString("DALVOTOR_AppID");
            arrays[1] = bundle.getString("DALVOTOR_Appkey");
            return arrays;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取计费UC的appId和serverSeqNum
     *
     * @return String[], 0 = APPID, 1 = serverSeqNum
     */
    public static String[] getKeyIdUC(Context context) {
        // Both DALVOTOR_AppID and DALVOTOR_serverSeqNum are ints turned into text, each "0" when
        // absent.
        String arrays[] = new String[2];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getInt("DALVOTOR_AppID") + "";
            arrays[1] = bundle.getInt("DALVOTOR_serverSeqNum") + "";
            return arrays;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取CY_GAMEID
     *
     * @param context
     * @return
     */
    public static String getLBGameId(Context context) {
        // CY_GAMEID as int text, "0" when absent; getRealAppid uses the same key as an empty-only
        // fallback.
        String gameId = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            gameId = bundle.getInt("CY_GAMEID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取当前手机语言
     *
     * @param context
     * @return
     */
    public static String getLanguage(Context context) {
        // Returns only the language code of the default locale, such as "zh", never a combined
        // form like "zh_CN". The "zh_CN" start value is returned only if reading the locale
        // throws.
        String language = "zh_CN";
        try {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    /**
     * Returns "latitude,longitude" using Java's default double formatting, so latitude 1.5 and
     * longitude 2.25 give "1.5,2.25". The text "0,0" covers both a null location and any exception
     * from LocationUtils.
     */
    public static String getLocation(Context context) {
        try {
            Location location = LocationUtils.getLocation(context);
            if (location != null) {
                return location.getLatitude() + "," + location.getLongitude();
            }
        } catch (Exception e) {
        }

        return "0,0";
    }

    /**
     * 获取mmappid和mmappkey
     *
     * @param activity
     * @return String[0]=id,String[1]=key
     */
    public static String[] getMMKey(Activity activity) {
        // The array is always returned, even after a failed lookup. MM_AppID goes through
        // getString plus "", so absent or numeric gives "null", while MM_Appkey may be null.
        String arrays[] = new String[2];
        PackageManager packageManager = activity.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getString("MM_AppID") + "";
            arrays[1] = bundle.getString("MM_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return arrays;
    }

    /**
     * 获取360相关参数
     *
     * @param context
     * @return
     */

    public static String[] getMOGU360Data(Context context) {
        // Two values through "" plus getString, so an absent or numeric value becomes "null". Null
        // is returned only on a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        String mogu360[] = new String[2];
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            mogu360[0] = "" + bundle.getString("QHOPENSDK_APPID");
            mogu360[1] = "" + bundle.getString("QHOPENSDK_APPKEY");
            return mogu360;

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取MOMO SCHEME
     *
     * @param context
     * @return
     */
    public static String getMOMOSCHEME(Context context) {
        // The key check makes an absent DALVOTOR_MOMO_SCHEME give ""; a numeric value still gives
        // null.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_MOMO_SCHEME")) {
                return bundle.getString("DALVOTOR_MOMO_SCHEME");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取mac地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        // The path is chosen by exact API level: 23 uses getAdresseMAC, 24 uses getSevenMac, and
        // every other level asks WifiInfo directly. On newer releases WifiInfo gives ordinary apps
        // the fixed placeholder address.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return getAdresseMAC(context);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            return getSevenMac();
        } else {
            String macAddress = "";
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                // Any exception, including a missing WifiManager or WifiInfo, is printed and
                // leaves "".
                macAddress = wifiInfo.getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return macAddress;
        }

    }

    /**
     * 获取基本信息
     *
     * @param context
     * @param key
     * @return
     */
    public static String getMetaData(Context context, String key) {
        // Reads any type through get plus "", so an int 1024 gives "1024", a string comes back as
        // is, and an absent key gives "null". getConfigFromId relies on this for its last source.
        PackageManager packageManager = context.getPackageManager();
        String value = "";
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            value = "" + bundle.get(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Generic int read of any key; 0 when absent, string-typed or on a failed lookup.
     */
    public static int getMetaInt(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        int value = 0;
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            value = bundle.getInt(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Generic string read; "" only on a failed lookup, null when the key is absent or numeric.
     */
    public static String getMetaString(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        String value = "";
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            value = bundle.getString(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Hashes the MAC address joined with a code from the other PhoneInfoUtil class. That class
     * shares this simple name, which is why it is written with its full package name. Any
     * exception leaves "".
     */
    public static String getMobile(Context context) {
        String mobile = "";
        try {
            // The order of the two parts matters: swapping them changes the hash for every device.
            mobile = DeviceIdHasher.hash(getMacAddress(context) + com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobile;
    }


    /**
     * 获取MzwAppKey
     *
     * @param context
     * @return
     */
    public static String getMzwAppKey(Context context) {
        // String read of MZWAPPKEY; null when absent or numeric, "" only on a failed lookup.
        String appKey = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            appKey = bundle.getString("MZWAPPKEY");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * 获取当前网络
     *
     * @param context
     * @return
     */
    public static String getNet(Context context) {
        // Maps the network state to a code: "1" when mobile is up and the active type is one of
        // the listed values, "2" for other mobile, "3" for Wi-Fi, "4" for none. Mobile is checked
        // first, so with both up the answer is a mobile code.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without mobile networking yields a null NetworkInfo, which is mapped to
            // UNKNOWN so it skips the mobile branch.
            NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
            NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                // If no network is active, getActiveNetworkInfo returns null, and the resulting
                // exception is caught, making the result "4".
                int nType = connectivityManager.getActiveNetworkInfo().getType();
                if (nType == 5 || nType == 6 || nType == 12 || nType == 8 || nType == 3) {
                    return "1";
                }
                return "2";
            } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                return "3";
            }
        } catch (Exception e) {

        }
        return "4";
    }

    /**
     * 获取运营商
     *
     * @param context
     * @return
     */
    public static String getOper(Context context) {
        // getSimOperator returns the SIM's operator code as digits. Three listed codes map to "1",
        // one to "2", one to "3", and any other non-empty code to "4".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String OPERATOR_CODE = telephonyManager.getSimOperator();
            // An empty operator code, such as with no SIM, skips the mapping and ends in "4", the
            // same as an unknown operator or an exception.
            if (OPERATOR_CODE.length() > 0) {
                if (OPERATOR_CODE.equals("46000") || OPERATOR_CODE.equals("46002") || OPERATOR_CODE.equals("46007")) {
                    return "1";
                } else if (OPERATOR_CODE.equals("46001")) {
                    return "2";
                } else if (OPERATOR_CODE.equals("46003")) {
                    return "3";
                } else {
                    return "4";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "4";
    }

    /**
     * 获取gameid
     *
     * @param context
     * @return
     */
    public static String getOppoGameId(Context context) {
        // Reads a game id as an int and turns it into text; an absent key gives "0", a failed
        // lookup "".
        String gameId = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            gameId = bundle.getInt("Oppo_GAMEID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取PacketID
     *
     * @param context
     * @return
     */
    public static int getPacketID(Context context) {
        // Int read of PacketID; 0 on any miss.
        int packetId = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            packetId = bundle.getInt("PacketID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return packetId;
    }


    /**
     * 获取电话
     *
     * @param context
     * @return
     */
    public static String getPhone(Context context) {
        // The number is requested only if at least one of the three permissions is reported as
        // granted.
        String line1Number = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The early "" return needs all three checks to fail. checkPermission reports true
                // when it cannot check, so the telephony call usually runs.
                if (!checkPermission(context, Manifest.permission.READ_SMS) &&
                        !checkPermission(context, Manifest.permission.READ_PHONE_NUMBERS) &&
                        !checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    return "";
                }
            }
            line1Number = tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getLine1Number often returns null or is unavailable, and null is normalised to "" to
        // match the other failure paths.
        if (line1Number == null) {
            line1Number = "";
        }
        return line1Number;
    }

    /**
     * 获取手机类型
     *
     * @return
     */
    public static String getPhoneType() {
        // Build.MODEL, or "" if reading it throws.
        String type = "";
        try {
            type = android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }


    /**
     * 获取宣传渠道
     *
     * @param context
     */
    public static String getPlatform(Context context) {
        // The key check makes an absent Platform key give null, the same as a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("Platform")) {
                return bundle.getString("Platform");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取品牌和型号
     *
     * @return
     */
    public static String getProduct(Context context) {
        // Joins brand and model with a space, so brand "acme" and model "X1" give "acme X1". On an
        // exception the text "unkonwn" is returned, spelled as it is stored here.
        try {
            StringBuffer s = new StringBuffer();
            s.append(android.os.Build.BRAND);
            s.append(" ");
            s.append(android.os.Build.MODEL);

            return s.toString();
        } catch (Exception e) {
            return "unkonwn";
        }

    }

    /**
     * 获取QMYX的gameid
     *
     * @param context
     * @return
     */
    public static int getQMYXGameId(Context context) {
        // Int read of GAME_ID. getRealAppid uses the same key both as an empty-only fallback and
        // as an override when the platform channel id is 113.
        int gameId = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            gameId = bundle.getInt("GAME_ID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取QMZS相关参数
     *
     * @param context
     * @return
     */

    public static String[] getQMZSData(Context context) {
        // Six values, each through getString plus "", so an absent or numeric value becomes
        // "null"; null is returned only on a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        String qmzsData[] = new String[6];
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            qmzsData[0] = bundle.getString("QMGAME_DEVCODE") + "";
            qmzsData[1] = bundle.getString("QMGAME_GAMEID") + "";
            qmzsData[2] = bundle.getString("QMGAME_PROTOCOL_ARG") + "";
            qmzsData[3] = bundle.getString("QMGAME_MD5KEY") + "";
            qmzsData[4] = bundle.getString("QMGAME_SECRET_KEY") + "";
            qmzsData[5] = bundle.getString("QMGAME_PUBLIC_KEY") + "";

            return qmzsData;


        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取QQ游戏相关参数
     *
     * @param context
     * @return
     */

    public static String[] getQQGameData(Context context) {
        // The array is always returned. Entries whose keys are absent stay null. The id at index 0
        // is read as an int; the others go through getString plus "", so a numeric charge id
        // becomes "null".
        String qqGameData[] = new String[4];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;

            if (bundle.containsKey("DALVOTOR_AppID")) {
                qqGameData[0] = bundle.getInt("DALVOTOR_AppID") + "";
            }
            if (bundle.containsKey("DALVOTOR_Appkey")) {
                qqGameData[1] = bundle.getString("DALVOTOR_Appkey") + "";
            }
            if (bundle.containsKey("DALVOTOR_AppChargeID")) {
                qqGameData[2] = bundle.getString("DALVOTOR_AppChargeID") + "";
            }
            if (bundle.containsKey("DALVOTOR_AppChargekey")) {
                qqGameData[3] = bundle.getString("DALVOTOR_AppChargekey") + "";
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return qqGameData;
    }

    /**
     * 获取对应的appid
     *
     * @param context
     * @return
     */
    public static String getRealAppid(Context context) {
        // Resolves one app id from many possible meta-data keys. Three kinds of rule run in order:
        // early returns, empty-only fallbacks that fill appId only while it is still empty, and
        // final overrides that replace whatever was found. The result is "" when no rule matches.
        PackageManager packageManager = context.getPackageManager();
        String appId = "";
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // The zy_app_id and SAMSUNG_APP_ID branches return at once and skip every later rule.
            // FY_CHANNEL_ID only seeds appId from DALVOTOR_GAMEID and then continues.
            if (bundle.containsKey("zy_app_id")) {
                return bundle.getInt("zy_app_id") + "";

            } else if (bundle.containsKey("SAMSUNG_APP_ID")) {/*三星*/
                return bundle.getString("SAMSUNG_APP_ID") + "";
            } else if (bundle.containsKey("FY_CHANNEL_ID")) {
                appId = bundle.getInt("DALVOTOR_GAMEID") + "";
            }

            // productid is checked unconditionally, so it replaces any value seeded from
            // DALVOTOR_GAMEID above.
            if (bundle.containsKey("productid")) {
                appId = bundle.getInt("productid") + "";
            }

            /*小米,去掉前5位*/
            if (bundle.containsKey("MI_AppID")) {
                // Deletes the first five characters whatever they are, so "abcde12345" becomes
                // "12345". StringBuffer.delete clamps the end index, so a value shorter than five
                // characters becomes "", which lets the fallbacks below run.
                StringBuffer miAppId = new StringBuffer(bundle.get("MI_AppID") + "");
                appId = miAppId.delete(0, 5).toString();
            }

            // Empty-only fallbacks start here. A value such as "0" is not empty, so once any rule
            // sets "0", the later fallbacks are skipped.
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("DALVOTOR_AppID")) {
                    try {
                        appId = bundle.get("DALVOTOR_AppID") + "";
                    } catch (Exception e) {

                    }
                    // A result of "0" or empty is reread as a string. An int 0 then gives null,
                    // which the following isEmpty checks treat as empty.
                    if (TextUtils.isEmpty(appId) || appId.equals("0")) {
                        appId = bundle.getString("DALVOTOR_AppID");
                    }
                }

            }
            /*360*/
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("QHOPENSDK_APPID")) {
                    appId = bundle.getInt("QHOPENSDK_APPID") + "";
                }
            }
            /*lenovo*/
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("lenovo.open.appid")) {
                    appId = bundle.get("lenovo.open.appid") + "";
                }
            }
            /*yayawan*/
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("yayawan_game_id")) {
                    appId = bundle.get("yayawan_game_id") + "";
                }
            }
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("ANFAN_VID")) {
                    appId = bundle.getInt("ANFAN_VID") + "";
                }
            }
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("HDAppId")) {
                    appId = bundle.getInt("HDAppId") + "";
                }
            }

            // A platform channel id of exactly 113 lets GAME_ID replace appId even when appId is
            // already set; this calls getplatformChanleId, which reads the manifest again.
            if (getplatformChanleId(context) == 113) {
                if (bundle.containsKey("GAME_ID")) {
                    appId = bundle.getInt("GAME_ID") + "";
                }
            }

            /*腾讯*/

            if (TextUtils.isEmpty(appId)) {
                // The app key is used as the id only when every earlier source left appId empty.
                if (bundle.containsKey("DALVOTOR_Appkey")) {
                    appId = bundle.get("DALVOTOR_Appkey") + "";
                }
            }
            // replace removes every occurrence of each marker string, not only a leading one.
            if (appId.contains("tencent")) {
                appId = appId.replace("tencent", "");
            }
            if (appId.contains("yaya")) {
                appId = appId.replace("yaya", "");
            }


            // More empty-only fallbacks follow, in fixed order; the first present key wins and
            // ends the chain, because appId is no longer empty.
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("GAME_ID")) {
                    appId = bundle.getInt("GAME_ID") + "";
                }
            }
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("APPCHINA_ACCOUNT_APPID")) {
                    appId = bundle.getInt("APPCHINA_ACCOUNT_APPID") + "";
                }
            }
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("APPID")) {
                    appId = bundle.getInt("APPID") + "";
                }
            }
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("PID")) {
                    appId = bundle.getInt("PID") + "";
                }
            }
            // sina
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("sina_game_appkey")) {
                    appId = bundle.getString("sina_game_appkey");
                    // The marker prefix is stripped from the string value read just above.
                    appId = appId.replace("sina_", "");
                }
            }
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("app_id")) {
                    appId = bundle.getInt("app_id") + "";
                }
            }
            // 安趣
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("ANQUSDK_APPID")) {
                    appId = bundle.getString("ANQUSDK_APPID") + "";
                }
            }
            if (TextUtils.isEmpty(appId)) {
                if (bundle.containsKey("CY_GAMEID")) {
                    appId = bundle.getInt("CY_GAMEID") + "";
                }
            }
            // From here to the end, each present key overwrites appId unconditionally, so the last
            // present key in this list wins. For example, a manifest with both dw_appid and
            // CH_AppID yields CH_AppID, whatever the earlier rules found.
            if (bundle.containsKey("dw_appid")) {
                appId = bundle.getInt("dw_appid") + "";
            }
            // 顺网
            if (bundle.containsKey("SHUNWANG_GAMEID")) {
                appId = bundle.getInt("SHUNWANG_GAMEID") + "";
            }
            if (bundle.containsKey("PRIVATE_IGKEY_ID")) {
                appId = bundle.getInt("PRIVATE_IGKEY_ID") + "";
            }
            if (bundle.containsKey("FULIBAO_APPID")) {
                // This override reads FULIBAO_APPID through getString, unlike its int-reading
                // neighbours, so a numeric value sets appId to null.
                appId = bundle.getString("FULIBAO_APPID");
            }
            if (bundle.containsKey("lepay_appid")) {
                appId = bundle.getInt("lepay_appid") + "";
            }
            if (bundle.containsKey("CM_APP_ID")) {
                appId = bundle.getInt("CM_APP_ID") + "";
            }
            if (bundle.containsKey("YW_APPID")) {
                appId = bundle.getInt("YW_APPID") + "";
            }
            // MOLI
            if (bundle.containsKey("MOLI_APPID")) {
                appId = bundle.getInt("MOLI_APPID") + "";
            }
            if (bundle.containsKey("ZTY_GAME_ID")) {
                appId = bundle.getInt("ZTY_GAME_ID") + "";
            }
            if (bundle.containsKey("CH_AppID")) {
                appId = bundle.getInt("CH_AppID") + "";
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns "" when no rule matched, or the value from the last rule that applied.
        return appId;

    }

    /**
     * 根据配置显示,对来源进行判断是否要修改
     *
     * @param context
     * @return
     */
    public static String getRealFromId(Context context) {
        // Precedence is: the id held by ApiClient, then the stored channel id when
        // DALVOTOR_IsChange_ChanleId is true and a value is stored, then getConfigFromId.
        if (!TextUtils.isEmpty(ApiClient.getInstance(context).getFromId())) {
            return ApiClient.getInstance(context).getFromId();
        } else if (getIsChangeChanleId(context)) {
            // Reads the same "key_channelid" value as getDemoShowFromId. An empty stored value
            // falls through to getConfigFromId rather than being returned.
            String packageId = SpUtils.getStringValue(context, "key_channelid");
            if (!TextUtils.isEmpty(packageId)) {
                Logger2.log("储存的包id是" + packageId);
                return packageId;
            }

        }

        return getConfigFromId(context);

    }

    /**
     * Always puts the larger side first, so a 1080x1920 screen gives "1920x1080" in both portrait
     * and landscape. Equal sides take the else branch, with the same digits either way. Any
     * exception gives "0x0".
     */
    public static String getResolution(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            if (heightPixels < widthPixels) {
                return (widthPixels + "x" + heightPixels);
            } else {
                return (heightPixels + "x" + widthPixels);
            }
        } catch (Exception e) {
            return "0x0";
        }
    }

    /**
     * No containsKey check here, so an absent Rsa_Key gives null; "" is returned only when the
     * package lookup fails.
     */
    public static String getRsakey(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return bundle.getString("Rsa_Key");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取三星appId、appKey、platpKey、clientID、clientSecret
     *
     * @return String[], 0 = APPID, 1 = APPKEY platpKey clientID clientSecret
     */
    public static String[] getSamsungData(Context context) {
        // Five entries: the first two go through getString plus "", so absent or numeric gives
        // "null", and the last three may be null. A failed lookup returns null.
        String arrays[] = new String[5];
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getString("SAMSUNG_APP_ID") + "";
            arrays[1] = bundle.getString("SAMSUNG_APPV_KEY") + "";
            arrays[2] = bundle.getString("SAMSUNG_PLATP_KEY");
            arrays[3] = bundle.getString("SAMSUNG_clientID");
            arrays[4] = bundle.getString("SAMSUNG_clientSecret");
            return arrays;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取serverSeqNum
     *
     * @param context
     * @return
     */
    public static String getSerVerId(Context context) {
        // DALVOTOR_serverSeqNum as int text, "0" when absent; getServiceID reads the same key as
        // an int.
        String serverId = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            serverId = bundle.getInt("DALVOTOR_serverSeqNum") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return serverId;
    }

    /**
     * Reads Build.SERIAL by reflection, passing null to Field.get because the field is static. The
     * text "serial" is kept when the field is missing or the read throws.
     */
    public static String getSerial() {
        String serial = "serial";
        try {
            // Looking the field up at run time means a missing SERIAL surfaces as a caught
            // exception rather than a link error.
            Field field = Build.class.getField("SERIAL");
            serial = field.get(null).toString();
        } catch (Exception e) {

        }
        return serial;
    }


    /**
     * 获取序列号
     *
     * @return 序列号
     */
    public static String getSerialNumber() {
        // Calls the non-public SystemProperties.get through reflection to read "ro.serialno". Any
        // failure, such as the class or method being unavailable, is printed and gives null.
        String serial = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // For a static method the receiver passed to invoke is ignored, so passing the Class
            // object c has the same effect as passing null.
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }

    /**
     * 获取serviceID
     *
     * @param context
     * @return
     */
    public static int getServiceID(Context context) {
        // Same key as getSerVerId, returned as an int; 0 on any miss.
        int sId = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            sId = bundle.getInt("DALVOTOR_serverSeqNum");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return sId;
    }

    @SuppressLint("NewApi")
    public static String getSevenMac() {
        // Scans every interface and skips those without a hardware address, then formats each
        // one's MAC the same way as getWlan0Mac. It returns only wlan0's. Unlike getWlan0Mac, a
        // missing wlan0 gives "", not null.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkinterface = interfaces.nextElement();
                byte[] macBytes = networkinterface.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder macText = new StringBuilder();
                for (byte b : macBytes) {
                    macText.append(String.format("%02X:", b));
                }
                if (macText.length() > 0) {
                    macText.deleteCharAt(macText.length() - 1);
                }
                String mac = macText.toString();
                // The name test comes after formatting, so a MAC string is built for every
                // interface with an address, even though only wlan0's is used.
                if (networkinterface.getName().equalsIgnoreCase("wlan0")) {
                    return mac;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取顺网相关参数
     *
     * @param context
     * @return
     */

    public static String[] getShunWangData(Context context) {
        // Four entries: two ints as text ("0" when absent) and two strings that may be null. A
        // failed lookup returns null.
        PackageManager packageManager = context.getPackageManager();
        String shunwang[] = new String[4];
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            shunwang[0] = bundle.getInt("SHUNWANG_SITEID") + "";
            shunwang[1] = bundle.getInt("SHUNWANG_GAMEID") + "";
            shunwang[2] = bundle.getString("SHUNWANG_MD5KEY");
            shunwang[3] = bundle.getString("SHUNWANG_PSA");
            return shunwang;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取sim卡状态
     *
     * @param context
     * @return
     */
    public static String getSimStatus(Context context) {
        // Returns "1" only for SIM_STATE_READY. Absent, locked or unknown SIMs, and exceptions,
        // all give "2".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            if (TelephonyManager.SIM_STATE_READY == simState) {
                return "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "2";
    }

    /**
     * 获取sina游戏appkey
     *
     * @param context
     * @return
     */
    public static String getSinaGameAppkey(Context context) {
        // The value goes through getString plus "", so an absent or numeric key gives "null"; ""
        // is returned only when the package lookup fails.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return bundle.getString("sina_game_appkey") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取LoginActivity的meta-data，Integer[] integers = new Integer[4];
     * 0,cpId,1,gameId,2,channelId,3editionId,按照字符索引顺序依次存储
     *
     * @param context
     * @return
     */
    public static Integer[] getSyzjId(Context context) {
        // Reads meta-data declared on one named activity component, not the application. If that
        // activity is not declared in the manifest, getActivityInfo throws NameNotFoundException
        // and the result is null.
        Integer[] integers = new Integer[4];
        PackageManager packageManager = context.getPackageManager();
        try {
            // The component is built from this app's package name and a fixed activity class name.
            ComponentName cn = new ComponentName(context.getPackageName(), "com.sjwyx.app.paysdk.ui.LoginActivity");
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ActivityInfo activityInfo = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
            Bundle bundle = activityInfo.metaData;
            integers[0] = bundle.getInt("cpid");
            integers[1] = bundle.getInt("gameid");
            integers[2] = bundle.getInt("channelid");
            integers[3] = bundle.getInt("gameedition");
            return integers;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取悠悠村的APPKey,渠道
     *
     * @param context
     * @return
     */
    public static String[] getUUCunKey(Context context) {
        // Both keys must be present or null is returned. Each value may still be null when stored
        // as a number.
        PackageManager packageManager = context.getPackageManager();
        String keyAndchan[] = new String[2];
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("UUCUN_APPKEY") && bundle.containsKey("UUCUN_CHANNELID")) {

                keyAndchan[0] = bundle.getString("UUCUN_APPKEY");
                keyAndchan[1] = bundle.getString("UUCUN_CHANNELID");

                return keyAndchan;
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 获取设备标识,优先读取已保存的值
     * String
     * */
    public static String getUname(Context context) {
        // A previously saved identifier always wins. Once saved, the value stays the same even if
        // the MAC, model or serial readings change later.
        String uname = "";
        String storedUname = UtmaFileStore.loadUtma(context);
        if (!TextUtils.isEmpty(storedUname)) {
            return storedUname;
        } else {
            try {
                StringBuffer sb = new StringBuffer();
                // Parts are joined in a fixed order: model, MAC, the other class's code, getDevice
                // digits, then serial. The whole string is hashed, so changing the order or any
                // part changes new identifiers.
                sb.append(getPhoneType());
                sb.append(getMacAddress(context));
                sb.append(com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(context));
                sb.append(getDevice());
                sb.append(getSerial());
                // If hashing or any part throws, the method returns "" and nothing is saved, so the
                // next call tries again.
                uname = DeviceIdHasher.hash(sb.toString());
                UtmaFileStore.saveUtma(context, uname);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return uname;
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // "1" is returned only when the package lookup fails; an unset versionName comes back as
        // null.
        PackageManager packageManager = context.getPackageManager();
        String versionName = "1";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }

    /**
     * 获取android系统SDK
     *
     * @return
     */
    public static String getVersionSDK() {
        // Build.VERSION.SDK is the API level as text, such as "28"; "" is returned only if reading
        // it throws.
        String version = "";
        try {
            version = android.os.Build.VERSION.SDK;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * 获取 WARES_ID
     *
     * @param context
     * @return
     */
    public static int getWares_ID(Context context) {
        // Int read of WARES_ID; 0 when absent, non-int, or on a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return bundle.getInt("WARES_ID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取XMW的appID
     *
     * @param context
     * @return
     */

    public static String getXMWAppId(Context context) {
        // Absent or numeric XMWAPPID gives the text "null"; a failed lookup gives null.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return bundle.getString("XMWAPPID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用宝TLogSecret
     *
     * @param context
     * @return
     */

    public static String getYYBTlogKey(Context context) {
        // Same split for TLogSecret: "null" text when absent or numeric, null on a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return bundle.getString("TLogSecret") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取yayawan_game_id
     *
     * @param context
     * @return
     */
    public static String getYaYaWanGameId(Context context) {
        // "null" text when the key is absent or numeric, "" when the package lookup fails.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return "" + bundle.getString("yayawan_game_id");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取yayawan_game_key
     *
     * @param context
     * @return
     */
    public static String getYaYaWanGameKey(Context context) {
        // Same shape as getYaYaWanGameId for the key value: "null" text when absent or numeric, ""
        // on a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            return "" + bundle.getString("yayawan_game_key");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取优酷游戏相关参数
     *
     * @param context
     * @return
     */

    public static String[] getYouKuData(Context context) {
        // Index 0 is an int as text ("0" when absent), and index 1 goes through "" plus getString
        // ("null" when absent or numeric). A failed lookup returns null.
        PackageManager packageManager = context.getPackageManager();
        String youkuData[] = new String[2];
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            youkuData[0] = "" + bundle.getInt("YKGAME_APPID");
            youkuData[1] = "" + bundle.getString("YKGAME_APPKEY");
            return youkuData;

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取优龙的pid
     *
     * @param context
     * @return
     */
    public static String getYouLongPId(Context context) {
        // PID as int text, "0" when absent. PID is also one of getRealAppid's empty-only
        // fallbacks.
        String gameId = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            gameId = bundle.getInt("PID") + "";

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取ZLZS的Key
     *
     * @param context
     * @return
     */
    public static int getZLZSKey(Context context) {
        // Int read of PRIVATE_IGKEY_ID; the same key is one of getRealAppid's final overrides.
        int keyId = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            keyId = bundle.getInt("PRIVATE_IGKEY_ID");

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return keyId;
    }

    /**
     * 获取ZhiDian的appId、channelId、merchantId(去掉前缀)
     *
     * @param activity
     * @return
     */

    public static String[] getZhiDianKey(Activity activity) {
        // For example, an appId of "abcdef123" becomes "123" after its six-character prefix is
        // dropped. A failed package lookup returns the array with three nulls, while a missing or
        // too-short value returns null.
        String arrays[] = new String[3];
        PackageManager packageManager = activity.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            arrays[0] = bundle.getString("appId");
            arrays[1] = bundle.getString("channelId");
            arrays[2] = bundle.getString("merchantId");
            // A missing value, or one shorter than its prefix, gives null.
            if (TextUtils.isEmpty(arrays[0]) || TextUtils.isEmpty(arrays[1]) || TextUtils.isEmpty(arrays[2])
                    || arrays[0].length() < 6 || arrays[1].length() < 10 || arrays[2].length() < 11) {
                return null;
            }
            // These drop fixed-length prefixes of 6, 10 and 11 characters from appId, channelId
            // and merchantId.
            arrays[0] = arrays[0].substring(6, arrays[0].length());
            arrays[1] = arrays[1].substring(10, arrays[1].length());
            arrays[2] = arrays[2].substring(11, arrays[2].length());
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return arrays;
    }

    /**
     * 获取平台渠道ID
     *
     * @param context
     * @return
     */
    public static int getplatformChanleId(Context context) {
        // Any exception is caught, not just NameNotFoundException, so a manifest without meta-data
        // also gives 0. getRealAppid compares this value with 113.
        if (context == null) {
            Log.e("123", "ctx == null");
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            // An absent or string-typed DALVOTOR_Platform_ChanleId also gives 0 through getInt's
            // default.
            return bundle.getInt("DALVOTOR_Platform_ChanleId");

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();

        }
        return 0;
    }

    /**
     * 是否是调试
     *
     * @param context
     * @return
     */
    public static boolean isDebug(Context context) {
        // The key check plus getBoolean means an absent or non-boolean DALVOTOR_isDebug gives
        // false.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_isDebug")) {
                return bundle.getBoolean("DALVOTOR_isDebug");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是调试
     *
     * @param context
     * @return
     */
    public static boolean isLiuLianDebug(Context context) {
        // Same shape as isDebug for its own key; false when absent, non-boolean or on a failed
        // lookup.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("LiuLian_IsDebug")) {
                return bundle.getBoolean("LiuLian_IsDebug");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是新游戏
     *
     * @param context
     * @return
     */
    public static boolean isNewGame(Context context) {
        // Unlike isDebug, a missing key is logged as an error before false is returned.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 需要传PackageManager.GET_META_DATA获取mete标签数据
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = packageInfo.metaData;
            if (bundle.containsKey("DALVOTOR_NewGame")) {
                return bundle.getBoolean("DALVOTOR_NewGame");
            } else {
                // A missing DALVOTOR_NewGame is logged as an error and treated as false.
                Log.e("commonsdk", "未设置GOWAN_NewGame，可能会出现问题，请联系开发人员");
            }


        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


}
