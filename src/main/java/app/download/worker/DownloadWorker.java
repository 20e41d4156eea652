/*
 * Runs one resumable HTTP download as a WorkManager job, writing the body to a partial file and
 * reporting progress through notifications and EventBus events. startWork reads the job's input
 * data and hands a completion Callback to downloadFile, which reopens any existing partial file,
 * sends an OkHttp request whose header carries the count of bytes already held, and streams a 206
 * answer into the file. The fields hold the state shared between downloadFile, its asynchronous
 * callback and onStopped, so onStopped can cancel the call in flight. The work future ends when
 * that completion Callback is given success or an exception.
 */
package app.download.worker;

import renbezo.codec.StringDecoder;
import com.common.text.strings.codec.StringCipher;
import app.notification.NotificationHelper;
import app.assetcache.FileOpener;
import app.assetcache.LogUtil;
import app.util.PrefsStore;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.concurrent.future.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * The worker's future resolves only when the OkHttp callback fires, not when startWork returns.
 */
public class DownloadWorker extends ListenableWorker {

	/**
	 * Set by downloadFile before enqueueing; onStopped reads call, and the response handler writes
	 * through file and reads downloadedBytes as its resume offset.
	 */
	public OkHttpClient client;
	public Call call;
	public RandomAccessFile file;
	public long downloadedBytes;
	/**
	 * Highest percentage already reported; a new progress event is posted only when the computed
	 * value exceeds it.
	 */
	public int progress;

	public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	@NonNull
	public ListenableFuture<Result> startWork() {
		// The completion Callback bridges OkHttp to the future: onFailure ends the work with an
		// exception, onResponse ends it with success.
		return CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<Result>() {
			@Override
			public Object attachCompleter(@NonNull CallbackToFutureAdapter.Completer<Result> completer) {
				Callback callback = new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						completer.setException(e);
					}

					@Override
					public void onResponse(Call call, Response response) {
						completer.set(Result.success());
					}
				};

				// Missing keys fall back to no progress notification, icon and priority 1, task id
				// -1 and opening the file when done.
				Data inputData = getInputData();
				String url = inputData.getString(StringDecoder.decode(new byte[0], 242));
				String path = inputData.getString(StringCipher.decode(new byte[0], 14));
				boolean progressBar = inputData.getBoolean(StringDecoder.decode(new byte[0], 195), false);
				int smallIcon = inputData.getInt(StringDecoder.decode(new byte[0], 201), 1);
				int priority = inputData.getInt(StringCipher.decode(new byte[0], 144), 1);
				long taskId = inputData.getLong(StringCipher.decode(new byte[0], 12), -1L);
				String contentTitle = inputData.getString(StringDecoder.decode(new byte[0], 233));
				String contentText = inputData.getString(StringDecoder.decode(new byte[0], 137));
				boolean openAfterDownload = inputData.getBoolean(StringDecoder.decode(new byte[0], 132), true);
				downloadFile(url, path, taskId, contentTitle, contentText, progressBar, openAfterDownload, smallIcon, priority, callback);
				// The returned object is used by CallbackToFutureAdapter only as a debug label for
				// the future.
				return callback;
			}
		});
	}

	/**
	 * Cancelling the enqueued OkHttp call makes it report through onFailure, which settles the
	 * future exceptionally.
	 */
	@SuppressLint("RestrictedApi")
	@Override
	public void onStopped() {
		super.onStopped();
		LogUtil.logDebugMessage(StringDecoder.decode(new byte[0], 191), StringDecoder.decode(new byte[0], 177));
		if (call != null) {
			call.cancel();
		}
	}

	/**
	 * Posts the initial notification only when the progressBar flag is set.
	 */
	public final void recordDownload(boolean progressBar, String contentTitle, String contentText,
								int smallIcon, int priority, String downloadUrl) {
		if (progressBar)
			NotificationHelper.getInstance(getApplicationContext()).show(contentTitle, contentText, downloadUrl, smallIcon, priority);
	}

	/**
	 * Refreshes the notification for downloadUrl with the new percentage, again only when
	 * progressBar is set.
	 */
	public final void cachePage(int progress, String downloadUrl, boolean progressBar) {
		if (progressBar)
			NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, downloadUrl);
	}

	/**
	 * Receives the suffixed partial-file path from the response handler, so that path is what gets
	 * stored and opened.
	 */
	public final void finishFile(String path, String downloadUrl, boolean progressBar, boolean openAfterDownload) {
		File f = new File(path);
		if (progressBar)
			NotificationHelper.getInstance(getApplicationContext()).showCompleted(f, downloadUrl);
		PrefsStore.putString(StringCipher.decode(new byte[0], 204), downloadUrl, path);
		if (openAfterDownload)
			FileOpener.openFile(getApplicationContext(), f);
	}

	/**
	 * Each ProgressEvent goes to the default EventBus; the handler uses state code 0 at start, 1
	 * for progress, 2 on completion and 3 on any failure.
	 */
	public void postEvent(ProgressEvent progressEvent) {
		EventBus.getDefault().post(progressEvent);
	}

	public void downloadFile(final String downloadUrl, final String path, final long taskId, final String contentTitle,
							 final String contentText, final boolean progressBar, final boolean openAfterDownload,
							 final int smallIcon, final int priority, final Callback callback) {
		// Data is written to path plus a fixed suffix, not to path itself.
		final File file = new File(path + StringCipher.decode(new byte[0], 155));
		LogUtil.logDebugMessage(StringCipher.decode(new byte[0], 58), StringDecoder.decode(new byte[0], 229) + file.getPath());
		// An existing partial file is reopened so the download resumes after its last byte
		if (file.exists() && !file.isDirectory()) {
			try {
				this.file = new RandomAccessFile(file, StringDecoder.decode(new byte[0], 49));
				downloadedBytes = this.file.length();
			} catch (FileNotFoundException e) {
				callback.onFailure(null, e);
			} catch (IOException e) {
				callback.onFailure(null, e);
			}
		} else {
			// With no partial file the request asks for data from offset 0.
			downloadedBytes = 0;
		}
		LogUtil.logInfo(StringDecoder.decode(new byte[0], 25), StringDecoder.decode(new byte[0], 243) + downloadedBytes);
		client = new OkHttpClient();
		Request request = new Request.Builder().url(downloadUrl)
				.header(StringCipher.decode(new byte[0], 244), StringDecoder.decode(new byte[0], 38) + downloadedBytes + StringDecoder.decode(new byte[0], 96)).build();
		call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				postEvent(new ProgressEvent(taskId, 3, (int) taskId, e.getMessage()));
				callback.onFailure(call, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				InputStream is = null;
				// Data is copied in 2048-byte chunks.
				byte[] buf = new byte[2048];
				long total = 0;
				long sum;
				RandomAccessFile output;
				int len;
				int progress;
				int code = response.code();
				LogUtil.logDebugMessage(StringCipher.decode(new byte[0], 2), StringDecoder.decode(new byte[0], 106) + code);
				// Only a partial-content answer to the range request is written to the file
				if (code == 206) {
					try {
						// For a partial answer the body length counts only the remaining bytes.
						total = response.body().contentLength();
						LogUtil.logDebugMessage(StringCipher.decode(new byte[0], 15), StringDecoder.decode(new byte[0], 40) + total);
						recordDownload(progressBar, contentTitle, contentText, smallIcon, priority, downloadUrl);
						postEvent(new ProgressEvent(taskId, 0, 0,
								(int) ((total / (float) total) * 100F * 1)));
						is = response.body().byteStream();
						output = DownloadWorker.this.file;
						// When no partial file was reopened, a new RandomAccessFile is created for
						// the suffixed path.
						if (output == null) {
							DownloadWorker.this.file = new RandomAccessFile(file, StringCipher.decode(new byte[0], 1));
						}
						sum = DownloadWorker.this.downloadedBytes;
						// Adding the bytes already held gives the full size; e.g. 1000 bytes on
						// disk plus a 3000-byte body gives total 4000.
						total = total + DownloadWorker.this.downloadedBytes;
						// Seeking to the old length appends after the existing data instead of
						// overwriting it.
						DownloadWorker.this.file.seek(sum);
						while ((len = is.read(buf)) != -1) {
							sum = sum + len;
							DownloadWorker.this.file.write(buf, 0, len);
							// Percentage of the full file; with sum 2000 of total 4000 this yields
							// 50.
							progress = (int) ((sum / (float) total) * 100F * 1);
							if (progress > DownloadWorker.this.progress) {
								DownloadWorker.this.progress = progress;
								long pos = DownloadWorker.this.file.getFilePointer();
								LogUtil.logDebugMessage(StringDecoder.decode(new byte[0], 29), StringCipher.decode(new byte[0], 132) + progress);
								LogUtil.logDebugMessage(StringDecoder.decode(new byte[0], 235), StringDecoder.decode(new byte[0], 51) + pos);
								cachePage(progress, downloadUrl, progressBar);
								postEvent(new ProgressEvent(taskId, 1, progress, pos));
							}
						}

						// Reached only after the stream is fully read, so completion steps run
						// once per successful download.
						finishFile(file.getPath(), downloadUrl, progressBar, openAfterDownload);
						postEvent(new ProgressEvent(taskId, 2, file.getPath()));
						callback.onResponse(call, response);
					} catch (IOException e) {
						postEvent(new ProgressEvent(taskId, 3, (int) taskId, e.getMessage()));
						callback.onFailure(call, e);
					} finally {
						// Stream and file are closed on success and on failure alike; errors while
						// closing are ignored.
						try {
							if (is != null) {
								is.close();
							}
							if (DownloadWorker.this.file != null) {
								DownloadWorker.this.file.close();
							}
						} catch (IOException e) {
						}
					}
				} else {
					// Any code other than 206, including a full 200 answer, is treated as a
					// failure carrying the response message.
					ResponseBody body = response.body();
					if (body != null) {
						LogUtil.logDebugMessage(StringCipher.decode(new byte[0], 136), StringCipher.decode(new byte[0], 233) + body.toString());
					}
					IOException ex = new IOException(response.message());
					postEvent(new ProgressEvent(taskId, 3, (int) taskId, ex.getMessage()));
					callback.onFailure(call, ex);
				}
			}
		});
	}

}
