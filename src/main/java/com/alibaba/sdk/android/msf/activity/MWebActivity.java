/*
 * Shows a web page in a WebView under a title bar with a back button. The page address and title
 * have defaults, which the url and title intent extras replace when given. onCreate applies the
 * extras before initTitleView and initBodyView read the fields, so a passed value is what gets
 * shown and loaded.
 */
package com.alibaba.sdk.android.msf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.util.ResourceUtils;

public class MWebActivity extends BaseActivity {
    /**
     * Default page and title, used when the extras are missing or blank.
     */
    private String url = "https://pages.tmall.com/wh/tmall/jz/act/miaomaster?spm=a312d.7832034.0.0.oUsLKW";
    private String title = "用户协议";
    private WebView webview;

    private void initBodyView() {
        this.webview = (WebView) findViewById(ResourceUtils.getRId("web_show"));
        // JavaScript is on for the loaded page, password saving is off, and scrollbar style 0 is
        // View.SCROLLBARS_INSIDE_OVERLAY.
        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.getSettings().setSavePassword(false);
        this.webview.setScrollBarStyle(0);
        this.webview.loadUrl(this.url);
    }

    private void initTitleView() {
        Button bt_back = (Button) findViewById(ResourceUtils.getRId("msf_button_back"));
        // 0 is View.VISIBLE.
        bt_back.setVisibility(0);
        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                back();
            }
        });
        TextView tv_title = (TextView) findViewById(ResourceUtils.getRId("msf_top_title"));
        tv_title.setText(this.title);
    }

    /**
     * Back only closes this screen.
     */
    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getRLayout("msf_activity_sdkmmweb"));
        Intent intent = getIntent();
        if (intent != null) {
            String temp = intent.getStringExtra("title");
            // A null or whitespace-only extra keeps the default.
            if ((temp != null) && (!temp.trim().equals(""))) {
                this.title = temp;
            }
            temp = intent.getStringExtra("url");
            if ((temp != null) && (!temp.trim().equals(""))) {
                this.url = temp;
            }
        }
        initProgressDialog();
        initTitleView();
        initBodyView();
    }
}
