package com.telbelia.photovideomaker;

/**
 * A node of a layout graph (the role of the solver's ConstraintWidget).
 */
public class BaseNode {
}
