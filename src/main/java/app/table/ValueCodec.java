/*
 * Contract for writing an item's value to an object stream, reading it back, and merging a value
 * from one item into another.
 */
package app.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface ValueCodec {

   void write(ViewItem item, Object value, ObjectOutputStream out) throws IOException;

   Object read(ViewItem item, ObjectInputStream in) throws IOException;

   Object merge(ViewItem source, Object value, ViewItem target);
}
