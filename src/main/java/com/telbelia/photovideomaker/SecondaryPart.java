package com.telbelia.photovideomaker;

/**
 * One of the further parts of a FieldBundle.
 */
public class SecondaryPart {
}
