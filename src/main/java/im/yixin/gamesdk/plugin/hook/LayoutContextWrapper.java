/*
 * Wraps a context so that a request for the layout inflater service returns an inflater cloned
 * onto this wrapper, created on the first request and reused afterwards; every other service name
 * goes to the base context unchanged.
 */
package im.yixin.gamesdk.plugin.hook;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public class LayoutContextWrapper extends ContextWrapper {

    private LayoutInflater inflater;

    public LayoutContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        // 如果返回 LayoutInflater，确保其上下文为自身
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
