package com.galvovex.product.askgov.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvovex.product.R;

/**
 * Bottom menu for choosing where media comes from: album, camera or video, plus "取消", which
 * dismisses. The other items only report the choice; the listener decides whether to dismiss.
 */
public class ActionSheetPopup extends PopupWindow {

    /**
     * which: 0 pick pictures from the album, 1 take a photo, 2 pick a video.
     */
    public interface ActionSheetListener {
        void onItemClick(int which);
    }

    private final View albumItem;
    private final View cameraItem;
    private final View videoItem;
    /**
     * May be null. Item taps are then ignored, and only "取消" still dismisses.
     */
    private ActionSheetListener listener;

    public ActionSheetPopup(Context context, int screenWidth) {
        // The final true makes the window focusable, which the outside-touch dismissal set up
        // below relies on.
        super(LayoutInflater.from(context).inflate(R.layout.popup_action_sheet, null),
                screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        albumItem = root.findViewById(R.id.action_sheet_album);
        cameraItem = root.findViewById(R.id.action_sheet_camera);
        videoItem = root.findViewById(R.id.action_sheet_video);
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Anything other than the album or camera item maps to 2. Only the three items
                    // carry this listener, so 2 is always the video item.
                    listener.onItemClick(v == albumItem ? 0 : v == cameraItem ? 1 : 2);
                }
            }
        };
        albumItem.setOnClickListener(itemClick);
        cameraItem.setOnClickListener(itemClick);
        videoItem.setOnClickListener(itemClick);
        root.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A background is needed for outside touches to dismiss on older platforms.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Shows or hides the picture items ("从相册选择" and "拍照").
     */
    public void setPictureEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so hidden items take no space and the sheet shrinks.
        albumItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
        cameraItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides "选择视频".
     */
    public void setVideoEnabled(boolean enabled) {
        videoItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        // Replaces any earlier listener; null stops the reports.
        this.listener = listener;
    }
}
