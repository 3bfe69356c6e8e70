/*
 * Resolves app ID, app key, game ID, channel ID and the test-environment flag. For app ID, app
 * key, game ID and the test flag, a value saved through SpUtils wins and PhoneInfoUtil is the
 * fallback. These getters read storage again on every call, and the fields only keep the last
 * result. Setters save through SpUtils, and setTestEnvironment also updates UrlConfig. Package
 * channel IDs come from a properties file on the classpath or from an assets data file. One shared
 * instance keeps the Context from the first getInstance call.
 */
package cn.dalvotor.commonsdk.entry;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.httpdns.config.UrlConfig;
import cn.dalvotor.commonsdk.httpdns.channel.ChannelReader;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CommonSdkClientConfigInfo {
	private CommonSdkClientConfigInfo(Context context) {
		this.context = context;
	}

	private Context context;
	private static CommonSdkClientConfigInfo instance;

	/**
	 * Later calls ignore their context argument and reuse the one from the first call.
	 */
	public static CommonSdkClientConfigInfo getInstance(Context context) {
		if (null == instance) {
			instance = new CommonSdkClientConfigInfo(context);
		}
		return instance;
	}

	public String getAdvertPackageChannelId() {
		try {
			// Returns "" when the properties file is absent. If the file is there but lacks
			// dalvotor_package_id, getProperty returns null instead.
			if (context.getClass().getResource( "/META-INF/dalvotorConfig.properties") == null) {
				return "";
			}
			Properties properties = new Properties();
			// try-with-resources closes the stream even if load throws; an IOException is printed
			// and becomes "".
			try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
				properties.load(in);
			}
			return properties.getProperty("dalvotor_package_id");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getOperationPackageChannelId() {
		// Only the classpath location is checked; the value itself is read by file name through
		// PhoneInfoUtil.
		if (context.getClass().getResource("/assets/DalvotorChannel.data") == null) {
			return "";
		}
		return PhoneInfoUtil.getAssetsPropertiesData(context,
				"DalvotorChannel.data", "channelId");
	}

	private String gameId;
	private String gameIdKey = "key_gameid";

	private String appId;
	private String appIdKey = "key_appid";

	private String channelId;
	private String channelIdKey = "key_channelid";

	private String appKey;
	private String appKeyKey = "key_appkey";

	private boolean testEnvironment;
	private String testEnvironmentKey = "key_testenvironment";

	public String getAppId() {
		// An empty stored value falls back to PhoneInfoUtil. The + "" turns whatever that returns
		// into a string, so a null would become "null".
		if (TextUtils.isEmpty(SpUtils.getStringValue(context, appIdKey))) {
			appId = PhoneInfoUtil.getAppId(context) + "";
		} else {
			appId = SpUtils.getStringValue(context, appIdKey);
			if (TextUtils.isEmpty(appId)) {
				appId = PhoneInfoUtil.getAppId(context) + "";
			}
		}
		return appId;
	}

	public String getAppKey() {
		if (TextUtils.isEmpty(SpUtils.getStringValue(context, appKeyKey))) {
			appKey = PhoneInfoUtil.getAppkey(context) + "";
		} else {
			appKey = SpUtils.getStringValue(context, appKeyKey);
			if (TextUtils.isEmpty(appKey)) {
				appKey = PhoneInfoUtil.getAppkey(context) + "";
			}
		}
		return appKey;
	}

	public String getGameId() {
		// A stored "0" counts as unset: after setGameId("0"), getGameId returns the PhoneInfoUtil
		// value. There is no + "" here, so a null from PhoneInfoUtil is returned as null.
		if (TextUtils.isEmpty(SpUtils.getStringValue(context, gameIdKey)) || SpUtils.getStringValue(context, gameIdKey).equals("0")) {
			gameId = PhoneInfoUtil.getGameId(context);
		} else {
			gameId = SpUtils.getStringValue(context, gameIdKey);
			if (TextUtils.isEmpty(gameId)) {
				gameId = PhoneInfoUtil.getGameId(context);
			}
		}
		return gameId;
	}

	public String getChannelId() {
		channelId = ChannelReader.getChannelId(context);
		return channelId;
	}

	public boolean isTestEnvironment() {
		// Stored as text. Any stored value other than "true", ignoring case, parses to false. Only
		// an empty store reads the Dalvotor_Service_debug meta value, where 1 means test.
		String storedValue = SpUtils.getStringValue(context, testEnvironmentKey);
		if (TextUtils.isEmpty(storedValue)) {
			if(PhoneInfoUtil.getMetaInt(context, "Dalvotor_Service_debug") == 1){
				testEnvironment = true;
			}else{
				testEnvironment = false;
			}
		} else {
			testEnvironment = Boolean.parseBoolean(storedValue);
		}
		Logger2.debug("当前环境"+testEnvironment);
		return testEnvironment;
	}
	/**
	 * getAppId reads this saved value back; saving an empty value makes getAppId fall back to
	 * PhoneInfoUtil again.
	 */
	public void setAppId(String appId) {
		this.appId = appId;
		SpUtils.setStringValue(context, appIdKey, appId);
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
		SpUtils.setStringValue(context, appKeyKey, appKey);
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
		SpUtils.setStringValue(context, channelIdKey, channelId);
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
		SpUtils.setStringValue(context, gameIdKey, gameId);
	}
	/**
	 * UrlConfig.testEnvironment changes right away here, but a later isTestEnvironment call does
	 * not update UrlConfig.
	 */
	public void setTestEnvironment(boolean testEnvironment){
		this.testEnvironment = testEnvironment;
		SpUtils.setStringValue(context, testEnvironmentKey, testEnvironment+"");
		UrlConfig.testEnvironment = testEnvironment;
	}
}
