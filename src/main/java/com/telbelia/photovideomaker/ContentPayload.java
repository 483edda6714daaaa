package com.telbelia.photovideomaker;

/**
 * Content passed to a ContentReceiver (the role of ContentInfoCompat).
 */
public class ContentPayload {
}
