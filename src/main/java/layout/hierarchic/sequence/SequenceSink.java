package layout.hierarchic.sequence;

import app.graph.Edge;
import app.graph.Node;
import app.graph.ListCell;

/**
 * Node interface with setters for its sequence data.
 */
interface SequenceSink
	extends NodeFacade
{
	void setNodeRef(NodeRef layer);

	void setPosition(int x);

	void setNode(Node node);

	void setContext(SequenceContext context);

	ListCell attachEdge(Edge edge);

	void detachEdge(ListCell listItem);
}
