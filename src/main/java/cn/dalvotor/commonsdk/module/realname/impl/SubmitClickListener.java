/*
 * Validates the real-name form on click. It checks, in this order, for an empty name, an empty ID
 * number and an ID that Utils.isValidIdCard rejects, and each failure shows its own toast. Only
 * input that passes all three checks sends message 0 to start the submission.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

import android.text.TextUtils;
import android.view.View;

import cn.dalvotor.commonsdk.util.Utils;

class SubmitClickListener implements View.OnClickListener {

	final DalvotorRealNameActivity activity;

	SubmitClickListener(DalvotorRealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(TextUtils.isEmpty(activity.nameInput.getText().toString())){
			activity.showToast("姓名不能为空");
		}else if(TextUtils.isEmpty(activity.idNumberInput.getText().toString())){
			activity.showToast("身份证号不能为空");
		}else if(!Utils.isValidIdCard(activity.idNumberInput.getText().toString())){
			activity.showToast("身份证号不正确");
		} else{
			activity.handler.sendEmptyMessage(0);
		}
	}
}
