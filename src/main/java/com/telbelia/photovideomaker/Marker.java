/*
 * Declares no methods, so implementing it adds no behaviour or obligation.
 */
package com.telbelia.photovideomaker;

public interface Marker {
}
