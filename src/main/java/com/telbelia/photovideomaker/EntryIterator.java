/*
 * Iterates over an ArrayMapViews by index, producing a fresh MapEntry for each position through
 * the owning views object.
 */
package com.telbelia.photovideomaker;

import java.util.Map;

public class EntryIterator extends ArrayMapViews<Object, Object>.IndexIterator<Map.Entry<Object, Object>> {
    public final ArrayMapViews owner;

    public EntryIterator(ArrayMapViews views) {
        views.super(null);
        this.owner = views;
    }

    @Override
    public Object entryAt(int index) {
        return owner.new MapEntry(index);
    }
}
