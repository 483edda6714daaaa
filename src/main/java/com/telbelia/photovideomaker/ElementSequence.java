package com.telbelia.photovideomaker;

import java.util.Iterator;

/**
 * Elements given one at a time, lazily (the role of Kotlin's Sequence).
 */
public interface ElementSequence<T> {
    Iterator<T> iterator();
}
