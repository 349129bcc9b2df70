package app.layout;

/**
 * A layout stage that wraps a core layouter.
 */
public interface LabelLayoutStage extends CoreLayouter {
}
