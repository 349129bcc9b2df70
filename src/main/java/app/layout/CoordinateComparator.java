/*
 * Compares two graph objects by the center of their layout boxes, on the y axis when vertical is
 * set and on the x axis otherwise.
 */
package app.layout;

import app.util.Comparisons;
import java.util.Comparator;

class CoordinateComparator implements Comparator
{

	private final LayoutGraph graph;

	private final boolean vertical;

	CoordinateComparator ( LayoutGraph graph, boolean vertical )
	{
		this.graph = graph;
		this.vertical = vertical;
	}

	public int compare ( final Object o1, final Object o2 )
	{
		NodeBox b1 = graph.getNodeLayout(o1);
		NodeBox b2 = graph.getNodeLayout(o2);
		if ( vertical ) {
			// The center is the top edge plus half the height, so a box at y 10 with height 20
			// sorts by 20.
			return Comparisons.compare(b1.getY() + b1.getHeight() * 0.5, b2.getY() + b2.getHeight() * 0.5);
		} else {
			return Comparisons.compare(b1.getX() + b1.getWidth() * 0.5, b2.getX() + b2.getWidth() * 0.5);
		}
	}
}
