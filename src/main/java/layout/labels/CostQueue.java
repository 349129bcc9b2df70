/*
 * Keeps nodes in a NodeHeap keyed by -100 minus their cost from the shared IntMap, so a higher
 * cost gives a smaller key. setCost writes the map and rekeys the heap together.
 */
package layout.labels;

import app.graph.NodeCursor;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.SequenceUtil;
import graphkit.util.queue.NodeHeap;

/**
 * A sorted queue with the head being the node of highest cost.
 */
final class CostQueue implements NodeQueue {

	private final IntMap costMap;
	private final NodeHeap queue;

	public CostQueue(Graph graph, IntMap costMap) {
		this.costMap = costMap;
		queue = new NodeHeap(graph);
	}

	public void demoteAll(SequenceUtil nodes) {
		int mode = Labeler.mode;
		for (NodeCursor nc = nodes.cursor(); nc.ok(); nc.next()) {
			demote(nc.node());
			if (mode != 0) return;
		}
	}

	public void demote(Node node) {
		// Cost 5 gives key -105 and cost 2 gives -102; the cost is read from what the map already
		// holds.
		queue.add(node, -100 - costMap.getDouble(node));
	}

	public void remove(Node node) {
		queue.remove(node);
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}


	public Node poll() {
		return queue.removeFirst();
	}

	public void setCost(Node node, double cost) {
		costMap.setDouble(node, cost);
		queue.changePriority(node, -100 - cost);
	}
}
