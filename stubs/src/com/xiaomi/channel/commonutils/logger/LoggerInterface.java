// Stand-in for the Xiaomi MiPush SDK: the logger interface.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    /**
     * No setTag(String) here, unlike the MiPush SDK's LoggerInterface.
     */
    void log(String content, Throwable t);
}
