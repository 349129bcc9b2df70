package app.layout.engine;

import layout.labels.Labeler;

/**
 * The label placement engine: the public face of the labeling pass of layout.labels. Mode 2
 * places only the labels of the nodes and edges that the data provider under the data key marks
 * true.
 */
public class LayoutEngine extends Labeler {
}
