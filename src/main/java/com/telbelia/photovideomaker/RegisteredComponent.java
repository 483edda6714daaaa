package com.telbelia.photovideomaker;

/**
 * A component that a ComponentRegistrar registers.
 */
public class RegisteredComponent<T> {
}
