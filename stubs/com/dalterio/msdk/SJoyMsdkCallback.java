/*
 * Stand-in for the game SDK's callback: each SDK operation answers through one of these.
 */
package com.dalterio.msdk;

import android.os.Bundle;

public interface SJoyMsdkCallback {

    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(Bundle loginBundle);

    void onLoginFail(String msg);

    void onUserSwitchSuccess(Bundle switchBundle);

    void onUserSwitchFail(String msg);

    void onPaySuccess(Bundle payBundle);

    void onPayFail(String msg);

    void onExitGameSuccess();

    void onExitGameFail();

    void onLogoutSuccess();

    void onLogoutFail(String msg);
}
