package layout.hierarchic.sequence;

import app.layout.LayoutGraph;

/**
 * A policy that merges one layer sequence into another.
 */
public interface MergeMode {

    /** Merges <code>lower</code> into <code>upper</code>; <code>lower</code> stays unmodified. */
    void apply(LayoutGraph graph, LayoutData data, LayerList lower, LayerList upper);
}
