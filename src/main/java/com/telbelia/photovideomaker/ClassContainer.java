/*
 * Extends TypeReference with access to the Class that backs the reference.
 */
package com.telbelia.photovideomaker;

public interface ClassContainer extends TypeReference {
    Class getBackingClass();
}
