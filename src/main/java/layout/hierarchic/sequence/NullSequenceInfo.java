/*
 * A placeholder sequence item of type ZERO_WIDTH_NODE with no node, edge, edges, data or result.
 * Its setters ignore their argument, and its flags all return false. The left and right sides
 * report fixed, distinct styles.
 */
package layout.hierarchic.sequence;

import java.util.Collection;

import app.graph.Edge;
import app.graph.Node;
import app.layout.NodeStyle;

/**
 * An item that stays empty and has no size.
 */
class NullSequenceInfo
	implements NodeInfo
{
    /**
     * Both styles are created once and shared by every instance; they are built from different
     * byte arguments, so the two sides never report the same style object.
     */
    private final static NodeStyle leftStyle = NodeStyle.create((byte) 2);
    private final static NodeStyle rightStyle = NodeStyle.create((byte) 1);

    public byte getType() {
    	return SequenceItem.ZERO_WIDTH_NODE;
    }

    public Node getNode() {
    	return null;
    }

    public Edge getEdge() {
    	return null;
    }

    public NodeStyle getLeftStyle() {
    	return leftStyle;
    }

    public Collection getLeftEdges() {
    	return null;
    }

    public NodeStyle getRightStyle() {
        return rightStyle;
    }

    public Collection getRightEdges() {
    	return null;
    }

    public Object getUserObject() {
    	return null;
    }

    public Object getData() {
    	return null;
    }

    public Object getDummy() {
    	return null;
    }

    public boolean isVertical() {
    	return false;
    }

    public boolean isOptional() {
    	return false;
    }

    public NodeResult getResult() {
    	return null;
    }

    public void setLayoutDown(boolean value) {
    }

    public boolean isFeedback() {
    	return false;
    }

    public void setAnchoredLeft(boolean value) {
    }

	/**
	 * Ignores both arguments and returns this item, whichever side or style is asked for.
	 */
	public SequenceItem select(boolean isLeftSide, NodeStyle style) {
		return this;
	}
}
