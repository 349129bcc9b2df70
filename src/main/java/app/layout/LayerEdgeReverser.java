package app.layout;

import app.graph.Edge;
import app.graph.EdgeFlagMap;
import app.graph.IntMap;
import app.graph.Node;
import graph.traversal.DepthFirstSearch;

/**
 * Marks every visited edge whose source lies in a higher layer than its target
 * as reversed.
 */
class LayerEdgeReverser extends DepthFirstSearch
{
	private final IntMap layerId;
	private final EdgeFlagMap reversedEdges;

	/**
	 * Both maps are held and written through, not filled here.
	 */
	LayerEdgeReverser (final IntMap layerId, final EdgeFlagMap reverseEdges)
	{
		this.layerId = layerId;
		this.reversedEdges = reverseEdges;
	}

	protected void onEdge (final Edge edge, final Node target, final boolean discovered)
	{
		// Same-layer edges stay unmarked, and marks are only ever set to true, never cleared.
		if (layerId.getInt (edge.source()) > layerId.getInt (edge.target()))
		{
			reversedEdges.setBool (edge, true);
		}
	}
}
