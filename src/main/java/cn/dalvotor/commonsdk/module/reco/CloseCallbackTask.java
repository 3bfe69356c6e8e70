/*
 * Runnable that the view's close click posts to the UI thread. It forwards onClose to the view's
 * listener, skipping the call when no listener is set.
 */
package cn.dalvotor.commonsdk.module.reco;

import cn.dalvotor.commonsdk.util.validate.Logger2;

class CloseCallbackTask implements Runnable {
    final DalvotorReView view;

    CloseCallbackTask(DalvotorReView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.adListener != null) {
            Logger2.debug("dalvotor_common", "回调");
            view.adListener.onClose();
        }
    }
}
