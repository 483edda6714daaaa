/*
 * Declares a source of registered components, which it returns together as one list.
 */
package com.telbelia.photovideomaker;

import java.util.List;

public interface ComponentRegistrar {
    List<RegisteredComponent<?>> getComponents();
}
