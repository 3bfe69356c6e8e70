package com.dalvotor.utils.callback;

/**
 * Result of the OAID lookup (OaidUtil.MdidSdkInit); an empty string means no OAID is available.
 */
public interface onOaidCallBack {

    /**
     * Callers must treat "" as no OAID, not as a value.
     */
    void OnResult(String oaid);
}
