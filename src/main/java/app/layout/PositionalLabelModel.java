package app.layout;

import app.geom.Line;
import app.geom.Rect;
import app.geom.Size;
import app.geom.SizeInfo;
import app.graph.NodeList;

/**
 * Offers a fixed set of label positions around or inside a node box. Each position is one bit, so
 * the enabled set is an OR of flags.
 */
public class PositionalLabelModel implements LabelModel
{
	/**
	 * Position flag for a label placed above the node, horizontally centered.
	 */
	public static final int ANCHOR_NORTH = 0x0001;

	/**
	 * Position flag for a label placed outside the top-left corner of the node.
	 */
	public static final int ANCHOR_NORTH_WEST = 0x0002;

	/**
	 * Position flag for a label placed outside the top-right corner of the node.
	 */
	public static final int ANCHOR_NORTH_EAST = 0x0004;

	/**
	 * Position flag for a label placed right of the node, vertically centered.
	 */
	public static final int ANCHOR_EAST = 0x0008;

	/**
	 * Position flag for a label placed left of the node, vertically centered.
	 */
	public static final int ANCHOR_WEST = 0x0010;

	/**
	 * Position flag for a label placed below the node, horizontally centered.
	 */
	public static final int ANCHOR_SOUTH = 0x0020;

	/**
	 * Position flag for a label placed outside the bottom-left corner of the node.
	 */
	public static final int ANCHOR_SOUTH_WEST = 0x0040;

	/**
	 * Position flag for a label placed outside the bottom-right corner of the node.
	 */
	public static final int ANCHOR_SOUTH_EAST = 0x0080;

	/**
	 * Position flag for a label placed in the center of the node.
	 */
	public static final int ANCHOR_INSIDE_CENTER = 0x0100;

	/**
	 * Position flag for a label placed inside the node at its bottom, horizontally centered.
	 */
	public static final int ANCHOR_INSIDE_BOTTOM = 0x0200;

	/**
	 * Position flag for a label placed inside the node at its top, horizontally centered.
	 */
	public static final int ANCHOR_INSIDE_TOP = 0x0400;

	/**
	 * Position flag for a label placed inside the node at its left side, vertically centered.
	 */
	public static final int ANCHOR_INSIDE_LEFT = 0x0800;

	/**
	 * Position flag for a label placed inside the node at its right side, vertically centered.
	 */
	public static final int ANCHOR_INSIDE_RIGHT = 0x1000;

	/**
	 * Position flag for a label placed inside the top-left corner of the node.
	 */
	public static final int ANCHOR_INSIDE_TOP_LEFT = 0x2000;

	/**
	 * Position flag for a label placed inside the top-right corner of the node.
	 */
	public static final int ANCHOR_INSIDE_TOP_RIGHT = 0x4000;

	/**
	 * Position flag for a label placed inside the bottom-left corner of the node.
	 */
	public static final int ANCHOR_INSIDE_BOTTOM_LEFT = 0x8000;

	/**
	 * Position flag for a label placed inside the bottom-right corner of the node.
	 */
	public static final int ANCHOR_INSIDE_BOTTOM_RIGHT = 0x10000;

	public static final int ANCHOR_NORTH_SOUTH_MASK = 
			   ANCHOR_NORTH | ANCHOR_SOUTH;
	/**
	 * The nine positions that computeLabelPosition places inside the node box. The no-argument
	 * constructor enables exactly these.
	 */
	public static final int ANCHOR_INSIDE_MASK = 
			   ANCHOR_INSIDE_BOTTOM_RIGHT | ANCHOR_INSIDE_BOTTOM_LEFT | ANCHOR_INSIDE_TOP_RIGHT | 
			   ANCHOR_INSIDE_TOP_LEFT | ANCHOR_INSIDE_RIGHT | ANCHOR_INSIDE_LEFT | 
			   ANCHOR_INSIDE_TOP | ANCHOR_INSIDE_BOTTOM | ANCHOR_INSIDE_CENTER;
	public static final int ANCHOR_SIDES_MASK = 
			   ANCHOR_EAST | ANCHOR_NORTH | ANCHOR_WEST | ANCHOR_SOUTH;
	public static final int ANCHOR_CORNERS_MASK =
			   ANCHOR_NORTH_WEST | ANCHOR_NORTH_EAST | ANCHOR_SOUTH_WEST | ANCHOR_SOUTH_EAST;
	/**
	 * The eight positions that computeLabelPosition places outside the node box.
	 */
	public static final int ANCHOR_OUTSIDE_MASK = 
			   ANCHOR_NORTH | ANCHOR_NORTH_WEST | ANCHOR_NORTH_EAST | ANCHOR_EAST | ANCHOR_WEST |
			   ANCHOR_SOUTH  | ANCHOR_SOUTH_WEST | ANCHOR_SOUTH_EAST;
	private double distance;
	
	private final int flags;
	/**
	 * Gives the order in which candidates are built. A new flag must be added here and in
	 * computeLabelPosition, or it is never offered.
	 */
	static final Integer[] POSITION_FLAGS = new Integer[]{
		new Integer(ANCHOR_NORTH),
		new Integer(ANCHOR_NORTH_WEST),
		new Integer(ANCHOR_NORTH_EAST),
		new Integer(ANCHOR_EAST),
		new Integer(ANCHOR_WEST),
		new Integer(ANCHOR_SOUTH),
		new Integer(ANCHOR_SOUTH_WEST),
		new Integer(ANCHOR_SOUTH_EAST),
		new Integer(ANCHOR_INSIDE_CENTER),
		new Integer(ANCHOR_INSIDE_BOTTOM),
		new Integer(ANCHOR_INSIDE_TOP),
		new Integer(ANCHOR_INSIDE_LEFT),
		new Integer(ANCHOR_INSIDE_RIGHT),
		new Integer(ANCHOR_INSIDE_TOP_LEFT),
		new Integer(ANCHOR_INSIDE_TOP_RIGHT),
		new Integer(ANCHOR_INSIDE_BOTTOM_LEFT),
		new Integer(ANCHOR_INSIDE_BOTTOM_RIGHT)
	};
	/**
	 * Boxed parameters that getDefaultValue hands out, shared by all instances.
	 */
	private static final Object CENTER_VALUE = new Integer(ANCHOR_INSIDE_CENTER);
	private static final Object NORTH_EAST_VALUE = new Integer(ANCHOR_NORTH_EAST);
	private static final Object NORTH_VALUE = new Integer(ANCHOR_NORTH);
	private static final Object EAST_VALUE = new Integer(ANCHOR_EAST);

	/** Creates a new instance of PositionalLabelModel */
	public PositionalLabelModel ()
	{
		// The default distance of 4.0 is the gap kept between the label and the node border.
		this(ANCHOR_INSIDE_MASK, 4.0f);
	}

	public PositionalLabelModel (int anchors)
	{
		this(anchors, 4.0f);
	}
	
	public PositionalLabelModel (int anchors, double distance)
	{
		this.distance = distance;
		this.flags = anchors;
	}
	
	public int getFlags()
	{
		return flags;
	}
	
	public double getDistance()
	{
		return distance;
	}
	
	public void setDistance(double distance)
	{
		this.distance = distance;
	}
	
	/**
	 * Priority is INSIDE_CENTER, then NORTH_EAST, NORTH and EAST. If none of these is
	 * enabled, the INSIDE_CENTER value is still returned, even when this model does not allow it.
	 */
	public Object getDefaultValue ()
	{
		if ((flags & ANCHOR_INSIDE_CENTER) != 0) {
			return CENTER_VALUE;
		} else if ((flags & ANCHOR_NORTH_EAST) != 0) {
			return NORTH_EAST_VALUE;
		} else if ((flags & ANCHOR_NORTH) != 0) {
			return NORTH_VALUE;
		} else if ((flags & ANCHOR_EAST) != 0) {
			return EAST_VALUE;
		}
		return CENTER_VALUE;
	}
	
	/**
	 * True if any bit of the argument is enabled here, not all of them. A non-Integer argument
	 * gives false.
	 */
	public boolean matchesFlags(Object flags)
	{
		if(flags instanceof Integer) {
			int intFlags = ((Integer)flags).intValue();
			return (this.flags & intFlags) != 0;
		}
		return false;
	}

	public Line getLabelPosition (Size size, NodeBox node, Object param)
	{
		// param must be an Integer holding one position flag. An unknown value yields NaN
		// coordinates.
		return computeLabelPosition(size, node, ((Integer) param).intValue());
	}

	public NodeList createLabelList (EdgeLabelSpec label, NodeBox node)
	{
		NodeList result = new NodeList();
		SizeInfo size = label.getSize();
		for (int i = 0; i < POSITION_FLAGS.length; i++)
		{
			// Only enabled positions become candidates, in POSITION_FLAGS order.
			if ((flags & POSITION_FLAGS[i].intValue()) != 0)
			{
				boolean internal = false;
				// The nine inside-node positions, those in ANCHOR_INSIDE_MASK, pass true as the last
				// candidate argument. Outside positions pass false.
				switch(POSITION_FLAGS[i].intValue()) {
				case ANCHOR_INSIDE_LEFT:
				case ANCHOR_INSIDE_RIGHT:
				case ANCHOR_INSIDE_TOP_LEFT:
				case ANCHOR_INSIDE_BOTTOM_LEFT:
				case ANCHOR_INSIDE_BOTTOM_RIGHT:
				case ANCHOR_INSIDE_TOP_RIGHT:
				case ANCHOR_INSIDE_TOP:
				case ANCHOR_INSIDE_BOTTOM:
				case ANCHOR_INSIDE_CENTER:
					internal = true;
				}
				Line pos  = computeLabelPosition(size, node, POSITION_FLAGS[i].intValue());
				result.add(new LabelCandidate(pos, POSITION_FLAGS[i], label, internal));
			}
		}
		return result;
	}

	/**
	 * Computes the label's top-left corner with y growing downward. Example: a node at (0,0) sized
	 * 100x40, a label of 20x10 and distance 4 give (40, 15) for INSIDE_CENTER and (40, -14) for
	 * NORTH.
	 */
	protected Line computeLabelPosition (Size size, NodeBox node, int pos)
	{
		double x = Double.NaN;
		double y = Double.NaN;

		switch (pos)
		{
			case ANCHOR_INSIDE_TOP_LEFT:
				x = node.getX () + getDistance ();
				y = node.getY () + getDistance ();
				break;
			case ANCHOR_INSIDE_TOP_RIGHT:
				x = node.getX () + (node.getWidth () - size.getWidth ()) - getDistance ();
				y = node.getY () + getDistance ();
				break;
			case ANCHOR_INSIDE_BOTTOM_LEFT:
				x = node.getX () + getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) - getDistance ();
				break;
			case ANCHOR_INSIDE_BOTTOM_RIGHT:
				x = node.getX () + (node.getWidth () - size.getWidth ()) - getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) - getDistance ();
				break;
			case ANCHOR_INSIDE_BOTTOM:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () + (node.getHeight () - size.getHeight ()) - getDistance ();
				break;
			case ANCHOR_INSIDE_RIGHT:
				x = node.getX () + (node.getWidth () - size.getWidth ()) - getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			case ANCHOR_INSIDE_LEFT:
				x = node.getX () + getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			case ANCHOR_INSIDE_TOP:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () + getDistance ();
				break;
			case ANCHOR_INSIDE_CENTER:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			case ANCHOR_SOUTH:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () + node.getHeight () + getDistance ();
				break;
			// These two sit beside the node with the label top on the node's bottom edge, and no
			// vertical distance is applied. With the numbers above, SOUTH_WEST gives (-24, 40).
			case ANCHOR_SOUTH_WEST:
				x = node.getX () - size.getWidth () - getDistance ();
				y = node.getY () + node.getHeight ();
				break;
			case ANCHOR_SOUTH_EAST:
				x = node.getX () + node.getWidth () + getDistance ();
				y = node.getY () + node.getHeight ();
				break;
			case ANCHOR_NORTH:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () - size.getHeight () - getDistance ();
				break;
			// The label bottom touches the node top here, with no vertical gap.
			case ANCHOR_NORTH_WEST:
				x = node.getX () - size.getWidth () - getDistance ();
				y = node.getY () - size.getHeight ();
				break;
			case ANCHOR_NORTH_EAST:
				x = node.getX () + node.getWidth () + getDistance ();
				y = node.getY () - size.getHeight ();
				break;
			case ANCHOR_EAST:
				x = node.getX () + node.getWidth () + getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			case ANCHOR_WEST:
				x = node.getX () - size.getWidth () - getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			default:
				// unknown positions keep NaN coordinates
				break;
		}
		// The Line is anchored at the label's lower-left corner, hence y plus height: a top of 15
		// with height 10 gives anchor y 25. NaN from an unknown position passes through.
		return new Line(new Rect(x, y + size.getHeight ()), size);
	}

	/**
	 * Maps a box to the enabled parameter whose candidate anchor is closest to the box's anchor.
	 * Invalid bounds throw. With no enabled flags, getDefaultValue() is returned.
	 */
	public Object getLabelParameter (Line position, NodeBox node)
	{
		if (LabelBoxUtil.isInvalid (position))
		{
			throw new IllegalArgumentException ("Invalid label bounds: " + position);
		}
		LabelDescriptor dl = new LabelDescriptor ();
		dl.setBox (position);
		// Candidates use the given box's size, so only its location is matched.
		NodeList list = createLabelList (dl, node);
		if (list.isEmpty ()) return getDefaultValue();
		return LabelShapeUtil.findClosest (list, position.getAnchor ()).getParameter ();
    }
}
