package layout.hierarchic.sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.geom.Interval;
import app.geom.Line;
import app.geom.Rect;
import app.graph.NodeCursor;
import app.graph.KeyedData;
import app.graph.Node;
import app.layout.Insets;
import app.layout.LabelKeys;
import app.layout.LabelLayoutItem;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

/**
 * A <code>SequencePlacer</code> places the labels and the segments of the
 * constrained edges of nodes and records the space they take in the
 * intervals of each node.
 */
class SequencePlacer
{
	/** Default factor to use for parallel segments placement. */
	private final static double unitFactor = 1.0;

	/** Initialize this instance. */
	public SequencePlacer() {
	}

	/** Return the factor to use for parallel segments placement. */
	public double getFactor() {
		// The field is declared at the end of the class and starts at unitFactor, 1.0.
		return factor;
	}

	/** Set the factor to use for parallel segments placement.
	 */
	public void setFactor(double factor) {
		this.factor = factor;
	}

	/** Places all nodes whose edge kind matches the given sequence kind, and
	 *  the nodes without edge kind if <code>includeUnspecified</code> is set. */
	public void placeNodes(LayoutGraph graph, LayoutData data, byte sequenceKind, boolean includeUnspecified) {
		// A node without an edge kind is placed only when includeUnspecified is set.
		for(NodeCursor nc = graph.nodes(); nc.valid(); nc.next()) {
			NodeFacade nodeData = data.getNodeData(nc.node());
			EdgeKind edgeKind = nodeData.getEdgeKind();
			if(edgeKind != null && edgeKind.getType() == sequenceKind
			   || edgeKind == null && includeUnspecified) {
			   	placeNode(graph, nc.node(), data);
			}
		}
	}

	/** Places the labels and segments at the given node into the intervals associated with the node.
	 */
	public void placeNode(LayoutGraph graph, Node node, LayoutData data) {
        NodeFacade nodeFacade = data.getNodeData(node);
        // Only items of kind 0 are placed; for example, SequenceGroupInfo reports 10 and is
        // skipped.
        if(nodeFacade.getKind() != 0)
            return;
        // The box is moved to the origin so the intervals are computed relative to the node. The
        // saved location is restored at the end, and the early return happens before the move.
        // halfWidth holds half the width and midY half the height: a 40x20 box gives 20 and 10.
        NodeBox box = graph.getNodeBox((Object)node);
        double x = box.getX();
        double y = box.getY();
        double d = box.getWidth();
        double halfWidth = d * 0.5D;
        double midY = box.getHeight() * 0.5D;
        box.setLocation(0.0D, 0.0D);

        LabelLayoutItem[] nodeLabels = getNodeLabels(graph, node);
        if(nodeLabels != null && nodeLabels.length > 0) {
            for(int k = 0; k < nodeLabels.length; k++) {
                LabelLayoutItem label = nodeLabels[k];
				// The label's x is shifted by half the node height and its y by half the node
				// width.
				double centerX = label.getX() + midY;
				double centerY = label.getY() + halfWidth;
				double width = label.getWidth();
				double height = label.getHeight();
				addLabelBounds(nodeFacade, box, centerX, centerY, width, height, true);
            }
        }
		
		// reserve space for the segments of the incident constrained edges
        ArrayList allSegments = SequenceUtil.getSegments(node, graph);
        if(allSegments != null && !allSegments.isEmpty()) {
			// Sorting must come first, because a port change between consecutive segments triggers
			// the closing entry for the previous port.
			Collections.sort(allSegments, new ItemOrder(null));
            Segment lastSegment = null;
            Segment segment = null;
            for(Iterator sit = allSegments.iterator(); sit.hasNext();) {
				segment = (Segment)sit.next();
				PortInfo portInfo = segment.getPort();

				// A change of side or position closes the previous port: it is recorded in interval 0
				// if it is on the left side, otherwise in interval 2.
				if(lastSegment != null && (lastSegment.getPort().getPosition() != portInfo.getPosition()
						|| lastSegment.getPort().isLeftSide() != portInfo.isLeftSide())) {
                	Interval mx = lastSegment.getPort().isLeftSide() ? nodeFacade.getInterval(0, box) : nodeFacade.getInterval(2, box);
                	double x2 = lastSegment.getPosition()+halfWidth;
                	double y2 = lastSegment.getPort().getPosition()+midY;
                    if(lastSegment.getPort().isLeftSide()) {
						mx.addMin(y2, y2, x2);
                        if(DebugFlags.enabled)
							mx.addMax(y2, y2, x2);
                    } else {
						mx.addMax(y2, y2, x2);
                    }
				}

                double segmentLength = segment.getShape().getLength();
                double lowerY;
				// A positive top offset measures from the top, otherwise the bottom offset is
				// used. With port position 5, midY 10, top offset 3 and length 8, the segment
				// spans 12 to 20.
				if(segment.getTopOffset() > 0.0D) {
					lowerY = portInfo.getPosition()+midY-segment.getTopOffset();
                } else {
					lowerY = portInfo.getPosition()+midY+segment.getBottomOffset()-segmentLength;
                }
                double upperY = lowerY+segmentLength;
                // A segment of length zero or less reserves nothing and does not become
                // lastSegment.
                if(lowerY >= upperY) {
                    continue;
                }
				Line bar = segment.getShape().getLine();
				double centerY = lowerY+segmentLength/2.0D;
                bar.moveTo(centerY, 0.0D);
				boolean toTheLeft = portInfo.isLeftSide();
                Insets nb = ((Sequenced)nodeFacade).insets();
                double lowerX;
                if(toTheLeft) {
					// The start lies outside the node by the insets plus half the segment
					// thickness: below 0 on the left, beyond the width d on the right.
					lowerX = -nb.left-segment.getThickness()*0.5D;
                } else {
					lowerX = d+nb.right+segment.getThickness()*0.5D;
                }
                Interval leftInterval = nodeFacade.getInterval(0, box);
                Interval rightInterval = nodeFacade.getInterval(2, box);
                // The gap kept to the interval is at least factor, or the segment spacing if that
                // is larger.
                lowerX = clampSegment(bar, toTheLeft ? leftInterval : rightInterval, Math.max(factor, segment.getSpacing()), lowerX, toTheLeft);
				bar.moveTo(centerY, lowerX);
				// The stored position is relative to the node's horizontal centre.
				segment.setPosition(lowerX-halfWidth);

				leftInterval.mergeMin(GeomUtil.minXProfile(bar));
				rightInterval.mergeMax(GeomUtil.maxXProfile(bar));
				nodeFacade.getInterval(3, box).mergeMin(GeomUtil.minYProfile(bar));
				nodeFacade.getInterval(1, box).mergeMax(GeomUtil.maxYProfile(bar));

				lastSegment = segment;
            }
            // The last port gets a 2-unit entry, from y2-1 to y2+1, in its side's interval.
            if(lastSegment != null) {
				PortInfo pi = lastSegment.getPort();
				double y2 = pi.getPosition()+midY;
                Interval itv = pi.isLeftSide() ? nodeFacade.getInterval(0, box) : nodeFacade.getInterval(2, box);
				double x2 = lastSegment.getPosition()+halfWidth;
                if(pi.isLeftSide()) {
                    itv.addMin(y2-1D, y2+1D, x2);
                    if(DebugFlags.enabled)
                        itv.addMax(y2-1D, y2+1D, x2);
                } else {
		                itv.addMax(y2-1D, y2+1D, x2);
                }
            }
		}
    	// Restoring the location is required because the box was moved to the origin above.
    	box.setLocation(x, y);
	}

	/** Computes the coordinate for a freshly placed segment, keeping at least
	 *  <code>unitRadius</code> distance to the given interval.
	 */
    private static double clampSegment(Line bar, Interval ni, double unitRadius, double maxR, boolean isLeftSide) {
        // On the left the result never exceeds maxR; on the right it is never below maxR.
        Rect anchor = bar.getAnchor();
        if(isLeftSide) {
            double gap = GeomUtil.maxXProfile(bar).distanceTo(ni)-unitRadius;
			return Math.min(maxR, anchor.y+gap);
        } else {
            double gap = ni.distanceTo(GeomUtil.minXProfile(bar))-unitRadius;
			return Math.max(maxR, anchor.y-gap);
        }
    }

	/** Retrieve the labels of a node from the graph.
	 */
    protected LabelLayoutItem[] getNodeLabels(LayoutGraph graph, Node node) {
        // Returns null when the graph has no label data; callers check for both null and empty
        // arrays.
        KeyedData dpLabels = graph.getData(LabelKeys.NODE_LABELS);
        if(dpLabels != null) {
            return (LabelLayoutItem[])dpLabels.get(node);
        } else {
            return null;
        }
    }

	/**
	 * Adds the bounds of a label to the four intervals of the given <code>NodeFacade</code>.
	 * @param topX the first coordinate of the label
	 * @param topY the second coordinate of the label
	 * @param labelWidth the label's width
	 * @param labelHeight the labels height
	 * @param createMissing whether to create missing intervals; otherwise only existing ones are updated
	 */
    public void addLabelBounds(NodeFacade facade, NodeBox box, double topX, double topY, double labelWidth,
					 double labelHeight, boolean createMissing) {
        // For a label at (2,3) of size 10x4: interval 0 gets min over 2..12 at 3, 1 gets max over
        // 3..7 at 12, 2 gets max over 2..12 at 7, and 3 gets min over 3..7 at 2.
        Interval itv;
        itv = createMissing ? facade.getInterval(0, box) : facade.interval(0);
        if(itv != null) {
            itv.addMin(topX, topX+labelWidth, topY);
        }
        itv = createMissing ? facade.getInterval(1, box) : facade.interval(1);
        if(itv != null) {
            itv.addMax(topY, topY+labelHeight, topX+labelWidth);
        }
        itv = createMissing ? facade.getInterval(2, box) : facade.interval(2);
        if(itv != null) {
            itv.addMax(topX, topX+labelWidth, topY+labelHeight);
        }
        itv = createMissing ? facade.getInterval(3, box) : facade.interval(3);
        if(itv != null)
            itv.addMin(topY, topY+labelHeight, topX);
	}

	/** Factor determining the space between parallel segments. */
	private double factor = unitFactor;
}
