package layout.hierarchic.sequence;

import java.util.Collection;

import app.graph.Edge;
import app.graph.Node;
import app.layout.NodeStyle;

/**
 * Structure of a node in a sequence.
 */
public
interface SequenceItem
{
	/**
	 * Type describing a nested sequence structure.
	 * @see #getType()
	 */
	public final static byte SEQUENCE = 0;

	/**
	 * Type describing a real node.
	 * @see #getType()
	 */
	public final static byte NODE = 1;

	/**
	 * Type describing the head node of a sequence.
	 * @see #getType()
	 */
	public final static byte SEQUENCE_STARTER = 2;

	/**
	 * Type describing the tail node of a sequence.
	 * @see #getType()
	 */
	public final static byte SEQUENCE_TERMINATOR = 3;
	
	/**
	 * Type describing an iconic node.
	 * @see #getType()
	 */
	public final static byte ICONIC_NODE = 4;
	
	/**
	 * Type describing an iconic sequence.
	 * @see #getType()
	 */
	public final static byte ICONIC_SEQUENCE = 5;
	
	/**
	 * Type describing a node without any size.
	 * @see #getType()
	 */
	public final static byte ZERO_WIDTH_NODE = 6;
	
	/**
	 * Type describing a group node.
	 * @see #getType()
	 */
	public final static byte GROUP_NODE = 7; 

	/**
	 * Returns the type of this sequence item.
	 * @see #SEQUENCE
	 * @see #NODE
	 * @see #SEQUENCE_STARTER
	 * @see #SEQUENCE_TERMINATOR
	 * @see #ICONIC_NODE
	 * @see #ICONIC_SEQUENCE
	 * @see #ZERO_WIDTH_NODE
	 * @see #GROUP_NODE
	 */
	byte getType();
	
	/**
	 * Returns the node represented by this item.
	 * @return a node or <code>null</code>
	 */
	Node getNode();

	/**
	 * Returns the edge that represents this item.
	 * @return an edge or <code>null</code>
	 */
	Edge getEdge();
	
	/**
	 * Returns the style at the left side of this item.
	 */	
	NodeStyle getLeftStyle();
	
	/**
	 * Returns the edges at the left side of this item.
	 * @return a collection or <code>null</code>
	 */	
	Collection getLeftEdges();
	
	/**
	 * Returns the style at the right side of this item.
	 */	
	NodeStyle getRightStyle();

	/**
	 * Returns the edges at the right side of this item.
	 * @return a collection or <code>null</code>
	 */
    Collection getRightEdges();
	
	/**
	 * Returns the attached user object, if any.
	 * @return the attached user object or <code>null</code> 
	 */
	Object getUserObject();
	
	/**
	 * May return null; NullSequenceInfo always does.
	 */
	Object getData();
	
	/**
	 * Returns the dummy represented by this item.
	 * @return a dummy or <code>null</code> if nothing is currently set
	 */
	Object getDummy();
	
	/**
	 * NullSequenceInfo always returns false.
	 */
	boolean isVertical();
	
	boolean isOptional();
	
	/**
	 * @return a node result instance or <code>null</code>
	 * @see NodeResult
	 */
	NodeResult getResult();
	
	/**
	 * Implementations may ignore the value; NullSequenceInfo does.
	 */
	void setLayoutDown(boolean layoutDown);
	
	boolean isFeedback();
}
