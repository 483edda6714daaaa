package com.telbelia.photovideomaker;

public class IntRange {
    public int lastFirst = Integer.MIN_VALUE;
    public int lastSecond = Integer.MIN_VALUE;
    public int extraA = 0;
    public int extraB = 0;
    public boolean reversed = false;
    public int primary = 0;
    public int secondary = 0;
    public boolean hasValues = false;

    /**
     * Integer.MIN_VALUE means leave unchanged, e.g. setValues(5, MIN_VALUE) sets primary to 5 and
     * keeps secondary. When reversed, the second argument feeds primary. lastFirst and lastSecond
     * keep the raw arguments, sentinel included.
     */
    public void setValues(int i, int i2) {
        this.lastFirst = i;
        this.lastSecond = i2;
        this.hasValues = true;
        if (this.reversed) {
            if (i2 != Integer.MIN_VALUE) {
                this.primary = i2;
            }
            if (i != Integer.MIN_VALUE) {
                this.secondary = i;
                return;
            }
            return;
        }
        if (i != Integer.MIN_VALUE) {
            this.primary = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.secondary = i2;
        }
    }
}
