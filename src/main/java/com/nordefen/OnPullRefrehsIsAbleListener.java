/*
 * Callback interface whose single method returns true when a pull-down refresh may begin.
 */
package com.nordefen;

/**
 * 判断是否可以下拉刷新
 */
public interface OnPullRefrehsIsAbleListener {
    boolean canPullDown();
}
