package com.telbelia.photovideomaker;

/**
 * Trims a path to the part from start to end, shifted by offset, unless hidden.
 */
public class TrimPathOperator {
    public boolean hidden;
    public Object start;
    public Object end;
    public Object offset;
}
