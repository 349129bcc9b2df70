/*
 * Draws a circular magnifying lens over a view. The lens shows the view's other drawables, painted
 * by a separate overlay view centred on the lens centre, and is outlined with a black circle. By
 * default the contents go into a reused offscreen image whose pixels outside the circle are
 * whitened. When the view's client property "MagnifierViewMode.noDoubleBuffering" is set, the
 * contents are painted directly under a circular clip instead. gatherTargets and flushTargets
 * bracket each overlay paint, so the overlay holds the view's drawables only for that pass.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import app.graph.NodeList;
import app.geom.Rect;
import guard.keys.LongKeyProvider;

class MagnifierPainter implements Drawable {

   /**
    * Lens centre in world coordinates. The radius is in screen pixels and is divided by the view
    * zoom to size the frame.
    */
   private Rect center;
   private int radius;
   private double zoom;
   private final MagnifierMode mode;
   /**
    * Alternates on each paint call. While it is true, paint removes and re-adds this drawable to
    * the view and returns without drawing; the next call draws and sets it true again.
    */
   private boolean moveToTop;
   /**
    * Drawables lent to the overlay by gatherTargets, which flushTargets pops back off.
    */
   NodeList pending;
   private OverlayView overlay;
   /**
    * Offscreen lens image, kept between paints and recreated only when it is narrower or shorter
    * than the lens diameter.
    */
   private BufferedImage buffer;
   private static final int WHITE = 16777215;
   private static final long seed = LongKeyProvider.forKeys(-7331793348476180983L, 7067219127921616373L, null).decode(222707901453717L);


   MagnifierPainter(MagnifierMode mode, OverlayView overlay) {
      this.mode = mode;
      this.moveToTop = true;
      this.pending = new NodeList();
      this.zoom = 2.0D;
      this.radius = 100;
      this.center = Rect.ORIGIN;
      this.overlay = overlay;
   }

   public void paint(Graphics2D g) {
      long mixedSeed = seed ^ 0x3f2a9c634e67L;
      boolean isTestMode = ViewItem.testMode;
      if(this.moveToTop) {
         this.mode.view.removeDrawable(this);
         this.mode.view.addDrawable(this);
         this.moveToTop = false;
         return;
      }

      this.moveToTop = true;
      Graphics2D g2 = (Graphics2D)g.create();
      Rectangle2D frame = this.getFrame();
      Ellipse2D.Double circle = new Ellipse2D.Double();
      circle.setFrame(frame);
      double realZoom = this.mode.view.getZoom();
      // shrink cancels the view zoom so the pixel buffer and the outline stroke come out at screen
      // size. At view zoom 2, the 1.5 stroke becomes 0.75 world units.
      double shrink = 1.0D / realZoom;
      // A lens zoom of exactly 1 skips the contents and draws only the outline.
      if(this.zoom != 1.0D) {
         Shape oldClip = g2.getClip();
         AffineTransform oldTransform = g2.getTransform();
         painted: {
            if(this.mode.view.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null) {
               g2.translate(frame.getX(), frame.getY());
               int lensRadius = this.radius;
               int diameter = 2 * lensRadius;
               if(this.buffer == null || this.buffer.getWidth() < diameter || this.buffer.getHeight() < diameter) {
                  this.buffer = this.createBuffer(g2, diameter, diameter);
               }

               Graphics2D bufferGraphics = this.buffer.createGraphics();
               bufferGraphics.addRenderingHints(g2.getRenderingHints());
               bufferGraphics.setClip(0, 0, diameter, diameter);
               this.gatherTargets();
               DiagramGraph graph = this.mode.getGraph();
               this.overlay.setGraph(graph);
               this.overlay.setSize(diameter, diameter);
               // The buffer is in screen pixels, so the overlay renders at both zooms combined:
               // lens zoom 2 at view zoom 1.5 renders at 3.
               this.overlay.setZoom(this.zoom * realZoom);
               this.overlay.focusOn(this.center.x, this.center.y);
               this.overlay.paintTo(bufferGraphics);
               graph.removeView(this.overlay);
               this.flushTargets();
               bufferGraphics.dispose();
               // Pixel (j,k) is outside the lens when its squared distance from (radius,radius)
               // exceeds radius squared. With radius 100, pixel (0,0) gives 20000 > 10000 and
               // turns white.
               int radiusSquared = lensRadius * lensRadius;
               int j = 0;

               // whiten every pixel outside the lens circle, skipping the inner span of each column
               rows:
               while(true) {
                  int dist = j;
                  int limit = diameter;

                  cells:
                  while(true) {
                     if(dist < limit) {
                        if(isTestMode) {
                           break;
                        }

                        int k = 0;
                        while(k < diameter) {
                           int dx = j - lensRadius;
                           int dy = k - lensRadius;
                           dist = dx * dx + dy * dy;
                           limit = radiusSquared;
                           if(isTestMode) {
                              continue cells;
                           }

                           if(dist > limit) {
                              this.buffer.setRGB(j, k, WHITE);
                              if(isTestMode) {
                                 k = Math.max(k, diameter - k);
                              }
                           } else {
                              // An inside pixel makes k jump to its mirror diameter - k. With
                              // diameter 200, the first inside pixel at k 80 jumps to 120 and then
                              // 121.
                              k = Math.max(k, diameter - k);
                           }

                           ++k;
                           if(isTestMode) {
                              break;
                           }
                        }

                        ++j;
                        if(!isTestMode) {
                           continue rows;
                        }
                     }

                     // Scaling by shrink makes the diameter-pixel image fill the frame, which is
                     // 2*radius/zoom world units wide.
                     g2.scale(shrink, shrink);
                     g2.drawImage(this.buffer, 0, 0, diameter, diameter, 0, 0, diameter, diameter, null);
                     break;
                  }

                  if(isTestMode) {
                     break;
                  }

                  break painted;
               }
            }

            // Reached with the noDoubleBuffering property set: the overlay is painted straight
            // onto the clipped graphics.
            g2.clip(circle);
            g2.translate(frame.getX(), frame.getY());
            this.drawOverlay(g2);
         }

         // Restores the transform and clip so the outline below is drawn in the caller's space.
         g2.setTransform(oldTransform);
         g2.setClip(oldClip);
      }

      g2.setColor(Color.BLACK);
      g2.setStroke(new BasicStroke((float)(1.5D * shrink)));
      g2.draw(circle);
      g2.dispose();
   }

   private void drawOverlay(Graphics2D g2) {
      this.gatherTargets();
      DiagramGraph graph = this.mode.getGraph();
      this.overlay.setGraph(graph);
      // adjust is 20 screen pixels in world units and is added to the height in the second
      // setSize, after focusOn. Radius 100 at view zoom 2 gives a size of 100 by 110.
      double adjust = 20.0D / this.mode.view.getZoom();
      this.overlay.setSize((int)(2 * this.radius / this.mode.view.getZoom()), (int)(2 * this.radius / this.mode.view.getZoom()));
      this.overlay.setZoom(this.zoom);
      this.overlay.focusOn(this.center.x, this.center.y);
      this.overlay.setSize((int)(2 * this.radius / this.mode.view.getZoom()), (int)(2 * this.radius / this.mode.view.getZoom() + adjust));
      this.overlay.paintTo(g2);
      graph.removeView(this.overlay);
      this.flushTargets();
   }

   public Rectangle2D getFrame() {
      Rectangle2D.Double frame = new Rectangle2D.Double();
      // Radius 100 at view zoom 2 gives rW 50, so centre (300,200) yields a 100 by 100 frame at
      // (250,150).
      double rW = this.radius / this.mode.view.getZoom();
      frame.setFrame(this.center.x - rW, this.center.y - rW, 2.0D * rW, 2.0D * rW);
      return frame;
   }

   public void gatherTargets() {
      boolean isTestMode = ViewItem.testMode;
      for(Drawable tgt : this.mode.view.getDrawables()) {
         // The drawable that MagnifierMode.getMagnifier returns for this mode is kept out of the
         // overlay.
         if(tgt == MagnifierMode.getMagnifier(this.mode)) {
            continue;
         }

         this.pending.push(tgt);
         this.overlay.addDrawable(tgt);
         if(isTestMode) {
            break;
         }
      }

   }

   public void flushTargets() {
      boolean isTestMode = ViewItem.testMode;

      // Pops until pending is empty, so every gathered drawable leaves the overlay again.
      while(!this.pending.isEmpty()) {
         Drawable tgt = (Drawable)this.pending.pop();
         this.overlay.removeDrawable(tgt);
         if(isTestMode) {
            break;
         }
      }

   }

   public Rectangle getBounds() {
      Rectangle bounds = new Rectangle();
      bounds.setFrame(this.getFrame());
      return bounds;
   }

   public void setCenter(Rect center) {
      this.center = center;
   }

   public Rect getCenter() {
      return this.center;
   }

   public int getRadius() {
      return this.radius;
   }

   public void setRadius(int radius) {
      this.radius = radius;
   }

   public double getZoom() {
      return this.zoom;
   }

   public void setZoom(double zoom) {
      this.zoom = zoom;
   }

   private BufferedImage createBuffer(Graphics2D g, int width, int height) {
      GraphicsConfiguration gc = g.getDeviceConfiguration();
      // Uses a translucent compatible image when the device is known, or an ARGB one otherwise.
      // Both keep alpha for the transparent corners.
      return gc != null?gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT):new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
   }
}
