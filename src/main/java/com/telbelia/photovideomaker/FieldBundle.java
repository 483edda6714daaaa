package com.telbelia.photovideomaker;

public class FieldBundle {
    public final PrimaryPart first;
    public final SecondaryPart second;
    public final SecondaryPart third;
    public final SecondaryPart fourth;
    public final SecondaryPart fifth;

    /**
     * Parameters shift by one slot: primary becomes first, parameter first becomes second, and so
     * on.
     */
    public FieldBundle(PrimaryPart primary, SecondaryPart first, SecondaryPart second, SecondaryPart third, SecondaryPart fourth) {
        this.first = primary;
        this.second = first;
        this.third = second;
        this.fourth = third;
        this.fifth = fourth;
    }
}
