package layout.hierarchic.sequence;

import app.layout.NodeStyle;

/**
 * A sequence item that can be anchored and that selects the item for one side.
 */
interface NodeInfo extends SequenceItem {

    void setAnchoredLeft(boolean value);

    SequenceItem select(boolean isLeftSide, NodeStyle style);
}
