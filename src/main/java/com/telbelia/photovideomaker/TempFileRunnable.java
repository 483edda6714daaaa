package com.telbelia.photovideomaker;

import java.io.File;

/**
 * Deletes one entry of a listed folder, with everything under it.
 */
public class TempFileRunnable implements Runnable {
    public final File[] files;
    public final int index;

    public TempFileRunnable(File[] files, int index) {
        this.files = files;
        this.index = index;
    }

    @Override
    public void run() {
        ReportUtils.deleteRecursively(files[index]);
    }
}
