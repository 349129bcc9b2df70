/*
 * Orders Integer indices into the owner's node array by the y coordinate of each node's position,
 * so sorting such indices ranks the nodes by ascending y.
 */
package app.layout;

import app.util.Comparisons;
import java.util.Comparator;

class NodeIndexComparator
	implements Comparator
{

	private final NodeArrangement owner;

	
	NodeIndexComparator(NodeArrangement arrangement)
	{
		owner = arrangement;
	}

	public int compare (Object o1, Object o2)
	{
		int i1 = ((Integer) o1).intValue ();
		int i2 = ((Integer) o2).intValue ();
		// Both arguments must be Integer indices within the node array, or the casts and array
		// accesses throw.
		return Comparisons.compare (NodeArrangement.getNodes(owner)[i1].position.y, NodeArrangement.getNodes(owner)[i2].position.y);
	}
}
