/*
 * Places a node's label just outside the node, on the side facing away from its neighbours. The
 * direction is the average over the node's edges. When the node has no edges, or the average is
 * zero, the label is centred on the node box instead.
 */
package app.layout;

import app.geom.Line;
import app.geom.Location;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.LabelList;
import app.graph.Node;

public class EdgeLabelPlacer implements PlacementStrategy {
	private LayoutGraph owner;
	private Node node;

	private boolean running;

	public EdgeLabelPlacer(LayoutGraph owner, Node node) {
		this.owner = owner;
		this.node = node;
	}

	public Object getData() {
		return null;
	}

	public Line placeLabel(Rect label, NodeBox nodeBox, Object dp) {
		boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;

		double x0 = nodeBox.getX() + (nodeBox.getWidth() - label.getWidth())/2.0d;
		double y0 = nodeBox.getY() + (nodeBox.getHeight() - label.getHeight())/2.0d;

		Node node = this.node;

		// guard against re-entrant calls while the neighbours are evaluated
		if (!running && node != null && node.degree() > 0) {
			running = true;
			try {
				double x = 0;
				double y = 0;
				for (EdgeCursor c = node.edges(); c.ok(); c.next()) {
					Edge edge = c.edge();
					Node neighbour = edge.opposite(node);
					// Each term points from the neighbour to the node, so the sum points away from
					// the neighbours; one neighbour 100 to the left gives (100, 0).
					x += owner.getCenterX(node) - owner.getCenterX(neighbour);
					y += owner.getCenterY(node) - owner.getCenterY(neighbour);
					if (TW_VISITED_CONTEXT_METHODS) break;
				}

				// The degree was checked to be positive above, so these divisions are defined;
				// neighbours on opposite sides cancel to (0, 0), which falls through to the
				// centred placement.
				x /= node.degree();
				y /= node.degree();

				if (x != 0 || y != 0) {
					// The label moves along the unit direction by the node diagonal plus 10: a
					// 40x30 node has diagonal 50, so the label shifts 60 from the centred spot.
					double length = Math.sqrt(x * x + y * y);
					double distance = Math.sqrt(
							owner.getHeight(node) * owner.getHeight(node)
									+ owner.getWidth(node) * owner.getWidth(node));

					return new Line(
							new Location(x0 + (x * (distance + 10)) / length,
									y0 + (y * (distance + 10)) / length
											+ label.getHeight()), label);
				}
			} finally {
				// Cleared in finally, so a failing call does not leave every later call on the
				// centred path.
				running = false;
			}
		}

		return new Line(new Location(x0, y0 + label.getHeight()), label);
	}

  public Object getLabelKey(Line lbl, NodeBox nb) {
    return null;
  }

	public LabelList createLabelList(NodeLabelSpec nl, NodeBox box) {
		LabelList labelList = new LabelList();
		Line line = placeLabel(nl.getBox().getSize(), box, null);
		labelList.add(new LabelRecord(line, null, nl, false));
		return labelList;
	}
}
