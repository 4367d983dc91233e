// Stand-in for RongCloud IMLib: the configuration handed to ICustomServiceListener.onSuccess (no settings).
package io.rong.imlib;

public class CustomServiceConfig {
}
