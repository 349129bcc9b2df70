/*
 * Exercises the table package's Swing helpers by painting into off-screen images and reading
 * pixels back: a magnifier lens over an overlay view, navigator buttons, guide and handle
 * drawables, item-group painting and node selection colouring. It also covers a drag target,
 * history actions, a renderer bridge and the print page setup. Drawables go through
 * paint(Drawable), which translates by SHIFT, so assertInk and assertCovered subtract SHIFT again
 * and speak in the drawable's own coordinates. Views paint themselves untranslated through
 * paint(OverlayView). Every pixel read is masked to plain RGB so it can be compared with the
 * 24-bit constants.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.geom.Rect;
import app.graph.Node;
import app.graph.NodeList;

class TableTest {

   /**
    * WHITE is also the mask that rgb applies. GRAY is the light-gray node fill the tests expect,
    * masked the same way so it compares equal to rgb results.
    */
   static final int WHITE = 0xFFFFFF, BLACK = 0, GRAY = Color.LIGHT_GRAY.getRGB() & WHITE;
   /** Drawables are painted shifted by this much, so negative coordinates show too. */
   static final int SHIFT = 50;

   static BufferedImage image() {
      // The canvas starts all white, so any other pixel counts as ink in assertCovered.
      BufferedImage img = new BufferedImage(700, 450, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, 700, 450);
      g.setColor(Color.BLACK);
      return img;
   }

   static BufferedImage paint(Drawable d) {
      BufferedImage img = image();
      Graphics2D g = img.createGraphics();
      g.setColor(Color.BLACK);
      // The translation lets coordinates down to -SHIFT land on the canvas; the ticked handle's
      // bounds, for example, start at x -20.
      g.translate(SHIFT, SHIFT);
      d.paint(g);
      return img;
   }

   static BufferedImage paint(OverlayView view) {
      BufferedImage img = image();
      // Views get no translation: they place their pixels in their own screen coordinates.
      view.paintTo(img.createGraphics());
      return img;
   }

   static int rgb(BufferedImage img, int x, int y) {
      // getRGB returns ARGB with an alpha byte; masking with WHITE drops it.
      return img.getRGB(x, y) & WHITE;
   }

   /** Each (x,y) pair, shifted, is painted black. */
   static void assertInk(BufferedImage img, int... xy) {
      // The arguments are read two at a time, so an odd count makes xy[i + 1] throw.
      for(int i = 0; i < xy.length; i += 2) {
         assertEquals(BLACK, rgb(img, xy[i] + SHIFT, xy[i + 1] + SHIFT), "at " + xy[i] + "," + xy[i + 1]);
      }
   }

   /** The drawable's bounds hold every pixel it painted, and it painted at least one. */
   static void assertCovered(Drawable d, BufferedImage img) {
      Rectangle painted = null;
      // Every non-white pixel, gray included, is united into the smallest rectangle that holds
      // them all.
      for(int x = 0; x < img.getWidth(); x++) {
         for(int y = 0; y < img.getHeight(); y++) {
            if(rgb(img, x, y) != WHITE) {
               Rectangle p = new Rectangle(x - SHIFT, y - SHIFT, 1, 1);
               painted = painted == null ? p : painted.union(p);
            }
         }
      }
      // When nothing was painted, painted stays null and contains throws, so the check fails in
      // that case as well.
      assertTrue(d.getBounds().contains(painted), d.getBounds() + " holds " + painted);
   }

   /** A 200x200 view at zoom 2 over world (0,0)-(100,100), with a corner node, a center node and a guide at y 35. */
   static MagnifierMode lensOn(OverlayView view) {
      DiagramGraph graph = new DiagramGraph();
      graph.createNode(0, 0, 10, 10);
      graph.createNode(45, 45, 10, 10);
      view.setGraph(graph);
      view.setSize(200, 200);
      view.setZoom(2);
      view.setCenter(50, 50);
      // The guide at world y 35 lies 15 above the centre, which zoom 2 puts at screen y 100 - 2 *
      // 15 = 70.
      view.addDrawable(new EdgeGuide((byte)0, new Rect(50, 35), 40, 60));
      MagnifierMode mode = new MagnifierMode(view);
      mode.activate();
      // Moving the mouse to the view's middle places the lens at (100,100); the pixel checks in
      // the lens tests are relative to that point.
      mode.mouseMoved(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 100, 100, 0, false));
      return mode;
   }

   @Test
   void magnifierShowsGraphAndDrawablesMagnifiedInsideTheCircle() {
      OverlayView view = new OverlayView();
      MagnifierPainter lens = (MagnifierPainter)MagnifierMode.getMagnifier(lensOn(view));
      // The lens frame is the same world area, (0,0) to (100,100), that the whole view shows.
      assertEquals(new Rectangle2D.Double(0, 0, 100, 100), lens.getFrame());
      // Painting twice checks that a second paint gives the same picture and that the lens's
      // pending list is empty after each paint.
      for(int pass = 0; pass < 2; pass++) {
         BufferedImage img = paint(view);
         assertEquals(GRAY, rgb(img, 5, 5));      // outside the circle: the view's own corner node
         assertEquals(GRAY, rgb(img, 85, 100));   // the center node, twice as large
         assertEquals(BLACK, rgb(img, 100, 40));  // the guide, magnified from screen y 70 to 40
         assertEquals(WHITE, rgb(img, 100, 70));  // and hidden where the view drew it
         assertTrue(lens.pending.isEmpty());
      }
      // At lens zoom 1 the center node no longer reaches (85,100), and the guide is drawn again at
      // y 70 where the view put it. (100,0) lies 100 pixels above the lens position and falls on
      // its outline.
      lens.setZoom(1);
      BufferedImage img = paint(view);
      assertEquals(WHITE, rgb(img, 85, 100));
      assertEquals(BLACK, rgb(img, 100, 0));      // the outline
      assertEquals(BLACK, rgb(img, 100, 70));
   }

   @Test
   void unbufferedLensLooksTheSame() {
      OverlayView view = new OverlayView();
      // This client property makes the lens paint without double buffering; the same pixels as in
      // the buffered test must result.
      view.putClientProperty("MagnifierViewMode.noDoubleBuffering", Boolean.TRUE);
      lensOn(view);
      BufferedImage img = paint(view);
      assertEquals(GRAY, rgb(img, 5, 5));
      assertEquals(GRAY, rgb(img, 85, 100));
      assertEquals(BLACK, rgb(img, 100, 40));
      assertEquals(WHITE, rgb(img, 100, 70));
   }

   @Test
   void navigatorButtonsScrollTheViewByTheStep() {
      OverlayView view = new OverlayView();
      view.setSize(600, 400);
      view.setCenter(300, 200);
      // Step 20 with the flag false moves the centre 20 world units per click, and each expected
      // centre follows from the one before: up takes y from 200 to 180, right takes x from 300 to
      // 320, down takes y back to 200, left takes x back to 300.
      NavigatorComponent nav = new NavigatorComponent(view, 20, false);
      String[] tips = {"Navigate Up", "Navigate Right", "Navigate Down", "Navigate Left"};
      Point2D[] centers = {new Point2D.Double(300, 180), new Point2D.Double(320, 180), new Point2D.Double(320, 200), new Point2D.Double(300, 200)};
      for(int i = 0; i < 4; i++) {
         // The first four components are the buttons, in the order up, right, down, left.
         AbstractButton b = (AbstractButton)nav.getComponent(i);
         assertEquals(tips[i], b.getAction().getValue(Action.SHORT_DESCRIPTION));
         b.doClick();
         assertEquals(centers[i], view.getCenter());
      }
      // With the flag true at zoom 2, the right button moves the centre only 20 / 2 = 10, to x
      // 310.
      view.setZoom(2);
      view.setCenter(300, 200);
      ((AbstractButton)new NavigatorComponent(view, 20, true).getComponent(1)).doClick();
      assertEquals(new Point2D.Double(310, 200), view.getCenter());
   }

   @Test
   void holdingANavigatorButtonRunsTheActionTimer() {
      NavigatorComponent nav = new NavigatorComponent(new OverlayView(), 20, false);
      AbstractButton b = (AbstractButton)nav.getComponent(0);
      NavigateAction action = (NavigateAction)b.getAction();
      // Pressing with button 1 starts the action's timer so a held button keeps acting; releasing
      // stops it.
      b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
      assertTrue(action.getTimer().isRunning());
      b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
      assertFalse(action.getTimer().isRunning());
      assertEquals(300, action.getTimer().getInitialDelay());
   }

   @Test
   void guidesAndHandlesPaintWithinTheirBounds() {
      // With byte 1 the guide's ink runs along x 320. It reaches y 70 and 190, 10 past the range
      // 80 to 180, and there is ink at (322,102) beside the point (320,100). y 195 stays blank.
      EdgeGuide eg = new EdgeGuide((byte)1, new Rect(320, 100), 80, 180);
      BufferedImage img = paint(eg);
      assertInk(img, 320, 70, 320, 190, 322, 102);
      assertEquals(WHITE, rgb(img, 320 + SHIFT, 195 + SHIFT));
      assertCovered(eg, img);

      Rectangle2D doc = new Rectangle2D.Double(350, 20, 200, 120);
      // The painter is built against the document rectangle doc. Its bounds, x 358 to 472 and y 38
      // to 82, must hold the ink on the handle's row y 60 at x 360 and 470.
      Drawable fh = new FramedHandle((byte)0, (byte)1, new Rect(380, 60), null, 0.5).createPainter(doc);
      img = paint(fh);
      assertInk(img, 360, 60, 470, 60, 382, 62, 452, 62);
      assertEquals(new Rectangle(358, 38, 114, 44), fh.getBounds());
      assertCovered(fh, img);
      // For side byte 4 the ink runs down x 540, from y 60 to 120.
      Drawable side4 = new FramedHandle((byte)0, (byte)4, new Rect(540, 100), null, 0.5).createPainter(doc);
      img = paint(side4);
      assertInk(img, 540, 60, 540, 120);
      assertCovered(side4, img);

      // The frame spans x 20 to 70, so 45 is its middle. The point (10,200) itself stays blank,
      // and the bounds start at x -20, left of the origin.
      Drawable th = new TickedHandle((byte)0, (byte)1, new Rect(10, 200), 0, 100, null, 0.5, 8).createPainter(new Rectangle2D.Double(20, 0, 50, 100));
      img = paint(th);
      assertInk(img, 45, 196, 20, 192);
      assertEquals(WHITE, rgb(img, 10 + SHIFT, 200 + SHIFT));
      assertEquals(new Rectangle(-20, 170, 95, 60), th.getBounds());
      assertCovered(th, img);
   }

   @Test
   void targetedPointMovesTheTargetAlongItsFreeAxes() {
      double[] at = new double[2];
      DragTarget target = (x, y) -> { at[0] = x; at[1] = y; };
      // moveTo adds the offset 3 on the free axis only. With byte 2 the target goes from (5,5) to
      // (5,8); with byte 1 it goes to (8,5).
      new TargetedPoint(target, new Rect(5, 5), (byte)2).moveTo(3, 3);
      assertEquals(List.of(5.0, 8.0), List.of(at[0], at[1]));
      new TargetedPoint(target, new Rect(5, 5), (byte)1).moveTo(3, 3);
      assertEquals(List.of(8.0, 5.0), List.of(at[0], at[1]));
   }

   @Test
   void historyActionAppliesItsStateFlags() {
      ViewItem doc = new ViewItem();
      // With one flag, redo applies it and undo applies its negation.
      HistoryAction shown = new HistoryAction(doc, true);
      shown.redo();
      assertTrue(doc.getState());
      shown.undo();
      assertFalse(doc.getState());
      // With two flags, undo applies the first and redo the second.
      HistoryAction swap = new HistoryAction(doc, true, false);
      swap.undo();
      assertTrue(doc.getState());
      swap.redo();
      assertFalse(doc.getState());
   }

   @Test
   void itemGroupPainterPaintsItemsAndTheShownTarget() {
      // The target is not painted until setTargetShown(true). Once shown it widens the bounds: its
      // y range 330 to 380 joins 100 to 230, so the height becomes 380 - 100 = 280.
      ItemGroupMode mode = new ItemGroupMode(20, 10);
      mode.target = new Rectangle2D.Double(200, 330, 120, 50);
      NodeList items = new NodeList();
      items.add(new Rect(180, 100));
      items.add(new Rect(300, 200));
      ItemGroupPainter p = new ItemGroupPainter(mode, items, new Rectangle2D.Double(180, 100, 200, 130), null, null);
      BufferedImage img = paint(p);
      assertInk(img, 180, 100, 200, 110, 300, 200);
      assertEquals(WHITE, rgb(img, 200 + SHIFT, 330 + SHIFT));
      assertEquals(new Rectangle(180, 100, 200, 130), p.getBounds());
      mode.setTargetShown(true);
      img = paint(p);
      assertInk(img, 200, 330, 320, 380);
      assertEquals(new Rectangle(180, 100, 200, 280), p.getBounds());
   }

   @Test
   void pageSetupShowsTheJobsDialogAndAppliesTheFormatOnTheEventThread() throws Exception {
      PageFormat chosen = new PageFormat();
      List<Object> dialog = new ArrayList<>();
      // A stub job whose pageDialog records the format it was given and whether it ran on the
      // event thread, then returns chosen. Its other methods do nothing.
      PrinterJob job = new PrinterJob() {
         public PageFormat pageDialog(PageFormat current) { dialog.add(current); dialog.add(SwingUtilities.isEventDispatchThread()); return chosen; }
         public PageFormat defaultPage(PageFormat page) { return page; }
         public void setPrintable(Printable p) {}
         public void setPrintable(Printable p, PageFormat f) {}
         public void setPageable(Pageable p) {}
         public boolean printDialog() { return false; }
         public PageFormat validatePage(PageFormat page) { return page; }
         public void print() {}
         public void setCopies(int copies) {}
         public int getCopies() { return 1; }
         public String getUserName() { return ""; }
         public void setJobName(String name) {}
         public String getJobName() { return ""; }
         public void cancel() {}
         public boolean isCancelled() { return false; }
      };
      boolean[] onEventThread = new boolean[1];
      PrintSupport support = new PrintSupport(job) {
         // Records whether the new format is applied on the event thread.
         void setPageFormat(PageFormat f) { onEventThread[0] = SwingUtilities.isEventDispatchThread(); super.setPageFormat(f); }
      };
      PageFormat first = PrintSupport.getPageFormat(support);
      // The action completes asynchronously. The loop polls up to 200 times, 10 ms apart, and
      // reads the format through invokeAndWait so the read comes after any queued update.
      new PrintAction(support).actionPerformed(null);
      PageFormat[] now = new PageFormat[1];
      for(int i = 0; i < 200 && now[0] != chosen; i++) {
         Thread.sleep(10);
         SwingUtilities.invokeAndWait(() -> now[0] = PrintSupport.getPageFormat(support));
      }
      assertSame(chosen, now[0]);
      // The dialog received the support's first format and did not run on the event thread.
      assertEquals(List.of(first, false), dialog);
      assertTrue(onEventThread[0]);
   }

   @Test
   void boolAdapterSelectsNodesThatPaintOrange() {
      DiagramGraph graph = new DiagramGraph();
      Node a = graph.createNode(0, 0, 10, 10);
      Node b = graph.createNode(20, 0, 10, 10);
      BoolAdapter adapter = new BoolAdapter(graph);
      adapter.setFlag(b, true);
      assertTrue(graph.isSelected(b));
      assertTrue(adapter.getBool(b));
      assertFalse(adapter.getBool(a));
      BufferedImage img = image();
      // The graph paints untranslated: node a covers (0,0) to (10,10) and b covers (20,0) to
      // (30,10), so (5,5) is in a and (25,5) is in b.
      graph.paint(img.createGraphics());
      assertEquals(GRAY, rgb(img, 5, 5));
      // Selected node b is filled orange; the unselected node a keeps the gray fill.
      assertEquals(Color.ORANGE.getRGB() & WHITE, rgb(img, 25, 5));
      adapter.setBool(b, false);
      assertFalse(graph.isSelected(b));
   }

   @Test
   void rendererBridgePassesBothOverloads() {
      List<Object> seen = new ArrayList<>();
      RenderSupport support = new RenderSupport() {
         public void render(Graphics2D g, int aspect, FigureItem item) { seen.add(List.of("figure", g, aspect, item)); }
         public void render(Graphics2D g, int aspect, ViewItem item) { seen.add(List.of("view", g, aspect, item)); }
      };
      Graphics2D g = image().createGraphics();
      FigureItem figure = new FigureItem();
      ViewItem item = new ViewItem();
      RendererBridge bridge = new RendererBridge(support, null);
      bridge.render(g, 1, figure);
      bridge.render(g, 2, item);
      // Each overload is forwarded to the support method of the same item type, with the same
      // graphics, aspect and item.
      assertEquals(List.of(List.of("figure", g, 1, figure), List.of("view", g, 2, item)), seen);
   }
}
