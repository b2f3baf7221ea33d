import java.awt.Dimension;

public class ImagePanel extends ComponentPanel
{
   static final int EXTRA_WIDTH = 5;
   static final int EXTRA_HEIGHT = 118;
   /**
    * These indices follow the addChild order in createChildren; reordering those calls breaks the
    * getter casts.
    */
   static final int CANVAS_INDEX = 0;
   static final int CONTROLS_INDEX = 1;
   static final int OPTIONS_INDEX = 2;

   public ImagePanel(Workspace workspace)
   {
      super(workspace, null, "Image Panel");
   }


   public ImageControls getControls()
   {
      return (ImageControls)getChild(CONTROLS_INDEX);
   }


   public ImageOptions getOptions()
   {
      return (ImageOptions)getChild(OPTIONS_INDEX);
   }


   public ImageCanvas getCanvas()
   {
      return (ImageCanvas)getChild(CANVAS_INDEX);
   }


   public void createChildren()
   {
      addChild(new ImageCanvas(this));
      addChild(new ImageControls(this));
      addChild(new ImageOptions(this));
      super.createChildren();
   }


   /**
    * Canvas size plus fixed margins, for example 400x300 gives 405x418. With no children it is
    * 5x118.
    */
   public Dimension getPreferredSize()
   {
      Dimension dimension = new Dimension(0, 0);
      if (getChildCount() > 0)
      {
         dimension = ((ImageCanvas)getCanvas()).getPreferredSize();
      }

      dimension.width += EXTRA_WIDTH;
      dimension.height += EXTRA_HEIGHT;

      return dimension;
   }
}
