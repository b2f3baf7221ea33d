/*
 * Collects clicked vertices into an AWT Polygon and draws it: as an XOR polyline while still open,
 * and as a translucent filled outline once closeAt has added the last point. addTo then passes the
 * finished polygon, with the document's composite image pixels, to the image processor, which adds
 * the enclosed region to a voxel selection.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

/** Polygon drawn over the editor's viewport; once closed it is filled translucently.
*/

public class PolygonTool
{
	private RegionMouseListener listener = null;
	private boolean closed = false;
	private Polygon polygon = null;
	private Color fillColor = null;
	private static final int FILL_ALPHA = 50;
   //--------------------------------------------------------------------
   PolygonTool( RegionMouseListener listener, Color fillColor )
   { this.listener = listener;
     closed = false;
     polygon = new Polygon();
	 // The given colour is kept but with an alpha of 50 out of 255, so the fill lets the image
	 // show through.
	 this.fillColor = new Color( fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), FILL_ALPHA );
   }
   //--------------------------------------------------------------------
   void addPoint( int hitX, int hitY )
   { polygon.addPoint( hitX, hitY );
   }
  //--------------------------------------------------------------------
   void draw( Graphics g )
   { if ( closed )
     { Graphics2D g2 = (Graphics2D)g;
	   g2.setPaint( fillColor );
	   g2.fill( polygon );
	   g2.setPaint( null );
     	g.setPaintMode();
     	g.drawPolygon( polygon );
     }
     else
     { g.setXORMode( Color.red );
     	g.drawPolyline( polygon.xpoints, polygon.ypoints, polygon.npoints );
     }
     // A 3 by 3 dot marks each vertex, drawn in whichever paint mode was set above.
     for( int i=0; i<polygon.npoints; i++ )
     	g.fillOval( polygon.xpoints[i], polygon.ypoints[i], 3, 3 );
   }
   //----------------------------------------------------------------
   Polygon getPolygon()
   { return polygon;
   }
  //--------------------------------------------------------------------
   boolean isClosed()
   { return closed;
   }
  //--------------------------------------------------------------------
   void closeAt( int hitX, int hitY )
   { addPoint( hitX, hitY );
     closed = true;
   }
  //--------------------------------------------------------------------
   void addTo( VoxelMap selection )
   { // The colours of the composite image's pixels inside the polygon are added to the selection.
     ModelEditor d = (ModelEditor) listener.getDocument();
     PixelBuffer c = d.getCompositeImage();
     d.getImageProcessor().selectPolygon( polygon, c.getWorkPixels(), c.getWidth(), c.getHeight(), selection );
   }
}
