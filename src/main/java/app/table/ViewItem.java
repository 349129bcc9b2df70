package app.table;

/**
 * A document item of the view with one state flag, such as whether the grid shows.
 */
public class ViewItem {

   /** An obfuscator leftover; it stays false. */
   public static boolean testMode;

   private boolean state;


   public void applyState(boolean state) {
      this.state = state;
   }

   public boolean getState() {
      return this.state;
   }
}
