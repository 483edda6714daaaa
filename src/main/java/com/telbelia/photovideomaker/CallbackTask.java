/*
 * Runs as an OkHttp NamedRunnable, which renames the current thread from the command format and
 * args while execute runs. execute reaches the connection through the reader's outer field and
 * passes it to that connection listener's onUpdate.
 */
package com.telbelia.photovideomaker;

import okhttp3.internal.NamedRunnable;

/**
 * Task that hands the reader's connection to the connection's listener.
 */
public class CallbackTask extends NamedRunnable {

    public final StreamConnection.Reader owner;

    public CallbackTask(
            StreamConnection.Reader owner, String command, Object... args) {
        super(command, args);
        this.owner = owner;
    }

    @Override
    public void execute() {
        StreamConnection connection = owner.outer;
        connection.listener.onUpdate(connection);
    }
}
