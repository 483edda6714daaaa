package com.telbelia.photovideomaker;

/**
 * Always returns null; the field read before it is kept only so SupplierHolder gets initialized.
 */
public final class NullSupplier implements Supplier {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override // com.telbelia.photovideomaker.Supplier
    public final Object get() {
        // Reading the field makes sure SupplierHolder is initialized.
        int value = SupplierHolder.VALUE;
        return null;
    }
}
