package app.layout;

/**
 * An opaque value that AbstractLabelStrategy passes on.
 */
class CellInfo {
}
