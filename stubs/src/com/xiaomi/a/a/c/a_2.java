// Stand-in for the Xiaomi MiPush SDK: the logger interface under its obfuscated name (a_2 = LoggerInterface,
// a(String) / a(String, Throwable) = log).
package com.xiaomi.a.a.c;

public interface a_2 {
    void a(String content);

    void a(String content, Throwable t);
}
