/*
 * On completion, marks the presenter ready only when its zoom controller reports a zoom of exactly
 * 1.0.
 */
package com.telbelia.photovideomaker;

public final class PresenterCallback implements Listener.Callback {
   public final Presenter presenter;

   public PresenterCallback(Presenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onComplete() {
      presenter.setReady(presenter.zoomController.getZoom() == 1.0F);
   }
}
