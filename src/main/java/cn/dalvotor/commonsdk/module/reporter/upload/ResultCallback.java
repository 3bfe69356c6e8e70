/*
 * After each upload, removes the report's stored row and, unless the result was 0, stores the
 * report again so a later scan retries it.
 */
package cn.dalvotor.commonsdk.module.reporter.upload;

import cn.dalvotor.commonsdk.module.reporter.storage.ReportDatabase;
import cn.dalvotor.commonsdk.util.validate.Logger2;

class ResultCallback implements ReportCallback {

	final Reporter reporter;

	ResultCallback(Reporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void onReportResult(int result, ReportInfo info) {
		// Runs for every result; a report that never came from the database carries id 0, which
		// matches no stored row.
		ReportDatabase.getInstance().deleteReport("base_data", info.getId());
		if (result == 0) {
			Logger2.verbose("dalvotor_report", "上报成功 info:" + info.getCode());
		} else {
			ReportDatabase.getInstance().insertReport(info);
		}
	}

}
