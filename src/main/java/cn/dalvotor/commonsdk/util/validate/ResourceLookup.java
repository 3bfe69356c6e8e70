package cn.dalvotor.commonsdk.util.validate;

import android.content.Context;

import cn.dalvotor.commonsdk.util.ResourceUtils;

/**
 * Looks resources up by name through {@link ResourceUtils}.
 */
public class ResourceLookup {

    /**
     * Created eagerly and holds no state. Everything lives in ResourceUtils.
     */
    private static final ResourceLookup instance = new ResourceLookup();

    public static ResourceLookup getInstance() {
        return instance;
    }

    /**
     * Must run before the getters. The state it sets is shared with FindResHelper, because both
     * use ResourceUtils.
     */
    public static void init(Context context) {
        ResourceUtils.init(context);
    }

    public int getLayoutId(String name) {
        return ResourceUtils.getLayoutId(name);
    }

    public int getViewId(String name) {
        return ResourceUtils.getViewId(name);
    }
}
