/*
 * Sends one report's fields to the error-monitor URL through ReportParams, reads the numeric code
 * from the JSON reply and passes it, with the report, to the callback.
 */
package cn.dalvotor.commonsdk.module.reporter.upload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.dalvotor.commonsdk.httpdns.config.UrlConfig;
import cn.dalvotor.commonsdk.module.reporter.http.ReportParams;
import cn.dalvotor.commonsdk.util.validate.Logger2;

/**
 * 单个上报任务，通过该类从服务器上报，以及上报结果返回的处理（删除本地数据，上报到数据库）
 */
public class ReportTask implements Runnable {

	private ReportInfo info;
	private ReportCallback callback;

	public ReportTask(ReportInfo info, ReportCallback callback) {
		this.info = info;
		this.callback = callback;
	}

	/**
	 * Stays -1 if the request, the JSON parse or the code lookup throws, so the callback sees a
	 * failure.
	 */
	private int result = -1;

	@Override
	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", info.getUserId());
			params.put("code", info.getCode() + "");
			params.put("msg", info.getMsg());
			params.put("exception", info.getException());
			params.put("extend", info.getExtend());
			String rsp = ReportParams.encryptRequest(
					UrlConfig.errorMonitorUrl, params);
			Logger2.verbose("dalvotor_report", "result=" + rsp);
			JSONObject jo = new JSONObject(rsp);
			result = jo.getInt("code");
		} catch (Exception ex) {
			Logger2.exception("dalvotor_report", ex);
		} finally {
			// It is in finally, so the callback runs after both success and failure.
			callback.onReportResult(result, info);
		}
	}

}
