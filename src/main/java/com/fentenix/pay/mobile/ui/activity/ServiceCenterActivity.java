/*
 * Shows a help page in a full-size WebView under the title "用户帮助", with JavaScript on and zoom
 * controls off. The address is the CpHelpUrl value read through ActivityHelper. Page events go to
 * ServiceCenterWebViewClient and progress to ProgressWebChromeClient.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

public class ServiceCenterActivity extends BaseActivity {
    private WebView webView;
    /**
     * Both clients are built with this activity when the fields are initialized, before onCreate
     * runs, and onCreate attaches them.
     */
    WebChromeClient chromeClient = new ProgressWebChromeClient(this);
    WebViewClient webViewClient = new ServiceCenterWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "ipay_ui_service_center_layout"));
        // 设置标题
        titleText.setText("用户帮助");
        // 设置回退按钮点击事件
        leftBar.setOnClickListener(new CloseServiceCenterClickListener(this));
        // 获取WebView实例对象
        webView = (WebView) findViewById(ResourceUtil.getId(this, "aipay_service_view"));
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // 开启JS支持，关闭缩放控件
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);

        // 设置WebView监听
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        // 加载帮助地址网页
        ActivityHelper mHelper = new ActivityHelper(this);
        mHelper.getString("CpServiceQQ", "");
        String cpHelpUrl = mHelper.getString("CpHelpUrl", "");
        // An empty or missing CpHelpUrl leaves the WebView blank; no other page is loaded in its
        // place.
        if (!TextUtils.isEmpty(cpHelpUrl) && webView != null) {
            webView.loadUrl(cpHelpUrl);
        }

    }
}
