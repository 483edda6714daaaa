/*
 * Hash key made of a string and an int.
 */
package com.telbelia.photovideomaker;

public class StringIntKey {
    public final String key;
    public final int index;

    public StringIntKey(String key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringIntKey)) {
            return false;
        }
        StringIntKey stringIntKey = (StringIntKey) obj;
        // Both parts must match, and a null key throws NullPointerException.
        return this.index == stringIntKey.index && this.key.equals(stringIntKey.key);
    }

    @Override
    public int hashCode() {
        // Key hash 10 with index 2 gives 10 * 31 + 2 = 312.
        return (this.key.hashCode() * 31) + this.index;
    }
}
