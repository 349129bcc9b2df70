package app.layout;

/**
 * The box of a node: its upper-left corner and its size.
 */
public interface NodeBox {
    double getX();

    double getY();

    double getWidth();

    double getHeight();

    void setSize(double width, double height);

    void setLocation(double x, double y);
}
