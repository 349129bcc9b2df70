/*
 * Abstract base for label strategies: subclasses compute the spacing and arrange labels, while
 * this class keeps the spacing given at construction and a grid reference.
 */
package app.layout;

import app.graph.NodeList;

abstract class AbstractLabelStrategy
{
	NodeInfo grid;
	double spacing;

	protected AbstractLabelStrategy (double spacing)
	{
		this.spacing = spacing;
	}

	public abstract double computeSpacing ();

	public abstract void arrangeLabels (NodeList labels, NodeList cycles, NodeInfo core,
										CellInfo[][] cellBounds, NodeInfo[] cycleOrName);
}
