package cn.dalvotor.commonsdk.module.reporter.upload;

public interface ReportCallback {

	/**
	 * 上报器相应结果
	 * 
	 * @param result
	 *            0成功，其他为失败
	 */
	void onReportResult(int result, ReportInfo info);

}
