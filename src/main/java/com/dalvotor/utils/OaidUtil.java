/*
 * Obtains the device OAID through a helper library reached only by reflection, and caches it in a
 * lazily created singleton. MdidSdkApplicationInit must run first: it checks that two dex assets
 * open, loads the library class and calls its InitEntry, recording the outcome in oaidInit.
 * MdidSdkInit then returns any cached value, or registers a dynamic proxy listener with the
 * helper's InitSdk and reports the ID through the callback. Unsupported devices and the listed
 * init error codes answer the callback with an empty string.
 */
package com.dalvotor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalvotor.utils.callback.onOaidCallBack;
import com.dalvotor.utils.futils.FLogger;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidUtil {
    /**
     * volatile makes the fully built instance visible to other threads in the double-checked
     * getInstance.
     */
    private static volatile OaidUtil oaidUtil;
    /**
     * Empty means no ID is cached yet; setOaid fills it from the listener.
     */
    private volatile String mOaid = "";
    /**
     * Set only by MdidSdkApplicationInit; MdidSdkInit reads it to decide whether to try at all.
     */
    private boolean oaidInit;
    /**
     * The error codes are consecutive offsets from this base and are compared with the int that
     * InitSdk returns.
     */
    public static final int INIT_ERROR_BEGIN = 1008610;
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = INIT_ERROR_BEGIN + 1;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = INIT_ERROR_BEGIN + 2;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = INIT_ERROR_BEGIN + 3;
    public static final int INIT_ERROR_RESULT_DELAY = INIT_ERROR_BEGIN + 4;
    public static final int INIT_HELPER_CALL_ERROR = INIT_ERROR_BEGIN + 5;

    public static OaidUtil getInstance() {
        if (oaidUtil == null) {
            synchronized (OaidUtil.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (oaidUtil == null) {
                    oaidUtil = new OaidUtil();
                }
            }
        }
        return oaidUtil;
    }

    public void MdidSdkApplicationInit(Context context) throws Exception {
        oaidInit = true;
        try {
            // Only whether each asset opens is tested; either one failing clears oaidInit.
            context.getAssets().open("39285EFA.dex");
        } catch (IOException e) {
            oaidInit = false;
        }
        try {
            context.getAssets().open("A3AEECD8.dex");
        } catch (IOException e) {
            oaidInit = false;
        }
        if (!oaidInit) {
            return;
        }
        Class<?> jLibraryClass = null;
        try {
            jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
        } catch (Exception e) {
            oaidInit = false;
            return;
        }
        // A missing InitEntry, or a failing constructor or invocation, propagates out of this
        // method as an exception, with oaidInit still true from the asset checks.
        Method methodInitEntry = jLibraryClass.getDeclaredMethod("InitEntry", Context.class);
        methodInitEntry.setAccessible(true);
        methodInitEntry.invoke(jLibraryClass.newInstance(), context);
        oaidInit = true;
    }

    public void MdidSdkInit(final Context context, final onOaidCallBack oaidCallBack) {
        if (!oaidInit) {
            oaidCallBack.OnResult("");
            return;
        }
        if (!TextUtils.isEmpty(getOaid())) {
            oaidCallBack.OnResult(getOaid());
            return;
        }
        Class<?> identifierListenerClass = null;
        try {
            // Two listener interface names are tried in turn; if neither loads, the proxy creation
            // below throws and the catch block reports an empty ID.
            identifierListenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
        } catch (Exception e) {

        }
        if (null == identifierListenerClass) {
            try {
                identifierListenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            } catch (Exception e) {

            }
        }
        try {
            InvocationHandler invocationHandler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Only OnSupport is handled and every other listener method returns null; the
                    // second parameter's declared type is used to find getOAID.
                    if (method.getName().equals("OnSupport")) {
                        boolean supported = (boolean) args[0];
                        if (supported) {
                            Class<?> idSupplierClass = method.getParameterTypes()[1];
                            Object idSupplier = args[1];
                            Method getId = idSupplierClass.getDeclaredMethod("getOAID");
                            getId.setAccessible(true);
                            String id = getId.invoke(idSupplier).toString();
                            setOaid(id);
                            oaidCallBack.OnResult(id);
                            FLogger.d("oaid:" + id);
                            try {
                                // shutDown is optional; its absence is ignored.
                                Method shutDown = idSupplierClass.getDeclaredMethod("shutDown");
                                shutDown.invoke(idSupplier);
                                FLogger.d("oaid shutdown");
                            } catch (NoSuchMethodException e) {
                            }
                        } else {
                            FLogger.d("此设备不支持oaid");
                            oaidCallBack.OnResult("");
                        }
                    }
                    return null;
                }
            };
            Object proxy = Proxy.newProxyInstance(identifierListenerClass.getClassLoader(), new Class[]{identifierListenerClass}, invocationHandler);
            Class<?> helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");

            Method methodInitSdk = helperClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, identifierListenerClass);
            // true is passed as InitSdk's boolean argument; the listed codes answer the callback
            // at once, while any other code leaves the answer to the listener.
            int initSdkResult = (int) methodInitSdk.invoke(null, context, true, proxy);
            if (initSdkResult == INIT_ERROR_DEVICE_NOSUPPORT) {
                oaidCallBack.OnResult("");
            } else if (initSdkResult == INIT_ERROR_LOAD_CONFIGFILE) {
                oaidCallBack.OnResult("");
            } else if (initSdkResult == INIT_ERROR_MANUFACTURER_NOSUPPORT) {
                oaidCallBack.OnResult("");
            } else if (initSdkResult == INIT_ERROR_RESULT_DELAY) {
                oaidCallBack.OnResult("");
            } else if (initSdkResult == INIT_HELPER_CALL_ERROR) {
                oaidCallBack.OnResult("");
            }
        } catch (Exception e) {
            FLogger.d("此设备不支持oaid");
            oaidCallBack.OnResult("");
            e.printStackTrace();
        }
    }

    public void setOaid(String oaid) {
        mOaid = oaid;
    }

    public String getOaid() {
        return mOaid;
    }

}
