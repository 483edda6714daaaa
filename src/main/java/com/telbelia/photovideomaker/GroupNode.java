package com.telbelia.photovideomaker;

import java.util.ArrayList;

public class GroupNode extends BaseNode implements NodeHelper {
  /**
   * Only the first childCount slots hold children; the array starts with four slots.
   */
  public BaseNode[] children = new BaseNode[4];
  public int childCount = 0;

  public void dispatchChildren(ArrayList<NodeGroup> parts, int index, NodeGroup out) {
    NodeGroup nextParts = out;
    for (int i=0; i<childCount; i++) {
      nextParts.add(children[i]);
    }
    // All children are added before any dependents are collected, so out holds the siblings first.
    for (int i=0; i<childCount; i++) {
      GroupFinder.collectDependents(children[i], index, parts, nextParts);
    }
  }

  @Override
  public void accept(NodeVisitor visitor) {

  }
}
