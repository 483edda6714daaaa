package com.telbelia.photovideomaker;

/**
 * The value the null supplier makes sure is set up.
 */
public final class SupplierHolder {
    public static int VALUE;
}
