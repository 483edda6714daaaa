// Stand-in for transport-runtime's TransportContext (outside library, not served): the type only.
package com.google.android.datatransport.runtime;

public abstract class TransportContext {
}
