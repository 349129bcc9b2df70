package app.layout;

/**
 * Data provider keys for edge ends.
 */
public final class LayoutKeys {
    /** Edge to the {@link NodeStyle} of its source end. */
    public static final Object SOURCE_KEY = "app.layout.LayoutKeys.SOURCE_KEY";
    /** Edge to the {@link NodeStyle} of its target end. */
    public static final Object TARGET_KEY = "app.layout.LayoutKeys.TARGET_KEY";

    private LayoutKeys() {
    }
}
