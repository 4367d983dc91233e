/*
 * Holds a raw Alipay result and extracts its status on request: construct it with the text, call
 * parse, then read getResultStatus, which stays null until parse finds a resultStatus piece.
 */
package com.belranix.shengsheng.cod.alipay;

import android.text.TextUtils;

/**
 * Alipay's raw result string, made of key={value} pieces separated by ';'. parse() reads the
 * resultStatus piece, e.g. "resultStatus={9000};memo={};result={...}" gives "9000".
 */
public class PayResult {
    private String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        // Empty or null input leaves the status null.
        if (TextUtils.isEmpty(rawResult)) return;

        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                String prefix = "resultStatus={";
                // Takes the text between the prefix and the piece's last '}', so "resultStatus={}"
                // yields an empty string. A later resultStatus piece overwrites an earlier one.
                resultStatus = resultParam.substring(resultParam.indexOf(prefix) + prefix.length(), resultParam.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
