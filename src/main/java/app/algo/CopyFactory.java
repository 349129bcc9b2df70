package app.algo;

/**
 * Creates copies of a layout graph's elements; returned by a layout graph's
 * <code>createCopyFactory()</code>.
 */
public interface CopyFactory {
}
