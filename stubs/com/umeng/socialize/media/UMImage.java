/*
 * Stand-in for UMeng share's image. The text share that stands in for the platforms carries no
 * image, so only the compress format the caller sets is kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public UMImage(Context context, Bitmap bitmap) {
    }
}
