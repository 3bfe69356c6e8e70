/*
 * Receives the recommendation view's show and close events.
 */
package cn.dalvotor.commonsdk.module.reco;

public interface AdListener {
	
	public void onShow();
	
	public void onClose();
	
}
