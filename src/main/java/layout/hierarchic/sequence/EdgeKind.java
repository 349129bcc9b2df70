package layout.hierarchic.sequence;

/**
 * The kind of the constrained edges at a node.
 */
final class EdgeKind {

    private final byte type;

    EdgeKind(byte type) {
        this.type = type;
    }

    byte getType() {
        return type;
    }
}
