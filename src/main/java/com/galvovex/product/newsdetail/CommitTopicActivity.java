/*
 * Screen where a logged-in user writes a text topic of up to maxLength characters, attaches
 * pictures and sends them through TopicSubmitter; a TopicInBean passed as "data" turns it into an
 * edit of that topic. loadData relies on loadArguments having set isEditMode and topicData.
 * imagePaths is the list behind the grid adapter: real entries followed by a "camera_default" add
 * tile, kept only while the list has fewer than nine entries. The camera (100), album (200) and
 * delete screen (300) all answer through onActivityResult, which rebuilds that list and a new
 * adapter. submit strips the add tile and starts the request; onSubmitResult closes the progress
 * dialog, reports the outcome and puts the add tile back.
 */
package com.galvovex.product.newsdetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.ui.ActionSheetPopup;
import com.galvovex.product.askgov.ui.ImagePickerPopup;
import com.galvovex.product.image.BitmapRotateUtils;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.newsdetail.presenter.TopicSubmitter;
import com.galvovex.product.newsdetail.view.TopicSubmitView;
import com.galvovex.product.util.EditTextHelper;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.util.multiplechoicealbun.adapter.SelectedImageAdapter;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageSaver;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CommitTopicActivity extends BaseActivity implements TopicSubmitView {
    /**
     * Requested as a pair under request code 1 whenever the album or camera path finds a
     * permission not granted. Nothing opens after the request, so the user has to pick the source
     * again.
     */
    private static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    View topicCommitLayout;
    String placeholderText = "";
    @Bind(R.id.title_bar_layout)
    RelativeLayout toolbarLayout;
    @Bind(R.id.tv_living_title)
    TextView toolbarTV;
    @Bind(R.id.living_back)
    ImageView backView;
    @Bind(R.id.title_submit)
    TextView title_submit;
    @Bind(R.id.et_baoliao_content)
    TypefaceEditText etBaoliaoContent;
    @Bind(R.id.grideview_images_bl)
    MyGridView grideviewImagesBl;
    @Bind(R.id.tv_feedback_wordnum)
    TextView tvFeedbackWordnum;
    /**
     * Pixel width refreshed in onResume and passed to both popup constructors in
     * showImageSourceMenu.
     */
    private int screenWidth;
    private SelectedImageAdapter imageAdapter;
    /**
     * token and content are filled at submit time from the logged-in account and from the trimmed
     * editor text.
     */
    private String token = "", content;
    private Uri tempImageUri;
    private String tempImagePath;
    private MaterialDialog progressDialog; // 提交进度弹窗
    private JSONObject materialJson;
    private String userId = "0";
    private String userUid = "0";
    /**
     * Holds local picture paths or, in edit mode, the topic's existing image entries, followed by
     * the add tile while there are fewer than nine entries. The click handler treats an entry as
     * the add tile only when it is last.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private long materialLength = 0L;
    private String materialName = "";
    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<String> imageNames = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private boolean hasChanges = false;
    /**
     * Set to "picture" after a camera shot, and to the album's reported kind after an album
     * result. While it is still empty, the delete screen receives neither path extra.
     */
    private String mediaType = "";
    /**
     * Character limit enforced by the text watcher in loadData; longer input is cut back to this
     * length.
     */
    private int maxLength = 1000;
    private EditTextHelper editTextHelper;
    private TopicSubmitter topicSubmitter = null;
    private int fileId = 0;
    private int articleType = 0;
    private TopicInBean topicData = null;//修改模式下的话题对象
    private Boolean isEditMode = false;//是否修改模式
    /**
     * Chooses the toast shown after a successful submit: 0 gives the wait-for-review message, and
     * any other value gives the plain success message. It is read from the extras, then replaced
     * by the topic's own value in edit mode.
     */
    private int auditType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_topic;
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }


    @Override
    protected void initViews() {
        // Keeps the soft keyboard closed when the screen opens; it appears only once the user taps
        // the editor.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        topicCommitLayout = findViewById(R.id.layout_topic_commit);
        toolbarTV.setText("提交话题内容");
        toolbarTV.setTextColor(getResources().getColor(R.color.text_color_333));
        title_submit.setText("提交");
        title_submit.setTextSize(15);
        // The theme colour is applied only when a theme exists with a non-blank colour string;
        // otherwise the button keeps its layout colour.
        if (readApp.themeConfig != null && !StringUtils.isBlank(readApp.themeConfig.getThemeColor())) {
            title_submit.setTextColor(Color.parseColor(readApp.themeConfig.getThemeColor()));
        }

        backView.setImageResource(R.drawable.new_title_imagebtn_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_submit.setVisibility(View.VISIBLE);


        // Takes effect only if loadArguments has already run, since isEditMode starts as false.
        if (isEditMode) {
            toolbarTV.setText("修改话题内容");
        }
    }


    //读取上一页面传递过来的参数
    @Override
    protected void loadArguments(Bundle extras) {
        // Missing keys fall back to 0, which means no parent topic id and the wait-for-review
        // toast.
        fileId = extras.getInt("fileID", 0);
        auditType = extras.getInt("auditType", 0);
        // articleType arrives as a string, and an empty value keeps 0. A non-numeric string makes
        // parseInt throw NumberFormatException.
        String articleTypeStr = extras.getString("articleType", "");
        if (!TextUtils.isEmpty(articleTypeStr)) {
            articleType = Integer.parseInt(extras.getString("articleType"));
        }

        // A serialized topic switches the screen into edit mode, and its audit type overrides the
        // one read above.
        topicData = (TopicInBean) extras.getSerializable("data");
        if (topicData != null) {
            isEditMode = true;
            auditType = topicData.getAuditType();
        }
    }

    @Override
    protected void loadData() {
        // Edit mode pre-fills the editor and the grid from the topic being edited, before the add
        // tile is appended.
        if (isEditMode) {
            etBaoliaoContent.setText(topicData.getContent());
            if (topicData.getImgUrl() != null && topicData.getImgUrl().size() > 0) {
                imagePaths.addAll(topicData.getImgUrl());
            }
        }
        // Adds the add tile only while there is room. For example, three existing images give four
        // entries with the tile at index 3, while nine images give no add tile at all.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        // The presenter is built with this screen as its view, and onDestroy detaches it.
        topicSubmitter = new TopicSubmitter(this);
        editTextHelper = EditTextHelper.attach(etBaoliaoContent);
        imageAdapter = new SelectedImageAdapter(mContext, imagePaths);
        grideviewImagesBl.setAdapter(imageAdapter);
        grideviewImagesBl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tile counts as the add tile only if its path contains "default" and it is the
                // last entry. Size minus one is then the number of real images. Every other tile
                // opens ImageDelActivity, which answers under request code 300.
                if (imagePaths.get(position).contains("default") && position == (imagePaths.size() - 1)) {
                    if ((imagePaths.size() - 1) != 9) {
                        showImageSourceMenu();
                    } else {
                        Intent deleteIntent = new Intent(mContext, ImageDelActivity.class);
                        deleteIntent.putExtra("position", position);
                        deleteIntent.putExtra("mediaType", mediaType);
                        Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                        // For pictures the delete screen gets the tapped path and the whole list.
                        // For video it gets the videoPaths entry at the same position, so the two
                        // lists must line up by index.
                        if ("picture".equals(mediaType)) {
                            deleteIntent.putExtra("path", imagePaths.get(position));
                            deleteIntent.putStringArrayListExtra("imagelist", imagePaths);
                        } else if ("video".equals(mediaType)) {
                            deleteIntent.putExtra("path", videoPaths.get(position));
                            deleteIntent.putExtra("videoPath", imagePaths.get(position));
                        }
                        startActivityForResult(deleteIntent, 300);
                    }
                } else {
                    Intent deleteIntent = new Intent(mContext, ImageDelActivity.class);
                    deleteIntent.putExtra("position", position);
                    deleteIntent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    if ("picture".equals(mediaType)) {
                        deleteIntent.putExtra("path", imagePaths.get(position));
                        deleteIntent.putStringArrayListExtra("imagelist", imagePaths);
                    } else if ("video".equals(mediaType)) {
                        deleteIntent.putExtra("path", videoPaths.get(position));
                        deleteIntent.putExtra("videoPath", imagePaths.get(position));
                    }
                    startActivityForResult(deleteIntent, 300);
                }

            }
        });


        //提交
        title_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        //字数监听
        etBaoliaoContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etBaoliaoContent.getText();
                int len = editable.length();
                // When the editor holds more than maxLength characters, the text is cut to the
                // first maxLength and the cursor stays where it was unless that now lies past the
                // end. For example, pasting up to 1010 characters with the cursor at 1010 leaves
                // 1000 characters and the cursor at 1000. setText re-enters this watcher, but the
                // shortened text is within the limit, so the nesting stops after one level.
                if (len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLength);
                    etBaoliaoContent.setText(newStr);
                    editable = etBaoliaoContent.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtil.show(mContext, "字数已到达限制");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is read from the field: after a cut in onTextChanged, s is still the
                // uncut text. Its red colour cannot appear while the length stays at or below
                // maxLength.
                tvFeedbackWordnum.setText(etBaoliaoContent.length() + "");
                int length = etBaoliaoContent.length();
                if (length > maxLength) {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
                }

            }
        });
    }


    /**
     * 打开相册选择图片或视频
     *
     * @param mediaType picture 或 video
     */
    private void openAlbum(String mediaType) {
        // Only read permission is checked here; when it is missing, the storage and camera pair is
        // requested and nothing opens.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else {
            try {
                if (mediaType.equals("picture")) {
                    Intent albumIntent = new Intent(this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // The album receives only the current picture paths: the add tile and entries
                    // without a picture extension are filtered out. Its answer then replaces
                    // imagePaths in case 200.
                    bundle.putStringArrayList("dataList", filterImageFiles(imagePaths));
                    bundle.putString("activityType", CommitTopicActivity.class.getSimpleName());
                    bundle.putString("whoCalled", "picture");
                    albumIntent.putExtras(bundle);
                    startActivityForResult(albumIntent, 200);
                } else if (mediaType.equals("video")) {
                    Intent albumIntent = new Intent(this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", CommitTopicActivity.class.getSimpleName());
                    bundle.putString("whoCalled", "video");
                    albumIntent.putExtras(bundle);
                    startActivityForResult(albumIntent, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed each time the screen returns to the foreground, so the popups get the current
        // width.
        updateScreenWidth();
    }

    /**
     * 更新屏幕的宽度
     */
    private void updateScreenWidth() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    /**
     * 弹出图片来源选择菜单
     */
    private void showImageSourceMenu() {

        // Two popups are stacked at the bottom of the screen. Dismissing the action sheet also
        // dismisses the picker and restores full window opacity.
        final ImagePickerPopup imagePicker = new ImagePickerPopup(this, screenWidth);
        // Calling findViewById on topicCommitLayout with its own id returns topicCommitLayout
        // itself, so both popups anchor on that layout.
        imagePicker.showAtLocation((View) topicCommitLayout.findViewById(R.id.layout_topic_commit), Gravity.BOTTOM, 0, 0);

        /*底部弹出actionSheet*/
        final ActionSheetPopup actionSheet = new ActionSheetPopup(this, screenWidth);
        actionSheet.setPictureEnabled(true);
        actionSheet.setVideoEnabled(false);
        // Dims the activity window to half opacity while the sheet is up; the dismiss listener
        // sets it back to 1.
        setWindowAlpha(0.5f);
        actionSheet.showAtLocation((View) topicCommitLayout.findViewById(R.id.layout_topic_commit), Gravity.BOTTOM,
                0, 257);
        actionSheet.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (imagePicker != null) {
                    imagePicker.dismiss();
                }

            }
        });
        actionSheet.setActionSheetListener(new ActionSheetPopup.ActionSheetListener() {
            @Override
            public void onItemClick(int which) {
                // Item 0 opens the picture album, 1 the camera and 2 the video album. The sheet is
                // dismissed only when one of these is started, so item 2 with an empty imagePaths
                // leaves it open.
                switch (which) {
                    case 0:
                        openAlbum("picture");
                        actionSheet.dismiss();
                        break;
                    case 1:
                        openCamera();
                        actionSheet.dismiss();
                        break;
                    case 2:
                        if (imagePaths.size() > 0) {
                            openAlbum("video");
                            actionSheet.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 打开照相机得到图片
     */
    private void openCamera() {


        // All three permissions must be granted. The first one found missing triggers the same
        // combined request, and the camera opens only on a later attempt.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The camera writes to one fixed temporary file, so each shot overwrites the last.
                // Case 100 reads it through tempImageUri and tempImagePath, then saves a copy
                // under a timestamped name.
                tempImagePath = Environment.getExternalStorageDirectory() + "/newsreader/images/tmp.jpg";
                File tmpFile = new File(tempImagePath);
                // The folder is created on first use, and an existing file is deleted so the
                // camera starts from an empty target.
                if (!tmpFile.exists()) {
                    File tmpDir = tmpFile.getParentFile();
                    tmpDir.mkdirs();
                } else if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                // A FileProvider content URI lets the camera app write the file. Its authority,
                // the package name plus ".provider", must match the provider declared for this
                // app.
                tempImageUri = FileProvider.getUriForFile(
                        mContext, mContext.getPackageName() + ".provider", tmpFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
                startActivityForResult(intent, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 过滤出图片文件路径
     */
    private ArrayList<String> filterImageFiles(ArrayList<String> dataList) {
        // Keeps entries without "default" whose text after the last dot is one of five picture
        // extensions, compared ignoring case. A path with no dot is compared whole, because
        // lastIndexOf gives -1 and the substring starts at 0. For example, "/a/b.JPG" stays while
        // "/a/clip.mp4" is dropped.
        ArrayList<String> filterList = new ArrayList<>();
        for (String path : dataList) {
            if (!path.contains("default")) {
                String suffix = path.substring(path.lastIndexOf(".") + 1);
                if (suffix.equalsIgnoreCase("jpeg")
                        || suffix.equalsIgnoreCase("jpg")
                        || suffix.equalsIgnoreCase("png")
                        || suffix.equalsIgnoreCase("bmp")
                        || suffix.equalsIgnoreCase("gif"))
                    filterList.add(path);
            }
        }
        return filterList;
    }

    /**
     * 提交话题，未登录时跳转登录页
     */
    private void submit() {
        // Without an account that has data, nothing is sent and the login screen opens instead.
        Account loginAccount = ReaderApplication.getInstance().getAccount();
        if ((loginAccount != null) && (loginAccount.getData() != null)) {
            this.userId = (loginAccount.getData().getId());
            this.userUid = loginAccount.getData().getUid();
            this.token = loginAccount.getData().getToken();
            content = etBaoliaoContent.getText().toString().trim();

            editTextHelper.hideSoftInput();
            // Takes the add tile out so that only real entries are sent; onSubmitResult adds it
            // back.
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).contains("camera_default")) {
                    imagePaths.remove(i);
                }
            }
            Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-1:" + imageNames.size());

            // The dialog is shown before the request starts, and only onSubmitResult dismisses it.
            showProgressDialog("正在提交，请稍后...");
            // Editing a topic that already has images forces the picture type, so it is sent that
            // way even when no camera or album result has set mediaType.
            if (isEditMode && topicData.getImgUrl()!=null && topicData.getImgUrl().size()>0) {
                mediaType = "picture";
            }
            // buildParams reads content and userId, so both must be assigned above before this
            // call.
            topicSubmitter.submitTopic(buildParams(), getImagePaths(), buildMaterialJson(),readApp.serverUrl,token,mediaType);
            return;
        }
        startActivity(new Intent(mContext, NewLoginActivity.class));
    }


    private void showProgressDialog(String msg) {
        // The dialog is not cancellable; dismissProgressDialog closes it when the result arrives.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(mContext).content(msg).cancelable(false)
                    .progress(true, 0).show();
        }
    }

    /**
     * 返回传递的图片列表list
     *
     * @return
     */
    private ArrayList<String> getImagePaths() {
        // Returns the live list rather than a copy, so the add tile re-added in onSubmitResult
        // also appears in it.
        LogUtils.log(TAG, TAG + "-getBaoliaoFialMap-" + imagePaths.toString());
        return imagePaths;
    }


    /**
     * 构建表单json串
     *
     * @return 表单json串
     */
    private JSONObject buildMaterialJson() {
        // ssoId is parsed from userUid. A non-numeric uid throws, the exception is printed, and
        // the object already created is returned without any fields. fileType is always "video".
        try {
            materialJson = new JSONObject();
            materialJson.putOpt("ssoId", Integer.parseInt(userUid));
            materialJson.putOpt("site", ReaderApplication.siteId);
            materialJson.putOpt("fileType", "video");
            materialJson.putOpt("materialName", materialName);
            materialJson.putOpt("materialLength", materialLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return materialJson;
    }


    /**
     * 构建提交的参数集
     *
     * @return 参数集
     */
    private HashMap buildParams() {
        // id is sent only when editing. fileID is the edited topic's root id, or otherwise the
        // fileID extra; for example, a new topic opened with fileID 42 sends fileID 42 and no id.
        // userName and phone are added only when an account is found.
        Account loginAccount = getAccountInfo();
        HashMap paramsMap = new HashMap();
        if (isEditMode && topicData != null) {
            paramsMap.put("id", topicData.getFileId());
        }
        paramsMap.put("siteID", String.valueOf(ReaderApplication.siteId));
        paramsMap.put("content", content);
        paramsMap.put("userID", userId);

        if (topicData != null) {
            paramsMap.put("fileID", topicData.getRootID());
        } else {
            paramsMap.put("fileID", fileId);
        }
        if (loginAccount != null) {
            paramsMap.put("userName", loginAccount.getData().getNickname());
            paramsMap.put("phone", loginAccount.getData().getPhone());
        }
        return paramsMap;
    }


    private void dismissProgressDialog() {
        // The field is nulled only after a dismiss, so the next showProgressDialog builds a new
        // dialog. A dialog that is not showing stays in the field, and showProgressDialog then
        // creates no other.
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which dims everything behind the popups.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK skip every case and reach only the final notify.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // For the camera result, the temp file is loaded through BitmapLoader with 400
                    // by 400 arguments and turned by any positive degree read from it. It is saved
                    // under the current millisecond time plus ".jpg", and that saved path is
                    // appended.
                    mediaType = "picture";
                    // When external storage is not mounted, the method returns without adding
                    // anything or notifying the adapter.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        return;
                    Bitmap bitmap = BitmapLoader.loadBitmap(this, tempImageUri, 400, 400);
                    int rotate = BitmapRotateUtils.readPictureDegree(tempImagePath);
                    if (rotate > 0) {
                        bitmap = BitmapRotateUtils.rotateBitmap(rotate, bitmap);
                    }
                    String savedImageFileName = System.currentTimeMillis() + ".jpg";
                    String savedImagePath = ImageSaver.saveBitmap(bitmap, savedImageFileName);
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (imagePaths.get(i).contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    // For example, two pictures plus the add tile become two pictures, the new
                    // photo and a new add tile: four entries.
                    imagePaths.add(savedImagePath);
                    imageNames.add("CameraName.jpg");
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    // A new adapter is built around imagePaths after each change rather than
                    // refreshing the old one.
                    imageAdapter = new SelectedImageAdapter(mContext, imagePaths);
                    grideviewImagesBl.setAdapter(imageAdapter);
                    break;
                //图片选择回调
                case 200:
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    // Only a picture result changes the grid. The returned dataList replaces
                    // imagePaths entirely, so the album's answer is the full new selection, not an
                    // addition.
                    if ("picture".equals(mediaType)) {
                        selectedPaths = (ArrayList<String>) bundle.getSerializable("dataList");
                        // A missing list leaves the grid untouched.
                        if (selectedPaths == null)
                            break;
                        imagePaths.clear();
                        for (int i = 0; i < selectedPaths.size(); i++) {
                            String imagePath = selectedPaths.get(i);
                            imagePaths.add(imagePath);
                            imageNames.add(new File(imagePath).getName());
                        }
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            imageNames.add("camera_default");
                        }
                        imageAdapter = new SelectedImageAdapter(mContext, imagePaths);
                        grideviewImagesBl.setAdapter(imageAdapter);
                    }
                    break;
                case 300:
                    // position indexes imagePaths as it was when the delete screen opened.
                    // Deleting a picture drops that entry and restores the add tile if there is
                    // now room. Deleting a video resets the grid to the add tile alone.
                    int position = data.getIntExtra("position", -1);
                    String deletedMediaType = data.getStringExtra("mediaType");
                    if (deletedMediaType.equals("picture")) {
                        imagePaths.remove(position);
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            // Adding at size() appends, which keeps the add tile last, as the
                            // click handler requires.
                            imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    } else if (deletedMediaType.equals("video")) {
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                    }
                    imageAdapter = new SelectedImageAdapter(mContext, imagePaths);
                    grideviewImagesBl.setAdapter(imageAdapter);
                    break;
            }
        }
        // Runs for any result, including cancelled ones, so imageAdapter must already be set by
        // loadData.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released with the screen; opening the album, the camera or the login
        // screen only stops it, so their results still reach a later submit.
        topicSubmitter.detachView();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onSubmitResult(String result) {

        LogUtils.log(TAG, TAG + "-submitBaoliaoResilt-" + result);
        dismissProgressDialog();
        // Success is recognised only by an exact match with the success string; any other
        // non-blank text is shown as it is, and null or blank text gives a generic failure toast.
        if ((result != null) && (result.equals("提交成功！"))) {
            if (auditType == 0) {
                ToastUtil.show(mContext, "您的话题已提交，请等待审核！");
            } else {
                ToastUtil.show(mContext, "已提交成功！");
            }
            finish();
        } else if (!StringUtils.isBlank(result)) {
            ToastUtil.show(mContext, result);
        } else {
            ToastUtil.show(mContext, "提交失败");
        }
        // Restores the add tile taken out in submit, so after a failure the user can keep adding
        // pictures. It also runs after success, once finish has been requested.
        if ((imagePaths.size() < 9 && !imagePaths.contains("camera_default"))) {
            imagePaths.add("camera_default");
        }
        if ((videoPaths.size() < 9 && !videoPaths.contains("camera_default"))) {

            videoPaths.add(videoPaths.size(), "camera_default");

        }
    }

    @Override
    public void onImagesLoaded(ArrayList<String> imageUrls) {

    }


}
