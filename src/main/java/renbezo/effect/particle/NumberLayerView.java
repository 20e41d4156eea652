/*
 * Renders an integer as a row of per-digit images. parseDigits derives ten file names from src
 * (base_0 to base_9 plus the extension), loads them through root.loadImage and subscribes to the
 * number value. Each number change reaches updateProperty, which resizes the view to the digits'
 * combined width and the tallest digit's height. draw then lays the digit bitmaps out from left to
 * right starting at x = 0.
 */
package renbezo.effect.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;
import listener.ImageSource;
import app.script.value.AnimatedValue;

/**
 * 数字层
 */
public class NumberLayerView extends LayerBaseView {
	public String fileBase;
	public String fileSuffix;

	public AnimatedValue numberText;
	public Paint paint = null;
	/**
	 * Indexed by digit value; loading stops at the first failure, which leaves all later entries
	 * null.
	 */
	public ImageSource[] digitSources = new ImageSource[10];

	public NumberLayerView(AnimationConfig root) {
		super(root);
	}

	@Override
	public void updateProperty(String key, float value) {
		if (key.equals("number")) {
			measureNumber();
		} else {
			super.updateProperty(key, value);
		}
	}

	public final void measureNumber() {
		try {
			// The value is truncated to an int and each character indexes digitSources, e.g. 42.9
			// becomes "42", giving the width of digit 4 plus digit 2 and the height of the taller
			// one.
			String num = "" + (int) numberText.getValue();
			int width = 0;
			int height = 0;
			for (int i = 0; i < num.length(); i++) {
				ImageSource digitSource = digitSources[num.charAt(i) - '0'];
				width += digitSource.getWidth();
				if (height < digitSource.getHeight()) {
					height = digitSource.getHeight();
				}
			}
			setSize(width, height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean parseDigits(XmlPullParser xpp, String name) {
		readAttributes(xpp);
		try {
			String src = xpp.getAttributeValue(null, "src");
			// src "num.png" gives base "num" and suffix ".png", so digit 3 loads "num_3.png".
			int p = src.lastIndexOf('.');
			fileBase = src.substring(0, p);
			fileSuffix = src.substring(p);
			this.numberText = new AnimatedValue(root, "number",
					xpp.getAttributeValue(null, "number"), 0.0F, null,
					false);
			for (int i = 0; i < 10; i++) {
				try {
					digitSources[i] = root.loadImage(fileBase + "_" + i
							+ fileSuffix, this, 3);
				} catch (Exception e) {
					break;
				}
			}
			numberText.addListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return parseCommon(xpp, name);
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			String num = "" + (int) numberText.getValue();
			int x = 0;
			for (int i = 0; i < num.length(); i++) {
				Bitmap bitmap = digitSources[num.charAt(i) - '0'].getBitmap();
				// A digit with no bitmap yet is skipped without advancing x.
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, x, 0.0f, paint);
					x += bitmap.getWidth();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onSetAlpha(int alpha) {
		// On API 19 and below, false leaves alpha to the framework; otherwise alpha is clamped to
		// 0..255 and applied through paint.
		if (Build.VERSION.SDK_INT <= 19) { // API 19（4.4）及以下直接返回
			return false;
		}
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 255) {
			alpha = 255;
		}
		paint.setAlpha(alpha);
		return true;
	}

}
