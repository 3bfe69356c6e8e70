package cn.dalvotor.commonsdk.api;

/**
 * Generic success / failure callback.
 */
public interface DALVOTORCallback {
    void onSuccess(String data);

    /**
     * Only the failure path carries a result code; success carries just the data text.
     */
    void onFailure(String msg, int resultCode);
}
