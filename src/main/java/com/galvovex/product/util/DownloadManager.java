package com.galvovex.product.util;

import android.app.AlertDialog;
import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Downloads the first page of articles of each download column for offline reading, one column
 * after another, into files/offline/&lt;columnId&gt;, showing the share of columns done on the
 * progress bar. The callback hears onSuccess once all are saved, or onFail on the first failure;
 * after cancel it hears nothing.
 */
public class DownloadManager {

    private final Context context;
    private final NumberProgressBar progressBar;
    private final ArrayList<Column> columns;
    private final RequestCallback<String> callback;
    private final File offlineDir;
    /**
     * Index of the next column to fetch, which is also the number of columns saved.
     */
    private int done;
    private boolean stopped;
    private Call call;

    /**
     * @param builder the dialog builder the progress bar is shown in; the dialog is the caller's.
     */
    public DownloadManager(Context context, NumberProgressBar progressBar, AlertDialog.Builder builder,
                           ArrayList<Column> downloadColumns, RequestCallback<String> callback) {
        this.context = context;
        this.progressBar = progressBar;
        // With no columns, start reports success at once with the folder path.
        this.columns = downloadColumns != null ? downloadColumns : new ArrayList<Column>();
        this.callback = callback;
        this.offlineDir = new File(context.getFilesDir(), "offline");
    }

    public void start() {
        // start can run again after a finish, failure or cancel. It always begins at the first
        // column.
        done = 0;
        stopped = false;
        callback.onStart();
        progressBar.setMax(100);
        progressBar.setProgress(0);
        next();
    }

    /** Stops the request under way; nothing is reported afterwards. */
    public void cancel() {
        stopped = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void next() {
        if (done >= columns.size()) {
            // Set so that a late reply from a finished run is ignored.
            stopped = true;
            callback.onSuccess(offlineDir.getAbsolutePath());
            return;
        }
        final Column column = columns.get(done);
        String url = ReaderApplication.getInstance().serverUrl + "api/getArticles?columnID=" + column.getColumnId()
                + "&lastFileID=0&count=20&siteID=" + ReaderApplication.siteId;
        // Kept so that cancel can stop the request under way.
        call = HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // A reply arriving after cancel or a failure is dropped, so the callback hears at
                // most one result.
                if (stopped) {
                    return;
                }
                try {
                    // The file is named by column id, so the next download of that column
                    // overwrites it.
                    save(column.getColumnId() + "", json);
                } catch (IOException e) {
                    fail(e.getMessage());
                    return;
                }
                done++;
                // Share of columns done. For example, 2 of 3 gives 66.
                progressBar.setProgress(done * 100 / columns.size());
                // The next column is fetched only after this one is saved, so columns download one
                // at a time.
                next();
            }

            @Override
            public void onFail(String msg) {
                if (!stopped) {
                    fail(msg);
                }
            }
        });
    }

    private void fail(String msg) {
        stopped = true;
        // Logged before the callback, so the failure is recorded even if the callback throws.
        LogUtils.log("DownloadManager", "download failed: " + msg);
        callback.onFail(msg);
    }

    private void save(String name, String json) throws IOException {
        // mkdirs is tried only when the folder is missing. A failure there fails the whole
        // download.
        if (!offlineDir.isDirectory() && !offlineDir.mkdirs()) {
            throw new IOException("cannot create " + offlineDir);
        }
        FileOutputStream out = new FileOutputStream(new File(offlineDir, name));
        try {
            out.write(json.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
