package com.belranix.shengsheng.http;

/**
 * 缓存策略
 */
public enum ReadCacheEnum {

    /**
     * RequestBuild parcels these by ordinal, so keep the order stable.
     */
    READ_CACHE_FIRST, //优先读取缓存
    NEVER_READ_CACHE, //不读取缓存，直接读取网络
    ALWAYS_READ_CACHE, //只读取缓存
    READ_CACHEFIRST_AND_NET, //先读取缓存，再读取网络
    READ_CACHE_AND_NET //读取缓存同时也读取网络
}
