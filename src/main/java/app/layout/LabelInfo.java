/*
 * Value object for one label's placement result: order, offset, bounds, side and distance are set
 * once in the constructor and then only read, since no setters exist.
 */
package app.layout;

import app.geom.Bounds;

/**
 * Holds the order, offset, bounds, side and distance of a label.
 */
public class LabelInfo
{
	private int order;
	private double offset;
    private double distance;
	private Bounds bounds;
	private byte side;

	public LabelInfo (int order, double offset, Bounds bounds, byte side, double distance)
	{
		this.order = order;
		this.offset = offset;
        // The field holds a new Bounds built from the argument rather than the argument itself,
        // and getBounds returns that stored instance.
        this.bounds = new Bounds (bounds);
		this.side = side;
        this.distance = distance;
	}

	public int getOrder()
	{
		return order;
	}

	public double getOffset()
	{
		return offset;
	}

	public Bounds getBounds()
	{
		return bounds;
	}

	public byte getSide()
	{
		return side;
	}

    public double getDistance () { return distance; }
}
