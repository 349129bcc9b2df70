package app.layout;

import app.geom.Rect;

/**
 * An arrangement of nodes at positions (NodeIndexComparator orders its
 * indices by y).
 */
class NodeArrangement {
    /** A node's place in the arrangement. */
    static class Entry {
        public Rect position;
    }

    private Entry[] nodes = new Entry[0];

    static Entry[] getNodes(NodeArrangement arrangement) {
        return arrangement.nodes;
    }
}
