package app.table;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Four arrow buttons that scroll the view by the scroll step. Pressing a button starts its action's
 * timer, so holding it keeps scrolling; releasing stops it. Zoom-aware navigation divides the step
 * by the view zoom.
 */
class NavigatorComponent extends JPanel {

   final OverlayView view;
   private final double scrollStep;
   private final boolean zoomAware;


   NavigatorComponent(OverlayView view, double scrollStep, boolean zoomAware) {
      super(new BorderLayout());
      this.view = view;
      this.scrollStep = scrollStep;
      this.zoomAware = zoomAware;
      this.add(this.button(SwingConstants.NORTH, 1), BorderLayout.NORTH);
      this.add(this.button(SwingConstants.EAST, 4), BorderLayout.EAST);
      this.add(this.button(SwingConstants.SOUTH, 2), BorderLayout.SOUTH);
      this.add(this.button(SwingConstants.WEST, 8), BorderLayout.WEST);
   }

   private JButton button(int arrow, int direction) {
      final NavigateAction action = new NavigateAction(this, (byte)direction, null);
      JButton b = new BasicArrowButton(arrow);
      b.setAction(action);
      b.addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            action.getTimer().start();
         }

         public void mouseReleased(MouseEvent e) {
            action.getTimer().stop();
         }
      });
      return b;
   }

   double getScrollStep() {
      return this.scrollStep;
   }

   static boolean isZoomAware(NavigatorComponent navigator) {
      return navigator.zoomAware;
   }
}
