package cn.dalvotor.commonsdk.module.advert.loader;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.TimerTask;

/**
 * 描述：日志上传任务
 */
class LoginLogTask extends TimerTask {

    final LoginLogUploader uploader;

    LoginLogTask(LoginLogUploader uploader){
        this.uploader = uploader;
    }

    @Override
    public void run() {
        Logger2.log("正在上传日志登录");
        // Runs on the Timer thread, using the application context kept by the loader.
        ApiClient.getInstance(uploader.context).userLoginDotLog();
    }

}
