/*
 * Shared base state for constraint-style elements: a target id and side, a tag, a visibility mode
 * and a map of custom attributes. Subclasses load it from XML, list attribute names, apply custom
 * attributes to splines and clone themselves.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.SplineSet;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ConstraintBase {
    public HashMap<String, ConstraintAttribute> customAttributes;
    /**
     * A value of -1 marks that no target id or side has been set.
     */
    public int targetId = -1;
    public int targetSide = -1;
    public String tag = null;
    public int visibilityMode;

    public abstract void addAttributeNames(HashSet<String> attributeNames);

    public abstract void applyCustomAttributes(HashMap<String, SplineSet> splines);

    public abstract void loadFromXml(Context context, AttributeSet attrs);


    /**
     * Does nothing by default; subclasses override it only when they have integer values to add.
     */
    public void addIntValues(HashMap<String, Integer> values) {
    }

    @Override
    public abstract ConstraintBase clone();

    public ConstraintBase copyFrom(ConstraintBase source) {
        this.targetId = source.targetId;
        this.targetSide = source.targetSide;
        this.tag = source.tag;
        this.visibilityMode = source.visibilityMode;
        // The map reference is assigned, not duplicated, so the source and this object share one
        // map and edits through either show in both.
        this.customAttributes = source.customAttributes;
        return this;
    }
}
