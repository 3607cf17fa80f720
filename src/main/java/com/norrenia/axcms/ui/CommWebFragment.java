package com.norrenia.axcms.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrenia.axcms.R;

/**
 * A column that shows one web page. A null url leaves the page blank.
 */
public class CommWebFragment extends Fragment {
	private static final String ARG_URL = "url";

	public static CommWebFragment newInstance(String url) {
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		CommWebFragment fragment = new CommWebFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_web, container, false);
		WebView webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside the column rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getArguments().getString(ARG_URL);
		if (url != null) {
			webView.loadUrl(url);
		}
		return view;
	}
}
