package layout.labels;

import app.graph.Node;
import app.graph.SequenceUtil;

/**
 * A queue of nodes ordered by a cost.
 */
interface NodeQueue {

	/** Queues every node of the list by its cost. */
	void demoteAll(SequenceUtil nodes);

	/** Queues the node by its cost. */
	void demote(Node node);

	void remove(Node node);

	boolean isEmpty();

	/** Removes and returns the head of the queue. */
	Node poll();

	/** Changes the cost of a queued node. */
	void setCost(Node node, double cost);
}
