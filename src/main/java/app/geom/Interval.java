package app.geom;

import java.util.ArrayList;
import java.util.List;

/**
 * A 1-D profile: a value that is constant on each of a series of closed pieces. Pieces may have
 * length 0 (a value at a single coordinate). Where no piece has been given a value the profile has
 * none.
 */
public class Interval {

    /** Breakpoints in ascending order; piece i runs from bounds(i) to bounds(i + 1). */
    private final List<Double> bounds = new ArrayList<>();
    /** The value of each piece, NaN where there is none. */
    private final List<Double> values = new ArrayList<>();

    /** The profile with the given value on [from, to]. */
    public Interval(double from, double to, double value) {
        bounds.add(from);
        bounds.add(to);
        values.add(value);
    }

    /** Lowers the profile to at most value on [from, to]; where it had no value it gets value. */
    public void addMin(double from, double to, double value) {
        add(from, to, value, true);
    }

    /** Raises the profile to at least value on [from, to]; where it had no value it gets value. */
    public void addMax(double from, double to, double value) {
        add(from, to, value, false);
    }

    /** The pointwise minimum of this profile and the other. */
    public void mergeMin(Interval other) {
        merge(other, true);
    }

    /** The pointwise maximum of this profile and the other. */
    public void mergeMax(Interval other) {
        merge(other, false);
    }

    /**
     * The smallest difference other - this where both profiles have a value (piece ends count as
     * common); positive infinity if they have no coordinate in common.
     */
    public double distanceTo(Interval other) {
        double distance = Double.POSITIVE_INFINITY;
        for (int i = 0; i < values.size(); i++) {
            for (int j = 0; j < other.values.size(); j++) {
                double v = values.get(i), w = other.values.get(j);
                if (!Double.isNaN(v) && !Double.isNaN(w)
                        && Math.max(bounds.get(i), other.bounds.get(j))
                        <= Math.min(bounds.get(i + 1), other.bounds.get(j + 1))) {
                    distance = Math.min(distance, w - v);
                }
            }
        }
        return distance;
    }

    private void merge(Interval other, boolean min) {
        for (int j = 0; j < other.values.size(); j++) {
            double w = other.values.get(j);
            if (!Double.isNaN(w)) {
                add(other.bounds.get(j), other.bounds.get(j + 1), w, min);
            }
        }
    }

    private void add(double from, double to, double value, boolean min) {
        int first = cut(from);
        if (from == to && (first + 1 == bounds.size() || bounds.get(first + 1) != to)) {
            // a piece of length 0 at from, holding the value of the piece it lies in
            bounds.add(first, from);
            values.add(first, first > 0 ? values.get(first - 1) : Double.NaN);
        } else {
            cut(to);
        }
        for (int i = first; i < values.size() && bounds.get(i + 1) <= to; i++) {
            double v = values.get(i);
            values.set(i, Double.isNaN(v) ? value : min ? Math.min(v, value) : Math.max(v, value));
        }
    }

    /** Makes t a breakpoint (splitting a piece or adding an empty one) and returns its first index. */
    private int cut(double t) {
        if (t < bounds.get(0)) {
            bounds.add(0, t);
            values.add(0, Double.NaN);
            return 0;
        }
        int last = bounds.size() - 1;
        if (t > bounds.get(last)) {
            bounds.add(t);
            values.add(Double.NaN);
            return last + 1;
        }
        int k = 0;
        while (bounds.get(k) < t) {
            k++;
        }
        if (bounds.get(k) > t) {
            bounds.add(k, t);
            values.add(k, values.get(k - 1));
        }
        return k;
    }
}
