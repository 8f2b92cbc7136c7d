/*
 * Fetches up to 50 comments of a live item and shows each as a head line (user name and formatted
 * time) over its content in a SimpleAdapter. The liveAdapterEnabled flag picks the order: without
 * it comments come oldest first and the list keeps scrolling to the bottom like a chat; with it
 * newest come first and no auto-scroll is applied. The closed flag may be set before or after the
 * view exists; it is kept in a field and applied when the header view is created. refreshList
 * reloads only once the adapter exists.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chat room of a live item (args "newsid" its id, "sourceType", "showLiveAdapter"): its comments
 * from the news server. While the live is on they read as a chat, the newest at the bottom; the
 * live adapter of an ended or replayed live lists the newest first. A closed discussion is said so.
 */
public class LiveCommentListFragment extends Fragment {

    private final ArrayList<Map<String, String>> comments = new ArrayList<>();
    private SimpleAdapter adapter;
    private ListView listView;
    private TextView closedView;
    /**
     * Kept so a value set before onCreateView is applied when the header is created.
     */
    private int discussClosed;
    private boolean liveAdapterEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the starting value; setLiveAdapterEnabled can change it, and each load reads the
        // current value.
        liveAdapterEnabled = getArguments().getBoolean("showLiveAdapter");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        closedView = new TextView(getActivity());
        closedView.setText("本直播已关闭评论");
        closedView.setPadding(20, 20, 20, 20);
        layout.addView(closedView);
        listView = new ListView(getActivity());
        // Height 0 with weight 1 lets the list take all the space under the closed notice.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Each comment map's "head" and "body" fill the two text lines of the platform's two-line
        // item.
        adapter = new SimpleAdapter(getActivity(), comments, android.R.layout.simple_list_item_2,
                new String[]{"head", "body"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        // Applies a closed state that was set before the views existed.
        setDiscussClosed(discussClosed);
        loadComments();
        return layout;
    }

    /** 1 when the discussion is closed. */
    public void setDiscussClosed(int discussClosed) {
        this.discussClosed = discussClosed;
        if (closedView != null) {
            closedView.setVisibility(discussClosed == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void setLiveAdapterEnabled(boolean enabled) {
        liveAdapterEnabled = enabled;
    }

    /** Loads the comments again, once the list is shown. */
    public void refreshList() {
        // Before onCreateView there is no adapter and no list to fill.
        if (adapter != null) {
            loadComments();
        }
    }

    private void loadComments() {
        Bundle args = getArguments();
        // Chat order is ascending so the newest comment is last, at the bottom.
        final boolean chat = !liveAdapterEnabled;
        // Always the first page of 50 comments, in the order chosen above.
        String url = ReaderApplication.getInstance().serverUrl + "api/comments?rootID=" + args.getInt("newsid")
                + "&sourceType=" + args.getString("sourceType") + "&order=" + (chat ? "asc" : "desc") + "&page=0&pageSize=50";
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONArray list = new JSONObject(json).getJSONArray("list");
                    // Cleared before parsing; if a comment lacks userName, created or content, the
                    // rows parsed before it stay and are shown.
                    comments.clear();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject comment = list.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        row.put("head", comment.getString("userName") + "  " + DateUtils.format(comment.getLong("created")));
                        row.put("body", comment.getString("content"));
                        comments.add(row);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is told to refresh even when parsing stopped partway.
                adapter.notifyDataSetChanged();
                // ALWAYS_SCROLL keeps a chat list pinned to its newest, bottom row as it
                // refreshes; newest-first lists are left where the reader scrolled.
                listView.setTranscriptMode(chat ? AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL : AbsListView.TRANSCRIPT_MODE_DISABLED);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
