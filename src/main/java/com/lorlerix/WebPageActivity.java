/*
 * Shows one web page in a WebView and reports what happened there back to the caller through
 * activity result codes. onCreate sets up the WebView and takes the page either from HTML cached
 * under a key chosen by the page style extra or from a URL passed in the intent. It installs the
 * page client, chrome client, download listener and JavaScript bridge only when the page comes
 * from the URL. The inner classes share the activity's fields: loadState links the error callbacks
 * to onPageFinished, and fileCallback links onShowFileChooser to onActivityResult. Downloads pass
 * through a confirmation dialog before they are queued, and page script can close the activity or
 * set results 2 and 3.
 */
package com.lorlerix;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.assetcache.ConfigStore;
import sdk.ads.core.base.util.EntryLoader;
import sdk.ads.core.base.util.TextDecoder;
import app.download.worker.TaskManager;
import app.reporting.AppController;
import sdk.ads.core.data.offer.OfferData;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.cjyxlm.vivo.R;

import java.math.BigDecimal;
import java.util.List;

public class WebPageActivity extends Activity {

	/**
	 * 以下HTML技术需要JavaScript */
	public WebView webView;

	/** 显示网页加载的页面， */
	public View progressView = null;

	public RelativeLayout errorLayout;
	public TextView buttonRefresh;

	/**
	 * Request code that ties the chooser started by openFileChooser to its branch in
	 * onActivityResult.
	 */
	private final static int FILECHOOSER_RESULTCODE_5 = 0x9001;

	/**
	 * Both onReceivedError overloads set this to 1, and only the refresh button sets it back to 0;
	 * onPageFinished reads it so the error layout stays visible after the replacement page
	 * finishes loading.
	 */
	public int loadState = 0; 
	/**
	 * HTML read from the entry cache in onCreate; when empty the intent URL is loaded instead, and
	 * that same test decides whether the clients and the bridge are installed.
	 */
	public String htmlContent = "";
	/**
	 * Callback stored by onShowFileChooser and answered in onActivityResult, which clears it once
	 * it has sent a value so it is not answered twice.
	 */
	public ValueCallback<Uri[]> fileCallback;
	/**
	 * Latest load percentage from onProgressChanged, from 0 to 100.
	 */
	public int progress;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = getPackageName();
		setContentView(R.layout.g9s);
		progressView = findViewById(R.id.iji);

		errorLayout = (RelativeLayout) findViewById(R.id.wua);
		buttonRefresh = (TextView) findViewById(R.id.k2b);
		errorLayout.setVisibility(View.GONE);

		// The footer text is replaced only when the device language differs from the compared
		// value; a layout without this view is skipped.
		TextView viewPoweredBy = (TextView) findViewById(R.id.gfy);
		if (null != viewPoweredBy) {
			String curentLanguage = getResources().getConfiguration().locale.getLanguage();
			if (!curentLanguage.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 130))) {
				viewPoweredBy.setText(XorDecoder.decodeXor(new byte[]{}, 50));
			}

		}

		webView = (WebView) findViewById(R.id.mp_);

		WebSettings settings = webView.getSettings();

		// JavaScript is enabled so page script can call the JsBridge methods registered below;
		// file URLs may not read other files or reach other origins.
		settings.setJavaScriptEnabled(true);

		settings.setDomStorageEnabled(true);
		settings.setAllowContentAccess(true);
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDisplayZoomControls(false);

		// Mixed content mode exists from Lollipop and safe browsing from Oreo, hence the version
		// checks.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			settings.setSafeBrowsingEnabled(true);
		}

		// Three extras drive the page: the URL, a page style that can lock portrait and choose the
		// cache key, and a type that controls zoom, text size and the heading.
		Intent intent = getIntent();
		String urlstr = intent.getStringExtra(StringDecoder.decodeString(new byte[]{}, 9));
		String pageStyle = intent.getStringExtra(StringDecoder.decodeString(new byte[]{}, 128));
		String webViewType = intent.getStringExtra(XorDecoder.decodeXor(new byte[]{}, 168));

		// Any exception from the orientation request is ignored so the page still loads.
		if (pageStyle != null && pageStyle.equals(XorDecoder.decodeXor(new byte[]{}, 114))) {
			try {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} catch (Exception e) {
			}
		}
		// Built-in zoom is on only for two type values; a null or empty type turns it off.
		if (!TextUtils.isEmpty(webViewType) && (webViewType.equals(StringDecoder.decodeString(new byte[]{}, 234)) || webViewType.equals(StringDecoder.decodeString(new byte[]{}, 185)))) {
			settings.setBuiltInZoomControls(true);
		} else {
			settings.setBuiltInZoomControls(false);
		}

		// In portrait with one type value, text zoom scales with screen width: 720 px gives
		// 720/860 = 0.8372, rounded to 0.84, and 230 × 0.84 = 193 percent; 1080 px gives 1.26,
		// capped at 1, so 230 percent.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (!TextUtils.isEmpty(webViewType) && webViewType.equals(XorDecoder.decodeXor(new byte[]{}, 112))) {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				float pixelsWidth = dm.widthPixels;
				BigDecimal bdecimal = new BigDecimal(pixelsWidth / ((float) 860));
				bdecimal = bdecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
				double textSize = Math.min(bdecimal.doubleValue(), 1);
				settings.setTextZoom((int) (230 * textSize));
			}
		}

		htmlContent = "";
		try{
      String htmlAdId = "";
      // Two page styles each map to a config key, and the second style's key overrides the first;
      // any other style leaves the key empty and skips the cache.
      if (TextUtils.equals(XorDecoder.decodeXor(new byte[]{}, 218),pageStyle) || TextUtils.equals(XorDecoder.decodeXor(new byte[]{}, 173),pageStyle)){
				htmlAdId = XorDecoder.decodeXor(new byte[]{}, 132);
        if(TextUtils.equals(XorDecoder.decodeXor(new byte[]{}, 173),pageStyle)){
					htmlAdId = StringDecoder.decodeString(new byte[]{}, 109);
				}
			}
			LogUtil.info(XorDecoder.decodeXor(new byte[]{}, 154), XorDecoder.decodeXor(new byte[]{}, 209) + htmlAdId);
			if (!TextUtils.isEmpty(htmlAdId)) {
				// The stored value names the cached entry and only the first entry of the list is
				// used; on any throwable htmlContent keeps whatever it held, which is empty unless
				// the first entry was already read.
				String htmlMd5 = ConfigStore.getInstance(this).getValue(htmlAdId);
				LogUtil.info(StringDecoder.decodeString(new byte[]{}, 7),StringDecoder.decodeString(new byte[]{}, 85) + htmlMd5);
				List<String> htmlList = EntryLoader.loadEntries(AppController.getInstance().getContext(),"",htmlMd5);
				if(htmlList!=null && htmlList.size() > 0){
					htmlContent = htmlList.get(0);
					// When the loader's state is anything but 3, the entry goes through
					// TextDecoder.decode twice before use.
					if(EntryLoader.getLoadState()!=3){
						htmlContent = TextDecoder.decode(TextDecoder.decode(htmlList.get(0)));
					}
				}
			}
		} catch (Throwable e){
			e.printStackTrace();
		}
		LogUtil.info(StringDecoder.decodeString(new byte[]{}, 139),StringDecoder.decodeString(new byte[]{}, 25) + htmlContent.length());

		// With no cached HTML and no URL there is nothing to show, so a toast in the device
		// language is shown and the activity finishes.
		if (TextUtils.isEmpty(htmlContent)){
			if (urlstr != null) {
				webView.loadUrl(urlstr);
			} else {
				String currentLanguage = getResources().getConfiguration().locale.getLanguage();
				Toast.makeText(WebPageActivity.this, currentLanguage.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 158)) ? StringDecoder.decodeString(new byte[]{}, 8) : XorDecoder.decodeXor(new byte[]{}, 80), Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
      // No page client is installed for cached HTML, so the progress view is hidden here because
      // nothing would hide it later; the HTML loads with an empty base URL.
      if(progressView != null)
			  progressView.setVisibility(View.GONE);
			webView.loadDataWithBaseURL("",htmlContent, StringDecoder.decodeString(new byte[]{}, 173), XorDecoder.decodeXor(new byte[]{}, 94), null);
		}

		LogUtil.warn(StringDecoder.decodeString(new byte[]{}, 246), XorDecoder.decodeXor(new byte[]{}, 178) + urlstr);

		/**
		 * Set Error Load Process
		 */
		buttonRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ObjectAnimator rotation = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0F, 1.0F).setDuration(300);
				rotation.start();
				if (webView != null) {
					errorLayout.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(urlstr)) {
						if (progressView != null) {
							progressView.setVisibility(View.VISIBLE);
						}
						loadState = 0;
						webView.loadUrl(urlstr);
					}
				}
			}
		});

		// Cached HTML gets the WebView's default clients and no bridge; only URL pages get the
		// handlers below.
		if( TextUtils.isEmpty(htmlContent)){
			webView.setWebViewClient(new PageViewClient());
			webView.setWebChromeClient(new PageChromeClient());
			webView.setDownloadListener(new DownloadHandler());
				webView.addJavascriptInterface(new JsBridge(), XorDecoder.decodeXor(new byte[]{}, 19));
		}


		// The type extra becomes the heading; onReceivedTitle can overwrite it when the title
		// extra is empty.
		if (webViewType != null) {
			TextView activeTitle = (TextView) findViewById(R.id.im6);
			activeTitle.setText(webViewType);
		}

		// Any non-null page style removes the image button and stretches the WebView to fill the
		// area below the view with id m0f, with no margins.
		if (pageStyle != null) {
			ImageButton freeGetImageBtn = (ImageButton) findViewById(R.id.dmy);
			if (freeGetImageBtn != null) {
				ViewGroup parent = (ViewGroup) freeGetImageBtn.getParent();
				if (parent != null) {
					parent.removeView(freeGetImageBtn);
				}
	
				RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				lps.addRule(RelativeLayout.BELOW, R.id.m0f);
				lps.setMargins(0, 0, 0, 0);
				webView.setLayoutParams(lps);
	
			}
	
		}
	}

	/**
	 * WebView HTML5
	 */
	public final void openFileChooser() {

		// Builds an intent from a decoded action, category and MIME type and starts it through a
		// system chooser under FILECHOOSER_RESULTCODE_5, so the answer arrives in
		// onActivityResult.
		Intent i = new Intent(StringDecoder.decodeString(new byte[]{}, 90));
		i.addCategory(XorDecoder.decodeXor(new byte[]{}, 81));
		i.setType(XorDecoder.decodeXor(new byte[]{}, 68));
		// Set file chooser dialog title
		startActivityForResult(Intent.createChooser(i,XorDecoder.decodeXor(new byte[]{}, 183)), FILECHOOSER_RESULTCODE_5);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String responseStr = XorDecoder.decodeXor(new byte[]{}, 83) + requestCode+StringDecoder.decodeString(new byte[]{}, 131);
		LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 204), responseStr);
		// On OK the picked URI, which is null when the intent carries no data, is sent as a
		// one-element array. The cancel branch answers any pending callback with null, whatever
		// the request code.
		switch (resultCode) {
		case RESULT_OK: {
			if (requestCode != FILECHOOSER_RESULTCODE_5 || null == fileCallback)
				return;

			Uri result = intent == null ? null : intent.getData();
			fileCallback.onReceiveValue(new Uri[] { result });
			fileCallback = null;
		}
			break;
		case RESULT_CANCELED:
			if (null == fileCallback)
				return;
			fileCallback.onReceiveValue(null);
			fileCallback = null;
		}

	}

	public class PageViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 169),StringDecoder.decodeString(new byte[]{}, 243));
			errorLayout.setVisibility(View.GONE);
			if (url.startsWith(XorDecoder.decodeXor(new byte[]{}, 10)) || url.startsWith(XorDecoder.decodeXor(new byte[]{}, 208))) {
				return false;
			}
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(XorDecoder.decodeXor(new byte[]{}, 77), uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {

			}
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			String responseStr = StringDecoder.decodeString(new byte[]{}, 230) + description;
			LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 39), responseStr);
			loadState = 1;
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			if (view != null) {
				view.loadUrl(XorDecoder.decodeXor(new byte[]{}, 115));
				webView.loadUrl(StringDecoder.decodeString(new byte[]{}, 183) + StringDecoder.decodeString(new byte[]{}, 99));
			}
			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}
		}

		@TargetApi(23)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			String responseStr = StringDecoder.decodeString(new byte[]{}, 109) + error;
			LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 56), responseStr);
			if (!request.isForMainFrame()) return;

			loadState = 1;
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			if (view != null) {
				view.loadUrl(StringDecoder.decodeString(new byte[]{}, 208));
				webView.loadUrl(StringDecoder.decodeString(new byte[]{}, 221) + StringDecoder.decodeString(new byte[]{}, 225));
			}
			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 86),StringDecoder.decodeString(new byte[]{}, 21));
			errorLayout.setVisibility(View.GONE);
			if (progressView != null) {
				progressView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 204),XorDecoder.decodeXor(new byte[]{}, 195));
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			// loadState is not reset here, so once an error occurs every later finished page shows
			// the error layout until refresh is pressed.
			if (loadState == 1) {
				if (errorLayout != null) {
					errorLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Handle Alert and Progressing loading process
	 */
	public class PageChromeClient extends WebChromeClient {

		/**
		 * Handle alert
		 */
		@Override
		public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
			// Shows the alert text in a dialog that cannot be cancelled, with a title and button
			// in the device language; result.confirm runs right after show, so the script goes on
			// without waiting for the button.
			String responseStr = StringDecoder.decodeString(new byte[]{}, 102) + message;
			LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 25), responseStr);
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			String title = XorDecoder.decodeXor(new byte[]{}, 97), confirm = StringDecoder.decodeString(new byte[]{}, 128);
			String currentLanguage = getResources().getConfiguration().locale.getLanguage();
			if (!currentLanguage.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 244))) {
				title = XorDecoder.decodeXor(new byte[]{}, 215);
				confirm = XorDecoder.decodeXor(new byte[]{}, 48);
			}
			builder.setTitle(title).setMessage(message).setPositiveButton(confirm, null);
			// Disable to back
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					String responseStr = XorDecoder.decodeXor(new byte[]{}, 21) + keyCode + XorDecoder.decodeXor(new byte[]{}, 66) + event;
					LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 53), responseStr);
					return true;
				}
			});
			builder.setCancelable(false);
			builder.create().show();
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			String responseStr = StringDecoder.decodeString(new byte[]{}, 106) + newProgress;
			LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 111), responseStr);
			progress = newProgress;
		}

		/**
		 * Title
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			String responseStr = XorDecoder.decodeXor(new byte[]{}, 123) + title;
			LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 97), responseStr);
			// The page title replaces the heading only when the intent's title extra is null or
			// empty.
			String webViewTitle = getIntent().getStringExtra(StringDecoder.decodeString(new byte[]{}, 239));
			TextView activeTitle = (TextView) findViewById(R.id.im6);
			if (webViewTitle == null || webViewTitle.length() == 0) {
				activeTitle.setText(title);
			}
		}

		/**
		 * Opens the system file picker for file inputs.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 95),XorDecoder.decodeXor(new byte[]{}, 133));
			// Stores the callback for onActivityResult; returning true tells the WebView this
			// activity will answer it.
			fileCallback = filePathCallback;
			WebPageActivity.this.openFileChooser();
		
			return true;
		}
	}

	public void onCloseButtonClick(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Finishes with result code 2, the same code giveReward sets, but without an extra.
	 */
	public void onFreegetButtonClick(View view) {
		WebPageActivity.this.setResult(2);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so it always reaches onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 下载回调处理
	 *
	 */
	public class DownloadHandler implements DownloadListener {

		/**
		 * Non-null while the dialog is open, so a second download during that time only replaces
		 * pendingUrl and the confirm button downloads the latest URL.
		 */
		public Dialog downloadDialog;
		public String pendingUrl;

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			confirmDownload(url);
		}

		public final void confirmDownload(String url) {
			// Each of the three ways the dialog can close clears downloadDialog, so the next
			// download builds a fresh dialog.
			pendingUrl = url;
			if (downloadDialog == null) {
				String title = XorDecoder.decodeXor(new byte[]{}, 170), message = StringDecoder.decodeString(new byte[]{}, 45), confirm = XorDecoder.decodeXor(new byte[]{}, 243), cancel = XorDecoder.decodeXor(new byte[]{}, 89);
				String currentLanguage = getResources().getConfiguration().locale.getLanguage();
				if (!currentLanguage.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 105))) {
					title = XorDecoder.decodeXor(new byte[]{}, 174);
					message = XorDecoder.decodeXor(new byte[]{}, 24);
					confirm = XorDecoder.decodeXor(new byte[]{}, 213);
					cancel = XorDecoder.decodeXor(new byte[]{}, 246);
				}
				downloadDialog = new AlertDialog.Builder(WebPageActivity.this).setTitle(title).setMessage(message).setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						beginDownload(pendingUrl);
						downloadDialog = null;
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadDialog = null;
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						downloadDialog = null;
					}
				}).show();
				downloadDialog.setCanceledOnTouchOutside(false);
			}
		}

		/**
		 * 开始下载
		 */
		public final void beginDownload(String url) {
           
			// The queued request takes its URL and message from the offer; the message follows the
			// device language, and the channel is a decoded prefix plus the current time in
			// milliseconds.
			OfferData offerData = new OfferData();
			offerData.type = 0;
			offerData.status = 0;
			offerData.mode = 1;
			String message = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 183)) ? StringDecoder.decodeString(new byte[]{}, 111) : XorDecoder.decodeXor(new byte[]{}, 133);
			offerData.message = message;
			offerData.url = url;
			offerData.flag = 0;
			TaskManager manager = TaskManager.getInstance(WebPageActivity.this);
			TaskManager.TaskRequest request = new TaskManager.TaskRequest(offerData.url);
			request.setMessage(offerData.message);
			request.setChannel(XorDecoder.decodeXor(new byte[]{}, 9) + System.currentTimeMillis());
			manager.enqueue(request);

		}
	}

	/**
	 * JsBridge
	 */
	public final class JsBridge {
		@JavascriptInterface
		public void goback() {
			onBackPressed();
		}

		@JavascriptInterface
		public void jumpTo(String sign) {
			Intent intent = new Intent();
			intent.putExtra(XorDecoder.decodeXor(new byte[]{}, 157), sign);
			WebPageActivity.this.setResult(3, intent);
		}

		@JavascriptInterface
		public void giveReward(String sign) {
			Intent intent = new Intent();
			intent.putExtra(XorDecoder.decodeXor(new byte[]{}, 91), sign);
			WebPageActivity.this.setResult(2, intent);
		}
	}

}
