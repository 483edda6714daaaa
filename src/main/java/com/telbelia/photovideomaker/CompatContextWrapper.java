package com.telbelia.photovideomaker;

import android.content.Context;
import android.content.ContextWrapper;

public class CompatContextWrapper extends ContextWrapper {

  public static final Object lock = new Object();

  /**
   * Returns the given context; it is not wrapped.
   *
   * @param context the base context.
   * @return the same context
   */
  public static Context wrapContext(Context context) {
    // context must be non-null, because getResources is called on it.
    if (!(context instanceof CompatContextWrapper) && !(context.getResources() instanceof CompatResources)) {
      context.getResources();
    }
    return context;
  }

  /**
   * The base context is null, so Context calls on an instance fail until a base is attached.
   */
  protected CompatContextWrapper() {
    super(null);
  }
}
