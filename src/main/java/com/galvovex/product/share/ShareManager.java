package com.galvovex.product.share;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Hands a share to the sharing service (ShareSDK): its share panel, or straight to one platform.
 */
public class ShareManager {

    private static ShareManager instance;

    private final Context context;
    private Bitmap shareImage;

    private ShareManager(Context context) {
        this.context = context;
    }

    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the shared instance holds no activity.
            instance = new ShareManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The picture that goes with the next shares. */
    public void setShareImage(Bitmap shareImage) {
        // Stays in use for every later share until replaced. With null, shares carry only
        // imageUrl.
        this.shareImage = shareImage;
    }

    /**
     * Shares the title and text with the image and the page's url; platform is a ShareSDK platform
     * name, or null for the share panel.
     */
    public void share(String title, String text, String comment, String imageUrl, String url, String platform) {
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        share.setTitleUrl(url);
        share.setText(text);
        share.setComment(comment);
        share.setImageUrl(imageUrl);
        if (shareImage != null) {
            share.setImageData(shareImage);
        }
        share.setUrl(url);
        if (platform != null) {
            // A named platform receives the share straight away; otherwise the share panel opens.
            share.setPlatform(platform);
        }
        share.show(context);
    }
}
