package layout.hierarchic.sequence;

/**
 * A port on the left or right side of a node.
 */
class PortInfo {

    private final double position;
    private final boolean leftSide;

    /** @param position the port's place along the side, relative to the node's vertical centre */
    PortInfo(double position, boolean leftSide) {
        this.position = position;
        this.leftSide = leftSide;
    }

    double getPosition() {
        return position;
    }

    boolean isLeftSide() {
        return leftSide;
    }
}
