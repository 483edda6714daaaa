package com.telbelia.photovideomaker;

/**
 * Base type of the components.
 */
public class BaseComponent {
}
