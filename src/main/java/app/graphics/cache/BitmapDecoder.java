package app.graphics.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapDecoder {
	public HashMap<String, BitmapEntry> entries = new HashMap<String, BitmapEntry>();

	public Bitmap decode(String path,float size,int width,int height,byte[] bytes){
		BitmapEntry entry = getOrCreateEntry(path, size,width,height);
		return entry.decode(bytes);
	}
	
	public final BitmapEntry getOrCreateEntry(String path, float size,int width,int height) {
		String key = buildKey(path, size);
		synchronized(this){
			// Width and height are fixed when the entry is first created. Later calls with the
			// same path and size reuse them, even if the screen size has changed, unless the
			// stored size was not yet a valid size.
			BitmapEntry existing = entries.get(key);
			if(existing == null || ((existing.width <= 0 || existing.height <= 0)
					&& width > 0 && height > 0)){
				entries.put(key,new BitmapEntry(path,size,width,height));
			}
			return entries.get(key);
		}
	}

	public String buildKey(String path, float size) {
		return path + "_" + size;
	}

	public class BitmapEntry {
		public String path;
		public float scale;
		public int width;
		public int height;
		public WeakReference<Bitmap> bitmapRef;

		public BitmapEntry(String path, float scale, int width, int height) {
			this.path = path;
			this.scale = scale;
			this.width = width;
			this.height = height;
		}

		public synchronized Bitmap decode(byte[] bytes) {
			if (bitmapRef != null) {
				Bitmap bmp = bitmapRef.get();
				if (bmp != null && !bmp.isRecycled()) {
					return bmp;
				}
			}
			
			if(bytes == null){
				return null;
			}
			
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// If the given bytes do not decode, the file is read again through a fresh ByteCache
			// and decoded once more.
			if(bmp == null){
				ByteCache reader = new ByteCache();
				bytes = reader.loadBytes(path);
				bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			
			if(bmp == null){
				return null;
			}
			
			// a scale of -1 means the bitmap is stretched to width x height
			if (scale != -1.0f
					&& (width != 480 || height != 854)) {
				// Rescaling by a factor runs only when the scale is not -1 and the target is not
				// 480x854. Otherwise the stretch branch below is used.
				if (scale != 1.0f) {
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					Bitmap tmp = bmp;
					bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
							bmp.getHeight(), matrix, true);
					tmp.recycle();
				}
			} else if (bmp.getWidth() != width || bmp.getHeight() != height) {
				// Reached for scale -1 or for a 480x854 target. For example, a 240x427 source is
				// stretched to 480x854.
				Bitmap tmp = bmp;
				bmp = Bitmap.createScaledBitmap(tmp, width, height, true);
				tmp.recycle();
			}

			// The bitmap is held only weakly. A later call returns the same bitmap while something
			// else keeps it alive and it is not recycled, and decodes again otherwise.
			bitmapRef = new WeakReference<Bitmap>(bmp);
			return bitmapRef.get();
		}
	}
}
