/*
 * Empty marker interface with no methods; a type marks itself only by implementing it.
 */
package com.telbelia.photovideomaker;

public interface Marker2 {

}
