/*
 * Holds a mutable set of keys, each pairing a Uri with a boolean, so one Uri can appear twice when
 * the flags differ. The holder's equality and hash delegate to the set, which relies on the key's
 * value-based equals and hashCode.
 */
package com.telbelia.photovideomaker;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class CacheKeySet {
    public final Set<UriFlagKey> keys = new HashSet<>();

    public static final class UriFlagKey {
        public final boolean flag;
        public final Uri uri;

        public UriFlagKey(Uri uri, boolean flag) {
            // uri must be non-null, since both equals and hashCode dereference it.
            this.uri = uri;
            this.flag = flag;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || UriFlagKey.class != obj.getClass()) {
                return false;
            }
            UriFlagKey uriFlagKey = (UriFlagKey) obj;
            if (this.flag != uriFlagKey.flag || !this.uri.equals(uriFlagKey.uri)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Mixes the Uri hash with 1 for true or 0 for false, so keys with the same Uri and
            // different flags hash one apart.
            return (this.uri.hashCode() * 31) + (this.flag ? 1 : 0);
        }
    }

    public int size() {
        return this.keys.size();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CacheKeySet.class != obj.getClass()) {
            return false;
        }
        // Two holders are equal when their sets hold equal keys, whatever order they were added
        // in.
        return this.keys.equals(((CacheKeySet) obj).keys);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.keys.hashCode();
    }
}
