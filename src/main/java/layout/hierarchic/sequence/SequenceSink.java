package layout.hierarchic.sequence;

import graph.Edge;
import graph.Node;
import graph.NodeCursor;

/**
 * Node interface with setters for its sequence data.
 */
interface SequenceSink
	extends NodeFacade
{
	void setNodeRef(NodeRef port);

	void setPosition(int x);

	void setNode(Node node);

	void setContext(SequenceContext context);

	NodeCursor attachEdge(Edge edge);

	void detachEdge(NodeCursor listItem);
}
