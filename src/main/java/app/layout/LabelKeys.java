package app.layout;

/**
 * Data provider keys for labels kept through a layout run.
 */
public final class LabelKeys {
    /** Edge to its {@link LabelLayoutItem}[]. */
    public static final Object EDGE_LABELS = "app.layout.LabelKeys.EDGE_LABELS";
    /** Node to its {@link LabelLayoutItem}[]. */
    public static final Object NODE_LABELS = "app.layout.LabelKeys.NODE_LABELS";
    /** Label to a boolean: true for a hidden label. */
    public static final Object HIDDEN_LABELS = "app.layout.LabelKeys.HIDDEN_LABELS";

    private LabelKeys() {
    }
}
