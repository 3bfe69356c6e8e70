/*
 * Failure notice for an image load; it may be called on the download thread or on the main thread.
 */
package cn.dalvotor.commonsdk.module.reco;

public interface ImageCallback {

	public void onFailed();
	
}
