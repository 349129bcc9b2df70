package app.geom;

/** Called for each intersecting pair of objects. */
public interface PairHandler {

    void handle(Object first, Object second);
}
