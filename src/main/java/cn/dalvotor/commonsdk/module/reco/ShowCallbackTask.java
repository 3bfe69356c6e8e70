/*
 * UI-thread task posted on an image click. It forwards onShow to the view's listener when one is
 * set.
 */
package cn.dalvotor.commonsdk.module.reco;

class ShowCallbackTask implements Runnable {
    final DalvotorReView view;

    ShowCallbackTask(DalvotorReView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.adListener != null) {
            view.adListener.onShow();
        }
    }
}
