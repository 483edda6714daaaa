/*
 * Records two ints and maps them onto primary and secondary, in swapped order when reversed is
 * set. Integer.MIN_VALUE marks a missing value, which leaves the matching target unchanged while
 * the raw inputs are still recorded.
 */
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

    public void setValues(int first, int second) {
        this.lastFirst = first;
        this.lastSecond = second;
        this.hasValues = true;
        // When reversed, second feeds primary and first feeds secondary; setValues(5, MIN_VALUE)
        // leaves primary unchanged and sets secondary to 5.
        if (this.reversed) {
            if (second != Integer.MIN_VALUE) {
                this.primary = second;
            }
            if (first != Integer.MIN_VALUE) {
                this.secondary = first;
                return;
            }
            return;
        }
        if (first != Integer.MIN_VALUE) {
            this.primary = first;
        }
        if (second != Integer.MIN_VALUE) {
            this.secondary = second;
        }
    }
}
