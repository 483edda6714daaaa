package com.telbelia.photovideomaker;

/**
 * A function of one argument (the role of Kotlin's Function1).
 */
public interface SingleFunction<P, R> {
    R invoke(P param);
}
