package com.telbelia.photovideomaker;

/**
 * Shows content once it is ready; zoomController tells the current zoom.
 */
public class Presenter {
    public Zoom zoomController;
    public boolean ready;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public interface Zoom {
        float getZoom();
    }
}
