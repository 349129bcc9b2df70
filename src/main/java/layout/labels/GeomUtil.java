package layout.labels;

/**
 * Vector tests for the label placement.
 */
final class GeomUtil {

	private GeomUtil() {}

	/**
	 * True if v lies on the side of direction u where the cross product u x v is not negative,
	 * v along u included. Turning u by up to half a turn one way stays on this side.
	 */
	static boolean onSameSide(double ux, double uy, double vx, double vy) {
		return ux * vy - uy * vx >= 0;
	}
}
