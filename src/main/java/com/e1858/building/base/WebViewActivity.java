/*
 * Shows a web page or plain text in a WebView built in code inside the bound SlidingLayout, and
 * can record an id as visited. startWithParams packs title, URL, text and id into the intent;
 * onCreate sets the layout, gets the API, disk cache and Gson from the app component, builds the
 * WebView and passes the intent to onNewIntent. onNewIntent picks what to load and, for an id
 * absent from the cached JSON list, calls markVisited, which reports the id to the server and adds
 * it to that list on success.
 */
package com.e1858.building.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.MarkTimesReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends BaseActivity{


	/**
	 * Created in initToolbar rather than bound from the layout; onDestroy destroys it and sets it
	 * to null.
	 */
	WebView webView;

	@BindView(R.id.webview_container)
	SlidingLayout mWebViewContainer;

	private OrderApi orderApi;
	private DiskLruCacheHelper cacheHelper;
	private Gson gson;
	private List<String> savedIds;
	private List<String>  cachedIds;
	/**
	 * Disk cache key of the JSON array of ids already reported.
	 */
	private String cacheKey = "banner_ids";
	private static String idsKey = "IntentKey_Ids";

	public static void startWithUrl(Context context, String title, String url) {
		// Null text and null id mean the URL is loaded and no visit is recorded.
		startWithParams(context, title, url, null,null);
	}

	public static void startWithParams(Context context, String title, String url, String content,String ids) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("IntentKey_Title", title);
		intent.putExtra("IntentKey_URL", url);
		intent.putExtra("IntentKey_Content", content);
		intent.putExtra(idsKey, ids);

		context.startActivity(intent);
	}


	private void markVisited(String id) {
		// Example: with a cached list of "3" and "5" and id "7", a successful call stores "3",
		// "5", "7"; the list is read again on success, so entries written meanwhile are kept.
		addSubscription(orderApi.markTimes(new MarkTimesReqPacket(id))
				.flatMap(new DataExtractFunc1<Void>())
				.compose(ApiTransformers.<Void>schedulerTransformer())
				.subscribe(new ProgressSubscriber<Void>(activity) {

					@Override
					public void onError(Throwable e) {
						super.onError(e);

					}

					@Override
					public void onNext(Void entity) {
						String json = cacheHelper.get(cacheKey);
						if (json != null) {
							savedIds = (List<String>) gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
							if(savedIds != null && !savedIds.contains(id)){
								savedIds.add(id);
							}
						} else  {
							savedIds = new ArrayList<>();
							savedIds.add(id);
						}
						String jsonValue = gson.toJson(savedIds, new TypeToken<List<String>>() {}.getType());
						cacheHelper.put(cacheKey, jsonValue);
					}

				}));
	}

	/**
	 * Separate from BaseActivity's private initToolbar despite the name; it builds and configures
	 * the WebView and needs mWebViewContainer bound first.
	 */
	private void initToolbar() {
		webView = new WebView(this);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		//set 支持JS
		webView.getSettings().setJavaScriptEnabled(true);

		// set 加载webview默认的字体大小
		webView.getSettings().setDefaultFontSize(15);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later, HTTP resources inside HTTPS pages are blocked.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				//证书验证错误的时候，取消加载
				handler.cancel();
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Back walks the page history first; returning false on the first page
						// lets the activity handle back.
						if (webView.canGoBack()) {
							webView.goBack(); // 后退
							return true;
						}
					}
				}
				return false;
			}
		});
		mWebViewContainer.setTargetView(webView);
	}



	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView triggers onContentChanged, which binds mWebViewContainer for initToolbar
		// below.
		setContentView(R.layout.activity_webview);

		orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
		cacheHelper = MjmhApp.getAppComponent(activity).getCacheHelper();
		gson =  MjmhApp.getAppComponent(activity).getGson();

		initToolbar();
		// The layout must contain a toolbar, since the lookup result is used without a null check.
		getToolbar().setNavigationIcon(R.drawable.ic_clear_black_24dp);

		Intent bundle = getIntent();

		if (bundle == null) {
			finish();
		} else {
			// The launch intent takes the same path as a later intent delivered to onNewIntent.
			onNewIntent(bundle);
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// The view is detached from its container before being destroyed, and the base cleanup
			// runs last.
			mWebViewContainer.removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		// 设置 tile
		setTitle(intent.getStringExtra("IntentKey_Title"));

		String url = intent.getStringExtra("IntentKey_URL");
		String content = intent.getStringExtra("IntentKey_Content");
		String ids = intent.getStringExtra(idsKey);
		LogUtils.trace("WebViewActivity——URL：" , url);

		// The URL wins over text, and text wins over the fixed placeholder.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else if (!TextUtils.isEmpty(content)) {
			webView.loadData(content, "text/plain", "utf-8");
		} else {
			webView.loadData("Empty", null, null);
		}
		// ids is taken as one id and matched whole against cached entries; if the cached JSON
		// parses to null, nothing is sent.
		if(!StringUtils.isEmpty(ids)) {
			String json = cacheHelper.get(cacheKey);
			if (!TextUtils.isEmpty(json)) {
				cachedIds = (List<String>) gson.fromJson(json, new
						TypeToken<List<String>>() {}.getType());

				if (cachedIds != null && !cachedIds.contains(ids)) {
					markVisited(ids);
				}
			}else{
				markVisited(ids);
			}
		}
	}

	@Override
	public void onResume() {
		// Resumes the WebView before the base class resumes the activity.
		webView.onResume();
		super.onResume();
	}
}
