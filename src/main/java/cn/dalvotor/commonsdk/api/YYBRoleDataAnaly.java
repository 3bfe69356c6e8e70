package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/**
 * Channel implementations that take honor, message and task reports, share and the forum.
 */
public interface YYBRoleDataAnaly {
    /**
     * The role reports take an Activity and role data; openImmersive and share take neither.
     */
    void openImmersive();

    void roleHonor(Activity activity, CommonSdkExtendData extendData);

    void roleMsg(Activity activity, CommonSdkExtendData extendData);

    void roleTask(Activity activity, CommonSdkExtendData extendData);

    void share(String title, String content);
}
