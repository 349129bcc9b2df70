package app.graph;

/**
 * A list of label records.
 */
public class LabelList extends NodeList {
}
