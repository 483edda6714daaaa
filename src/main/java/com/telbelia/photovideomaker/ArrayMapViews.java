package com.telbelia.photovideomaker;

/**
 * Views of an array-backed map by index (the role of androidx.collection's MapCollections).
 */
public abstract class ArrayMapViews<K, V> {
    /**
     * Gives the map's entries by index; entryAt(index) makes the one at index.
     */
    public abstract class IndexIterator<T> {
        public final Object source;

        public IndexIterator(Object source) {
            this.source = source;
        }

        public abstract Object entryAt(int index);
    }

    /**
     * The map entry at index.
     */
    public class MapEntry {
        public final int index;

        public MapEntry(int index) {
            this.index = index;
        }
    }
}
