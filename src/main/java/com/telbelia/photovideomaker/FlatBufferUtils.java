package com.telbelia.photovideomaker;

/**
 * Shared helpers of the flat tables and hashed sets.
 */
public class FlatBufferUtils {
    public static FlatBufferUtils instance;

    /**
     * Spreads the bits of o's hash code so that nearby codes land in different table slots
     * (murmur3's mixing constants, as guava's Hashing.smear).
     */
    public static int smearHash(Object o) {
        return 0x1b873593 * Integer.rotateLeft(o.hashCode() * 0xcc9e2d51, 15);
    }
}
