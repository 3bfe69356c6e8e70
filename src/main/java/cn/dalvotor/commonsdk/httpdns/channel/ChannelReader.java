/*
 * Resolves the channel id by trying sources in a fixed order and returning the first non-empty
 * one: a cached value, the id held by ApiClient, a locally stored id when the manifest allows
 * overriding, and then the packaged configuration. The configuration lookup tries an assets file,
 * then a META-INF properties file, then manifest meta-data.
 */
package cn.dalvotor.commonsdk.httpdns.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 描述：渠道id获取器
 *
 */
public class ChannelReader {

    private static String cachedChannelId;

    /**
     * 获取渠道id
     */
    public static String getChannelId(Context context) {
        if (!TextUtils.isEmpty(cachedChannelId)) return cachedChannelId;
        // A non-empty id from ApiClient wins over the stored override and the packaged
        // configuration, and it is fetched a second time for the return.
        if (!TextUtils.isEmpty(ApiClient.getInstance(context).getFromId()))
            return ApiClient.getInstance(context).getFromId();
        if (isChannelIdOverridable(context)) {
            Logger2.log("第二demo改变包id");
            // The key_channelid value is read only when the override flag is on, and an empty
            // value falls through to the packaged configuration.
            String localChannelId = SpUtils.getStringValue(context, "key_channelid");//读本地存储的数据
            if (!TextUtils.isEmpty(localChannelId)) {
                Logger2.log("储存的包id是" + localChannelId);
                return localChannelId;
            }
        }
        return readChannelIdFromConfig(context);
    }

    /**
     * 描述：从成品包的配置里面读取包id
     */
    public static String readChannelIdFromConfig(Context context) {
        // 第一读取assets文件
        if (context.getClass().getResource("/assets/DalvotorChannel.data") != null) {
            // Once the assets file exists, its channelId value is returned as is, so the later
            // sources are not consulted.
            return PhoneInfoUtil.getAssetsPropertiesData(context, "DalvotorChannel.data", "channelId");
        }

        //第二个获取平台配置文件
        if (context.getClass().getResource("/META-INF/dalvotorConfig.properties") != null) {
            Properties p = new Properties();
            // A leading slash makes the path absolute on the classpath, and try-with-resources
            // closes the stream.
            try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
                // On IOException the error is printed and lookup falls through to the manifest
                // meta-data. A missing dalvotor_package_id key returns null instead.
                p.load(in);
                Logger2.log("第四是获取广告META-INF的包id");
                return p.getProperty("dalvotor_package_id");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        //第五再获取xml配置里面的包id
        Logger2.log("第五再获取xml配置里面的包id");
        // This is the last resort, reached when neither file exists or the properties file fails
        // to load.
        return PhoneInfoUtil.getMetaData(context, "DALVOTOR_ChanleId");
    }

    /**
     * 判断是否可以覆盖修改包id
     */
    public static boolean isChannelIdOverridable(Context context) {
        ApplicationInfo appInfo;
        PackageManager pm = context.getPackageManager();

        try {
            // GET_META_DATA is needed for metaData to be filled. The flag defaults to false when
            // absent or when there is no meta-data at all, and an unknown package gives false.
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData != null
                    && appInfo.metaData.getBoolean("DALVOTOR_IsChange_ChanleId", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
