/*
 * Helper activity that runs one runtime permission request for a caller and reports the result
 * through a callback. start keeps the callback in a static field, packs the already-granted and
 * the still-needed permission lists into a bundle, and launches the activity. onCreate unpacks the
 * bundle and requests only the needed ones. onRequestPermissionsResult adds each newly granted
 * permission to the granted list, calls back once and finishes. Because this state is static, a
 * later start replaces the callback of an earlier one.
 */
package cn.dalvotor.commonsdk.module.permission.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.util.PermissionUtil;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.ArrayList;

public class PermissionGrantActivity extends Activity {
	
	
	/**
	 * Starts as the caller's already-granted list from the bundle and gains each permission
	 * granted in this request.
	 */
	private static ArrayList grantedPermissions;
	private static CommonSdkPermissionCallBack callback;

	public static void start(Activity activity,ArrayList grantPermissions,ArrayList rejectPermissions,int requestCode, CommonSdkPermissionCallBack permissionCallBack){
		if (requestCode < 0) {
			throw new IllegalArgumentException("requestCode should be >= 0");
		}
		callback = permissionCallBack;
		Intent intent = new Intent(activity,PermissionGrantActivity.class);
		Bundle bundle = new Bundle();
		for(String permission:(ArrayList<String>)rejectPermissions){
			Logger2.log("申请权限："+permission);
		}
		bundle.putStringArrayList("grantPermissions",grantPermissions);
		bundle.putStringArrayList("rejectPermissions",rejectPermissions);
		bundle.putInt("requestCode",requestCode);
		intent.putExtra("dalvotor_permissionBundle",bundle);
		activity.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra("dalvotor_permissionBundle");
		grantedPermissions = bundle.getStringArrayList("grantPermissions");
		ArrayList<String> rejectPermissions = bundle.getStringArrayList("rejectPermissions");
		PermissionUtil.requestPermissions(this,rejectPermissions.toArray(new String[rejectPermissions.size()]),bundle.getInt("requestCode",1));
	}


	/**
	 * Before API 23 permissions are granted at install time, so this returns true without asking
	 * the activity.
	 */
	public static boolean shouldShowRationale(Activity activity,String permission) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		return activity.shouldShowRequestPermissionRationale(permission);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(callback==null){
			finish();
			return;
		}
		ArrayList<String> rejectPermissions = new ArrayList() ;
		if(permissions.length<1){
			Logger2.log("没有授权权限");
			// An empty permissions array, which Android passes when the request is interrupted, is
			// reported as null for both lists.
			callback.OnPermissionResult(null,null);
		}else{
			for(int i=0;i<permissions.length;i++){
				Logger2.log("本次申请权限为："+permissions[i]);
				Logger2.log("结果为："+(grantResults[i]==PackageManager.PERMISSION_GRANTED?"成功":"拒绝"));
				if (grantResults.length > 0&&grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					grantedPermissions.add(permissions[i]);
				}else{
					rejectPermissions.add(permissions[i]);
				}
			}
			String[] granted = (String[]) grantedPermissions.toArray(new String[grantedPermissions.size()]);
			String[] reject = rejectPermissions.toArray(new String[rejectPermissions.size()]);
			// Empty lists become null, so the callback sees null instead of an empty array. For
			// example, two granted and none rejected gives (array of two, null).
			granted = grantedPermissions.size()==0?null:granted;
			reject = rejectPermissions.size()==0?null:reject;
			callback.OnPermissionResult(granted,reject);
		}
		finish();
	}
	
}
