/*
 * Lazily creates one process-wide instance that holds a ShareManager and forwards both share
 * requests and resume events to it. Because the same manager gets both calls, onResume sees the
 * dialog and callback that the last oneKeyShare stored.
 */
package com.dalterio.module.share;

import android.content.Context;

import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.callback.RSShareResultCallback;

public class RastarShareCore {

    private ShareManager manager;

    private static RastarShareCore INSTANCE;

    private RastarShareCore() {
        manager = new ShareManager();
    }

    public static RastarShareCore getInstance() {
        if (INSTANCE == null) {
            synchronized (RastarShareCore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RastarShareCore();
                }
            }
        }
        return INSTANCE;
    }


    public void oneKeyShare(Context context, RastarShareParams params, RSShareResultCallback callback) {
        // The constructor already sets manager, so this is only a fallback that recreates it when
        // null.
        if (manager == null) {
            manager = new ShareManager();
        }
        manager.share(context, params, callback);
    }

    /**
     * onResume 判断分享回调 微信特别处理
     */
    public void onResume() {
        // A freshly created manager holds no dialog, so resumeWeiXinShare would then do nothing.
        if (manager == null) {
            manager = new ShareManager();
        }
        manager.resumeWeiXinShare();
    }

}
