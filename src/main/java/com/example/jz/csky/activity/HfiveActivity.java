/*
 * Hosts server-rendered H5 pages in a WebView. The page key comes from getWhere, which is the
 * "where" extra by default and a fixed key in subclasses. The key picks the header title through
 * titleOf and is put into the request URL together with the stored user id. JavaScript and DOM
 * storage are enabled for the page, links open inside this WebView, and back steps through WebView
 * history before it closes the screen.
 */
package com.example.jz.csky.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;

/** Shows the server's H5 page named by the "where" extra in a WebView. */
public class HfiveActivity extends BaseActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hfive);
        String where = getWhere();
        // A missing key becomes an empty string, because switching on a null String in titleOf
        // would throw.
        if (where == null) {
            where = "";
        }
        HeadTitle flowHead = (HeadTitle) findViewById(R.id.flowHead);
        flowHead.setTitle(titleOf(where));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        String id = new LocalData().GetStringData(this, "id");
        // The page key is appended after "H5/" and the user id as the userid parameter, then the
        // whole URL goes through HttpClient.resolve.
        webView.loadUrl(HttpClient.resolve("http://app.example/massage/index.php?s=/H5/" + where + "&userid=" + id));
    }

    /** The page to show; subclasses return a fixed one. */
    protected String getWhere() {
        return getIntent().getStringExtra("where");
    }

    private static String titleOf(String where) {
        switch (where) {
            case "DDGL": return "订单管理";
            case "MESSAGE": return "消息";
            case "ZHMX": return "账户明细";
            case "TXMX": return "提现明细";
            case "SYMX": return "收益明细";
            case "XSMX": return "销售明细";
            case "TQJL": return "提货记录";
            case "zero": return "零元购";
            case "be": return "成为代理";
            case "FWXY": return "服务协议";
            case "YSTK": return "隐私条款";
            case "example": return "示例";
            case "questions": return "常见问题";
            case "about": return "关于我们";
            case "FWS": return "服务商";
            // Unknown keys get an empty title; the page still loads.
            default: return "";
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history, so only a back press on the first page leaves the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
