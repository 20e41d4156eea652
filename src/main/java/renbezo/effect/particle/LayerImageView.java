/*
 * Displays one image layer of an XML-described animation scene, with an optional mask, blend mode,
 * touch-drawn path or background file decoding. parseView reads the element's attributes and any
 * nested Mask or Paint child. The image comes from root.loadImage in one of three ways: loaded
 * once, reloaded as a numbered file variant for each srcid value, or set through setSource from an
 * ExpressionSource. draw uses the first source it finds, in this order: a bitmap decoded on the
 * background HandlerThread, a PathLayer that gesture callbacks extend, then drawContent for a
 * mask, scene blending or the plain bitmap. The view's own monitor guards the state shared between
 * the decoder thread and draw.
 */
package renbezo.effect.particle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;
import renbezo.effect.engine.core.listener.GestureListener;
import listener.ImageSource;
import app.ui.core.graphics.XfermodeParser;
import app.script.value.AnimatedValue;
import app.script.value.ExpressionSource;

/**
 * 图片层
 */
public class LayerImageView extends LayerBaseView implements
		ExpressionSource.SourceListener, GestureListener {
	/**
	 * Raw src attribute, after a leading '@' reference has been resolved; it is the template for
	 * srcid variants.
	 */
	public String src;
	/**
	 * The path actually passed to root.loadImage: src itself, a srcid variant, or a value from
	 * setSource.
	 */
	public String resolvedSrc;
	public String xfermodeName;
	/**
	 * Bitmap supplied through setBitmap; getBitmap prefers it over bitmapSource.
	 */
	public Bitmap overrideBitmap;

	/**
	 * Created only when an xfermode is declared or onSetAlpha needs it; while null, bitmaps draw
	 * with default paint settings.
	 */
	public Paint paint = null;
	public ImageSource bitmapSource;
	public PathLayer pathLayer;
	public Path path;
	public BitmapFactory.Options decodeOptions;
	/**
	 * The decoder thread writes this under this object's lock, and draw reads it under the same
	 * lock; once non-null it replaces every other drawing path.
	 */
	public Bitmap decodedBitmap;
	public Handler handler;
	public HandlerThread handlerThread;
	/**
	 * Last gesture position, which startDrag uses to skip moves of 3 px or less.
	 */
	public float lastX;
	public float lastY;
	/**
	 * Layer x and y captured in setPathLayer, so that gesture coordinates become path coordinates
	 * local to this layer.
	 */
	public float offsetX;
	public float offsetY;
	public boolean loaded;
	public MaskLayer mask;
	public Bitmap lastDrawnBitmap = null;

	/**
	 * Load mode passed to root.loadImage; the forceLoad attribute overrides it, and an unparsable
	 * value keeps 3.
	 */
	public int forceLoad = 3;
	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * Reusable ARGB_8888 target handed to the decoder through inBitmap, so repeated decodes reuse
	 * one allocation.
	 */
	public Bitmap cachedBitmap;

	/**
	 * 贴图动画
	 * 
	 * @param root
	 *            评估器
	 */
	public LayerImageView(AnimationConfig root) {
		super(root);
	}

	/**
	 * Reads the attributes, then runs parseCommon, then inflates a Mask or Paint child if the
	 * parser stands on one. Any failure or exception returns false.
	 */
	public boolean parseView(XmlPullParser xpp, String name) {
		readAttributes(xpp);
		try {
			src = xpp.getAttributeValue(null, "src");
			String viewListerner = xpp.getAttributeValue(null, "viewlistener");
			enableLayoutListener(viewListerner);
			xfermodeName = xpp.getAttributeValue(null, "xfermode");
			if (!TextUtils.isEmpty(xfermodeName)) {
				paint = new Paint();
				paint.setAntiAlias(true);
			}
			if (src != null) {
				// A leading '@' marks a resource key, which the root's resolver turns into a path.
				if (src.charAt(0) == '@') {
					src = root.resourceResolver.resolve(src.substring(1));
				}
				String srcid = xpp.getAttributeValue(null, "srcid"); // 动态更新图片
				// With srcid the image is not loaded here; the AnimatedValue calls updateProperty
				// with each new value, and that loads the matching numbered file.
				if (srcid != null) {
					new AnimatedValue(root, "srcid", srcid, 0.0F, this, false);
				} else {
					if (!loadSource(xpp)) {
						return false;
					}
				}
			} else {
				String srcExp = xpp.getAttributeValue(null, "srcExp"); // 动态更新图片
				if (srcExp != null) {
					// The expression source is handed this object as its listener; no field keeps
					// a reference to it.
					ExpressionSource expressionSource = new ExpressionSource(
							root, srcExp, this);
				}
			}
			String forceload = xpp.getAttributeValue(null, "forceLoad");
			if (!TextUtils.isEmpty(forceload)) {
				try {
					forceLoad = Integer.parseInt(forceload);
				} catch (Throwable e) {
				}
			}
			if (!parseCommon(xpp, name)) {
				return false;
			}
			// Checks the tag the parser stands on after parseCommon; only Mask and Paint are
			// handled.
			if (xpp.getName().equals("Mask")) {
				mask = new MaskLayer(root, this);
				if (!mask.inflate(xpp, "Mask")) {
					return false;
				}
			} else if (xpp.getName().equals("Paint")) {
				if (!parsePaint(xpp)) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Builds a PathLayer from the Paint element, attaches and prepares it, and only then lets
	 * setPathLayer register this view.
	 */
	public final boolean parsePaint(XmlPullParser xpp) {
		PathLayer layer = new PathLayer(root);
		if (!layer.parse(xpp)) {
			return false;
		}
		layer.attachTo(this);
		layer.prepare();
		setPathLayer(layer);
		return true;
	}

	public final boolean loadSource(XmlPullParser xpp) {
		resolvedSrc = src;
		if (!reloadSource()) {
			return false;
		}
		return true;
	}

	@Override
	public void updateProperty(String key, float value) {
		if (key == null) {
			return;
		}
		if (key.equals("srcid")) {
			// Inserts the integer part of the value before the extension: src "img/star.png" with
			// value 2.7 loads "img/star_2.png".
			int p = src.lastIndexOf('.');
			resolvedSrc = src.substring(0, p) + "_" + (int) value
					+ src.substring(p);
			reloadSource();
		} else {
			super.updateProperty(key, value);
		}
	}

	/**
	 * 获取偏移后的图片矩形区域
	 * 
	 * @return 偏移后的矩形区域
	 */
	public final Rect getOffsetBounds() {
		// Works on a copy, so the shared bounds rectangle does not move; float offsets are
		// truncated when added to the int fields, e.g. left 10 plus 2.7 gives 12.
		Rect res = new Rect(bounds);
		float px = xProperty.getValue();
		float py = yProperty.getValue();
		res.left += px;
		res.top += py;
		res.right += px;
		res.bottom += py;
		return res;
	}

	/**
	 * 判断是否含有场景混合模式
	 * 
	 * @return 判断结果
	 */
	@Override
	public boolean hasSceneXfermode() {
		// Blending needs both a scene group to blend against and a mode name.
		return sceneGroup != null && !TextUtils.isEmpty(xfermodeName);
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public boolean containsPoint(float x, float y) {
		return true;
	}

	@Override
	public void stop() {
	}

	@Override
	public void scrollBy(float dx, float dy) {
		// Gesture input matters only while a PathLayer is active and the view is visible.
		if (pathLayer == null || getVisibility() != View.VISIBLE) {
			return;
		}
		pathLayer.advance();
	}

	@Override
	public void zoomTo(float scale, float stageScale) {
	}

	@Override
	public void flingBy(float posX, float posY) {
		if (pathLayer == null || getVisibility() != View.VISIBLE) {
			return;
		}
		lastX = posX;
		lastY = posY;
		// Starts a new subpath in layer-local coordinates, relative to the offset taken in
		// setPathLayer.
		path.moveTo(posX - offsetX, posY - offsetY);
	}

	@Override
	public void startDrag(float posX, float posY) {
		if (pathLayer == null || getVisibility() != View.VISIBLE) {
			return;
		}
		float dx = Math.abs(posX - lastX);
		float dy = Math.abs(posY - lastY);
		// A segment is added only after a move of more than 3 px on either axis, e.g. moving from
		// (10,10) to (12,15) adds a line because dy is 5; the last position is updated either way.
		if (dx > 3.0f || dy > 3.0f) {
			path.lineTo(posX - offsetX, posY - offsetY);
		}
		lastX = posX;
		lastY = posY;
		invalidate();
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean onSetAlpha(int alpha) {
		// On these versions false leaves alpha to the framework; otherwise true is returned and
		// draw applies alpha through paint.
		if (Build.VERSION.SDK_INT <= 19) { // API 19（4.4）及以下直接返回
			return false;
		}
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		// Clamps alpha to Paint's 0..255 range.
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 255) {
			alpha = 255;
		}
		paint.setAlpha(alpha);
		return true;
	}

	@Override
	public void setTranslationX(float translationX) {
		// With scene blending the translation is held at zero, and drawLayered positions the
		// bitmap itself from the x and y properties via getOffsetBounds.
		super.setTranslationX(hasSceneXfermode() ? 0.0f : translationX);
		// For a mask whose align is 1, each translation change also requests a redraw.
		if (mask != null && mask.getAlign() == 1) {
			invalidate();
		}
	}

	@Override
	public void setTranslationY(float translationY) {
		super.setTranslationY(hasSceneXfermode() ? 0.0f : translationY);
		if (mask != null && mask.getAlign() == 1) {
			invalidate();
		}
	}

	/**
	 * 重新加载图片资源
	 * 
	 * @return 加载结果
	 */
	public boolean reloadSource() {
		try {
			// Failures throw and are caught below, so a missing image yields false rather than an
			// exception; a zero width or height is then filled from the loaded image's size.
			bitmapSource = root.loadImage(resolvedSrc, this, forceLoad);
			if (widthProperty.getValue() == 0 || heightProperty.getValue() == 0) {
				setSize(bitmapSource.getWidth(), bitmapSource.getHeight());
			}
			invalidate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void setSource(String src) {
		resolvedSrc = src;
		reloadSource();
	}

	/**
	 * 异步加载图片资源
	 * 
	 * @param src
	 *            图片地址
	 */
	public void loadImageAsync(final String src) {
		try {
			synchronized (this) {
				if (loaded) {
					return;
				}
				// When no size is set, only the image bounds are decoded, then scaled by density
				// with rounding: 100 px at density 1.5 gives 150.5, which becomes 150.
				if (widthProperty.getValue() == 0 || heightProperty.getValue() == 0) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(root.basePath + src, opts);
					int width = (int) (opts.outWidth * root.density + 0.5f);
					int height = (int) (opts.outHeight * root.density + 0.5f);
					setSize(width, height);
					requestLayout();
					if (cachedBitmap == null) {
						cachedBitmap = Bitmap.createBitmap(opts.outWidth,
								opts.outHeight, Bitmap.Config.ARGB_8888);
						// inMutable with a matching inBitmap makes every later decode write into
						// cachedBitmap; density scaling is switched off so the decoded pixels
						// match the buffer's size.
						decodeOptions = new BitmapFactory.Options();
						decodeOptions.inDensity = 0;
						decodeOptions.inScaled = false;
						decodeOptions.inMutable = true;
						decodeOptions.inSampleSize = 1;
						decodeOptions.inBitmap = cachedBitmap;
					}
				} else {
					if (cachedBitmap == null) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(root.basePath + src, opts);
						// If the bounds decode fails, no buffer is made and decodeOptions stays
						// unset, so decodeFile uses its default options.
						if (opts.outWidth > 0 && opts.outHeight > 0) {
							cachedBitmap = Bitmap.createBitmap(opts.outWidth,
									opts.outHeight, Bitmap.Config.ARGB_8888);
							decodeOptions = new BitmapFactory.Options();
							decodeOptions.inMutable = true;
							decodeOptions.inSampleSize = 1;
							decodeOptions.inBitmap = cachedBitmap;
						}
					}
				}
				// The decoder thread is started on first use and stopped in onDetachedFromWindow;
				// the next call after a detach starts a new one.
				if (handlerThread == null) {
					handlerThread = new HandlerThread("");
					handlerThread.start();
					handler = new Handler(handlerThread.getLooper()) {
						@Override
						public void handleMessage(Message msg) {
							try {
								// Holding the view lock while decoding keeps draw from reading
								// decodedBitmap, or the shared inBitmap buffer, while a decode is
								// in progress.
								synchronized (LayerImageView.this) {
									decodedBitmap = BitmapFactory.decodeFile(
											root.basePath + msg.obj,
											decodeOptions);
								}
								// postInvalidate is used because this code runs off the UI thread.
								postInvalidate();
							} catch (Throwable e) {
							}
						}
					};
				}
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = src;
				// Each call queues one decode of src, and the thread's looper runs the requests
				// one after another.
				handler.sendMessage(msg);
			}
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		synchronized (this) {
			if (handlerThread != null) {
				// Cleared under the lock, so a later loadImageAsync finds null and creates a new
				// thread.
				handlerThread.quit();
				handlerThread = null;
				handler = null;
			}
		}
	}

	/**
	 * 获取源图片
	 * 
	 * @return 源图片对象
	 */
	public Bitmap getBitmap() {
		if (overrideBitmap != null) {
			return overrideBitmap;
		}
		// When there is no override bitmap, bitmapSource must already have been loaded.
		return bitmapSource.getBitmap();
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			synchronized (this) {
				// A bitmap decoded in the background takes priority over every other content.
				if (decodedBitmap != null) {
					canvas.drawBitmap(decodedBitmap, null, bounds, paint);
					return;
				}
			}
			if (bitmapSource != null || overrideBitmap != null) {
				if (bitmapSource != null && pathLayer != null) {
					// While the path layer is unfinished, the current path is stroked onto the
					// layer's own bitmap, which is drawn at the origin; once it finishes, the
					// layer is released and this view hides itself.
					if (pathLayer.isFinished() == false) {
						pathLayer.getCanvas().drawPath(path,
								pathLayer.getPaint());
						canvas.drawBitmap(pathLayer.getBitmap(), 0.0f, 0.0f,
								null);
					} else {
						pathLayer.finish();
						pathLayer = null;
						setVisibility(View.GONE);
					}
				} else {
					drawContent(canvas);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置原始数据
	 * 
	 * @param src
	 *            资源地址
	 * @param resolvedBitmap
	 *            源图片对象
	 */
	public void setBitmap(String src, Bitmap resolvedBitmap) {
		// Sets src, which a later srcid update uses as its template, and the bitmap that getBitmap
		// returns from then on.
		this.src = src;
		overrideBitmap = resolvedBitmap;
		invalidate();
	}

	/**
	 * 绘制内容
	 * 
	 * @param canvas
	 *            画布
	 */
	public final void drawContent(Canvas canvas) {
		// A mask first renders into its own bitmap, and that result is drawn in place of the
		// image.
		if (mask != null) {
			mask.renderLayer();
			canvas.drawBitmap(mask.getBitmap(), null, bounds, null);
		} else {
			Bitmap bitmap = getBitmap();
			if (hasSceneXfermode()) {
				drawLayered(canvas, bitmap);
			} else {
				// When there is no bitmap, the last one drawn is reused unless it has been
				// recycled, so the layer keeps its previous image until a new one arrives.
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, null, bounds, paint);
					lastDrawnBitmap = bitmap;
				} else if (lastDrawnBitmap != null
						&& !lastDrawnBitmap.isRecycled()) {
					canvas.drawBitmap(lastDrawnBitmap, null, bounds, paint);
				}
			}
		}
	}

	/**
	 * 获取混合模式名称
	 * 
	 * @return 混合模式名称
	 */
	public String getXfermode() {
		return xfermodeName;
	}

	/**
	 * 设置PathLayer
	 * 
	 * @param value
	 *            PathLayer
	 */
	public void setPathLayer(PathLayer value) {
		pathLayer = value;
		path = new Path();
		// Offsets come from the current x and y, so moving the layer later does not change how
		// touch points map into the path.
		offsetX = xProperty.getValue();
		offsetY = yProperty.getValue();
		root.layers.add(this);
	}

	/**
	 * 画出所有图形层
	 * 
	 * @param canvas
	 *            画布
	 * @param bitmap
	 *            源图像
	 */
	public final void drawLayered(Canvas canvas, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// Everything below draws into an offscreen layer the size of the design canvas, which
		// restoreToCount composites back using paint.
		int id = canvas.saveLayer(0.0f, 0.0f, AnimationConfig.designWidth,
				AnimationConfig.designHeight, paint, Canvas.ALL_SAVE_FLAG);
		if (sceneGroup != null) {
			if (sceneGroup.getImages().size() > 0) {
				// Each scene group image is drawn first, at its offset bounds, as the destination
				// that the xfermode blends against.
				for (LayerImageView view : sceneGroup.getImages()) {
					Bitmap b = view.getBitmap();
					Rect r = view.getOffsetBounds();
					if (b != null)
						canvas.drawBitmap(b, null, r, null);
				}
			}
		}
		if (!TextUtils.isEmpty(xfermodeName)) {
			paint.setXfermode(XfermodeParser.parse(xfermodeName));
		}
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, getOffsetBounds(), paint);
		}
		// Clearing the mode keeps later draws with this shared paint, such as the plain path in
		// drawContent, unblended.
		paint.setXfermode(null);
		canvas.restoreToCount(id);
	}

	/**
	 * 按需注册布局完成监听，首次布局后派发 onGlobalLayout 事件
	 * 
	 * @param enable
	 *            是否启用监听器
	 */
	public final void enableLayoutListener(String enable) {
		try {
			if (!TextUtils.isEmpty(enable)) {
				// Only the value "1" enables the listener.
				if ("1".equals(enable)) {
					layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							try {
								if (root != null && root.eventCallback != null) {
									Map data = new HashMap();
									if (!TextUtils.isEmpty(name)) {
										data.put("name", name);
									}
									data.put("type", "onGlobalLayout");
									root.eventCallback.dispatch(
											LayerImageView.this, data);
									// The listener removes itself after one dispatch; if root or
									// its eventCallback is null, it stays registered and tries
									// again on the next layout.
									getViewTreeObserver()
											.removeOnGlobalLayoutListener(
													layoutListener);
									layoutListener = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					getViewTreeObserver().addOnGlobalLayoutListener(
							layoutListener);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
