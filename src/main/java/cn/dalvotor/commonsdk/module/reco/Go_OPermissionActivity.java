/*
 * Activity that gets permission to install packages from unknown sources and reports the outcome
 * through the static PermissionCallback. On Android O and later, onCreate requests
 * REQUEST_INSTALL_PACKAGES. If the request is not granted, or the package manager still refuses
 * installs, a dialog offers to open the unknown-sources settings screen. Returning from that
 * screen, or pressing cancel, reports the result and finishes the activity.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import cn.dalvotor.commonsdk.util.validate.Logger2;

@SuppressLint("NewApi")
public class Go_OPermissionActivity extends Activity {

	/**
	 * Static, so the caller can set it before launching and the dialog listeners can reach it.
	 * Every use checks it for null.
	 */
	public static PermissionCallback callback;
	/**
	 * Kept as a field so both button listeners can dismiss it.
	 */
	AlertDialog dialog;
	
	private void showInstallDialog(){
		// This first builder is replaced on both branches below: the Material light alert theme is
		// used from Lollipop on, the holo light theme before that.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
		}else{
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		}
		builder.setTitle("安装提示");
		builder.setMessage("为了正常安装此游戏,请点击设置按钮,允许安装未知来源应用");

		builder.setPositiveButton("设置", new SettingsClickListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		dialog = builder.create();
		dialog.show();
		
	}
	
	public void openUnknownSourceSettings() {
		// Uses request code 1, the same code onActivityResult checks.
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The settings screen answers RESULT_CANCELED even after the user allows it, so the
		// package manager decides whether installs are allowed now.
		if(requestCode == 1 && getPackageManager().canRequestPackageInstalls()){
			if (callback != null) {
				callback.onGranted();
			}
		}else{
			if (callback != null) {
				callback.onDenied();
			}
		}
		// Finishes on every result, whether granted or denied.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			// Request code 1 is also what onRequestPermissionsResult checks.
			requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
		}else{
			// Below O, the activity finishes without calling either callback method.
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode==1){
			// The app-op permission reads as granted once declared; installs also need the user's
			// unknown-sources setting.
			if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED
					&& getPackageManager().canRequestPackageInstalls()){
				Logger2.debug("dalvotor_common", "动态申请成功");
				if (callback != null) {
					callback.onGranted();
					// finish runs only inside the null check, so with no callback set the activity
					// stays open.
					finish();
				}
			}else{
				Logger2.debug("dalvotor_common", "动态申请失败,弹对话框");
				// From here the dialog's buttons decide how the flow ends: cancel finishes at
				// once, and settings finishes in onActivityResult.
				showInstallDialog();
			} 
		} 
	}
}
