/*
 * Tests the topic submission screen, whose text box stops at 1000 characters and whose picture
 * grid ends with an add tile. openScreen runs before each test: it grants storage and camera
 * permissions, mounts external storage and builds the activity for file 301. chooseFromSheet taps
 * the add tile and an item of the popup sheet, and picture() writes a real JPEG under external
 * storage. The album, camera and delete screens are answered through receiveResult with the extras
 * the activity reads.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.PopupWindow;

import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.server.ServerTestSupport;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommitTopicActivityTest extends ServerTestSupport {

    private ActivityController<CommitTopicActivity> controller;
    private CommitTopicActivity activity;

    @Before
    public void openScreen() {
        // Granting storage and camera access and mounting external storage lets the activity read
        // pictures written under Environment.getExternalStorageDirectory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The fileID reappears as the stored topic's rootID.
        Intent intent = new Intent().putExtra("fileID", 301);
        controller = Robolectric.buildActivity(CommitTopicActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void cutsTheTextAtTheLimitAndCountsIt() {
        char[] text = new char[999];
        Arrays.fill(text, '字');
        activity.etBaoliaoContent.setText(new String(text));
        // The text is 999 characters and the append adds 6, which would make 1005, so it is cut to
        // 1000; the counter shows 1000 and a limit toast appears.
        activity.etBaoliaoContent.getText().append("再多打几个字");
        assertEquals(1000, activity.etBaoliaoContent.length());
        assertEquals("1000", activity.tvFeedbackWordnum.getText().toString());
        assertEquals("字数已到达限制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsPicturesFromTheAlbumAndTheCameraAndRemovesThem() throws Exception {
        String first = picture("DCIM/a.jpg");
        String second = picture("DCIM/b.jpg");
        chooseFromSheet(R.id.action_sheet_album);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album returns picture paths in dataList; two pictures plus the add tile make 3
        // tiles.
        Intent picked = new Intent().putExtra("mediaType", "picture")
                .putExtra("dataList", new ArrayList<>(Arrays.asList(first, second)));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, picked);
        assertEquals(3, tiles());

        chooseFromSheet(R.id.action_sheet_camera);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The test writes the file the activity reads after a camera result before delivering that
        // result; the new tile at index 2, after the two album pictures, points at a non-empty
        // file.
        picture("newsreader/images/tmp.jpg");
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(4, tiles());
        String shot = (String) activity.grideviewImagesBl.getAdapter().getItem(2);
        assertTrue(shot, new File(shot).length() > 0);

        // Tapping tile 0 opens ImageDelActivity with that picture's path, and a result with
        // position 0 removes it, so the second picture moves to index 0.
        activity.grideviewImagesBl.performItemClick(null, 0, 0);
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDelActivity.class.getName(), delete.getComponent().getClassName());
        assertEquals(first, delete.getStringExtra("path"));
        shadowOf(activity).receiveResult(delete, Activity.RESULT_OK,
                new Intent().putExtra("position", 0).putExtra("mediaType", "picture"));
        assertEquals(3, tiles());
        assertEquals(second, activity.grideviewImagesBl.getAdapter().getItem(0));
    }

    @Test
    public void submitsTextAndPicturesAndClosesOnTheServersSuccess() throws Exception {
        signIn("1001");
        chooseFromSheet(R.id.action_sheet_album);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("mediaType", "picture").putExtra("dataList", new ArrayList<>(Arrays.asList(picture("DCIM/c.jpg")))));
        activity.etBaoliaoContent.setText("公园的新长椅很舒服");
        activity.title_submit.performClick();
        // The activity finishes only on the server's success, and the stored topic keeps the text,
        // rootID 301 and the one uploaded picture.
        waitFor(() -> activity.isFinishing());

        assertEquals("您的话题已提交，请等待审核！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.table("topics").get(server.table("topics").size() - 1).getAsJsonObject();
        assertEquals("公园的新长椅很舒服", stored.get("content").getAsString());
        assertEquals(301, stored.get("rootID").getAsInt());
        assertEquals(1, stored.getAsJsonArray("imgUrl").size());
    }

    @Test
    public void afterTheAlbumCoveredTheScreenASubmitShowsItsProgressUntilTheResult() throws Exception {
        signIn("1001");
        // Pausing, stopping and restarting mirrors the album covering the screen and returning; a
        // submit afterwards must still show its progress dialog, which closes by the time the
        // activity finishes.
        controller.pause().stop();
        controller.restart().start().resume();
        activity.etBaoliaoContent.setText("桥头的路灯亮了");
        activity.title_submit.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress != null && progress.isShowing());

        waitFor(() -> activity.isFinishing());
        assertFalse(progress.isShowing());
    }

    @Test
    public void showsTheServersRefusalOrAFailureAndStays() throws Exception {
        signIn("1001");
        // A submit with empty text is refused with a toast, and the screen stays open.
        activity.title_submit.performClick();
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, activity.isFinishing());

        // An empty server response is treated as a failed submit.
        activity.onSubmitResult("");
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitWithoutAnAccountOpensTheLoginScreen() {
        // Without signIn, submitting starts the login screen instead.
        activity.title_submit.performClick();
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private int tiles() {
        return activity.grideviewImagesBl.getAdapter().getCount();
    }

    /** Taps the add tile, then an item of the source sheet. */
    private void chooseFromSheet(int item) {
        // The add tile is always the last one, at index tiles() - 1, and tapping it opens the
        // source sheet as a popup window.
        activity.grideviewImagesBl.performItemClick(null, tiles() - 1, 0);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(item).performClick();
    }

    private static String picture(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // A 40×30 bitmap compressed as JPEG at quality 90 gives a small readable file; the parent
        // folders are created first so the stream can open.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }
}
