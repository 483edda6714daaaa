package com.telbelia.photovideomaker;

/**
 * Base of the background tasks; subclasses do their work in run() after calling super.run().
 */
public abstract class TaskBase implements Runnable {
    @Override
    public void run() {
    }
}
