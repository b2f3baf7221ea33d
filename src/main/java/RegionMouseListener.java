/*
 * Lets the user draw polygon regions on a panel by clicking, and collects what closed regions
 * cover into the document's buffer. Regions are kept in a list whose last element is the one being
 * drawn. Only mouseReleased acts: one click adds a vertex, a multi-click closes the region, adds
 * it to the buffer, broadcasts an event and starts a new region. A meta-modified release resets
 * everything, and refreshSelection rebuilds the buffer from the closed regions alone.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

public class RegionMouseListener
   implements MouseInputListener
{

   /**
    * Holds PolygonTool objects; closed regions come first and the open one is last.
    */
   Vector regions = null;
   /**
    * Set by addRegion to the last position, so clicks always go to the newest region.
    */
   int   currentIndex = 0;

   ModelEditor  document = null;
   JPanel    panel = null;

   public RegionMouseListener(ModelEditor theDoc, JPanel panel)
   {
      regions = new Vector();
      currentIndex = 0;
      document = theDoc;
      this.panel = panel;
      // Starts with one empty region so that the very first click has a region to add to.
      addRegion();
   }


   protected void addRegion()
   {
      Color color = document.getSettings().getSelectionColor2D();
      PolygonTool region = new PolygonTool(this, color);
      regions.add(region);
      currentIndex = regions.size() - 1;
   }


   public void drawRegions(Graphics g)
   {
      for (int i = 0; i < regions.size(); i++)
      {
         PolygonTool region = (PolygonTool)regions.get(i);
         region.draw(g);
      }
   }


   protected PolygonTool getCurrentRegion()
   {
      // Returns null when the index is past the end of the list, so mouseReleased then does
      // nothing.
      if (currentIndex >= regions.size())
      {
         return null;
      }
      else
      {
         return (PolygonTool)regions.get(currentIndex);
      }
   }


   public Document getDocument()
   {
      return document;
   }


   public void reset()
   {
      regions.removeAllElements();
      currentIndex = 0;
      // A fresh empty region is added straight away so that drawing can continue after a reset.
      addRegion();
      document.getBuffer().clear();
      document.broadcast(null, new EditEvent(EditEvent.REGIONS_CLEARED));
   }


   public void refreshSelection()
   {
      // The buffer is rebuilt from scratch and regions still open are left out.
      document.getBuffer().clear();
      for (int i = 0; i < regions.size(); i++)
      {
         PolygonTool region = (PolygonTool)regions.get(i);
         if (region.isClosed())
         {
            region.addTo(document.getBuffer());
         }
      }
   }


   public void mouseClicked(MouseEvent event) {}


   public void mouseDragged(MouseEvent event) {}


   public void mouseEntered(MouseEvent event) {}


   public void mouseExited(MouseEvent event) {}


   public void mouseMoved(MouseEvent event) {}


   public void mousePressed(MouseEvent event) {}


   public void mouseReleased(MouseEvent event)
   {
      // In AWT a right-button release also carries this mask, so it clears all regions.
      if ((event.getModifiers() & Event.META_MASK) == Event.META_MASK)
      {
         reset();
         panel.repaint();
         return;
      }
      PolygonTool region = getCurrentRegion();
      if (region != null)
      {
         // A double-click sends a release with count 1, which adds a vertex, then one with count
         // 2, which closes the region at the same spot.
         if (event.getClickCount() == 1)
         {
            region.addPoint(event.getX(), event.getY());
         }
         else
         {
            region.closeAt(event.getX(), event.getY());
            region.addTo(document.getBuffer());
            document.broadcast(null, new EditEvent(EditEvent.EVENT_21));
            // The closed region stays in the list for drawing and later refreshes, and new clicks
            // go to the new empty region.
            addRegion();
         }
         panel.repaint();
      }
   }
}
