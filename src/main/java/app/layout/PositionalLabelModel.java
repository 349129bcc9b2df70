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
	public static final int ANCHOR_CENTER = 0x0001;

	/**
	 * Position flag for a label placed outside the top-left corner of the node.
	 */
	public static final int ANCHOR_LEFT = 0x0002;

	/**
	 * Position flag for a label placed outside the top-right corner of the node.
	 */
	public static final int ANCHOR_RIGHT = 0x0004;

	/**
	 * Position flag for a label placed right of the node, vertically centered.
	 */
	public static final int ANCHOR_TOP = 0x0008;

	/**
	 * Position flag for a label placed left of the node, vertically centered.
	 */
	public static final int ANCHOR_BOTTOM = 0x0010;

	/**
	 * Position flag for a label placed below the node, horizontally centered.
	 */
	public static final int ANCHOR_TOP_LEFT = 0x0020;

	/**
	 * Position flag for a label placed outside the bottom-left corner of the node.
	 */
	public static final int ANCHOR_TOP_RIGHT = 0x0040;

	/**
	 * Position flag for a label placed outside the bottom-right corner of the node.
	 */
	public static final int ANCHOR_BOTTOM_LEFT = 0x0080;

	/**
	 * Position flag for a label placed in the center of the node.
	 */
	public static final int ANCHOR_BOTTOM_RIGHT = 0x0100;

	/**
	 * Position flag for a label placed inside the node at its bottom, horizontally centered.
	 */
	public static final int ANCHOR_TAIL = 0x0200;

	/**
	 * Position flag for a label placed inside the node at its top, horizontally centered.
	 */
	public static final int ANCHOR_HEAD = 0x0400;

	/**
	 * Position flag for a label placed inside the node at its left side, vertically centered.
	 */
	public static final int ANCHOR_SIDE_LEFT = 0x0800;

	/**
	 * Position flag for a label placed inside the node at its right side, vertically centered.
	 */
	public static final int ANCHOR_SIDE_RIGHT = 0x1000;

	/**
	 * Position flag for a label placed inside the top-left corner of the node.
	 */
	public static final int ANCHOR_SIDE_TOP = 0x2000;

	/**
	 * Position flag for a label placed inside the top-right corner of the node.
	 */
	public static final int ANCHOR_SIDE_BOTTOM = 0x4000;

	/**
	 * Position flag for a label placed inside the bottom-left corner of the node.
	 */
	public static final int ANCHOR_SLOT_A = 0x8000;

	/**
	 * Position flag for a label placed inside the bottom-right corner of the node.
	 */
	public static final int ANCHOR_SLOT_B = 0x10000;

	public static final int ANCHOR_CENTER_MASK = 
			   ANCHOR_CENTER | ANCHOR_TOP_LEFT;
	/**
	 * The nine positions that computeLabelPosition places inside the node box. The no-argument
	 * constructor enables exactly these.
	 */
	public static final int ANCHOR_ALL_MASK = 
			   ANCHOR_SLOT_B | ANCHOR_SLOT_A | ANCHOR_SIDE_BOTTOM | 
			   ANCHOR_SIDE_TOP | ANCHOR_SIDE_RIGHT | ANCHOR_SIDE_LEFT | 
			   ANCHOR_HEAD | ANCHOR_TAIL | ANCHOR_BOTTOM_RIGHT;
	public static final int ANCHOR_EDGE_MASK = 
			   ANCHOR_TOP | ANCHOR_CENTER | ANCHOR_BOTTOM | ANCHOR_TOP_LEFT;
	public static final int ANCHOR_NODE_MASK =
			   ANCHOR_LEFT | ANCHOR_RIGHT | ANCHOR_TOP_RIGHT | ANCHOR_BOTTOM_LEFT;
	/**
	 * The eight positions that computeLabelPosition places outside the node box.
	 */
	public static final int ANCHOR_CORNER_MASK = 
			   ANCHOR_CENTER | ANCHOR_LEFT | ANCHOR_RIGHT | ANCHOR_TOP | ANCHOR_BOTTOM |
			   ANCHOR_TOP_LEFT  | ANCHOR_TOP_RIGHT | ANCHOR_BOTTOM_LEFT;
	private double distance;
	
	private final int flags;
	/**
	 * Gives the order in which candidates are built. A new flag must be added here and in
	 * computeLabelPosition, or it is never offered.
	 */
	static final Integer[] POSITION_FLAGS = new Integer[]{
		new Integer(ANCHOR_CENTER),
		new Integer(ANCHOR_LEFT),
		new Integer(ANCHOR_RIGHT),
		new Integer(ANCHOR_TOP),
		new Integer(ANCHOR_BOTTOM),
		new Integer(ANCHOR_TOP_LEFT),
		new Integer(ANCHOR_TOP_RIGHT),
		new Integer(ANCHOR_BOTTOM_LEFT),
		new Integer(ANCHOR_BOTTOM_RIGHT),
		new Integer(ANCHOR_TAIL),
		new Integer(ANCHOR_HEAD),
		new Integer(ANCHOR_SIDE_LEFT),
		new Integer(ANCHOR_SIDE_RIGHT),
		new Integer(ANCHOR_SIDE_TOP),
		new Integer(ANCHOR_SIDE_BOTTOM),
		new Integer(ANCHOR_SLOT_A),
		new Integer(ANCHOR_SLOT_B)
	};
	/**
	 * Boxed parameters that getDefaultValue hands out, shared by all instances.
	 */
	private static final Object NONE_VALUE = new Integer(ANCHOR_BOTTOM_RIGHT);
	private static final Object SIDE_VALUE = new Integer(ANCHOR_RIGHT);
	private static final Object CENTER_VALUE = new Integer(ANCHOR_CENTER);
	private static final Object TOP_VALUE = new Integer(ANCHOR_TOP);

	/** Creates a new instance of PositionalLabelModel */
	public PositionalLabelModel ()
	{
		// The default distance of 4.0 is the gap kept between the label and the node border.
		this(ANCHOR_ALL_MASK, 4.0f);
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
	 * Priority is BOTTOM_RIGHT (node center), then RIGHT, CENTER and TOP. If none of these is
	 * enabled, the BOTTOM_RIGHT value is still returned, even when this model does not allow it.
	 */
	public Object getDefaultValue ()
	{
		if ((flags & ANCHOR_BOTTOM_RIGHT) != 0) {
			return NONE_VALUE;
		} else if ((flags & ANCHOR_RIGHT) != 0) {
			return SIDE_VALUE;
		} else if ((flags & ANCHOR_CENTER) != 0) {
			return CENTER_VALUE;
		} else if ((flags & ANCHOR_TOP) != 0) {
			return TOP_VALUE;
		}
		return NONE_VALUE;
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
		int pos = ((Integer) param).intValue();
		return computeLabelPosition(size, node, pos);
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
				boolean edgeLabel = false;
				// The nine inside-node positions, those in ANCHOR_ALL_MASK, pass true as the last
				// candidate argument. Outside positions pass false.
				switch(POSITION_FLAGS[i].intValue()) {
				case ANCHOR_SIDE_LEFT:
				case ANCHOR_SIDE_RIGHT:
				case ANCHOR_SIDE_TOP:
				case ANCHOR_SLOT_A:
				case ANCHOR_SLOT_B:
				case ANCHOR_SIDE_BOTTOM:
				case ANCHOR_HEAD:
				case ANCHOR_TAIL:
				case ANCHOR_BOTTOM_RIGHT:
					edgeLabel = true;
				}
				Line pos  = computeLabelPosition(size, node, POSITION_FLAGS[i].intValue());
				result.add(new LabelCandidate(pos, POSITION_FLAGS[i], label, edgeLabel));
			}
		}
		return result;
	}

	/**
	 * Computes the label's top-left corner with y growing downward. Example: a node at (0,0) sized
	 * 100x40, a label of 20x10 and distance 4 give (40, 15) for BOTTOM_RIGHT and (40, -14) for
	 * CENTER.
	 */
	protected Line computeLabelPosition (Size size, NodeBox node, int pos)
	{
		double x = Double.NaN;
		double y = Double.NaN;

		switch (pos)
		{
			case ANCHOR_SIDE_TOP:
				x = node.getX () + getDistance ();
				y = node.getY () + getDistance ();
				break;
			case ANCHOR_SIDE_BOTTOM:
				x = node.getX () + (node.getWidth () - size.getWidth ()) - getDistance ();
				y = node.getY () + getDistance ();
				break;
			case ANCHOR_SLOT_A:
				x = node.getX () + getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) - getDistance ();
				break;
			case ANCHOR_SLOT_B:
				x = node.getX () + (node.getWidth () - size.getWidth ()) - getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) - getDistance ();
				break;
			case ANCHOR_TAIL:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () + (node.getHeight () - size.getHeight ()) - getDistance ();
				break;
			case ANCHOR_SIDE_RIGHT:
				x = node.getX () + (node.getWidth () - size.getWidth ()) - getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			case ANCHOR_SIDE_LEFT:
				x = node.getX () + getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			case ANCHOR_HEAD:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () + getDistance ();
				break;
			case ANCHOR_BOTTOM_RIGHT:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			case ANCHOR_TOP_LEFT:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () + node.getHeight () + getDistance ();
				break;
			// These two sit beside the node with the label top on the node's bottom edge, and no
			// vertical distance is applied. With the numbers above, TOP_RIGHT gives (-24, 40).
			case ANCHOR_TOP_RIGHT:
				x = node.getX () - size.getWidth () - getDistance ();
				y = node.getY () + node.getHeight ();
				break;
			case ANCHOR_BOTTOM_LEFT:
				x = node.getX () + node.getWidth () + getDistance ();
				y = node.getY () + node.getHeight ();
				break;
			case ANCHOR_CENTER:
				x = node.getX () + (node.getWidth () - size.getWidth ()) / 2;
				y = node.getY () - size.getHeight () - getDistance ();
				break;
			// The label bottom touches the node top here, with no vertical gap.
			case ANCHOR_LEFT:
				x = node.getX () - size.getWidth () - getDistance ();
				y = node.getY () - size.getHeight ();
				break;
			case ANCHOR_RIGHT:
				x = node.getX () + node.getWidth () + getDistance ();
				y = node.getY () - size.getHeight ();
				break;
			case ANCHOR_TOP:
				x = node.getX () + node.getWidth () + getDistance ();
				y = node.getY () + (node.getHeight () - size.getHeight ()) / 2;
				break;
			case ANCHOR_BOTTOM:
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
