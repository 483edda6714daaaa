// Stand-in for transport-runtime's EventInternal (outside library, not served): the type only.
package com.google.android.datatransport.runtime;

public abstract class EventInternal {
}
