/*
 * Stand-in for the SDK's translation module: a result, code 0 with its data on success, another
 * code with a message on failure.
 */
package com.dalterio.module.googletranslate;

public class GoogleTranslateResult {

    private final int code;
    private final String data;
    private final String msg;

    public GoogleTranslateResult(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
