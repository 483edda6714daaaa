package com.telbelia.photovideomaker;

/**
 * A value that a ValueTransformer modifies.
 */
public class TransformTarget {
}
