package com.telbelia.photovideomaker;

/**
 * A component that a ComponentProvider2 registers.
 */
public class RegisteredComponent<T> {
}
