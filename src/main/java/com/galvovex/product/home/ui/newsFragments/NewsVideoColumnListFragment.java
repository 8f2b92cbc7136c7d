/*
 * Loads the first page of a video column's articles into a plain title list. Each title has a
 * video URL kept in a parallel list at the same index. A row tap plays that URL in a VideoView
 * above the list. Full screen hides the list, stretches the player and turns the activity to
 * landscape, and leaving it restores the height read at view creation. onDestroyView cancels the
 * pending request and stops playback, leaving full screen first so the orientation goes back to
 * portrait.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The article list of a video column (argument "column"). Tapping a row that carries a videoUrl
 * plays it in the player at the top of the page; the player's button switches to a landscape full
 * screen with the list hidden.
 */
public class NewsVideoColumnListFragment extends Fragment {

    private Column column;
    private View videoLayout;
    private View listLayout;
    private VideoView videoView;
    private TextView statusText;
    private ArrayAdapter<String> adapter;
    /**
     * titles and videoUrls are filled in the same loop, so index i of each belongs to the same
     * article; the list's positions index both.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> videoUrls = new ArrayList<>();
    private boolean fullScreen;
    /**
     * The player's layout height from the XML, kept so exitFullScreen can undo the MATCH_PARENT
     * set by enterFullScreen.
     */
    private int videoHeight;
    /**
     * The request of loadArticles, kept so onDestroyView can cancel it.
     */
    private Call call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        column = (Column) getArguments().getSerializable("column");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_video_column_list_fragment, container, false);
        videoLayout = root.findViewById(R.id.video_layout);
        listLayout = root.findViewById(R.id.video_list_layout);
        videoView = (VideoView) root.findViewById(R.id.video_view);
        statusText = (TextView) root.findViewById(R.id.video_status);
        // Read before any full-screen change, while the params still hold the layout's own height.
        videoHeight = videoLayout.getLayoutParams().height;
        root.findViewById(R.id.video_full_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button both enters and leaves full screen, depending on the current flag.
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
            }
        });
        ListView listView = (ListView) root.findViewById(R.id.video_list);
        // The adapter is backed by the titles list itself, so onSuccess refreshes it by changing
        // that list and calling notifyDataSetChanged.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.news_text_item, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position selects the URL at the same index; play ignores an empty
                // one.
                play(videoUrls.get(position));
            }
        });
        // Loading starts only after the adapter and statusText are set, because the callbacks use
        // both.
        loadArticles();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call != null) {
            call.cancel();
        }
        // stopVideo also leaves full screen, so the activity's orientation is set back to portrait
        // when the view goes.
        stopVideo();
    }

    /** Loads the column's first page and lists its titles. */
    private void loadArticles() {
        // Always the first page: lastFileID=0 with at most 20 articles.
        String url = ReaderApplication.getInstance().serverUrl + "api/getArticles?columnID=" + column.getColumnId()
                + "&lastFileID=0&count=20&siteID=" + ReaderApplication.siteId;
        call = HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // A reply without a "list" array throws, and the catch below reports it as a
                    // failure.
                    JSONArray list = new JSONObject(json).getJSONArray("list");
                    // Both lists are cleared together so their indexes stay aligned.
                    titles.clear();
                    videoUrls.clear();
                    for (int i = 0; i < list.length(); i++) {
                        // optString gives an empty string for a missing title or videoUrl, so rows
                        // always stay in step and rows without a video simply do not play.
                        titles.add(list.getJSONObject(i).optString("title"));
                        videoUrls.add(list.getJSONObject(i).optString("videoUrl"));
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-list text is always set, but it is shown only when no titles
                    // arrived, and it replaces any earlier failure text.
                    statusText.setText("暂无内容");
                    statusText.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    // A parse error is shown the same way as a failed request.
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                statusText.setText("加载失败");
                statusText.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Plays a row's video in the player at the top; rows without a video are not played. */
    private void play(String videoUrl) {
        // Covers the empty string optString returns for articles without a videoUrl.
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        // The player is revealed on the first play and hidden again by stopVideo.
        videoLayout.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoUrl);
        videoView.start();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Turns the activity to landscape and lets the player fill the page. */
    public void enterFullScreen() {
        fullScreen = true;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        listLayout.setVisibility(View.GONE);
        // The params object is changed in place, so requestLayout is needed for the new height to
        // take effect.
        videoLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayout.requestLayout();
    }

    /** Turns the activity back to portrait and shows the list under the player again. */
    public void exitFullScreen() {
        fullScreen = false;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        listLayout.setVisibility(View.VISIBLE);
        videoLayout.getLayoutParams().height = videoHeight;
        videoLayout.requestLayout();
    }

    /** Stops the video and closes the player, leaving full screen first. */
    public void stopVideo() {
        // Null before onCreateView has run, when there is nothing to stop.
        if (videoView == null) {
            return;
        }
        if (fullScreen) {
            exitFullScreen();
        }
        videoView.stopPlayback();
        videoLayout.setVisibility(View.GONE);
    }

    public void pauseVideo() {
        // Pausing only while playing leaves a stopped or idle player untouched.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
