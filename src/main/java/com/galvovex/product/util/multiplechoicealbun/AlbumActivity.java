/*
 * Builds one path list for a picker grid: the preselected paths come first, followed by the files
 * scanned from DCIM and Pictures, newest first, with no duplicates. The grid's adapter, its tap
 * handler and the done label all read the shared paths and selected lists. A tap toggles a path in
 * selected, redraws the grid and refreshes the label. Done returns selected.
 */
package com.galvovex.product.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the pictures (or, when "whoCalled" is "video", the videos) under DCIM and Pictures,
 * newest first, with the preselected "dataList" paths in front and ticked. Up to nine can be
 * ticked. "完成" returns RESULT_OK with "mediaType" (= whoCalled) and the ticked paths as
 * "dataList"; "取消" and back return RESULT_CANCELED.
 */
public class AlbumActivity extends Activity {

    /**
     * Taps cannot add past this count, but preselected paths are taken in full, so the count can
     * start above it. In that case only unticking works.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Names are lower-cased before matching, so ".JPG" also matches.
     */
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".bmp", ".gif"};
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp"};

    /**
     * Grid order: the preselected paths first, then the scanned files.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * The ticked paths, in the order they were ticked. This list is what gets returned.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private String whoCalled;
    private TextView doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // When the intent has no extras, an empty bundle lets the defaults below apply.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Any value other than "video", null included, means "picture". The same value is returned
        // as mediaType.
        whoCalled = "video".equals(extras.getString("whoCalled")) ? "video" : "picture";
        ArrayList<String> preselected = extras.getStringArrayList("dataList");
        if (preselected != null) {
            selected.addAll(preselected);
            // Preselected paths go into both lists, so they show first and ticked. They may be
            // http URLs.
            paths.addAll(preselected);
        }
        String[] suffixes = "video".equals(whoCalled) ? VIDEO_SUFFIXES : IMAGE_SUFFIXES;
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), suffixes, files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), suffixes, files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Sorts in descending order of modification time, so the newest file comes first.
                // Long.compareTo avoids the overflow that subtracting the times and casting to int
                // could cause.
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        for (File file : files) {
            // A scanned file that was also preselected is matched by its absolute path string and
            // skipped, so it appears only once.
            if (!selected.contains(file.getAbsolutePath())) {
                paths.add(file.getAbsolutePath());
            }
        }

        ((TextView) findViewById(R.id.album_title)).setText("video".equals(whoCalled) ? "选择视频" : "选择图片");
        doneView = (TextView) findViewById(R.id.album_done);
        // Shows the preselected count before any tap, for example "完成(2/9)".
        updateDoneText();
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled tiles are reused. The square ratio only needs setting when a tile is
                // first inflated.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_album_grid, parent, false);
                    ((SelfadaptionRoundImageView) convertView.findViewById(R.id.album_item_image)).setRatio(1f);
                }
                ImageView image = (ImageView) convertView.findViewById(R.id.album_item_image);
                String path = paths.get(position);
                // Paths starting with "http" are loaded as URLs; all others as local files.
                if (path.startsWith("http")) {
                    Glide.with(AlbumActivity.this).load(path).centerCrop().into(image);
                } else {
                    Glide.with(AlbumActivity.this).load(new File(path)).centerCrop().into(image);
                }
                boolean checked = selected.contains(path);
                // Both the dimming and the tick are set on every bind, so a recycled tile never
                // keeps an old state.
                image.setAlpha(checked ? 0.6f : 1f);
                convertView.findViewById(R.id.album_item_tick).setVisibility(checked ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        GridView grid = (GridView) findViewById(R.id.album_grid);
        // The empty view shows when no paths were found or preselected.
        grid.setEmptyView(findViewById(R.id.album_empty));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // Unticking is always allowed. Ticking at the limit shows a toast and returns
                // without redrawing.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= MAX_COUNT) {
                    ToastUtil.show(AlbumActivity.this, "最多只能选择" + MAX_COUNT + "个");
                    return;
                } else {
                    selected.add(path);
                }
                // Redraws all tiles so the tick states match selected.
                adapter.notifyDataSetChanged();
                updateDoneText();
            }
        });

        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mediaType", whoCalled);
                // The ticked paths, in tick order, go under "dataList".
                bundle.putSerializable("dataList", selected);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
    }

    private void updateDoneText() {
        doneView.setText("完成(" + selected.size() + "/" + MAX_COUNT + ")");
    }

    /**
     * Adds the files under dir whose names end with one of the suffixes, skipping hidden folders
     * such as .thumbnails.
     */
    private static void collect(File dir, String[] suffixes, List<File> out) {
        // listFiles returns null for a missing or unreadable folder, which is simply skipped.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Recursion is depth-first. Folders whose names start with a dot are skipped.
                if (!child.getName().startsWith(".")) {
                    collect(child, suffixes, out);
                }
                continue;
            }
            // Locale.US keeps the lower-casing independent of the device language.
            String name = child.getName().toLowerCase(Locale.US);
            for (String suffix : suffixes) {
                if (name.endsWith(suffix)) {
                    out.add(child);
                    // Stops after the first matching suffix, so a file is added at most once.
                    break;
                }
            }
        }
    }
}
