// Stand-in for transport-runtime's ClientMetrics (outside library, not served): the type of its
// builder only.
package com.google.android.datatransport.runtime.firebase.transport;

public final class ClientMetrics {
    public static final class Builder {
    }
}
