/*
 * Runnable that shows the missing-statistics-parameters toast on its activity; sendExtendData
 * posts it to the UI thread.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;

import cn.dalvotor.commonsdk.util.ToastUtil;

class MissingParamTask implements Runnable {

    final CommonSdkMangerImpl impl;
    final Activity activity;

    MissingParamTask(CommonSdkMangerImpl impl, Activity activity) {
        this.impl = impl;
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.show(activity, "缺少必要参数，请参考运营统计接口文档");
    }
}
