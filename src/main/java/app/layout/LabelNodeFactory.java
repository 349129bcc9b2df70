package app.layout;

import app.geom.GeometryValue;

/**
 * Converts geometric values (see ConvertedNodeMap).
 */
interface LabelNodeFactory {
    Object convert(GeometryValue value);
}
