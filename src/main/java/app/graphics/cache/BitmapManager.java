/*
 * Keeps one BitmapHolder per path-and-scale key and fills it either on the calling thread or
 * through messages handled on a background HandlerThread. getBitmap clamps the requested load
 * mode, returns a held bitmap at once, records an estimated byte size for newly sized entries,
 * then queues a read or decode message for LoadHandler or decodes directly through BitmapDecoder.
 * Finished loads are posted to the main looper, where updateEntry tells the entry's observers.
 * Shared maps and the mode and screen fields are guarded by the manager's monitor, and destroy
 * sets released so later notifications are dropped.
 */
package app.graphics.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class BitmapManager {
	public interface CancelHandler {
		public void cancel(boolean flag);
	}

	public HashMap<String, BitmapHolder> entries = new HashMap<String, BitmapHolder>();
	public ByteCache reader = new ByteCache();
	public BitmapDecoder decoder = new BitmapDecoder();
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	public CancelHandler cancelTarget;
	public CancelHandler mainCancelHandler;
	public LoadHandler loadHandler;
	public WorkHandler workHandler;
	/**
	 * While warmingUp, requests whose counter is below this are forced to mode 4; with the counter
	 * starting at -1 and threshold 1, only the first request (counter 0) is.
	 */
	public int threshold = 1;
	public HandlerThread thread;
	public ArrayList<BitmapHolder> entryList = new ArrayList<BitmapHolder>();
	public HashMap<BitmapHolder, Long> entrySizes = new HashMap<BitmapHolder, Long>();
	/**
	 * Stays -1 until setScreenSize runs, and is read only for a size of -1.
	 */
	public int screenWidth = -1;
	public int screenHeight = -1;
	// load modes: 0 only looks in the cache, 2 reads the file in the background,
	// 3 decodes in the background, 4 decodes on the calling thread
	public int maxMode = 4;
	public int minMode = 0;
	public boolean warmingUp = false;
	public int requestCounter = -1;
	public boolean released = false;
	public boolean loadingEnabled = true;
	
	public BitmapManager() {
		startThread();
	}
	
	public synchronized void wakeLoader(){
		if(loadHandler == null){
			return;
		}
		loadHandler.wakeUp();
	}
	
	/**
	 * Creates the handler if needed so a delay can be set before any load; only the next handled
	 * message waits, up to the delay, unless wakeLoader ends the wait sooner.
	 */
	public synchronized void delayLoader(long delay){
		if(loadHandler == null){
			loadHandler = new LoadHandler(thread.getLooper());
		}
		loadHandler.setDelay(delay);
	}
	
	public final synchronized void cancelWork(){
		if(workHandler != null){
			workHandler.removeMessages(0);
		}
	}
	
	/**
	 * Returns null when the decoder is gone after destroy or when anything thrown,
	 * OutOfMemoryError included, escapes the read or the decode.
	 */
	public final Bitmap decodeBitmap(String path, float size) {
		int screenWidth = 0, screenHeight = 0;
		// a size of -1 means the bitmap is fitted to the screen
		if (size == -1.0f) {
			synchronized(this){
				screenWidth = this.screenWidth;
				screenHeight = this.screenHeight;
			}
		}

		Bitmap bmp = null;

		try {
			if (decoder != null) {
				byte[] data = reader.loadBytes(path);
				bmp = decoder.decode(path, size, screenWidth, screenHeight, data);
			}
		} catch (Throwable e) {
		}

		return bmp;
	}

	public synchronized void cancelAll(){
		stopCancel();
		reader.clear();
	}
	
	public final synchronized void stopCancel(){
		if(cancelTarget == null){
			return;
		}
		cancelTarget.cancel(true);
		cancelTarget = null;
	}
	
	
	public Bitmap getBitmap(String path, float size, int loadMode) {
		synchronized(this){
			requestCounter++;
			if(loadMode > maxMode){
				loadMode = maxMode;
			} else if(loadMode < minMode){
				loadMode = minMode;
			}
			// the first requests while warming up are decoded right away
			if(warmingUp && requestCounter < threshold){
				loadMode = 4;
			}
		}
		
		BitmapHolder entry = getOrCreateEntry(path, size, true);
		Bitmap bmp = entry.getBitmap();

		if (bmp != null || loadMode == 0) {
			return bmp;
		}

		try {
			// Bounds are read only when the entry has no size yet and the bitmap is not decoded
			// here; for a 200x100 file at size 1.5 this sets 300x150 (200*1.5+0.5 = 300.5,
			// truncated).
			if(loadMode != 4 && !entry.hasSize()){
				BitmapFactory.Options opts = decodeBounds(path);
				if (size == -1.0f) {
					int screenWidth, screenHeight;
					synchronized(this){
						screenWidth = this.screenWidth;
						screenHeight = this.screenHeight;
					}
					entry.setSize(screenWidth, screenHeight);
				} else {
					entry.setSize((int) (opts.outWidth * size + 0.5f), (int) (opts.outHeight * size + 0.5f));
				}
				// Estimates four bytes per pixel, so 300x150 records 180000.
				long sizeInBytes = entry.getWidth() * entry.getHeight() * 4L;
				synchronized(this){
					// The map check keeps each entry in entryList once, even when both this path
					// and mode 4 run for it.
					if(entrySizes.containsKey(entry) == false){
						entrySizes.put(entry,sizeInBytes);
						entryList.add(entry);
					}
				}
			}
		} catch (Exception e) {
		}
		try {
			// Mode 2 queues message type 0, which only reads the file into ByteCache; mode 3
			// queues type 1, which decodes.
			if (loadMode == 2) {
				sendLoad(entry, true);
			} else if (loadMode == 3) {
				sendLoad(entry, false);
			}
		} catch (Exception e) {
		}
		if (loadMode == 4) {
			Bitmap decodedBmp = decodeBitmap(path, size);
			if (decodedBmp != null) {
				entry.setBitmap(decodedBmp);
				long sizeInBytes = entry.getWidth() * entry.getHeight() * 4L;
				synchronized(this){
					if(entrySizes.containsKey(entry) == false){
						entrySizes.put(entry,sizeInBytes);
						entryList.add(entry);
					}
				}
				notifyLoaded(path, size,true);
			}
		}

		return entry.getBitmap();
	}
	public final synchronized void cancelMain() {
		if(mainCancelHandler == null){
			return;
		}
		mainCancelHandler.cancel(true);
		mainCancelHandler = null;
	}
	

	
	public synchronized BitmapHolder getEntry(String path, float size) {
		String key = buildKey(path, size);
		return entries.get(key);
	}

	public synchronized void setScreenSize(int width,int height) {
		// 480x853 is stored as 480x854 so the decoder's 480x854 comparison matches that screen.
		if (width == 480 && height == 853) {
			height = 854;
		}
		this.screenWidth = width;
		this.screenHeight = height;
	}

	public final BitmapFactory.Options decodeBounds(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return opts;
	}


	public synchronized void releaseLoader() {
		if(loadHandler != null){
			loadHandler.cancel(true);
			loadHandler = null;
		}
	}

	public synchronized void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public String buildKey(String path, float size) {
		return path + "_" + size;
	}

	public class WorkHandler extends Handler {

	}

	/**
	 * The thread must be running before sendLoad or delayLoader asks it for a looper.
	 */
	public final void startThread() {
		thread = new HandlerThread("BitmapManager", -1);
		thread.start();
	}
	

	/**
	 * Called with create false from updateEntry, so a late notification never adds an entry.
	 */
	public final synchronized BitmapHolder getOrCreateEntry(String path, float size, boolean create) {
		String key = buildKey(path, size);
		BitmapHolder entry = entries.get(key);
		if (create && entry == null) {
			entry = new BitmapHolder(path, size);
			entries.put(key, entry);
		}
		return entry;
	}

	/**
	 * Posting to the main looper makes updateEntry and the observers run on the main thread.
	 */
	public final void notifyLoaded(String path, float size, boolean success) {
		if(released){
			return;
		}
		final String fpath = path;
		final float fsize = size;
		final boolean fsuccess = success;
		mainHandler.post(new Runnable() {
			public void run() {
				updateEntry(fpath, fsize, fsuccess);
			}
		});
	}

	public final void updateEntry(String path, float size, boolean success) {
		if(released){
			return;
		}
		BitmapHolder entry = getOrCreateEntry(path, size, false);
		if(entry == null){
			return;
		}
		// Observers are notified only when pruneObservers returns a nonzero count.
		if(entry.pruneObservers() == 0){
			return ;
		}
		entry.notifyObservers(success);
	}

	public void addObserver(String path, float size, OnBitmapChanged observer) {
		BitmapHolder entry = getOrCreateEntry(path, size, true);
		entry.addObserver(observer);
	}

	/**
	 * released is set first, so the notifyLoaded calls made by restartPending return at once and
	 * its recycles happen with no callbacks.
	 */
	public synchronized void destroy() {
		released = true;
		releaseLoader();
		restartPending();
		cancelAll();
		thread.quit();
		cancelWork();
		entries.clear();
		reader.clear();
		decoder = null;
		
		entryList.clear();
		entrySizes.clear();
	}
	
	

	/**
	 * A message with the same type and entry object already queued is not sent again; a read and a
	 * decode for one entry can both be queued.
	 */
	public final synchronized void sendLoad(BitmapHolder entry, boolean nodecode) {
		if(loadHandler == null){
			loadHandler = new LoadHandler(thread.getLooper());
		}
		if(!loadingEnabled){
			return;
		}
		int msgType = nodecode ? 0 : 1;
		if(loadHandler.hasMessages(msgType,entry)){
			return;
		}
		Message msg = loadHandler.obtainMessage(msgType,entry);
		loadHandler.sendMessage(msg);
	}
	
	
	public class LoadHandler extends Handler {
		public volatile boolean cancelled = false;
		public volatile boolean waiting = false;
		public volatile long delayTime = 0;

		public LoadHandler(Looper looper) {
			super(looper);
		}

		/**
		 * notify ends a timed wait in handleMessage early.
		 */
		public synchronized void wakeUp(){
			waiting = false;
			this.notify();
		}
		
		public synchronized void setDelay(long time){
			waiting = true;
			delayTime = time;
		}

		@Override
		public void handleMessage(Message msg) {
			if (cancelled) {
				return;
			}

			// waiting is cleared after one wait, so a delay holds back only one message.
			synchronized(this){
				if(waiting){
					try{
						if(delayTime > 0){
							this.wait(delayTime);
						}
					}catch(InterruptedException e){
					}
					waiting = false;
				}
			}
			if(cancelled){
				return;
			}
			
			BitmapHolder entry = (BitmapHolder) msg.obj;
			String path = entry.path;
			float size = entry.size;
			Bitmap bmp = null;
			// An entry filled in the meantime, such as by a mode 4 decode, needs no work.
			if (entry.getBitmap() != null) {
				return;
			}
			// A type 0 message only fills the byte cache and posts no notification.
			if (msg.what == 0) {
				reader.loadBytes(path);
				return;
			}
			bmp = decodeBitmap(path, size);
			if (bmp == null) {
				return;
			}
			// A decode that finishes after cancellation has its bitmap recycled instead of stored.
			if (cancelled) {
				bmp.recycle();
				return;
			}
			entry.setBitmap(bmp);
			notifyLoaded(path, size, true);
		}

		/**
		 * Only type 0 messages are removed; queued decode messages stay but return early on the
		 * cancelled flag.
		 */
		public synchronized void cancel(boolean cancelled) {
			this.cancelled = cancelled;
			wakeUp();
			this.removeMessages(0);
		}
	}
	
	/**
	 * Recycles the bitmap of each tracked entry and posts a failed load for it, so observers can
	 * reload.
	 */
	public synchronized void restartPending(){
		cancelMain();
		for(int i = 0;i < entryList.size() ;i++){
			BitmapHolder entry = entryList.get(i);
			entry.recycle();
			notifyLoaded(entry.path,entry.size,false);
		}
	}
}
