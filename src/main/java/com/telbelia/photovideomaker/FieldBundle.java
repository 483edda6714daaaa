/*
 * Immutable holder of one PrimaryPart and four SecondaryPart values.
 */
package com.telbelia.photovideomaker;

public class FieldBundle {
    public final PrimaryPart first;
    public final SecondaryPart second;
    public final SecondaryPart third;
    public final SecondaryPart fourth;
    public final SecondaryPart fifth;

    public FieldBundle(PrimaryPart first, SecondaryPart second, SecondaryPart third, SecondaryPart fourth, SecondaryPart fifth) {
        // Each argument is stored as given, with no null checks.
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
