package layout.hierarchic.sequence;

import app.layout.NodeBox;

/**
 * A step sequence that spreads a number of values evenly over the width of a box: the k-th call
 * of {@link #nextValue()} gives <code>base + lead + k*step</code>, with half a step of lead and of
 * tail. From the left it runs from the box's left side to the right, otherwise the other way.
 */
class StepBase {

    protected double base;
    protected double lead;
    protected double step;
    protected double tail;
    private final int count;
    private int k;

    StepBase(NodeBox box, int count, boolean fromLeft) {
        this.count = count;
        double sign = fromLeft ? 1 : -1;
        base = fromLeft ? box.getX() : box.getX() + box.getWidth();
        step = sign * box.getWidth() / count;
        lead = step * 0.5;
        tail = step * 0.5;
    }

    public double nextValue() {
        return base + lead + (k++) * step;
    }

    /** The number of values. */
    public int getCount() {
        return count;
    }
}
