/*
 * Contract for recording timestamped named events, flushing them and reading a name.
 */
package com.telbelia.photovideomaker;

public interface EventReporter {
    public void recordEvent(long time, String eventName);

    public void flush();

    public String readName();
}
