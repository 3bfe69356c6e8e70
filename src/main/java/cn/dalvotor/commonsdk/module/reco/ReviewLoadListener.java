/*
 * Failure hook for the view's image load: it turns a failed load into the view's onClose event.
 * Unlike CloseCallbackTask, it calls the listener directly on whichever thread reported the
 * failure.
 */
package cn.dalvotor.commonsdk.module.reco;

import cn.dalvotor.commonsdk.util.validate.Logger2;

class ReviewLoadListener implements ImageCallback {
    final DalvotorReView view;

    ReviewLoadListener(DalvotorReView view) {
        this.view = view;
    }

    @Override
    public void onFailed() {
        Logger2.debug("dalvotor_common", "onLoadFailed");
        if (view.adListener != null) {
            view.adListener.onClose();
        }
    }
}
