package com.belranix.shengsheng.utils;

/**
 * 占位类
 */
class EmptyStub {
}
