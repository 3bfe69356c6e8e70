package cn.dalvotor.commonsdk.api;

/**
 * Channel implementations that need runtime permission results forwarded.
 */
public interface IPermission extends CommonInterface {
    /**
     * 申请权限的回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
