package com.almefen.cgh.util.oss;

/** Receives a DownloadManager listing: a List of EmojiItem, or null when it failed. */
public interface LoadCallback {
    /**
     * Typed as Object, so callers check for null before casting to a List of EmojiItem.
     */
    void onLoaded(Object result);
}
