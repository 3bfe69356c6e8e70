/*
 * Serializable pair of an activity name and a plugin id, which redirectIntent places in an intent
 * extra. Equality compares both fields by value with TextUtils.equals, where two nulls count as
 * equal.
 */
package im.yixin.gamesdk.plugin.loader;

import android.text.TextUtils;

import java.io.Serializable;

public final class ActivityExtra implements Serializable {

    public String activityName;
    public String pluginId;

    public ActivityExtra(String activityName, String pluginId) {
        this.activityName = activityName;
        this.pluginId = pluginId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ActivityExtra))
            return false;
        ActivityExtra another = (ActivityExtra) o;
        return TextUtils.equals(activityName, another.activityName)
                && TextUtils.equals(pluginId, another.pluginId);
    }

    @Override
    public int hashCode() {
        // Mixes the two string hashes with the usual multiplier 31 and uses 0 for a null field, so
        // extras that equals treats as equal, nulls included, always hash alike.
        int result = activityName != null ? activityName.hashCode() : 0;
        result = 31 * result + (pluginId != null ? pluginId.hashCode() : 0);
        return result;
    }
}
