/*
 * Wraps a single ReportUtils reference, annotated non-null, in an immutable holder.
 */
package com.telbelia.photovideomaker;

import org.jetbrains.annotations.NotNull;

public final class SourceHolder {
    public final ReportUtils source;

    public SourceHolder(@NotNull ReportUtils source) {
        this.source = source;
    }
}
