package cn.dalvotor.commonsdk.api;

/**
 * Result of a runtime permission request; either array may be null.
 */
public interface CommonSdkPermissionCallBack {
    /**
     * Check each array for null before iterating, since either may be absent.
     */
    void OnPermissionResult(String[] granted, String[] rejected);
}
