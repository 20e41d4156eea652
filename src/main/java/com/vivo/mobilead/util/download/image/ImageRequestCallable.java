/*
 * Loads one image by URL as a Callable and reports the outcome to listeners on the main thread.
 * call downloads through the HTTP executor unless the material is already cached, then reads the
 * image back from the material cache, as a Bitmap or, when the URL ends with the suffix checked in
 * isGif, as gif content. Download failures come back inside the returned ImageRequestInfo instead
 * of being thrown. call notifies no one itself, so the caller must pass its result to a notify
 * method, which posts to each non-null listener and then empties the list.
 */
package com.vivo.mobilead.util.download.image;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.ImageRequestInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageRequestCallable implements Callable<ImageRequestInfo> {
	private static final String TAG = null;
	private static final int MARK_LOGO_MAX_RETRY_TIMES = 1;

	public Builder builder;
	/**
	 * Because each notify clears this list, a listener that was already notified is not called
	 * again by a later notify.
	 */
	public List<ImageLoadLoadListener> listeners;

	public ImageRequestCallable(Builder builder) {
		this.builder = builder;
		listeners = new Vector<>();
		if (builder.imageloadListener != null) {
			listeners.add(builder.imageloadListener);
		}
	}

	//  统一使用MainHandlerManager进行主线程的切换
	private void runOnUiThread(SafeRunnable runnable) {
		MainHandlerManager.getInstance().runOnUIThread(runnable);
	}

	public void addListener(ImageLoadLoadListener listener) {
		listeners.add(listener);
	}

	/**
	 * Each runnable captures its own listener, so clearing the list right after posting does not
	 * cancel callbacks already queued.
	 */
	public void notifyAllListener(final Bitmap bitmap) {
		try {
			for (final ImageLoadLoadListener listener : listeners) {
				if (listener != null) {
					runOnUiThread(new SafeRunnable() {
						@Override
						public void safelyRun() {
							listener.onSuccess(builder.imageUrl, bitmap);
						}
					});
				}
			}
			listeners.clear();
		} catch (Exception e) {
			VADLog.e(StringDecoder.decode(
					new byte[] {}, 129), e.getMessage());
		}
	}

	/**
	 * Mirrors the success path but has no try block, so an exception thrown while iterating
	 * reaches the caller.
	 */
	public void notifyErrorListener(final VivoAdError dataLoadError) {
		for (final ImageLoadLoadListener listener : listeners) {
			if (listener != null) {
				runOnUiThread(new SafeRunnable() {
					@Override
					public void safelyRun() {
						listener.onFail(dataLoadError);
					}
				});
			}
		}
		listeners.clear();
	}

	@Override
	public ImageRequestInfo call() {
		String imageUrl = builder.imageUrl;
		boolean isGif = !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(
				ByteStringDecoder.decode(
						new byte[] {}, 67));
		ImageRequestInfo requestInfo = new ImageRequestInfo();
		// Cached material skips the network; otherwise the download has to finish before the cache
		// is read below.
		boolean isDownloaded = MaterialHelper.from().isMaterialDownload(imageUrl);
		if(!isDownloaded){
			ImageRequest request = new ImageRequest(imageUrl,null);
			AdHttpExecutor adHttpExecutor = new AdHttpExecutor(request);
			try {
				// A result that is not ImageData falls through to the cache read just as a
				// successful download does.
				Object downloadResult =adHttpExecutor.doRequest(1);
				if(downloadResult instanceof ImageRequest.ImageData){
					boolean result = ((ImageRequest.ImageData)downloadResult).mResult;
					if(!result){
						// Both download failure paths report the same error code 40214.
						requestInfo.adError = new VivoAdError(
								StringDecoder.decode(
										new byte[] {}, 195), 40214);
						return requestInfo;
					}
				}
			} catch (DataLoadError dataLoadError) {
				VADLog.e(StringDecoder.decode(
						new byte[] {}, 80), ByteStringDecoder.decode(
								new byte[] {}, 107)+dataLoadError.getMessage());
				requestInfo.adError = new VivoAdError(
						StringDecoder.decode(
								new byte[] {}, 66), 40214);
				return requestInfo;
			}
		}
		if (!isGif) {
			requestInfo.bitmap = MaterialHelper.from().getBitmap(imageUrl);
		} else {
			// On API 28 (P) and later the gif content is returned as a File; older versions get
			// the raw bytes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				requestInfo.gifFile = MaterialHelper.from().getFile(imageUrl);
			} else {
				requestInfo.gifData = MaterialHelper.from().getBytes(imageUrl);
			}
		}
		return requestInfo;
	}

	/**
	 * Gif counterpart of the Bitmap notify; as call fills them, only one of gifData and gifFile is
	 * set, depending on the API level.
	 */
	public void notifyAllListener(final byte[] gifData, final File gifFile) {
		try {
			for (final ImageLoadLoadListener listener : listeners) {
				if (listener != null) {
					runOnUiThread(new SafeRunnable() {
						@Override
						public void safelyRun() {
							listener.onSuccess(builder.imageUrl,gifData,gifFile);
						}
					});
				}
			}
			listeners.clear();
		} catch (Exception e) {
			VADLog.e(ByteStringDecoder.decode(
					new byte[] {}, 240), e.getMessage());
		}
	}

	/**
	 * Holds the URL and an optional first listener; more listeners can be attached later through
	 * addListener on the built callable.
	 */
	public static class Builder {

		@NonNull
		private String imageUrl;
		private ImageLoadLoadListener imageloadListener;

		public Builder(String imageUrl) {
			setImageUrl(imageUrl);
		}

		public ImageRequestCallable build() {
			return new ImageRequestCallable(this);
		}

		public Builder setImageUrl(String url) {
			this.imageUrl = url;
			return this;
		}

		public Builder setImageloadListener(ImageLoadLoadListener listener) {
			this.imageloadListener = listener;
			return this;
		}
	}

}
