package com.telbelia.photovideomaker;

/**
 * The user's gender an ad request may be targeted at.
 */
public enum Gender {
    UNKNOWN, MALE, FEMALE
}
