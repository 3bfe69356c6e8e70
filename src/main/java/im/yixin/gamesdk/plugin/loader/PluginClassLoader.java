/*
 * Loads classes from a plugin's dex before asking the parent: an already loaded class is reused,
 * then the plugin's own dex is searched, and only if that fails does the normal parent-first
 * lookup run. It keeps the PluginInfo it was built with.
 */
package im.yixin.gamesdk.plugin.loader;

import android.annotation.TargetApi;
import android.os.Build;

import dalvik.system.DexClassLoader;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class PluginClassLoader extends DexClassLoader {

    protected PluginInfo pluginInfo;

    public PluginClassLoader(PluginInfo pi, String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        pluginInfo = pi;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    /**
     * 自己加载，避免父亲加载
     */
    @Override
    public Class<?> loadClass(String classname) throws ClassNotFoundException {
        // First, check if the class has already been loaded
        Class<?> clazz = findLoadedClass(classname);

        if (clazz == null) {
            // 从插件中加载
            try {
                // Any exception here, including ClassNotFoundException, is swallowed so that
                // control reaches super.loadClass. That call asks the parent first and then
                // searches this loader's dex again.
                clazz = this.findClass(classname);
            } catch (Exception ignored) {

            }
        }

        if (clazz != null) {
            return clazz;
        }

        return super.loadClass(classname);
    }

}
