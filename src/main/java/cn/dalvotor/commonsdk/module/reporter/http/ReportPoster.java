/*
 * Sends form-encoded POST requests and returns the response body as text. postFormWithParams turns
 * a map into a body string through buildQuery and hands it to postForm. postForm builds an
 * HttpRequest in Post mode with a form content type, executes it, and logs either the body or the
 * failure status code.
 */
package cn.dalvotor.commonsdk.module.reporter.http;

import java.util.Iterator;
import java.util.Map;

import cn.dalvotor.commonsdk.util.validate.Logger2;

public class ReportPoster {

    public static String postForm(String url, String postData) {
        try {
            HttpRequest httpRequest = new HttpRequest(url, postData);
            RequestOptions options = new RequestOptions();
            options.setHttpMode(HttpMode.Post);
            httpRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");
            Logger2.d("dalvotor_report","准备访问:" + url + "&" +postData);
            httpRequest.execute(options);

            // This stays empty when the request does not succeed, so a failed call returns ""
            // rather than null and the status code appears only in the log.
            String responseContent = "";
            if (httpRequest.isSuccess()) {
                responseContent = httpRequest.getResponseString();
                Logger2.d("dalvotor_report",url + " 返回内容:" + responseContent);
            } else {
                Logger2.d("dalvotor_report",url + " 访问失败 " + httpRequest.getStatus().getCode());
            }

            return responseContent;
        } catch (Exception e) {
            throw e;
        }
    }

    public static String postFormWithParams(String url, Map<String, String> params){
        return postForm(url, buildQuery(params));
    }

    /**
     * Builds the body by joining each entry as key=value with "&", in the map's iteration order;
     * keys and values are appended exactly as given. For example, {a=1, b=2} becomes "a=1&b=2". An
     * empty map gives "", and a null map gives null, which postFormWithParams passes on as the
     * body.
     */
    private static String buildQuery(Map<String, String> params){
        if (params != null) {
            StringBuffer sb = new StringBuffer();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append("&");
            }
            // drop the trailing "&"
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return null;
    }

}
