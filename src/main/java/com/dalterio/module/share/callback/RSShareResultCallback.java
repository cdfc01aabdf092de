package com.dalterio.module.share.callback;

/**
 * The result of one share: onFail carries the reason, "分享取消" when the user closed the dialog.
 */
public interface RSShareResultCallback {

    void onSuccess();

    void onFail(String msg);
}
