// Stand-in for the Qiniu Android SDK (com.qiniu.android): the served 7.2.3 resolves hosts through its
// own DNS client, which asks public resolvers at fixed addresses, so it can't run here. An upload
// address.
package com.qiniu.android.common;

public final class ServiceAddress {
    public final String address;

    public ServiceAddress(String address) {
        this.address = address;
    }
}
