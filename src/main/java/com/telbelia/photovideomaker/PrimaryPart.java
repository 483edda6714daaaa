package com.telbelia.photovideomaker;

/**
 * The first part of a FieldBundle.
 */
public class PrimaryPart {
}
