/*
 * Rows are maps of string fields of two view types. A row with a "module" key holds JSON whose
 * title shows as a text row; every other row is an article row. textRow and articleRow are
 * protected so NewsGroupAdapter can draw its own head rows with them. Subclasses override label
 * and counts to change the row text. latestFileId, selfMedia and refreshFlag are read at each
 * bind, and only setData notifies the list.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.util.ItemClickListener;
import com.galvovex.product.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A column's articles, one row each with its title, image and counts; insert modules as a titled
 * band. The row of the newest article of the last visit says so, and a tap on it refreshes.
 */
public class NewsAdapter extends BaseAdapter {

    protected final Activity activity;
    protected ArrayList<HashMap<String, String>> data;
    protected Column column;
    private final ItemClickListener itemClickListener;
    private final NewsListBaseFragment.ListRefreshListener refreshListener;
    /**
     * 0 means no last-visit marker is shown.
     */
    private int latestFileId;
    private boolean selfMedia;
    /**
     * True by default, so the first load fades its images in.
     */
    private boolean refreshFlag = true;

    public NewsAdapter(Activity activity, ArrayList<HashMap<String, String>> data, Column column,
                       ItemClickListener itemClickListener, NewsListBaseFragment.ListRefreshListener refreshListener) {
        this.activity = activity;
        this.data = data;
        this.column = column;
        this.itemClickListener = itemClickListener;
        this.refreshListener = refreshListener;
    }

    public void setData(ArrayList<HashMap<String, String>> data, Column column) {
        this.data = data;
        this.column = column;
        notifyDataSetChanged();
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public void setLatestFileId(int latestFileId) {
        this.latestFileId = latestFileId;
    }

    /** Rows of a self-media column are accounts; a tap opens the account. */
    public void setSelfMedia(boolean selfMedia) {
        this.selfMedia = selfMedia;
    }

    /** Whether the next binding fades the images in (a new load) or not (a mere update). */
    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    /** Releases the rows' players; rows here play no video in the list, so there is none to release. */
    public void release() {
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the values 0 and 1 from getItemViewType. The ListView then recycles text rows
        // only into text rows, which the TextView cast in textRow depends on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).containsKey("module") ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, String> row = data.get(position);
        if (row.containsKey("module")) {
            // The module's JSON is parsed again on every bind of that row.
            return textRow(JsonUtil.fromJson(row.get("module"), InsertModuleBean.class).title, convertView, parent);
        }
        return articleRow(row, position, convertView, parent);
    }

    protected TextView textRow(String text, View convertView, ViewGroup parent) {
        // The news_text_item layout's root must be a TextView, and a recycled view comes from the
        // same view type.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.news_text_item, parent, false));
        view.setText(text);
        return view;
    }

    protected View articleRow(final HashMap<String, String> row, int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.news_list_item, parent, false);
        ((TextView) view.findViewById(R.id.tv_news_title)).setText(MapUtils.getString(row, "title"));
        ((TextView) view.findViewById(R.id.tv_news_counts)).setText(counts(row));
        ImageView image = (ImageView) view.findViewById(R.id.img_news);
        String picture = MapUtils.getString(row, "picSmall");
        // A blank picture hides the image, so a recycled row never shows an old picture.
        image.setVisibility(StringUtils.isBlank(picture) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isBlank(picture)) {
            DrawableRequestBuilder<String> request = Glide.with(activity).load(picture).centerCrop()
                    .placeholder(R.drawable.list_image_default);
            (refreshFlag ? request.crossFade() : request.dontAnimate()).into(image);
        }
        TextView label = (TextView) view.findViewById(R.id.tv_news_label);
        // The marker needs a nonzero latestFileId, a row other than the first, and a matching
        // fileId. With latestFileId 1024, a row at position 3 whose fileId is 1024 reads
        // "上次看到这里，点击刷新".
        boolean latest = latestFileId != 0 && position > 0 && MapUtils.getInt(row, "fileId") == latestFileId;
        label.setText(latest ? "上次看到这里，点击刷新" : label(row, position));
        // An empty label hides the label view, so rows without one take no space.
        label.setVisibility(label.getText().length() > 0 ? View.VISIBLE : View.GONE);
        label.setOnClickListener(latest && refreshListener != null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListener.onRefresh();
            }
        } : null);
        // Passing a null listener does not undo the clickable flag an earlier listener set.
        // Resetting it keeps a recycled label from swallowing taps meant for the row.
        label.setClickable(latest && refreshListener != null);
        if (selfMedia && itemClickListener != null) {
            // The tag carries the account id and title for the click listener, which gets the view
            // itself.
            view.setTag(new XYSelfMediaBean.XYEntity(MapUtils.getString(row, "xyID"), MapUtils.getString(row, "title")));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onViewClick(1, 0, v);
                }
            });
        }
        return view;
    }

    /** The row's counts: comments and praises, or for a topic its followers and whether followed. */
    protected String counts(HashMap<String, String> row) {
        // Rows with a linkID above 0 show followers, for example "12人关注  已关注" when isAttention is
        // "1".
        if (MapUtils.getInt(row, "linkID") > 0) {
            return MapUtils.getInt(row, "countFollow") + "人关注" + ("1".equals(row.get("isAttention")) ? "  已关注" : "");
        }
        // For example, "5评论  3赞".
        return MapUtils.getInt(row, "countDiscuss") + "评论  " + MapUtils.getInt(row, "countPraise") + "赞";
    }

    /** A label over the row, none here. */
    protected String label(HashMap<String, String> row, int position) {
        return "";
    }
}
