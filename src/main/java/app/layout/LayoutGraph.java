package app.layout;

import app.algo.CopyFactory;
import app.geom.Bounds;
import app.geom.Location;
import app.geom.Point;
import app.geom.Polyline;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph that carries its own layout: node boxes, edge paths and labels.
 * Subclasses define the primitives; every other accessor delegates to them.
 * Edge end points are relative to the centre of their node; bends are absolute.
 */
public abstract class LayoutGraph extends Graph implements LayoutContext {
    /** Obfuscator leftover: stays <code>false</code>. */
    public static boolean STOP;

    private LabelFactory labelFactory;

    /** The live box of the node. */
    public abstract NodeBox getNodeInfo(Node node);

    /** The live path of the edge. */
    public abstract EdgeContext getEdgeInfo(Edge edge);

    public abstract NodeLabelSpec[] getNodeLabels(Node node);

    public abstract LabelSlot[] getEdgeLabels(Edge edge);

    public abstract Node getNodeForLabel(NodeLabelSpec label);

    public abstract Edge getEdgeForLabel(LabelSlot label);

    protected abstract CopyFactory createCopyFactory();

    protected abstract LabelFactory createLabelFactory();

    /** The factory through which labels are added to this graph (made once). */
    public LabelFactory getLabelFactory() {
        if (labelFactory == null) {
            labelFactory = createLabelFactory();
        }
        return labelFactory;
    }

    public NodeBox createNodeBox(Object node) {
        return getNodeInfo((Node) node);
    }

    public EdgeContext createEdgeContext(Object edge) {
        return getEdgeInfo((Edge) edge);
    }

    public LabelSlot[] getEdgeLabelSlots(Object edge) {
        return getEdgeLabels((Edge) edge);
    }

    public NodeLabelSpec[] getNodeLabels(Object node) {
        return getNodeLabels((Node) node);
    }

    /** Same as {@link #getNodeInfo(Node)}. */
    public NodeBox getNodeLayout(Object node) {
        return getNodeInfo((Node) node);
    }

    /** Same as {@link #getNodeInfo(Node)}. */
    public NodeBox getNodeBox(Object node) {
        return getNodeInfo((Node) node);
    }

    /** Same as {@link #getNodeInfo(Node)}. */
    public NodeBox getNodeBox(Node node) {
        return getNodeInfo(node);
    }

    /** Same as {@link #getEdgeInfo(Edge)}. */
    public EdgeContext getEdgeLayout(Edge edge) {
        return getEdgeInfo(edge);
    }

    /** Same as {@link #getEdgeInfo(Edge)}. */
    public EdgeContext getEdgeContext(Edge edge) {
        return getEdgeInfo(edge);
    }

    /** Same as {@link #getEdgeLabels(Edge)}. */
    public LabelSlot[] getEdgeLabelLayouts(Edge edge) {
        return getEdgeLabels(edge);
    }

    /** Same as {@link #getNodeLabels(Node)}. */
    public EdgeLabelSpec[] getNodeLabelLayouts(Node node) {
        return getNodeLabels(node);
    }

    public double getX(Node node) {
        return getNodeInfo(node).getX();
    }

    public double getY(Node node) {
        return getNodeInfo(node).getY();
    }

    public double getWidth(Node node) {
        return getNodeInfo(node).getWidth();
    }

    public double getHeight(Node node) {
        return getNodeInfo(node).getHeight();
    }

    public double getCenterX(Node node) {
        NodeBox b = getNodeInfo(node);
        return b.getX() + b.getWidth() / 2;
    }

    public double getCenterY(Node node) {
        NodeBox b = getNodeInfo(node);
        return b.getY() + b.getHeight() / 2;
    }

    /** The node's rectangle. */
    public Bounds getBounds(Node node) {
        NodeBox b = getNodeInfo(node);
        return new Bounds(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    }

    /** The node's x; sorting by it keeps the current left-to-right order. */
    public double orderOf(Node node) {
        return getX(node);
    }

    /** The absolute path of the edge: source point, bends, target point. */
    public Polyline getEdgePath(Edge edge) {
        EdgeContext c = getEdgeInfo(edge);
        List<Rect> points = new ArrayList<>();
        Location s = c.getSourcePoint();
        points.add(new Location(getCenterX(edge.source()) + s.x, getCenterY(edge.source()) + s.y));
        for (int i = 0; i < c.getBendCount(); i++) {
            points.add(c.getBend(i));
        }
        Location t = c.getTargetPoint();
        points.add(new Location(getCenterX(edge.target()) + t.x, getCenterY(edge.target()) + t.y));
        return new Polyline(points);
    }

    /** The source point, relative to the source node's centre. */
    public Location getEdgeSourcePoint(Edge edge) {
        return getEdgeInfo(edge).getSourcePoint();
    }

    /** The target point, relative to the target node's centre. */
    public Location getEdgeTargetPoint(Edge edge) {
        return getEdgeInfo(edge).getTargetPoint();
    }

    public void setEdgeSourcePoint(Edge edge, Location p) {
        getEdgeInfo(edge).setSourcePoint(p);
    }

    public void setEdgeTargetPoint(Edge edge, Location p) {
        getEdgeInfo(edge).setTargetPoint(p);
    }

    /** Same as {@link #getEdgeSourcePoint(Edge)}. */
    public Rect getSourceOffset(Edge edge) {
        return getEdgeSourcePoint(edge);
    }

    /** Sets the source point from an absolute point. */
    public void setSourcePoint(Edge edge, Point p) {
        setEdgeSourcePoint(edge, new Location(p.x - getCenterX(edge.source()), p.y - getCenterY(edge.source())));
    }
}
