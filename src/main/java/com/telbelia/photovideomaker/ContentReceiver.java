/*
 * Declares one callback that takes a content payload and returns a payload.
 */
package com.telbelia.photovideomaker;

public interface ContentReceiver {
    ContentPayload onReceiveContent(ContentPayload payload);
}
