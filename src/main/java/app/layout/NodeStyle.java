package app.layout;

/**
 * The side of its node at which an edge end leaves: 1 top, 2 bottom, 4 right,
 * 8 left, 0 any; a strong style is fixed.
 */
public final class NodeStyle {
    private final byte side;
    private final boolean strong;

    private NodeStyle(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    public static NodeStyle of(byte side, boolean strong) {
        return new NodeStyle(side, strong);
    }

    /** A weak style for the side. */
    public static NodeStyle create(byte side) {
        return of(side, false);
    }

    public byte getSide() {
        return side;
    }

    /** Whether the style is strong (fixed). */
    public boolean isSet() {
        return strong;
    }

    /** Whether any side will do. */
    public boolean isFree() {
        return side == 0;
    }
}
