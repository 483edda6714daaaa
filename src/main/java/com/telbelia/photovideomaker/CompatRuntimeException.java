package com.telbelia.photovideomaker;

import android.util.AndroidRuntimeException;

/**
 * Unchecked, so callers need not declare it. It carries only a message.
 */
public final class CompatRuntimeException extends AndroidRuntimeException {
  /** Constructs an exception with the given message. */
  public CompatRuntimeException(String message) {
    super(message);
  }
}
