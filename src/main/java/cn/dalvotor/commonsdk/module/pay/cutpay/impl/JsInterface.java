package cn.dalvotor.commonsdk.module.pay.cutpay.impl;

import android.app.Activity;

/**
 * Both fields hold the same activity when built from DalvotorActivity; no methods are exposed to
 * scripts yet.
 */
public class JsInterface {
    final DalvotorActivity activity;


    private Activity hostActivity;

    public JsInterface(DalvotorActivity activity,Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }


}
