/*
 * Implements an immutable hash set that keeps elements twice: in order in the elements array, of
 * which the first size entries are used, and in an open-addressing table. contains probes the
 * table using a smeared hash masked by tableMask, while iteration, copying and the list view read
 * only the elements array. The set hash is precomputed and handed in rather than recomputed.
 */
package com.telbelia.photovideomaker;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class HashedImmutableSet<E> extends ReadOnlySet<E> {
    /**
     * The empty set has a null table, so contains returns false without probing.
     */
    public static final HashedImmutableSet<Object> EMPTY = new HashedImmutableSet<>(new Object[0], 0, null, 0, 0);
    public final transient Object[] elements;
    public final transient int hash;
    public final transient int size;
    public final transient Object[] table;
    /**
     * contains stops only at a matching or null slot, so the table must keep at least one null
     * slot or a miss never ends.
     */
    public final transient int tableMask;

    public HashedImmutableSet(Object[] elements, int hash, Object[] table, int tableMask, int size) {
        this.elements = elements;
        this.table = table;
        this.tableMask = tableMask;
        this.hash = hash;
        this.size = size;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(@NullableDecl Object obj) {
        Object[] slots = this.table;
        // Null is never a member, and a set without a table answers false for everything.
        if (obj == null || slots == null) {
            return false;
        }
        int index = FlatBufferUtils.smearHash(obj);
        int mask = this.tableMask;
        // Open addressing: probe consecutive slots until an empty one is found
        while (true) {
            int slot = index & mask;
            Object candidate = slots[slot];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
            // Linear probing wraps through the mask: with mask 7, slot 7 advances to index 8, and
            // 8 & 7 is 0.
            index = slot + 1;
        }
    }

    @Override // java.util.Set
    public final int hashCode() {
        // Returns the hash supplied at construction, so equality with other sets depends on the
        // builder passing the correct value.
        return this.hash;
    }

    @Override // ReadOnlySet
    public final boolean isPartialView() {
        return false;
    }

    @Override // ReadOnlySet
    public final UnmodifiableIterator<E> unmodifiableIterator() {
        return listView().listIterator();
    }

    @Override // java.util.Collection, java.util.Set
    public final Iterator<E> iterator() {
        return unmodifiableIterator();
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return this.size;
    }

    @Override // ReadOnlySet
    public final int internalOffset() {
        return 0;
    }

    @Override // ReadOnlySet
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override // ReadOnlySet
    public final int internalLength() {
        return this.size;
    }

    @Override // ReadOnlySet
    public final int copyIntoArray(Object[] dst, int offset) {
        // Copies the first size elements into dst starting at offset and returns the index just
        // past them; size 3 at offset 2 returns 5.
        System.arraycopy(this.elements, 0, dst, offset, this.size);
        return offset + this.size;
    }

    @Override // ReadOnlySet
    public final ReadOnlyList<E> asList() {
        return ReadOnlyList.ofArray(this.elements, this.size);
    }
}
