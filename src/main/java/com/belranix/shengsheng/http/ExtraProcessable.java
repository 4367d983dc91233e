/*
 * Lets a parsed object run its own follow-up step after Gson fills it.
 */
package com.belranix.shengsheng.http;

/**
 * A parsed object that finishes itself after parsing, e.g. turns its image paths into URLs.
 */
public interface ExtraProcessable {
    void doExtra();
}
