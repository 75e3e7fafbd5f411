/*
 * Callback interface with two no-argument methods, onLoadMore and topposition, for listeners to
 * implement.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.online_forum;

public interface OnLoadMoreListener {void onLoadMore();void topposition();}
