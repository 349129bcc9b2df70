package app.layout.cache;

/** A key that layout groups are shared under; keys are equal only to themselves. */
public class ViewKey {
}
