package com.telbelia.photovideomaker;

/**
 * The registry that factories are made from.
 */
public class FactoryRegistry {
}
