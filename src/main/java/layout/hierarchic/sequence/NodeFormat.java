package layout.hierarchic.sequence;

/**
 * The format of a sequence node.
 */
final class NodeFormat {

    static final NodeFormat DEFAULT = new NodeFormat();
}
