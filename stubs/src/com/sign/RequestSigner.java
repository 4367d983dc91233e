// Stand-in for the app's private request-signing library (com.sign; its algorithm is not available).
// Requests go unsigned: every key of the signature is empty, only the signing time is filled in. The
// stand-in server does not check signatures.
package com.sign;

public class RequestSigner {
    public static SignParams sign(String signStr, long signTime) {
        SignParams params = new SignParams();
        params.xKey = "";
        params.hKey = "";
        params.iKey = "";
        params.oKey = "";
        params.tKey = "";
        params.time = String.valueOf(signTime);
        params.valid = "";
        return params;
    }
}
