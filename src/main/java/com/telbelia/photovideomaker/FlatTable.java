package com.telbelia.photovideomaker;

public final class FlatTable extends com.telbelia.photovideomaker.ByteBufferTable {
    // Follows the relative offset stored in field slot 6 and reads the int it points to.
    public int getTableInt() {
        int offset = getFieldOffset(6);
        // An offset of 0 means the field is absent, so 0 is the default.
        return offset != 0 ? buffer.getInt(buffer.getInt(offset + rootOffset) + offset + rootOffset) : 0;
    }
}
