/*
 * Supplies the rows of a video detail list. Row 0 always shows the video's info with praise,
 * collect and share controls. When recommendations exist, rows 1 and 2 hold a recommendation
 * heading and a nested list of recommended items, and every later row is one comment. getCount,
 * getItem and getItemViewType derive positions from the same offset (3 with recommendations, 1
 * without), and getView reads itemCount, cached by the last getCount call, to find the final row.
 * Callers push new data through the update and setter methods. Comment praise goes to an HTTP
 * endpoint plus local stores, and collect requests go to the LivingController.
 */
package com.galvovex.product.newsdetail.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.share.ShareManager;
import com.galvovex.product.comment.adapter.ReplyCommentAdapter;
import com.galvovex.product.comment.service.CommentService;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.comment.ui.ReportDialog;
import com.galvovex.product.comment.view.ICommentView;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.digital.util.ClickGuard;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.data.PraiseApi;
import com.galvovex.product.newsdetail.data.PraiseStore;
import com.galvovex.product.newsdetail.presenter.LivingController;
import com.galvovex.product.newsdetail.contract.NewsDetailPresenter;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.provider.PriseDao;
import com.galvovex.product.util.ArticleStatsManager;
import com.galvovex.product.util.AppCleaner;
import com.galvovex.product.util.DateFormatUtil;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DensityUtil;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;
import com.galvovex.product.widget.MoreExpandTextview;
import com.galvovex.product.widget.MyListView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoListAdapter extends BaseAdapter {
    /**
     * These are the values getItemViewType returns. getViewTypeCount reports 5, which covers the
     * largest value 4, as a ListView needs every type to lie in 0..count-1 for its recycling to
     * work.
     */
    private static final int ITEM_CID_RECOMMEND_HEAD = 0;//视频推荐-布局
    private static final int ITEM_CID_RECOMMEND = 1;//视频推荐-布局
    private static final int ITEM_CID_COMMENT = 3;//评论
    private static final int ITEM_CID_RECOMMEND_HEADER_INFO = 4;//视频推荐-点赞收藏布局

    private Context context;
    private Activity activity;
    private int newsType;
    private ArrayList<HashMap<String, String>> recommendList;
    private List<Comment> comments;
    private CommentReplyListener replyListener;
    private CommentService commentService;
    private Animation praiseAnimation;
    private PriseDao praiseDao;
    private NewsDetailPresenter newsDetailPresenter;
    private LayoutInflater inflater;
    private String nodeName;
    private String currentUserId;
    /**
     * Compared in getView against app.commentConfig.getCountNew() to decide whether the last
     * comment row offers a link to more comments.
     */
    private int unreadCommentCount = 0;
    /**
     * Passed to Color.parseColor for dividers and tints, so the constructor keeps it to a
     * parseable value of at most 7 characters.
     */
    private String themeColor;
    /**
     * Set once from the app config. It switches the theme color to grey and applies grey filters
     * or tints to the share, praise and collect icons.
     */
    private final boolean greyMode;
    private ReaderApplication app;

    private String newsTitle;
    private int newsId;
    private int discussClosed;
    private String shareImageUrl;
    private NewsDetailResponse newsDetail;
    private int recommendCount = 0;
    private int hotCommentCount;

    private int commentCount = 0;
    private String shareUrl = "";
    /**
     * Written by every getCount call and read in getView to recognise the last row. It is only as
     * current as the most recent getCount.
     */
    private int itemCount = 0;
    private CustomDialog.Builder deleteDialogBuilder;

    /**
     * The context is cast to Activity, so it must be one; that activity is later handed to the
     * nested recommendation adapter. Counts are taken from the lists only when they are non-null.
     */
    public VideoListAdapter(Context context, int newsType, ArrayList<HashMap<String, String>> recommendList,
                            List<Comment> comments, int hotCommentCount,
                            NewsDetailPresenter newsDetailPresenter,
                            NewsDetailResponse newsDetail,
                            int newsId, CommentReplyListener replyListener,
                            String currentUserId, ICommentView iComment,
                            String shareImageUrl,
                            String newsTitle,
                            int type,
                            LivingController livingController,
                            String fullNodeName, String shareUrl, int unreadCommentCount) {
        this.context = context;
        activity = (Activity) context;
        this.newsType = newsType;
        this.comments = comments;
        this.hotCommentCount = hotCommentCount;
        this.newsDetail = newsDetail;
        this.newsId = newsId;
        this.shareImageUrl = shareImageUrl;
        this.nodeName = fullNodeName;
        this.shareUrl = shareUrl;
        // With a null list the count stays at its initial 0.
        if (this.comments != null) {
            this.commentCount = this.comments.size();
        }
        this.recommendList = recommendList;
        if (this.recommendList != null) {
            this.recommendCount = this.recommendList.size();
        }
        app = (ReaderApplication) context.getApplicationContext();
        praiseDao = new PriseDao(context);
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
        this.newsDetailPresenter = newsDetailPresenter;
        inflater = LayoutInflater.from(context);
        this.replyListener = replyListener;
        this.currentUserId = currentUserId;
        // Grey mode is on only when the config value is exactly 1.
        greyMode = app.appConfig.getTurnGray() == 1;
        // Theme color is chosen in three steps. A blank config color takes the fallback, grey mode
        // then overrides it with grey, and any value longer than 7 characters reverts to the
        // fallback. For example, "#80D24844" has 9 characters and becomes "#D24844".
        themeColor = StringUtils.isBlank(app.themeConfig.getThemeColor()) ? "#D24844" : app.themeConfig.getThemeColor();
        themeColor = greyMode ? "#999999" : themeColor;
        if (themeColor.length() > 7) {
            themeColor = "#D24844";
        }
        // Attaching iComment routes the results of comment deletes and of reply actions in nested
        // reply adapters to that view.
        commentService = new CommentService();
        commentService.attachView(iComment);
        this.livingController = livingController;
        this.unreadCommentCount = unreadCommentCount;
    }

    /**
     * Does not call notifyDataSetChanged, so the new count only affects rows bound afterwards.
     */
    public void setUnreadCommentCount(int unreadCount) {
        this.unreadCommentCount = unreadCount;
    }

    /**
     * hotCommentCount sets where the "hot" and "latest" section headers appear in getView. If
     * comments is null, commentCount keeps its previous value, but getCount tests the list itself,
     * so no comment rows are shown.
     */
    public void updateComments(List comments, int hotCommentCount) {
        this.comments = comments;
        this.hotCommentCount = hotCommentCount;
        if (this.comments != null) {
            commentCount = this.comments.size();
        }
        notifyDataSetChanged();
    }

    public void updateRecommend(ArrayList<HashMap<String, String>> recommendList) {
        this.recommendList = recommendList;
        if (this.recommendList != null) {
            recommendCount = this.recommendList.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the title and the discussClosed flag from newsDetail, so newsDetail must be non-null.
     * newsTitle is passed to the comment screens opened from rows, and discussClosed is passed to
     * the reply list screen.
     */
    public void updateNewsDetail(String title, String subtitle, NewsDetailResponse newsDetail) {
        newsTitle = newsDetail.title;
        discussClosed = newsDetail.discussClosed;
        this.newsDetail = newsDetail;
        notifyDataSetChanged();
    }

    /**
     * Holds the article praise request returned by submitPraise. Its callbacks act only while this
     * is non-null.
     */
    private Call praiseCall;

    @Override
    public int getCount() {
        int tempCount = 0;
        if (recommendList != null && recommendList.size() > 0) {
            tempCount = 3;
        } else {
            tempCount = 1;
        }
        if (comments != null && comments.size() > 0) {
            tempCount += comments.size();
        }
        itemCount = tempCount;
        return tempCount;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return null;
        }
        if (recommendList != null && recommendList.size() > 0) {
            if (position == 1) {
                return null;
            } else if (position == 2) {
                return null;
            }
            return comments.get(position - 3);
        }
        return comments.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so positions, not ids, identify rows.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_CID_RECOMMEND_HEADER_INFO;
        } else if (recommendList != null && recommendList.size() > 0) {
            if (position == 1) {
                return ITEM_CID_RECOMMEND_HEAD;
            } else if (position == 2) {
                return ITEM_CID_RECOMMEND;
            }
            return ITEM_CID_COMMENT;
        }
        return ITEM_CID_COMMENT;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        final int itemType = getItemViewType(position);
        RecommendViewHolder recommendViewHolder = null;
        CommentViewHolder commentViewHolder = null;
        RecommendHeaderInfo recommendHeaderInfo = null;
        RecommendTagHolder recommendTagHolder = null;
        final Comment comment;
        // A fresh row stores its holder as its tag so a later recycle can fetch it without
        // repeating the view lookups.
        if (view == null) {
            switch (itemType) {
                case ITEM_CID_RECOMMEND_HEAD://推荐
                    view = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_header, parent, false);
                    recommendTagHolder = new RecommendTagHolder(view);
                    view.setTag(recommendTagHolder);
                    break;
                case ITEM_CID_RECOMMEND://推荐
                    view = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_item, parent, false);
                    recommendViewHolder = new RecommendViewHolder(view);
                    view.setTag(recommendViewHolder);
                    break;
                case ITEM_CID_RECOMMEND_HEADER_INFO:
                    //视频信息，点赞，评论布局
                    view = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_header_info, parent, false);
                    recommendHeaderInfo = new RecommendHeaderInfo(view);
                    view.setTag(recommendHeaderInfo);
                    break;
                case ITEM_CID_COMMENT://评论
                    view = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
                    commentViewHolder = new CommentViewHolder(view);
                    view.setTag(commentViewHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view keeps the holder created when it was first inflated.
            switch (itemType) {
                case ITEM_CID_RECOMMEND_HEAD://推荐头
                    recommendTagHolder = (RecommendTagHolder) view.getTag();
                    break;
                case ITEM_CID_RECOMMEND://推荐
                    recommendViewHolder = (RecommendViewHolder) view.getTag();
                    break;
                case ITEM_CID_RECOMMEND_HEADER_INFO:
                    recommendHeaderInfo = (RecommendHeaderInfo) view.getTag();
                    break;
                case ITEM_CID_COMMENT://评论
                    commentViewHolder = (CommentViewHolder) view.getTag();
                    break;
                default:
                    break;
            }
        }
        switch (itemType) {
            case ITEM_CID_RECOMMEND_HEAD://推荐头布局
                recommendTagHolder.fl_comment_head.setVisibility(View.VISIBLE);
                // The divider under the recommendation heading takes the theme color, which is
                // grey in grey mode.
                recommendTagHolder.splite_line.setBackgroundColor(Color.parseColor(themeColor));
                if (recommendList != null && recommendList.size() > 0) {
                    recommendTagHolder.fl_comment_head.setVisibility(View.VISIBLE);
                } else {
                    recommendTagHolder.fl_comment_head.setVisibility(View.GONE);
                }
                break;
            case ITEM_CID_RECOMMEND://推荐，加载相关的推荐视频
                // A new NewsListAdapter is built on every bind of this row, using the current
                // recommendList.
                if (recommendList != null && recommendList.size() > 0) {
                    NewsListAdapter adapter = buildRecommendAdapter(recommendList);
                    recommendViewHolder.recommendListView.setAdapter(adapter);
                }
                break;
            case ITEM_CID_COMMENT://评论布局
                // Without comments the row is returned unbound.
                if (comments == null || comments.size() <= 0) {
                    return view;
                }
                comment = (Comment) getItem(position);
                // Shows a section header above the first hot comment and above the first latest
                // comment. With recommendations and hotCommentCount 2, position 3 shows "热门评论",
                // position 5 (2 + 3) shows "最新评论", and the other rows hide the header. With
                // hotCommentCount 0, position 3 matches 0 + 3 and shows only the latest header.
                if (recommendList != null && recommendList.size() > 0) {
                    if (position == 3 && hotCommentCount > 0) {
                        commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                        commentViewHolder.commentListHeader.setText("热门评论");
                    } else if (position == hotCommentCount + 3) {
                        commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                        commentViewHolder.commentListHeader.setText("最新评论");
                    } else {
                        commentViewHolder.flCommentHead.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 1 && hotCommentCount > 0) {
                        commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                        commentViewHolder.commentListHeader.setText("热门评论");
                    } else if (position == hotCommentCount + 1) {
                        commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                        commentViewHolder.commentListHeader.setText("最新评论");
                    } else {
                        commentViewHolder.flCommentHead.setVisibility(View.GONE);
                    }
                }
                commentViewHolder.splite_line.setBackgroundColor(Color.parseColor(themeColor));
                // Hidden by default on every bind, because a recycled row may still show it from a
                // previous comment. It is shown again below only when there is more than one
                // reply.
                commentViewHolder.moreReplyText.setVisibility(View.GONE);

                // Delete is offered only when the comment's user id, as a string, equals
                // currentUserId. currentUserId must therefore be non-null.
                int userID = comment.getUserID();
                if (currentUserId.equals(userID + "")) {
                    commentViewHolder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.deleteView.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind so each one captures this row's comment,
                // not the comment a recycled row showed before.
                commentViewHolder.reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        replyListener.onReplyClick(comment);
                    }
                });
                commentViewHolder.tipoffs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ReportDialog(context, parent, comment.id);
                    }
                });
                commentViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteCommentDialog(context, deleteDialogBuilder, comment);
                    }
                });
                // The "check more" link only appears on the very last row, when that row is past
                // the header rows and the hot comments. It shows only when the unread count
                // exceeds the configured number of new comments already listed.
                if (position >= hotCommentCount + (recommendList != null && recommendList.size() > 0 ? 3 : 1)
                        && position == itemCount - 1) {
                    // For example, with getCountNew() at 20, an unread count of 25 shows the link
                    // and an unread count of 20 hides it.
                    if (unreadCommentCount > 0
                            && unreadCommentCount > app.commentConfig.getCountNew()) {
                        commentViewHolder.tv_check_more_comments.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.tv_check_more_comments.setVisibility(View.GONE);
                    }
                } else {
                    commentViewHolder.tv_check_more_comments.setVisibility(View.GONE);
                }
                // The listener is attached even while the link is hidden. ClickGuard drops rapid
                // repeat taps, and the comment screen opens with isInput false.
                commentViewHolder.tv_check_more_comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        openComment(false, shareImageUrl, newsTitle, nodeName);
                    }
                });

                //用户名和评论内容
                commentViewHolder.textNewcommentAuthor.setText(DensityUtil.formatUserName(comment.getUserName()));
                commentViewHolder.textNewcommentContent.setText(comment.getContent());
                //回复评论
                if (comment.getTopDiscuss() == null) {
                    //没有回复评论
                    commentViewHolder.replyLv.setVisibility(View.GONE);
                } else {
                    //有回复评论
                    commentViewHolder.replyLv.setVisibility(View.VISIBLE);
                    // A new reply adapter is built per bind. It shares commentService so reply
                    // actions report to the same view.
                    ReplyCommentAdapter replyAdapter = new ReplyCommentAdapter(context,
                            app, comment, comment.getTopDiscuss(),
                            currentUserId, commentService);
                    // A recycled row replaces its reply adapter here, so it never shows the
                    // replies of an earlier comment.
                    commentViewHolder.replyLv.setAdapter(replyAdapter);
                    Log.d("getTopDiscuss", "getTopDiscuss-size:" + comment.getTopDiscuss().toString());
                    //如果回复评论组，大于1，有查看更多回复区域
                    if (comment.getTopDiscuss().size() > 1) {
                        commentViewHolder.moreReplyText.setVisibility(View.VISIBLE);
                        commentViewHolder.moreReplyText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full reply thread. It passes the parent comment, its
                                // id, the article id and the article's image, title and
                                // discussClosed flag, with type fixed at 0.
                                Intent i = new Intent(context, CommentReplyListActivity.class);
                                Bundle b = new Bundle();
                                b.putSerializable("parentComment", comment);
                                b.putInt("parentId", comment.getId());
                                b.putString("theNewsID", comment.getArticleId());
                                b.putInt("discussClosed", discussClosed);
                                b.putInt("type", 0);
                                b.putString("imageUrl", shareImageUrl);
                                b.putString("title", newsTitle);
                                i.putExtras(b);
                                context.startActivity(i);
                            }
                        });
                    }
                }
                // A local praise record takes precedence over the server data. When one exists,
                // the row shows the praised icon and the locally stored count; otherwise it shows
                // the comment's own count. For example, if the server says 3 but the stored copy
                // was saved at 4 after a praise, the row shows 4.
                int countPraise = 0;
                Comment localComment = praiseDao.query(comment.getId());
                if (localComment != null) {
                    commentViewHolder.newcommentGreatImage.setVisibility(View.GONE);
                    commentViewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                    countPraise = localComment.getCountPraise();
                } else {
                    commentViewHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
                    commentViewHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
                    countPraise = comment.getCountPraise();
                }
                // A zero count uses INVISIBLE rather than GONE, so the text keeps its space and
                // the icon does not shift.
                if (countPraise > 0) {
                    commentViewHolder.newcommentGreatCount.setText(String.valueOf(countPraise));
                    commentViewHolder.newcommentGreatCount.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.newcommentGreatCount.setVisibility(View.INVISIBLE);
                }
                commentViewHolder.textNewcommentTime.setText(DateFormatUtil.formatTime(comment.getCreated()));
                // When image loading is limited and currently not allowed, only the default head
                // drawable is shown. Otherwise Glide loads the avatar, using the same drawable as
                // placeholder and on error.
                if (app.settings.limitImageLoad) {
                    if (app.settings.canLoadImage) {
                        Glide.with(context)
                                .load(comment.getUserIcon()).asBitmap().placeholder(R.drawable.comment_icon_head).error(R.drawable.comment_icon_head)
                                .centerCrop().into(commentViewHolder.newcommentUserPhoto);
                    } else {
                        commentViewHolder.newcommentUserPhoto.setImageResource(R.drawable.comment_icon_head);
                    }

                } else {

                    Glide.with(context)
                            .load(comment.getUserIcon()).asBitmap().placeholder(R.drawable.comment_icon_head).error(R.drawable.comment_icon_head)
                            .centerCrop().into(commentViewHolder.newcommentUserPhoto);
                }
                // The praise animation object is shared by all rows, so it is cancelled and
                // dianzanTv hidden to stop a recycled row from showing another row's animation.
                if (praiseAnimation != null) {
                    praiseAnimation.cancel();
                }
                commentViewHolder.dianzanTv.setVisibility(View.GONE);
                // This final copy lets the network callback update this row's views. The row is
                // tagged with its comment, so a row recycled for another comment before the reply
                // arrives is left alone.
                final CommentViewHolder holderRef = commentViewHolder;
                commentViewHolder.commentPriseFl.setTag(comment);
                //评论点赞
                commentViewHolder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //存在本地,有数据
                        if (PraiseStore.getInstance().isPraised(comment.getId() + "")) {
                            // This duplicate check reads PraiseStore with the comment id as a
                            // string, whereas the icon state above comes from praiseDao.
                            Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.i("AAA", "prise--0:");
                        // "0" is sent when the user is not logged in, and also when reading the
                        // account throws.
                        String uid = "0";
                        if (ReaderApplication.isLogin) {
                            try {
                                Account account = app.getAccount();
                                uid = account.getData().getUid();
                            } catch (Exception e) {
                                Log.e("TAG", e.getMessage());
                            }
                        }
                        //评论点赞
                        HttpClient client = HttpClient.getInstance();
                        // Posts to getEventUrl() with the fields from buildPraiseParams. The
                        // callback below checks the result before touching the UI or the local
                        // stores.
                        client.request(getEventUrl(), buildPraiseParams(uid, comment.getId() + ""), new RequestCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                Log.i("AAA", "prise-onSuccess:" + response);
                                // The response text is replaced by the "result" field of the
                                // payload's data. If that data fails to parse as JSON, the raw
                                // response is compared with "true" instead.
                                ResultBean resultBean = ResultBean.objectFromData(response);
                                try {
                                    JSONObject data = new JSONObject(resultBean.getData().toString());
                                    response = data.optString("result");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (response.equals("true")) {//如果是true，存储到数据库里
                                    //总点赞数加一
                                    comment.setCountPraise(comment.getCountPraise() + 1);
                                    //当点赞成功，UI效果处理
                                    if (holderRef.commentPriseFl.getTag() == comment) {
                                        // Flips to the praised icon, plays the animation on
                                        // dianzanTv and shows the new count.
                                        holderRef.newcommentGreatImage.setVisibility(View.GONE);
                                        holderRef.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                        if (praiseAnimation != null) {
                                            praiseAnimation.cancel();
                                        }
                                        holderRef.dianzanTv.setVisibility(View.VISIBLE);
                                        holderRef.dianzanTv.startAnimation(praiseAnimation);
                                        holderRef.newcommentGreatCount.setText(comment.getCountPraise() + "");
                                        holderRef.newcommentGreatCount.setVisibility(View.VISIBLE);
                                        // Hides dianzanTv after 1000 ms, through a Handler bound
                                        // to the looper of the thread running this callback.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                holderRef.dianzanTv.setVisibility(View.GONE);
                                            }
                                        }, 1000);

                                    }
                                    //存储到数据库里
                                    praiseDao.insert(comment);
                                    //存储到本地,用于显示点赞,先只存id
                                    Uri uri = PriseProvider.CONTENT_URI;
                                    ContentValues values = new ContentValues();
                                    values.put("PRISED_NEWSID", comment.getId());
                                    context.getContentResolver().insert(uri, values);
                                } else {
                                    // Any result other than "true" leaves the count, the icon and
                                    // both local stores unchanged.
                                    Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(String response) {
                                Log.i("AAA", "prise-onFail-0:" + response);
                                // The comment's count and the local stores are not changed on a
                                // network failure.
                                Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                });

                // Lays out the attachments in up to 3 columns. Fewer than 3 images get a wider 1.5
                // aspect. For example, 2 images give 2 columns at 1.5, and 5 images give 3 columns
                // at 1. getAttachments() must return a non-null list.
                final ArrayList<String> imageUrls = new ArrayList<String>();
                ArrayList<Comment.Attachment> attachments = comment.getAttachments();
                int columnCount = attachments.size() < 3 ? attachments.size() : 3;
                float aspect = attachments.size() < 3 ? 1.5f : 1f;
                for (int i = 0; i < attachments.size(); i++) {
                    imageUrls.add(attachments.get(i).url);
                }
                commentViewHolder.imgGrid.setNumColumns(columnCount);
                ImageGridAdapter adaper = new ImageGridAdapter(context, imageUrls, aspect);
                commentViewHolder.imgGrid.setAdapter(adaper);
                commentViewHolder.imgGrid.setOnItemClickListener(new NoScrollGridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Opens the gallery with every attachment URL and the tapped index, so
                        // swiping there covers the whole set.
                        Intent intent = new Intent(context, ImageGalleryActivity.class);
                        intent.putStringArrayListExtra("urls", imageUrls);
                        Log.d("test", imageUrls.size() + "");
                        intent.putExtra("position", position);
                        context.startActivity(intent);

                    }
                });
                break;
            case ITEM_CID_RECOMMEND_HEADER_INFO:
                // praiseCount is refreshed from newsDetail on each bind. After a successful praise
                // the incremented newsDetail.countPraise keeps the higher count on later binds.
                if (newsDetail != null) {
                    recommendHeaderInfo.title.setText(newsDetail.title);
                    String detail_time = DateUtils.format(newsDetail.publishtime);
                    recommendHeaderInfo.time.setText(detail_time);
                    recommendHeaderInfo.readCount.setText(newsDetail.countClick + "次播放");
                    String content = DateFormatUtil.formatContent(newsDetail.content);
                    recommendHeaderInfo.expand_tv1.setText(content);
                    praiseCount = newsDetail.countPraise;
                }

                // Each share button's visibility comes from a boolean resource, and the whole
                // share row is hidden only when all four are off.
                setShareVisibility(recommendHeaderInfo.share_wechat, recommendHeaderInfo.share_wechatmemonts, recommendHeaderInfo.share_sina, recommendHeaderInfo.share_qq, recommendHeaderInfo.share_layout);
                if (greyMode) {

                    recommendHeaderInfo.share_wechat.setColorFilter(DrawableUtils.getGrayFilter());
                    recommendHeaderInfo.share_wechatmemonts.setColorFilter(DrawableUtils.getGrayFilter());
                    recommendHeaderInfo.share_sina.setColorFilter(DrawableUtils.getGrayFilter());
                    recommendHeaderInfo.share_qq.setColorFilter(DrawableUtils.getGrayFilter());
                }
                // hasPraised is read again from PraiseStore, keyed by newsId as a string, so a
                // praise stored elsewhere shows up on the next bind.
                hasPraised = PraiseStore.getInstance().isPraised(newsId + "");
                setPraiseView(hasPraised, recommendHeaderInfo.great_tv, praiseCount);
                // The final copy gives the network callback the header views that were bound here.
                final RecommendHeaderInfo headerCopy = recommendHeaderInfo;
                recommendHeaderInfo.great_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rapid repeat taps are dropped before any request is sent.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        //还未点赞
                        if (!hasPraised) {
                            //进行点赞
                            Account account = app.getAccount();
                            Log.i("VideoListAdapter", "VideoListAdapter-account-" + (account != null));
                            // The uid comes from account.getData(), as for the comment praise.
                            // "0" is sent when there is no account.
                            praiseCall = PraiseApi.getInstance().submitPraise(account != null ? account.getData().getUid() : "0", newsId + "", 0, new RequestCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    // Nothing happens unless praiseCall holds the call returned by
                                    // submitPraise.
                                    if (praiseCall != null) {
                                        Log.i("VideoListAdapter", "VideoListAdapter-dealPrise-onSuccess:" + response);
                                        if (response != null && response.equals("true")) {
                                            // A successful praise is recorded in several places:
                                            // the app's praise record, the content provider, the
                                            // in-memory flag and the detail's count.
                                            AppCleaner.getInstance(app).recordPraise(newsId + "", nodeName);
                                            Uri uri = PriseProvider.CONTENT_URI;
                                            ContentValues values = new ContentValues();
                                            values.put("PRISED_NEWSID", newsId);
                                            context.getContentResolver().insert(uri, values);
                                            hasPraised = true;
                                            // Kept in the detail, which the next bind reads the count from.
                                            newsDetail.countPraise++;
                                            // The new count is the button's current text plus one.
                                            // For example, "12" becomes 13. The text must be a
                                            // plain integer, which setPraiseView ensures by
                                            // writing only the count.
                                            setPraiseView(hasPraised, headerCopy.great_tv, Integer.valueOf(headerCopy.great_tv.getText().toString().trim()) + 1);
                                            // Posted as sticky, so subscribers that register after
                                            // this point still receive the praise event.
                                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage.PraiseMessage(true));
                                            ToastUtil.show(context, context.getResources().getString(R.string.prise_sucess));
                                        } else {
                                            // Any other response shows the failure message and
                                            // leaves hasPraised false, so the user can try again.
                                            ToastUtil.show(context, context.getResources().getString(R.string.prise_failed));
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String response) {
                                    if (praiseCall != null) {
                                        Log.i("VideoListAdapter", "VideoListAdapter-dealPrise-onFail:" + response);
                                        ToastUtil.show(context, context.getResources().getString(R.string.prise_failed));
                                    }
                                }

                                @Override
                                public void onStart() {

                                }
                            });
                        } else {
                            ToastUtil.show(context, "您已经点过赞了");
                        }
                    }
                });

                // The icon reflects isCollected, which only setCollectState changes.
                setCollectView(isCollected, recommendHeaderInfo.collect_tv);
                recommendHeaderInfo.collect_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // Users who are not logged in are sent to the login screen, and no request
                        // is made.
                        if (!ReaderApplication.isLogin) {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // isCollecting blocks a second request until setCollectState is called
                            // with isCollecting false.
                            if (!isCollecting) {
                                isCollecting = true;
                                // The collect type (1 when collected) comes from the last
                                // setCollectState call; its default is 0.
                                livingController.collectArticle(app.serverUrl, shareImageUrl, currentUserId, ReaderApplication.deviceId, "0", newsId, collectType);
                            } else {
                                ToastUtil.show(context, "正在处理请稍后");
                            }
                        }

                    }
                });
                // Each share button calls share with its platform's name, after the same
                // fast-click guard.
                recommendHeaderInfo.share_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        Log.i("VideoListAdapter", "onClick: 点击了分享：wechat");
                        share(Wechat.NAME);
                    }
                });
                recommendHeaderInfo.share_wechatmemonts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        Log.i("VideoListAdapter", "onClick: 点击了分享：wechatmemonts");
                        share(WechatMoments.NAME);
                    }
                });
                recommendHeaderInfo.share_sina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        Log.i("VideoListAdapter", "onClick: 点击了分享：sina");
                        share(SinaWeibo.NAME);
                    }
                });
                recommendHeaderInfo.share_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        Log.i("VideoListAdapter", "onClick: 点击了分享：qq");
                        share(QQ.NAME);
                    }
                });
            default:
                break;
        }
        return view;
    }

    /**
     * 设置分享控件的visibility
     *
     * @param share_wechat         微信
     * @param share_wechatmemonts  朋友圈
     * @param share_sina           微博
     * @param share_qq             QQ
     * @param shareLayout ，是否显示分享，共四个条件
     */
    private void setShareVisibility(ImageView share_wechat, ImageView share_wechatmemonts, ImageView share_sina, ImageView share_qq, LinearLayout shareLayout) {
        // Counts the hidden buttons. The share row is hidden only when all four checks fail. For
        // example, with two buttons off the count is 2 and the row stays visible.
        int hiddenCount = 0;
        if (context.getResources().getBoolean(R.bool.isShowWechat)) {
            share_wechat.setVisibility(View.VISIBLE);
            // hiddenCount is already 0 at this first check, so setting it here has no effect.
            hiddenCount = 0;
        } else {
            share_wechat.setVisibility(View.GONE);
            hiddenCount++;
        }
        if (context.getResources().getBoolean(R.bool.isShowWechatMoments)) {
            share_wechatmemonts.setVisibility(View.VISIBLE);
        } else {
            share_wechatmemonts.setVisibility(View.GONE);
            hiddenCount++;
        }
        if (context.getResources().getBoolean(R.bool.isShowSina)) {
            share_sina.setVisibility(View.VISIBLE);
        } else {
            share_sina.setVisibility(View.GONE);
            hiddenCount++;
        }
        if (context.getResources().getBoolean(R.bool.isShowQQ)) {
            share_qq.setVisibility(View.VISIBLE);
        } else {
            share_qq.setVisibility(View.GONE);
            hiddenCount++;
        }
        // hiddenCount reaches 4 only when every button was hidden.
        if (hiddenCount >= 4) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 评论点赞时，网络url
     *
     * @return 评论点赞时，网络url
     */
    private String getEventUrl() {
        // The event path is appended directly to the global address string, so that string must
        // end with a separator.
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "event";
    }

    /**
     * 设置评论点赞时，网络参数
     *
     * @return 设置评论点赞时，网络参数
     */
    private HashMap buildPraiseParams(String uid, String discussId) {
        // id carries the comment id and userID the uid from the caller, which is "0" when there is
        // no account. type and eventType are always "1".
        HashMap params = new HashMap();
        params.put("id", discussId);
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", uid);
        params.put("userOtherID", ReaderApplication.getInstance().userOtherId);
        params.put("siteID", "" + ReaderApplication.siteId);
        return params;
    }

    /**
     * Holds the nested list that shows the recommended items, bound by ButterKnife in the
     * constructor.
     */
    class RecommendViewHolder {
        @Bind(R.id.video_recommend_listview)
        MyListView recommendListView;

        RecommendViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fields are package-private so that its ViewBinder can assign and clear them. getView keeps
     * this holder in the info row's tag.
     */
    class RecommendHeaderInfo {
        @Bind(R.id.video_detail_title)
        TextView title;
        @Bind(R.id.expand_tv1)
        MoreExpandTextview expand_tv1;//内容
        @Bind(R.id.great_tv)
        TypefaceTextView great_tv;
        @Bind(R.id.collect_tv)
        TypefaceTextView collect_tv;
        @Bind(R.id.share_wechat)
        ImageView share_wechat;
        @Bind(R.id.share_wechatmemonts)
        ImageView share_wechatmemonts;
        @Bind(R.id.share_sina)
        ImageView share_sina;
        @Bind(R.id.share_qq)
        ImageView share_qq;
        @Bind(R.id.share_layout)
        LinearLayout share_layout;
        @Bind(R.id.video_detail_time)
        TextView time;
        @Bind(R.id.video_detail_read)
        TextView readCount;

        RecommendHeaderInfo(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Caches one comment row's views. getView keeps it in the row's tag and rebinds every field on
     * each call.
     */
    class CommentViewHolder {
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.dianzan_tv)
        TextView dianzanTv;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;

        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;

        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @Bind(R.id.splite_line)
        View splite_line;

        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.more_reply_text)
        TextView moreReplyText;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.text_reply)
        TextView reply;

        @Bind(R.id.comment_img_grid)
        NoScrollGridView imgGrid;

        @Bind(R.id.text_tipoffs)
        TextView tipoffs;
        @Bind(R.id.text_delete)
        TextView deleteView;

        @Bind(R.id.tv_video_check_more_comments)
        TextView tv_check_more_comments;//查看更多评论

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Uses the given builder when there is one, otherwise a new one. Confirming sends a
     * one-element list with the comment's id to commentService.deleteComments. The adapter's own
     * list is not changed here, and the result goes to the view attached to commentService.
     */
    public void showDeleteCommentDialog(Context context, CustomDialog.Builder deleteDialogBuilder, final Comment comment) {
        CustomDialog.Builder builder = deleteDialogBuilder != null ? deleteDialogBuilder : new CustomDialog.Builder(context);
        builder.setMessage("确认删除此评论吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ArrayList<Integer> commentIds = new ArrayList();
                commentIds.add(comment.getId());
                commentService.deleteComments(commentIds);
            }
        });
        builder.create().show();
    }

    /**
     * Called with the tapped Comment when its reply button is pressed.
     */
    public interface CommentReplyListener {
        void onReplyClick(Object obj);
    }

    /**
     * Does nothing until newsDetail is set. Otherwise it records the share in two statistics
     * stores and hands the title, subtitle, image and URL to ShareManager. newsDetail.subtitle
     * must be non-null.
     */
    public void share(String platFormName) {
        if (newsDetail != null) {
            AppCleaner.getInstance(app).recordShare(newsId + "", nodeName);
            ArticleStatsManager.getInstance(ReaderApplication.getInstance()).report(newsId + "", 0, 2, null);
            ShareManager.getInstance(context).share(newsDetail.title, newsDetail.subtitle.toString(), "", shareImageUrl, shareUrl, platFormName);
        }
    }

    /**
     * praiseCount and hasPraised are refreshed on each bind of the info row, and hasPraised is
     * also set to true by a successful praise.
     */
    private int praiseCount = 0;
    private boolean hasPraised = false;
    /**
     * Set only through setCollectState and read when the info row is bound.
     */
    private boolean isCollected = false;
    private LivingController livingController;
    /**
     * Sent with every collect request. It keeps its default of 0 until setCollectState supplies
     * another value.
     */
    private int collectType = 0;
    private String collectUserId = "0";
    /**
     * True while a collect request is pending; it is set on click and cleared only by
     * setCollectState.
     */
    private boolean isCollecting = false;

    /**
     * 设置收藏 通过控件
     *
     * @param isCollected 是否收藏
     * @param collect_tv  图片
     */
    public void setCollectView(boolean isCollected, TypefaceTextView collect_tv) {
        //设置收藏，取消收藏图片
        if (isCollected) {
            // In grey mode the collected icon is replaced by a copy tinted with the theme color,
            // which is grey in that mode.
            collect_tv.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.toolbar_new_cancle_collect), null, null, null);
            if (greyMode) {
                collect_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.tintDrawable(this.context.getResources().getDrawable(R.drawable.toolbar_new_cancle_collect), Color.parseColor(themeColor)), null, null, null);
            }
        } else {
            collect_tv.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.news_detail_collect), null, null, null);
        }
    }

    /**
     * Stores the collect state and redraws the list, so the info row's icon and click handling
     * update on the next bind.
     */
    public void setCollectState(boolean isCollected, String collectUserId, int collectType, boolean isCollecting) {
        LogUtils.log("test55", "=====" + isCollected);
        this.isCollected = isCollected;
        this.collectUserId = collectUserId;
        this.collectType = collectType;
        this.isCollecting = isCollecting;
        notifyDataSetChanged();
    }

    /**
     * 设置点赞 通过控件
     *
     * @param hasPraised 是否已经点赞
     * @param great_tv   图片
     * @param count      数量
     */
    private void setPraiseView(boolean hasPraised, TypefaceTextView great_tv, int count) {
        // The praised icon is tinted in grey mode, as in setCollectView, and the unpraised icon is
        // used as is.
        if (hasPraised) {
            great_tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.great_cancel_button), null, null, null);
            if (greyMode) {
                great_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.great_cancel_button), Color.parseColor(themeColor)), null, null, null);
            }
        } else {
            great_tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.great_button), null, null, null);
        }
        // The text holds only the number, which the praise callback later parses to compute the
        // next count.
        great_tv.setText(count + "");
    }

    /**
     * Holds the recommendation heading's views. Only its container and divider are changed in
     * getView.
     */
    class RecommendTagHolder {
        @Bind(R.id.fl_comment_head)
        LinearLayout fl_comment_head;//推荐头布局
        @Bind(R.id.splite_line)
        View splite_line;//头布局下分割线
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;//头布局标题

        RecommendTagHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private NewsListAdapter buildRecommendAdapter(ArrayList<HashMap<String, String>> recommendList) {
        // Wraps the recommendations in a locally built Column with fixed id, name and style
        // values, so NewsListAdapter can lay them out without a real column.
        Column column = new Column();
        column.setColumnId(-1000);
        column.setColumnName("视频稿件专用栏目");
        column.setColumnStyle(201);
        NewsListAdapter adapter = new NewsListAdapter(activity, recommendList,
                newsType, "", newsType, column, null);
        return adapter;
    }

    public void openComment(boolean isInput, String imageUrl, String title, String fullNodeName) {
        // Starts CommentActivity for this article. isInput chooses whether it opens for input,
        // while source and type are fixed at 0 and isPdf is always false.
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putString("fullNodeName", fullNodeName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
