package com.telbelia.photovideomaker;

/**
 * A transformer to modify {@link TransformTarget}
 */
public interface ValueTransformer {

    /**
     * The method to modify given transform target
     *
     * @param target transform target
     * @return modified transform target
     */
    TransformTarget transform(TransformTarget target);
}
