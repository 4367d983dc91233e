package com.evmeza.multinestlistview;


public class MultiNestSubWebview extends android.webkit.WebView {
}
