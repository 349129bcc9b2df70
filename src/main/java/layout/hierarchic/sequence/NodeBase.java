package layout.hierarchic.sequence;

import app.geom.Interval;
import app.layout.Insets;
import app.layout.NodeBox;

/**
 * Base of the sequence items: an edge kind and the constraint sequence the item belongs to. An
 * item has no profiles and no insets unless a subclass gives them.
 */
abstract class NodeBase implements NodeFacade {

    private final EdgeKind kind;
    private final SequenceContext context;

    NodeBase(EdgeKind kind, SequenceContext context) {
        this.kind = kind;
        this.context = context;
    }

    public EdgeKind getEdgeKind() {
        return kind;
    }

    public Interval getInterval(int orientation, NodeBox box) {
        return null;
    }

    public Interval interval(int orientation) {
        return null;
    }

    public Insets insets() {
        return null;
    }
}
