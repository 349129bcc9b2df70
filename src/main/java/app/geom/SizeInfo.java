package app.geom;

/** The size of a label. */
public class SizeInfo extends Size {

    public SizeInfo(double width, double height) {
        super(width, height);
    }
}
