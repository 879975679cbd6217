/*
 * Callback interface with one no-argument method, invoked when the WebView refreshes.
 */
package com.nordefen;

/**
 * WebView刷新时回调
 */
public interface OnRefreshWebViewListener {
    void onRefresh();
}
