package com.telbelia.photovideomaker;

import java.nio.ByteBuffer;

/**
 * A table located in a byte buffer, with access to its vtable.
 */
public class ByteBufferTable {
  public int rootOffset;
  public ByteBuffer buffer;

  public ByteBufferTable() {
    if (FlatBufferUtils.instance == null) FlatBufferUtils.instance = new FlatBufferUtils();
  }

  public int vtableOffset;
  public int vtableLength;

  /**
   * Look up a field in the vtable, return its offset.
   *
   * @param vtableOffset An offset into the vtable.
   * @return Returns the stored offset of the field, or 0 if the field is not present.
   */
  public int getFieldOffset(int vtableOffset) {
    return (vtableOffset < vtableLength ? buffer.getShort(vtableOffset + this.vtableOffset) : (short) 0);
  }

  /**
   * Initialize the table to point to a particular position in a byte buffer.
   *
   * @param byteBuffer      The bb that holds the table.
   * @param offset any offset, but must be pointing to the start of an object.
   */
  public void init(int offset, ByteBuffer byteBuffer) {
    buffer = byteBuffer;
    if(null != buffer) {
      rootOffset = offset;
      // The int at the table start is subtracted from the table offset; offset 100 holding 20 puts
      // the vtable at 80.
      vtableOffset = rootOffset - byteBuffer.getInt(rootOffset);
      // The vtable's first short is its length and bounds every field lookup.
      vtableLength = buffer.getShort(vtableOffset);
    }else{
      // With a null buffer the length is 0, so getFieldOffset returns 0 for any non-negative slot.
      rootOffset = 0;
      vtableOffset = 0;
      vtableLength = 0;
    }
  }

}
