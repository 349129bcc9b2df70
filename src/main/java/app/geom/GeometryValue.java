package app.geom;

/**
 * A geometric value: points, sizes and boxes ({@link Rect} and its subtypes) and label boxes
 * ({@link Line}).
 */
public interface GeometryValue {

    /** Returns the object as a geometric value, or null if it is not one. */
    static GeometryValue from(Object value) {
        return value instanceof GeometryValue ? (GeometryValue) value : null;
    }
}
