/*
 * Names library versions V3 and V4, plus NONE.
 */
package com.telbelia.photovideomaker;

public enum  LibraryVersion{
    LIBRARY_V3,LIBRARY_V4,NONE
}
