/*
 * Holds an immutable int index, readable through a getter or a static helper.
 */
package app.layout;

public class Rank {

  private final int index;

  public Rank(int i) {
    this.index = i;
  }

  public int getIndex() {
    return index;
  }

  static int indexOf(Rank rank) {
    return rank.index;
  }
}
