/*
 * A list adapter for a comment thread. Row 0 shows topComment together with the article image and
 * title, and row i after it shows comments.get(i-1). getView inflates or reuses a holder for each
 * row type, fills in the text, avatar and praise state, and attaches handlers for reply, praise,
 * report, delete and the back-to-article link. A praise click posts to the "event" endpoint from
 * getEventUrl with buildParams; when the server answers "true", the count goes up and the id is
 * recorded in SharedPreferences, PriseDao and PriseProvider. Reply permission depends on
 * auditType, showAnonymous and replyMode, and deletion goes through showDeleteDialog to
 * CommentService.
 */
package com.galvovex.product.comment.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.service.CommentService;
import com.galvovex.product.comment.ui.ReportDialog;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.adapter.ImageGridAdapter;
import com.galvovex.product.newsdetail.data.PraiseStore;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.provider.PriseDao;
import com.galvovex.product.util.DateFormatUtil;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyAdapter extends BaseAdapter {
	
	/**
	 * These flags keep their defaults (false and 0) unless app.commentConfig exists at
	 * construction. An auditType of 2 blocks every reply, and showAnonymous lets replies through
	 * without a login.
	 */
	private boolean showAnonymous = false;
	private CustomDialog.Builder dialogBuilder;
	private int auditType = 0;
	private String themeColor = "";
	private boolean useThemeColor = false;
	/**
	 * Stays "0" unless an account with data was present at construction. It is compared as a
	 * string with each comment's user id to decide whether to show delete, and it is sent as
	 * userID with praise requests.
	 */
	private String userId = "0";

	/**
	 * onReply receives the Comment being answered (the top comment or a reply), and only after the
	 * reply click passes the audit, login and replyMode checks.
	 */
	public interface ReplyListener{
		void onReply(Object data);
	}

	private Activity activity;
	/**
	 * Holds only the replies; row i reads index i-1 because row 0 is the top comment.
	 */
	private ArrayList<Comment> comments;
	private ReplyListener replyListener;
	/**
	 * May be null. In that case row 0 skips the user fields and builds its image grid from an
	 * empty list.
	 */
	private Comment topComment;
	/**
	 * One animation instance is shared by all rows, so each praise cancels it before starting it
	 * on the clicked row.
	 */
	private Animation animation;
	private Account account;
	private ReaderApplication app;
	private PriseDao priseDao;
	/**
	 * The value 0 allows replying; any other value makes the reply click show a toast instead.
	 */
	private int replyMode;
	private String newsImageUrl;
	private String newsTitle;
	private CommentService commentService;
	
	/**
	 * The account is read once here, so userId reflects the login state at the moment the adapter
	 * is created.
	 */
	public ReplyAdapter(Activity activity, ArrayList<Comment> comments, Comment topComment, int replyMode,
			String newsImageUrl, String newsTitle, String themeColor,boolean useThemeColor, CommentService commentService, ReplyListener listener) {
		this.activity = activity;
		this.comments = comments;
		animation = AnimationUtils.loadAnimation(activity, R.anim.dianzan);
		priseDao = new PriseDao(activity);
		app = ReaderApplication.getInstance();
		this.replyMode = replyMode;
		this.newsImageUrl = newsImageUrl;
		this.newsTitle = newsTitle;
		this.topComment=topComment;
		this.themeColor=themeColor;
		this.useThemeColor=useThemeColor;
		this.commentService = commentService;
		this.replyListener = listener;
		account = app.getAccount();
		if (account != null && account.getData()!=null) {
			userId = account.getData().getUid();
		}
		if (app!=null && app.commentConfig != null) {
			auditType = app.commentConfig.getAuditType();
			showAnonymous = app.commentConfig.isShowAnonymous();
		}
	}

	/**
	 * Only the reference is swapped; nothing here asks the list to redraw.
	 */
	public void setComments(ArrayList<Comment> comments){
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// With an empty reply list the count is 1, so the top row still shows.
		return comments.size() + 1;//加入第一行的高亮评论
	}

	
	@Override
	public Object getItem(int i) {
		// Rows do not use getItem or getItemId; getView takes its data from topComment or from
		// comments by position instead.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1; //如果是第一行,则使用布局0，否则使用布局1
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value returned by getItemViewType to be below this count, so
		// adding a third layout means raising it.
		return 2;//如果是第一行,则使用布局0，否则使用布局1
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		int itemViewType = getItemViewType(i);
		ViewHolder holder = null;
		TopHolder topHolder = null;
		// ListView hands back only a recycled view of the same type, so a tagged view can be cast
		// to that type's holder. An untagged view is inflated afresh instead.
		if(view==null || view.getTag()==null){
			switch (itemViewType){
				case 0:view = View.inflate(activity, R.layout.xdkb_soncomment_list_top_item, null);
					topHolder = new TopHolder(view);
					view.setTag(topHolder);
					break;
				case 1:view = View.inflate(activity, R.layout.xdkb_soncomment_list_item, null);
					holder = new ViewHolder(view);
					view.setTag(holder);
					break;
			}
		}else{
			switch (itemViewType){
				case 0:topHolder = (TopHolder) view.getTag();
					break;
				case 1:holder = (ViewHolder) view.getTag();
					break;
			}
		}

		switch (itemViewType){
			case 0:final Comment comment = topComment;
				// When limitImageLoad is on and canLoadImage is off, the default drawable is shown
				// instead of loading. When limitImageLoad is off, the image always loads.
				if(app.settings.limitImageLoad){
					if(app.settings.canLoadImage){
						Glide.with(activity).load(newsImageUrl)
						.centerCrop()
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.error(R.drawable.list_image_default)
						.into(topHolder.newsImg);
					}else{
						topHolder.newsImg.setImageResource(R.drawable.list_image_default);
					}
				}else{
					Glide.with(activity).load(newsImageUrl)
					.centerCrop()
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.error(R.drawable.list_image_default)
					.into(topHolder.newsImg);
				}
				topHolder.newsTitle.setText(newsTitle);
				// The praise icons are reset before the PriseDao check, because a reused view may
				// still show a previous praised state.
				topHolder.greatView.setVisibility(View.VISIBLE);
				topHolder.greatCancleView.setVisibility(View.GONE);

				// auditType 2 always shows a toast. Otherwise showAnonymous skips the login check,
				// and only replyMode decides. Without showAnonymous, a user who is not logged in
				// is sent to NewLoginActivity. Example: auditType 0, showAnonymous false, not
				// logged in, so the login screen opens.
				topHolder.text_reply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(auditType!=2){
							if (showAnonymous) {
								if (replyMode == 0) {
									replyListener.onReply(comment);
								} else {
									ToastUtil.show(activity, "禁止评论");
								}
							} else {
								if (ReaderApplication.isLogin) {
									if (replyMode == 0) {
										replyListener.onReply(comment);
									} else {
										ToastUtil.show(activity, "禁止评论");
									}
								} else {
									ToastUtil.show(activity, "请先登录");
									Intent lginIntent = new Intent(activity, NewLoginActivity.class);
									activity.startActivity(lginIntent);
								}
							}
						}else{
							ToastUtil.show(activity, "禁止评论");
						}
					}
				});

				//初始化数据
				if (comment != null) {
					topHolder.userName.setText(comment.getUserName());
					topHolder.time.setText(DateFormatUtil.formatTime(comment.getCreated()));
					loadAvatar(comment, topHolder.userPhoto);
					// INVISIBLE rather than GONE keeps the count's space in the layout when there
					// are no praises.
					if (comment.getCountPraise() <= 0) {
						topHolder.praiseCount.setVisibility(View.INVISIBLE);
					} else {
						topHolder.praiseCount.setText(comment.getCountPraise() + "");
						topHolder.praiseCount.setVisibility(View.VISIBLE);
					}
					topHolder.commentContent.setText(comment.getContent());
					// A record in PriseDao means this device already praised the comment, so the
					// filled icon is shown in place of the empty one.
					if (priseDao.query(comment.getId()) != null) {
						topHolder.greatView.setVisibility(View.GONE);
						topHolder.greatCancleView.setVisibility(View.VISIBLE);
						if (comment.getCountPraise() <= 0) {
							topHolder.praiseCount.setVisibility(View.INVISIBLE);
						} else {
							topHolder.praiseCount.setText(comment.getCountPraise() + "");
							topHolder.praiseCount.setVisibility(View.VISIBLE);

						}
					}
					
					int uid = comment.getUserID();
					// The user id is turned into a string so it can be compared with the stored
					// userId string.
					if(userId.equals(""+uid)){
						topHolder.deleteView.setVisibility(View.VISIBLE);
					}else{
						topHolder.deleteView.setVisibility(View.GONE);
					}
				}

				// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
				// enabling useThemeColor requires a valid themeColor.
				if(useThemeColor){
					topHolder.greatCancleView.setColorFilter(DrawableUtils.getGrayFilter());
					topHolder.newDianzan.setTextColor(Color.parseColor(themeColor));
					topHolder.userPhoto.setColorFilter(DrawableUtils.getGrayFilter());
					topHolder.newsImg.setColorFilter(DrawableUtils.getGrayFilter());
				}

				// A final copy is needed so the anonymous listeners below can capture this row's
				// holder.
				final TopHolder topHolderRef = topHolder;
				topHolder.priseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button is disabled until the request answers.
						topHolderRef.priseBtn.setEnabled(false);
						// The button is enabled again on every exit path: already praised, server
						// success, a non-"true" result, a JSON error and a request failure.
						if (PraiseStore.getInstance().isPraised(comment.getId() + "")) {
							Toast.makeText(activity, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
							topHolderRef.priseBtn.setEnabled(true);
						} else {

							HttpClient.getInstance().request(getEventUrl(),buildParams(userId,comment.getId()+""),new RequestCallback<String>() {
								@Override
								public void onSuccess(String json) {
									ResultBean resultBean = ResultBean.objectFromData(json);
									try {
										// The response's data object is parsed as JSON. optString
										// returns an empty string when "result" is missing, and
										// that counts as failure.
										JSONObject jsObject = new JSONObject(resultBean.getData().toString());
										String result = jsObject.optString("result");

										if (result.equals("true")) {
											// Example: a comment with 4 praises is updated to 5 in
											// the bean, and 5 is shown in the count view.
											int count = comment.getCountPraise() + 1;
											comment.setCountPraise(count);
											if (topHolderRef.praiseCount != null) {
												topHolderRef.greatView.setVisibility(View.GONE);
												topHolderRef.greatCancleView
														.setVisibility(View.VISIBLE);
												// The shared animation is cancelled first so it
												// restarts cleanly on this row. The floating label
												// is hidden again 1000 ms later.
												if (animation != null) {
													animation.cancel();
												}
												topHolderRef.newDianzan.setVisibility(View.VISIBLE);
												topHolderRef.newDianzan.startAnimation(animation);
												topHolderRef.praiseCount.setText(count + "");
												new Handler().postDelayed(new Runnable() {
													@Override
													public void run() {
														topHolderRef.newDianzan.setVisibility(View.GONE);
													}
												},1000);
											}


											SharedPreferences sp = app
													.getSharedPreferences("SignMsg",
															Context.MODE_PRIVATE);
											// Praised ids are appended with "&" to one string. For
											// example, an empty value becomes "&42", and then
											// "&42&57" after praising id 57. commit writes
											// synchronously.
											String msg = sp.getString("SignMsg", "");
											msg += "&" + comment.getId();

											SharedPreferences.Editor edit = sp.edit();
											edit.putString("SignMsg", msg);
											edit.commit();

											// PriseDao is the store that getView queries to show
											// the praised icon. The provider insert records the
											// same id under PRISED_NEWSID.
											priseDao.insert(comment);
											Uri uri = PriseProvider.CONTENT_URI;
											ContentValues values = new ContentValues();
											values.put("PRISED_NEWSID", comment.getId());
											activity.getContentResolver().insert(uri, values);
										} else {
											Toast.makeText(activity, "操作失败！请稍后重试",
													Toast.LENGTH_SHORT).show();
										}
										topHolderRef.priseBtn.setEnabled(true);
									} catch (JSONException e1) {
										e1.printStackTrace();
										Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
										topHolderRef.priseBtn.setEnabled(true);
									}
								}
								@Override
								public void onStart() {

								}

								@Override
								public void onFail(String msg) {
									Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
									topHolderRef.priseBtn.setEnabled(true);
								}
							});
						}
					}
				});

				/**
				 * 举报按钮
				 */
				topHolder.jubaoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The report dialog receives the list's parent view and the comment's id.
						new ReportDialog(activity, parent, comment.id);
					}
				});

				/**
				 * 删除按钮
				 */
				topHolder.deleteView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// showDeleteDialog builds a new CustomDialog.Builder whenever the builder
						// passed in is null.
						showDeleteDialog(activity,dialogBuilder,comment);

					}
				});

				/**
				 * 回到正文
				 */
				topHolder.backToArticle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Posts this adapter instance on the default EventBus, so subscribers
						// registered for ReplyAdapter events receive it.
						EventBus.getDefault().post(ReplyAdapter.this);
					}
				});

				//获取设置类型的附件图集展示,就是评论图片展示
				ArrayList<Comment.Attachment> attachments = comment != null ? comment.getAttachments() : new ArrayList<Comment.Attachment>();
				final ArrayList<String> imageUrls = new ArrayList<>();
				int columnCount = attachments.size()<3?attachments.size():3;
				float aspect = attachments.size()<3?(float)3/2:1.0f;
				for (int j = 0; j < attachments.size(); j++)
					imageUrls.add(attachments.get(j).url);
				topHolder.imgGrid.setNumColumns(columnCount);
				ImageGridAdapter imageGridAdapter = new ImageGridAdapter(activity,imageUrls,aspect);
				topHolder.imgGrid.setAdapter(imageGridAdapter);
				// Tapping image i opens ImageGalleryActivity with the whole URL list and the
				// starting position i.
				topHolder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						//点击图集查看图片指定图片
						Intent intent = new Intent(activity, ImageGalleryActivity.class);
						intent.putStringArrayListExtra("urls", imageUrls);
						Log.d("test",imageUrls.size()+"");
						intent.putExtra("position", i);
						activity.startActivity(intent);
					}
				});
				break;
			// The index is i-1 because position 0 belongs to the top comment.
			case 1:final Comment replyComment = comments.get(i-1);
				holder.greatView.setVisibility(View.VISIBLE);
				holder.greatCancleView.setVisibility(View.GONE);
				loadAvatar(replyComment,holder.userPhoto);
				if(useThemeColor){
					holder.greatCancleView.setColorFilter(DrawableUtils.getGrayFilter());
					holder.newDianzan.setTextColor(Color.parseColor(themeColor));
					// Child rows apply the theme color directly to the avatar, while the top row
					// uses DrawableUtils.getGrayFilter().
					holder.userPhoto.setColorFilter(Color.parseColor(themeColor));
				}

				//初始化数据
				if (replyComment != null) {
					holder.userName.setText(replyComment.getUserName());
					// The color is set in both branches because the holder may be reused: names
					// containing the marker text get the theme color, and all others get #999999.
					if(replyComment.getUserName().contains("官方回复")){
						holder.userName.setTextColor(Color.parseColor(themeColor));
					}else{
						holder.userName.setTextColor(Color.parseColor("#999999"));
					}
					holder.time.setText(DateFormatUtil.formatTime(replyComment.getCreated()));
					loadAvatar(replyComment,holder.userPhoto);

					if (replyComment.getCountPraise() <= 0) {
						holder.praiseCount.setVisibility(View.INVISIBLE);
					} else {
						holder.praiseCount.setText(replyComment.getCountPraise() + "");
						holder.praiseCount.setVisibility(View.VISIBLE);
					}


					// A prefix naming the parent user is added only when the reply has info and
					// its parentId is not the top comment's id. Example: top id 10 and parentId 25
					// produce the prefixed text, while parentId 10 or no info shows the body
					// alone. The prefix color comes from app.themeConfig, not from themeColor.
					String body = replyComment.getContent();
					if(topComment != null){
						int topCommentId = topComment.getId();
						int pid = -1;
						String pname = "";
						if(replyComment.info != null){
							pid = replyComment.info.parentId;
							pname = replyComment.info.parentUser;
						}

						if(!(topCommentId == pid)
								&& pid != -1){
							String replyPrefix = "回复@"+pname;
							String content = replyPrefix + "  "+ body;
							SpannableString styledText = new SpannableString(content);
							// Only the prefix is colored. The span ends at replyPrefix.length(),
							// which excludes the two spaces before the body.
							styledText.setSpan(new ForegroundColorSpan(Color.parseColor(app.themeConfig.getThemeColor())), 0, replyPrefix.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.commentContent.setText(styledText);
						}else{
							holder.commentContent.setText(body);
						}

					}else{
						holder.commentContent.setText(body);
					}

					if (priseDao.query(replyComment.getId()) != null) {
						holder.greatView.setVisibility(View.GONE);
						holder.greatCancleView.setVisibility(View.VISIBLE);
					}
					// The delete button appears only when the reply's user id matches the current
					// userId string.
					int uid = replyComment.getUserID();
					if(userId.equals(""+uid)){
						holder.deleteView.setVisibility(View.VISIBLE);
					}else{
						holder.deleteView.setVisibility(View.GONE);
					}
				}

				final ViewHolder holderRef = holder;
				holder.priseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Follows the same praise flow as the top row, applied to replyComment and
						// this row's holder.
						holderRef.priseBtn.setEnabled(false);
						if (PraiseStore.getInstance().isPraised(replyComment.getId() + "")) {
							Toast.makeText(activity, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
							holderRef.priseBtn.setEnabled(true);
						} else {

							HttpClient.getInstance().request(getEventUrl(),buildParams(userId,replyComment.getId()+""),new RequestCallback<String>() {

								@Override
								public void onSuccess(String json) {
									ResultBean resultBean = ResultBean.objectFromData(json);
									try {
										JSONObject jsObject = new JSONObject(resultBean
												.getData().toString());
										String result = jsObject.optString("result");


										if (result.equals("true")) {
											// The count is incremented locally after the server
											// confirms the praise, with no re-fetch.
											int count = replyComment.getCountPraise() + 1;
											replyComment.setCountPraise(count);
											if (holderRef.praiseCount != null) {
												holderRef.greatView.setVisibility(View.GONE);
												holderRef.greatCancleView
														.setVisibility(View.VISIBLE);
												if (animation != null) {
													animation.cancel();
												}
												holderRef.newDianzan.setVisibility(View.VISIBLE);
												holderRef.newDianzan.startAnimation(animation);
												holderRef.praiseCount.setText(count + "");
												new Handler().postDelayed(new Runnable() {
													@Override
													public void run() {
														holderRef.newDianzan.setVisibility(View.GONE);
													}
												},1000);
											}


											// Appends the id to the SignMsg preference in the same
											// "&"-joined format as the top row.
											SharedPreferences sp = app
													.getSharedPreferences("SignMsg",
															Context.MODE_PRIVATE);
											String msg = sp.getString("SignMsg", "");
											msg += "&" + replyComment.getId();

											SharedPreferences.Editor edit = sp.edit();
											edit.putString("SignMsg", msg);
											edit.commit();

											priseDao.insert(replyComment);
											Uri uri = PriseProvider.CONTENT_URI;
											ContentValues values = new ContentValues();
											values.put("PRISED_NEWSID", replyComment.getId());
											activity.getContentResolver().insert(uri, values);
										} else {
											Toast.makeText(activity, "操作失败！请稍后重试",
													Toast.LENGTH_SHORT).show();
										}
										holderRef.priseBtn.setEnabled(true);
									} catch (JSONException e1) {
										e1.printStackTrace();
										Toast.makeText(activity, "操作失败！请稍后重试",
												Toast.LENGTH_SHORT).show();
										holderRef.priseBtn.setEnabled(true);
									}
								}

								@Override
								public void onFail(String msg) {
									Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
									holderRef.priseBtn.setEnabled(true);
								}

								@Override
								public void onStart() {

								}

								});


						}
					}

					});

				/**
				 * 举报按钮
				 */
				holder.jubaoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						new ReportDialog(activity,parent,replyComment.id);
					}
				});

				/**
				 * 删除按钮
				 */
				holder.deleteView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the same delete confirmation as the top row, for this reply.
						showDeleteDialog(activity, dialogBuilder, replyComment);

					}
				});

				// Follows the same permission rules as the top row's reply button, but passes
				// replyComment to the listener.
				holder.reply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(auditType!=2){
							if (showAnonymous) {
								if (replyMode == 0) {
									replyListener.onReply(replyComment);
								} else {
									ToastUtil.show(activity, "禁止评论");
								}
							} else {
								if (ReaderApplication.isLogin) {
									if (replyMode == 0) {
										replyListener.onReply(replyComment);
									} else {
										ToastUtil.show(activity, "禁止评论");
									}
								} else {
									ToastUtil.show(activity, "请先登录");
									Intent lginIntent = new Intent(activity, NewLoginActivity.class);
									activity.startActivity(lginIntent);
								}
							}
						}else{
							ToastUtil.show(activity, "禁止评论");
						}
					}
				});
				break;
		}
		return view;
	}
	
	class ViewHolder {
		@Bind(R.id.newcomment_user_photo) NewUIRoundImageView userPhoto;
	    @Bind(R.id.text_newcomment_author) TextView userName;
	    @Bind(R.id.text_newcomment_time) TextView time;
	    @Bind(R.id.newcomment_great_count)
		TextView praiseCount;
		@Bind(R.id.comment_prise_fl)
		FrameLayout priseBtn;
		@Bind(R.id.newcomment_great_image)  ImageView greatView;
		@Bind(R.id.newcomment_great_cancle_image)  ImageView greatCancleView;
	    @Bind(R.id.text_newcomment_content)  TextView  commentContent;
	    @Bind(R.id.dianzan_tv) TextView newDianzan;
	    @Bind(R.id.new_divider) View new_divider;
		@Bind(R.id.more_jubao) View jubaoBtn;
		@Bind(R.id.text_reply)
		TextView reply;
		@Bind(R.id.text_delete)
		TextView deleteView;


		ViewHolder(View view) {
	        ButterKnife.bind(this, view);
	    }
	}


	class TopHolder {
		@Bind(R.id.newcomment_user_photo) NewUIRoundImageView userPhoto;
		@Bind(R.id.text_newcomment_author) TextView userName;
		@Bind(R.id.text_newcomment_time) TextView time;
		@Bind(R.id.newcomment_great_count)
		TextView praiseCount;
		@Bind(R.id.comment_prise_fl)
		FrameLayout priseBtn;
		@Bind(R.id.newcomment_great_image)  ImageView greatView;
		@Bind(R.id.newcomment_great_cancle_image)  ImageView greatCancleView;
		@Bind(R.id.text_newcomment_content)  TextView  commentContent;
		@Bind(R.id.dianzan_tv) TextView newDianzan;
		@Bind(R.id.more_jubao) View jubaoBtn;
		@Bind(R.id.news_content_img) ImageView newsImg;
		@Bind(R.id.news_content_title) TextView newsTitle;
		@Bind(R.id.back_to_article) View backToArticle;
		@Bind(R.id.comment_img_grid) NoScrollGridView imgGrid;
		@Bind(R.id.text_reply) TypefaceTextView text_reply;
		@Bind(R.id.text_delete) TextView deleteView;


		TopHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


	/**
	 * A user id of -100 switches to the configured default icon URL. If reading the config throws,
	 * for example when commentConfig is null, the comment's own icon is used instead. Disk caching
	 * is turned off for avatars.
	 */
	private void loadAvatar(Comment comment,NewUIRoundImageView img){
		String url = comment.getUserIcon();
		if(comment.getUserID()==-100) {
			try {
				url = app.commentConfig.getDefaultIconUrl();
			}catch (Exception ex){
				url = comment.getUserIcon();
			}
		}
		if(ReaderApplication.getInstance().settings.limitImageLoad){
			if(ReaderApplication.getInstance().settings.canLoadImage){
				Glide.with(activity).load(url)
				.asBitmap()
				.listener(new RequestListener<String, Bitmap>() {
					// Logs the failing URL. Returning false lets Glide go on to show its error
					// drawable.
					@Override
					public boolean onException(Exception e, String model,
										  Target<Bitmap> target, boolean isFirstResource) {
						Log.w("IMGURL",model);
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap resource, String model,
										  Target<Bitmap> target, boolean isFromMemoryCache,
										  boolean isFirstResource) {
						return false;
					}

				})
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.placeholder(R.drawable.comment_icon_head)
				.error(R.drawable.comment_icon_head)
				.centerCrop()
				.into(img);
			}else{
				img.setImageResource(R.drawable.comment_icon_head);
			}
		}else{
			Glide.with(activity)
			.load(url)
			.asBitmap()
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.placeholder(R.drawable.comment_icon_head)
			.error(R.drawable.comment_icon_head)
			.centerCrop()
			.into(img);
		}
		// The tint is applied when the load is started, not when the image arrives, so it also
		// covers the placeholder.
		if(useThemeColor){
			img.setColorFilter(Color.parseColor(themeColor));
		}
	}

	/**
	 * Reuses the builder when one is passed in. The confirm button closes the dialog and asks
	 * CommentService to delete a one-element id list; the cancel button only closes it. This
	 * method does not remove any row from the list.
	 */
	public void showDeleteDialog(Context mContext,CustomDialog.Builder builder,Comment comment){
		if(builder == null){
			builder = new CustomDialog.Builder(mContext);
		}
		builder.setMessage("确认删除此评论吗？").setNegativeButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick ( DialogInterface dialog, int which)
			{dialog.cancel();}}).setPositiveButton("确定", new DialogInterface.OnClickListener(){

			@Override public void onClick ( DialogInterface dialog, int which)
			{dialog.cancel();
				ArrayList<Integer> contentIds = new ArrayList<>();
				contentIds.add(comment.getId());

				commentService.deleteComments(contentIds);
			}


		});
		CustomDialog dialogDelete = builder.create();
		dialogDelete.show();
	}

	private String getEventUrl(){
		// The string resource is used as a direct prefix, so it must end where "event" can be
		// appended to form the endpoint URL.
		return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "event";
	}

	/**
	 * Builds the praise request. type and eventType are fixed at "1", siteID is turned into a
	 * string, and userOtherID comes from the application instance.
	 */
	private HashMap buildParams(String userId,String id) {
		HashMap params = new HashMap();
		params.put("id", id);
		params.put("type", "1");
		params.put("eventType", "1");
		params.put("userID", userId);
		params.put("userOtherID", ReaderApplication.getInstance().userOtherId);
		params.put("siteID", "" + ReaderApplication.siteId);
		return params;
	}
}
