package ui.drawing;

import app.ui.controller.RenderContext;
import app.ui.core.graphics.XfermodeParser;
import app.image.api.BitmapInfo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

/**
 * Image drawing element
 *
 */
public class ImageElement extends FloatPropertyHandler {

	/** align mode */
	public int alignMode;
	
	/** graphics object canvas */
	public Canvas canvas;
	
	/** graphics object bitmap image */
	public Bitmap bitmap;
	
	/** graphics object bitmap image */
	public BitmapInfo buffer;
	
	/** image source image info */
	public BitmapInfo sourceImage;
	
	/** image source full path */
	public String sourcePath;
	
	/** drawing paint */
	public Paint paint;
	
	/** graphics object area where to draw image */
	public ScrollableView view;
	    
	
    /**
     * Constructor 
     * @param host		host render context
     * @param view 		primary graph object
     */
	public ImageElement(RenderContext host, ScrollableView view) {
		super(host);
        this.view = view;
	}
	    	
	/**
	 * Load source bitmap
	 * @return true if successfull
	 */
	public final boolean loadSource() {
		// Any exception while loading or sizing returns false. The source size is used only when
		// width or height evaluates to zero.
		try {
			
			// load source bitmap image
			this.sourceImage = this.host.loadBitmap(
					this.sourcePath, this.view, 3);
			
			// if uninitialized, initialze width and height
			if (width.evaluate() == 0.0F
					|| height.evaluate() == 0.0F)
				this.setSize(
						this.sourceImage.getWidth(), 
						this.sourceImage.getHeight());
			
		} catch (Exception e) { return false; }	
		
		return true;
	}
	
	/**
	 * Draw image in view area
	 */
	public void drawImage() {
		// obtain graphics objects
		final Bitmap buffer =  this.buffer.getBitmap();
		// Nothing is drawn until the buffer holds a bitmap.
		if (buffer == null)
			return;
		
		// if buffer has changed
		if (buffer != this.bitmap) {
			// The canvas is rebuilt only when the buffer hands back a different bitmap, so it
			// always targets the current one.
			this.bitmap = buffer;
			this.canvas = new Canvas(this.bitmap);
		}
		// clear existing drawing
		bitmap.eraseColor(0);
		
		// if background image set, draw it
		Bitmap background = this.view.getBackgroundBitmap();
		// The background fills the view bounds without the image transform. In absolute mode the
		// image offset subtracts the view translation, e.g. x=100 with translationX=30 draws at
		// 70.
		if (background != null)
			this.canvas.drawBitmap(background, null, 
					this.view.bounds, null);
		
		// save canvas state
		this.canvas.save();		
		// position the image
		if (this.alignMode == 1)
			this.canvas.translate(
					x.evaluate() - this.view.getTranslationX(), 
				y.evaluate() - this.view.getTranslationY());
		else
			this.canvas.translate(
					x.evaluate(), 
				y.evaluate());
		
		// Applied after the translate, so the pivot is relative to the image origin. For example,
		// x=10 and pivotX=5 rotate about canvas x=15.
		this.canvas.rotate(rotation.evaluate(), 
				pivotX.evaluate(), pivotY.evaluate());
		
		// draw image
		Bitmap img = sourceImage.getBitmap();
		// The image is scaled into this.bounds; save/restore keeps the transform off the next
		// frame.
		if (img != null)
			this.canvas.drawBitmap(img, null, 
				this.bounds, //draw destination rect
				this.paint);
		// restore canvas state
		this.canvas.restore();		
					
	}
	
    /**
     * Parse cell
     * @param parser	pull parser
     * @param endTag	tag name to end parsing
     * @return 			true if success
     */
    public boolean parseElement(final XmlPullParser parser, String endTag) {
    	
    	// get standard attributes
    	this.parseCommonAttributes(parser);    	
    	// source
    	this.sourcePath =  
    			parser.getAttributeValue(null, "src");
    	//xfermode
    	final String xfermodeStr =  parser.getAttributeValue(null, "xfermode");
    	
    	// any align mode
    	final String alignMode =  parser.getAttributeValue(null, "align");
    	// A missing align or any value other than "absolute" gives mode 0.
    	if (alignMode != null && alignMode.equals("absolute"))
    		this.alignMode = 1;
    	else
    		this.alignMode = 0;
    	
    	// load source bitmap
    	if (!this.loadSource())
    		return false;
    	
    	// setup paint
    	this.paint = new Paint();
    	this.paint.setAntiAlias(true);	
	    	    	
    	//parse xfermode
    	this.paint.setXfermode(XfermodeParser.parse(xfermodeStr));        	

    	// obtain graphics objects within view
    	this.buffer = this.host.resources.createBitmap(
				(int)this.view.width.evaluate(), 
				(int)this.view.height.evaluate(),
				Bitmap.Config.ARGB_8888);
    	
    	
    	// success
    	return true;
    }

	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public int getAlignMode() {
		return alignMode;
	}
    
	@Override
	   public void setFloatAttribute(String name, float value) {
			super.setFloatAttribute(name, value);

			// In absolute mode every float attribute change redraws the view; otherwise only width
			// and height do.
			if (alignMode == 1
					|| name.equals("width") || name.equals("height")) {
				this.view.invalidate();
			}
		}

}
