package com.telbelia.photovideomaker;

/**
 * An event handed to an EventListener.
 */
public class Event {
}
