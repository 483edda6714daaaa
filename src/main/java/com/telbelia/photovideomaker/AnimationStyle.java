package com.telbelia.photovideomaker;

/**
 * The slideshow transition themes. A theme's name is stored in the "theme" preferences and names
 * the folder its rendered frames go to.
 */
public enum AnimationStyle {
    Shine
}
