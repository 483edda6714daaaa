/*
 * Graph node holding up to four children in a fixed array.
 */
package com.telbelia.photovideomaker;

import java.util.ArrayList;

public class GroupNode extends BaseNode implements NodeHelper {
  public BaseNode[] children = new BaseNode[4];
  public int childCount = 0;

  /**
   * Adds every child to out first, then lets each collect its dependents with the same orientation
   * and parts.
   */
  public void dispatchChildren(ArrayList<NodeGroup> parts, int orientation, NodeGroup out) {
    for (int i=0; i<childCount; i++) {
      out.add(children[i]);
    }
    for (int i=0; i<childCount; i++) {
      GroupFinder.collectDependents(children[i], orientation, parts, out);
    }
  }

  @Override
  public void accept(NodeVisitor visitor) {

  }
}
