/*
 * An immutable event holding one cache key string, set once in the constructor and read back
 * through getCacheKey.
 */
package com.belranix.shengsheng.event;

/**
 * Carries the cache key just fetched for a product; the key may be null.
 */
public class CacheKeyEvent {
    private String cacheKey;

    public CacheKeyEvent(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
