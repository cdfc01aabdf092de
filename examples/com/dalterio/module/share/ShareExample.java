/*
 * Runs the share flow under Robolectric as a sample: it opens the share dialog for a page on a
 * bare activity, prints the label and tag of each visible tile, clicks the tile tagged copy_link
 * and prints what landed on the clipboard. The callback only prints the outcome. The main looper
 * is idled after oneKeyShare so the work it queued has run before the latest dialog is read.
 */
package com.dalterio.module.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.callback.RSShareResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share library's example: oneKeyShare with the caller's page on an activity, the tiles the
 * dialog shows, then copy link.
 *
 * mvn -q test -Dtest=ShareExample
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExample {

    /**
     * Suffixes of the six tile slots; views are found by the names rsdk_share_platform_<suffix>
     * and rsdk_share_text_<suffix>, so a slot added to the layout needs its suffix here as well.
     */
    private static final String[] TILES = {"one", "two", "three", "four", "five", "six"};

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RastarShareParams params = new RastarShareParams().setTitle("ly11")
                .setDescription("Come and play").setWebpageUrl("https://example.com/ly11");

        RastarShareCore.getInstance().oneKeyShare(activity, params, new RSShareResultCallback() {
            public void onSuccess() {
                System.out.println("result: success");
            }

            public void onFail(String msg) {
                System.out.println("result: fail " + msg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View copyLink = null;
        for (String tile : TILES) {
            View platform = dialog.findViewById(id(activity, "rsdk_share_platform_" + tile));
            if (platform.getVisibility() == View.VISIBLE) {
                TextView text = dialog.findViewById(id(activity, "rsdk_share_text_" + tile));
                System.out.println("tile " + tile + ": " + text.getText() + " (" + platform.getTag() + ")");
                if ("copy_link".equals(platform.getTag())) {
                    copyLink = platform;
                }
            }
        }
        System.out.println("choosing copy link");
        // copyLink is still null here, and this throws NullPointerException, when no visible tile
        // carries the copy_link tag.
        copyLink.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    /**
     * Finds an id by name in the activity's package; getIdentifier gives 0 when the package has no
     * id of that name.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
