/*
 * Subclass of BaseComponent that adds no members of its own, so all of its behavior comes from the
 * parent.
 */
package com.telbelia.photovideomaker;

public class ExtendedBase extends BaseComponent {
}
