/*
 * Contract for writing a value through a caller-supplied context, possibly failing with
 * IOException.
 */
package com.telbelia.photovideomaker;

import java.io.IOException;

public interface Encoder<TValue, TContext> {

  void encode(TValue value, TContext context) throws IOException;
}
