/*
 * Data record for one recommended app. Its fields are package-private, so only code in this
 * package can set them. Getters expose three of the fields, and toString lists all six for
 * logging.
 */
package cn.dalvotor.commonsdk.module.reco;

/**
 * 推荐广告信息
 */
public class RecommendInfo {
	
	long id;
	
	String url;
	
	String saveName;
	
	String savePath;
	
	String packageName;
	
	int versionCode;

	public String getSaveName() {
		return saveName;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		return "RecommendInfo [id=" + id + ", url=" + url + ", saveName="
				+ saveName + ", savePath=" + savePath + ", packageName="
				+ packageName + ", versionCode=" + versionCode + "]";
	}
	
}
