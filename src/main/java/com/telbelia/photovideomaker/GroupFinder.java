package com.telbelia.photovideomaker;

import java.util.ArrayList;

/**
 * Puts the nodes that depend on a node into its group.
 */
public final class GroupFinder {
    /**
     * A BaseNode here names no nodes that depend on it, so there is nothing to add.
     */
    public static void collectDependents(BaseNode node, int orientation, ArrayList<NodeGroup> groups, NodeGroup group) {
    }
}
