/*
 * Click handler for the payment page's close button: it sets result code 1 for the caller and then
 * closes the activity.
 */
package cn.dalvotor.commonsdk.module.pay.cutpay.impl;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

    final DalvotorActivity activity;

    CloseClickListener(DalvotorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(1);
        activity.finish();
    }

}
