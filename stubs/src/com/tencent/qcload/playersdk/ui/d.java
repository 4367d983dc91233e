// Stand-in for the Tencent qcload player SDK: the full-screen toggle handler under its obfuscated name
// (a() = the toggle was pressed).
package com.tencent.qcload.playersdk.ui;

public interface d {
    void a();
}
