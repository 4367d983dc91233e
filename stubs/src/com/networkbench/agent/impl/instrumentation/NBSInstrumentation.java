// Stand-in for the NetworkBench/Tingyun APM agent: connection wrapper, passes the connection through.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
