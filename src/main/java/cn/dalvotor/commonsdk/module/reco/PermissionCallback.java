/*
 * Outcome of Go_OPermissionActivity's install-permission flow.
 */
package cn.dalvotor.commonsdk.module.reco;

public interface PermissionCallback {
	
	public void onGranted();
	
	public void onDenied();
	
}
