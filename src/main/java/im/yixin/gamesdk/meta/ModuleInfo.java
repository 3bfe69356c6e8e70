/*
 * Holds one module entry (order number, name, icon, url, code, update time and status) read from
 * JSON. fromJson copies only the keys that are present and leaves defaults for the rest.
 * fromJsonArray applies it to each array element and skips elements that cannot be read. Null
 * strings are handled unevenly: name and url become "" when read, and icon becomes "" when set.
 */
package im.yixin.gamesdk.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleInfo implements Serializable {

    /**
     * The fields are package-private, so same-package code reading them directly bypasses the
     * getters' null-to-empty handling.
     */
    int seq;
    String name;
    String icon;
    String url;
    String code;
    long updateTime;
    int status;

    public String getName() {
        // An entry without "name" keeps null here, so callers receive "".
        if (null == name) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        if (null == url) {
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        // Null is replaced when set, not when read. An icon that was never set is still null, so
        // getIcon can return null.
        if (null == icon) {
            this.icon = "";
        } else {
            this.icon = icon;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * jsonObject must be non-null. A key that is present but wrongly typed, such as "seq":"abc",
     * throws instead of keeping the default.
     */
    public static ModuleInfo fromJson(JSONObject jsonObject) throws JSONException{
        ModuleInfo moduleInfo = new ModuleInfo();
        if (jsonObject.has("seq")) {
            moduleInfo.setSeq(jsonObject.getInt("seq"));
        }
        if (jsonObject.has("code")) {
            moduleInfo.setCode(jsonObject.getString("code"));
        }
        if (jsonObject.has("name")) {
            moduleInfo.setName(jsonObject.getString("name"));
        }
        if (jsonObject.has("icon")) {
            moduleInfo.setIcon(jsonObject.getString("icon"));
        }
        if (jsonObject.has("url")) {
            moduleInfo.setUrl(jsonObject.getString("url"));
        }
        if (jsonObject.has("updateTime")) {
            moduleInfo.setUpdateTime(jsonObject.getLong("updateTime"));
        }
        if (jsonObject.has("status")) {
            moduleInfo.setStatus(jsonObject.getInt("status"));
        }
        return moduleInfo;
    }

    /**
     * Never returns null: a null array gives an empty list.
     */
    public static List<ModuleInfo> fromJsonArray(JSONArray as){
        List<ModuleInfo> moduleInfoList = new ArrayList<ModuleInfo>();
        if (as != null) {
            for(int i=0; i<as.length();i++){
                JSONObject jsonObject = null;
                try {
                    jsonObject = as.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Skips elements that are not JSON objects, so the list can be shorter than
                    // the array.
                    continue;
                }

                ModuleInfo moduleInfo = null;
                try {
                    moduleInfo = fromJson(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Drops just this entry when one of its present keys has the wrong type.
                    continue;
                }

                moduleInfoList.add(moduleInfo);
            }
        }
        return moduleInfoList;

    }

    @Override
    public String toString() {
        // Prints raw field values, so an unset name or url shows as "null" rather than "".
        return "ModuleInfo{" +
                "seq=" + seq +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", code=" + code +
                ", updateTime='" + updateTime + '\'' +
                ", status=" + status +
                '}';
    }
}
