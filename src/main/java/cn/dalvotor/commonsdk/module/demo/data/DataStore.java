/*
 * Lazily created shared holder for the request URL, the upload data and the result data that
 * DataPopupWindow displays.
 */
package cn.dalvotor.commonsdk.module.demo.data;

public class DataStore {
    private static DataStore instance;
    private String url;
    private String uploadData;

    private String resultData;

    /**
     * Fields start as empty strings, so readers get "" rather than null until a setter stores
     * something else. The public constructor also allows separate instances that getInstance never
     * returns.
     */
    public DataStore() {
        url = "";
        uploadData = "";
        resultData = "";
    }

    public static DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUploadData(String data) {
        this.uploadData = data;

    }

    public String getUploadData() {
        return uploadData;
    }

    public void setResultData(String data) {

        this.resultData = data;
    }

    public String getResultData() {
        return resultData;
    }
}
