package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/**
 * Channel implementations that take role create and level-up reports.
 */
public interface IRoleDataAnaly {
    /**
     * Both methods take the same CommonSdkExtendData that the game reports to the backend.
     */
    void roleCreate(Activity activity, CommonSdkExtendData extendData);

    void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData);
}
