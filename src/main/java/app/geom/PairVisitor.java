package app.geom;

/** Called for each intersecting pair of objects. */
public interface PairVisitor {

    void consider(Object first, Object second);
}
