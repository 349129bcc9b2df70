package app.layout;

/**
 * Base of the label factories of this package.
 */
abstract class LabelLayouterBase implements LabelFactory {
}
