/*
 * Decides whether the SDK still has to report an activation, and records one once it is confirmed.
 * The flag lives in two places: the preference "activate" and a JSON object read and written
 * through SpUtils.getInFileValue and saveInFileValue, keyed by activateKey. activateIfNeeded reads
 * whichever copy suits the current storage state and permission. When the JSON entry is missing it
 * copies a true preference into it; when no record is found it queues an ActivationTask, which
 * calls saveActivateState after the server confirms.
 */
package cn.dalvotor.commonsdk.module.activate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.util.PermissionUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationManager {
    private static ActivationManager instance;
    private static Activity activity;
    static String activateKey;
    /**
     * Only the first call creates the instance and binds activity and activateKey; later calls
     * return that instance and ignore their argument.
     */
    public static ActivationManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ActivationManager();
            ActivationManager.activity = activity;
            // Package name followed by channel ID, so each channel gets its own entry: package
            // "a.b" with channel "7" gives the key "a.b7".
            activateKey = ActivationManager.activity.getPackageName()+CommonSdkClientConfigInfo.getInstance(activity).getChannelId();
        }
        return instance;
    }

    /**
     * 激活标志保存在手机存储文件中 检测权限
     */
    final void saveActivateState(boolean flag, Context context) {
        // Returns without saving when external storage isn't mounted or write permission is
        // missing, leaving the preference as the only record.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        if (!PermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // An empty stored value starts a fresh object that holds only this key.
        if (TextUtils.isEmpty(SpUtils.getInFileValue())) {
            JSONObject map = new JSONObject();
            try {
                map.put(activateKey, flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SpUtils.saveInFileValue(map.toString(), context);
        } else {
            try {
                JSONObject spData = new JSONObject(SpUtils.getInFileValue());
                // An existing entry is never overwritten. A parse failure is printed and nothing
                // is saved.
                if (!spData.has(activateKey)) {
                    spData.put(activateKey, flag);
                    SpUtils.saveInFileValue(spData.toString(), context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Queues the activation call on NetWorkThreadManager.
     */
    private void requestActivation(Activity activity) {
        NetWorkThreadManager.getInstance().execute(new ActivationTask(this,activity));

    }

    public void activateIfNeeded() {
        // With unmounted storage, only the preference counts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String isActivate = SpUtils.getStringValue(activity, "activate");
            if (isActivate.equals("true")) {
                return;
            }
        } else if (PermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // With no stored JSON, a preference of "true" seeds the JSON with this key and ends
            // the check; otherwise control falls through to a request.
            if (TextUtils.isEmpty(SpUtils.getInFileValue())){
                JSONObject activateMap = new JSONObject();
                try {
                    activateMap.put(activateKey, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (SpUtils.getStringValue(activity, "activate").equals("true")){
                    SpUtils.saveInFileValue(activateMap.toString(), activity);
                    return;
                }
            }else {
                JSONObject spData;
                try {
                    spData = new JSONObject(SpUtils.getInFileValue());
                    // A present key ends the check whatever its value. A missing key is filled
                    // from a true preference; otherwise a request follows.
                    if (!spData.has(activateKey)){
                        String isActivate = SpUtils.getStringValue(activity, "activate");
                        if (isActivate.equals("true")) {
                            spData.put(activateKey, true);
                            SpUtils.saveInFileValue(spData.toString(), activity);
                            return;
                        }
                    }else {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable JSON value ends the check without sending a request.
                    return;
                }



            }
        } else {
            // Mounted storage without write permission also falls back to the preference alone.
            String isActivate = SpUtils.getStringValue(activity, "activate");
            if (isActivate.equals("true")) {
                return;
            }

        }

        // Reached only when no branch found an activation record.
        requestActivation(activity);
    }

}
