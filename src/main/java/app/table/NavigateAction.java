/*
 * A Swing action that moves a navigator's view centre one step in a fixed direction each time it
 * fires, driven by its own repeating timer. The timer fires every 30 ms after a 300 ms initial
 * delay. The direction code also picks the tooltip text.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

import guard.keys.LongKeyProvider;

class NavigateAction extends AbstractAction {

   /**
    * Direction codes: 1 is up, 4 right, 8 left, and any other value down.
    */
   private final byte direction;
   final Timer timer;
   private final NavigatorComponent navigator;
   private static final long seed = LongKeyProvider.forKeys(1037673106113271170L, 7349234883043710072L, null).decode(84954730573910L);


   public NavigateAction(NavigatorComponent navigator, byte direction, Icon icon) {
      super();
      long mixedSeed = seed ^ 0x578225c1e98fL;
      boolean isTestMode = ViewItem.testMode;
      this.navigator = navigator;
      this.direction = direction;
      // A null icon leaves SmallIcon unset.
      if(icon != null) {
         this.putValue("SmallIcon", icon);
      }

      switch(direction) {
      case 1:
         this.putValue("ShortDescription", "Navigate Up");
         if(!isTestMode) {
            break;
         }
      case 4:
         this.putValue("ShortDescription", "Navigate Right");
         if(!isTestMode) {
            break;
         }
      default:
         this.putValue("ShortDescription", "Navigate Down");
         if(!isTestMode) {
            break;
         }
      case 8:
         this.putValue("ShortDescription", "Navigate Left");
      }

      // The action is its own timer listener, so each tick runs actionPerformed.
      this.timer = new Timer(30, this);
      this.timer.setRepeats(true);
      this.timer.setInitialDelay(300);
   }

   public void actionPerformed(ActionEvent e) {
      boolean isTestMode = ViewItem.testMode;
      Point2D location = this.navigator.view.getCenter();
      // The step size comes from the navigator. Up subtracts it from the centre y and left
      // subtracts it from x.
      double rate = this.navigator.getScrollStep();
      double dx;
      double dy;
      switch(this.direction) {
      case 1:
         dx = 0.0D;
         dy = -rate;
         if(!isTestMode) {
            break;
         }
      case 4:
         dx = rate;
         dy = 0.0D;
         if(!isTestMode) {
            break;
         }
      default:
         dx = 0.0D;
         dy = rate;
         if(!isTestMode) {
            break;
         }
      case 8:
         dx = -rate;
         dy = 0.0D;
      }

      // When the navigator is zoom aware, the step is in screen units: rate 20 at zoom 4 moves the
      // centre 5 world units.
      if(NavigatorComponent.isZoomAware(this.navigator)) {
         dx /= this.navigator.view.getZoom();
         dy /= this.navigator.view.getZoom();
      }

      this.navigator.view.setCenter(location.getX() + dx, location.getY() + dy);
      this.navigator.view.updateView();
   }

   public byte getDirection() {
      return this.direction;
   }

   public Timer getTimer() {
      return this.timer;
   }

}
