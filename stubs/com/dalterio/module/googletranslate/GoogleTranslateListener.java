/*
 * Stand-in for the SDK's translation module: the listener a translation call answers.
 */
package com.dalterio.module.googletranslate;

public interface GoogleTranslateListener {

    void onResult(GoogleTranslateResult result);
}
