/*
 * Lets the user pick a tag for a post and hands it back to the caller as result code 10003, with
 * the tag stored under the "tag" extra. On start, the activity fetches the current project's
 * activity tags and appends the stored tag history to them to fill the main list. Typing non-blank
 * text hides that list and shows a suggestion list instead. Its first row is always the typed text
 * itself, and server search results follow it. Picking that first row asks the server to create
 * the tag before returning it, and picks from the suggestion list also pass through
 * filtHistoryTag, which updates the stored history.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.social.home.adapter.SocialEditTagAdapter;
import com.taldabex.community.business.social.home.bean.SocialLabelCategoryBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.widget.view.ClearEditText;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推媒体吧帖子时关联标签页面
 */
public class PushPhotoAddEditTagActivity extends QDBaseActivity implements
		View.OnClickListener {

	private ClearEditText searchViewEt;
	private Context mContext;
	private TextView cancelTc;
	private ListView mListView;
	private ListView mHistoryListView;
	/**
	 * Holds the server's activity tags followed by the stored history entries; it is replaced
	 * wholesale when the tag request succeeds.
	 */
	List<TagInfo> mLists;
	/**
	 * Suggestion rows: index 0 is the typed text as a fresh TagInfo, and search results are
	 * appended after it.
	 */
	List<TagInfo> mHistoryLists;
	private SocialEditTagAdapter mAdapter;
	private SocialEditTagAdapter mHistoryAdapter;
	private SocialService socialService;
	private ProgressBar mLoadingView;
	private TextView mEmptyView;
	/**
	 * Number of leading entries in mLists that came from the server, given to the adapter so it
	 * can tell them apart from appended history.
	 */
	private Integer activityTagCount;
	private RelativeLayout loadViewRl;
	/**
	 * Shared between the create-tag request, which shows it, and both request failure callbacks,
	 * which dismiss it.
	 */
	private Dialog progressDialog;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_edit_tag);

		socialService = new SocialService(this);
		mContext = PushPhotoAddEditTagActivity.this;
		QDApplicationUtil.getInstance().addAct(this);
		mLists = new ArrayList<TagInfo>();
		mHistoryLists = new ArrayList<TagInfo>();
		mAdapter = new SocialEditTagAdapter(mContext);
		// Both adapters start empty, so the list views can hold an adapter before any data
		// arrives.
		mHistoryAdapter = new SocialEditTagAdapter(mContext);
	}

	@Override
	protected void getData() {
		// The history adapter is attached before the network call, so typed suggestions can appear
		// through setData without waiting for the activity tags.
		updateView();
		getActivityTagsData();
	}

	@Override
	protected void initView() {
		searchViewEt = (ClearEditText) findViewById(R.id.search_view);
		cancelTc = (TextView) findViewById(R.id.cancelTc);
		mListView = (ListView) findViewById(R.id.listLv);
		mHistoryListView = (ListView) findViewById(R.id.listHistoryLv);
		loadViewRl = (RelativeLayout) findViewById(R.id.loadViewRl);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		mEmptyView = (TextView) findViewById(R.id.empty_view);
		// The loading container starts hidden; only Poplulate's showLoading changes it again.
		loadViewRl.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		cancelTc.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from mAdapter, the instance getActivityTagsData may have swapped in, and
				// returns the tag unchanged without touching the stored history.
				TagInfo itemTag = (TagInfo) mAdapter.getItem(position);
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("tag", itemTag);
				intent.putExtras(mBundle);
				setResult(10003, intent);
				PushPhotoAddEditTagActivity.this.finish();
			}
		});

		mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final TagInfo itemTag = (TagInfo) mHistoryAdapter
						.getItem(position);
				// Row 0 is the raw typed text, which has no server id yet, so the server is asked
				// to create the tag and its reply supplies the id.
				if (position == 0) {
					socialService.getaddTag(UserInfoUtil.getAccountID(),
							itemTag.getTagName(),
							new HttpRequestAbstractCallBack() {
								List<SocialLabelCategoryBean> newBeans = null;

								@Override
								public void onStartCallBack() {
									progressDialog = AlertUtil.showLoadingDialog(
											mContext, progressDialog);
								}

								@Override
								public void onSuccessCallBack(String result) {
									if (progressDialog != null) {
										progressDialog.dismiss();
									}
									TagInfo tags;
									try {
										if (!TextUtils.isEmpty(result)) {
											QDBaseParser<TagInfo> parser = new QDBaseParser<TagInfo>(
													TagInfo.class) {
											};
											tags = parser
													.parseJsonObject(result);
											if (parser.isSuccess()) {
												// Only the name and id from the server reply are
												// copied into the returned TagInfo.
												TagInfo tagInfo=new TagInfo();
												tagInfo.setTagName(tags.getTagName());
												tagInfo.setTagId(tags.getTagId());
												Intent intent = new Intent();
												Bundle mBundle = new Bundle();
												mBundle.putSerializable("tag",
														tagInfo);
												// History is updated with the created tag before the
												// result is set and the activity closes.
												filtHistoryTag(tagInfo);
												intent.putExtras(mBundle);
												setResult(
														10003,
														intent);
												PushPhotoAddEditTagActivity.this.finish();
											} else {
												// A non-success reply keeps the page open and shows
												// the server's error message.
												Toast.makeText(mContext,
														parser.getErrMsg(),
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									} catch (Exception e) {
										Debug.d(e.toString());
									}
								}

								@Override
								public void onFailureCallBack(
										HttpException e, String error) {
									// A failed create only closes the dialog, so the user stays on
									// the suggestion list and can retry.
									super.onFailureCallBack(e, error);
									if (progressDialog != null) {
										progressDialog.dismiss();
									}
								}

							});
				} else {
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("tag", itemTag);
					intent.putExtras(mBundle);
					// Existing search results already carry an id, so they go straight to history
					// and back to the caller.
					filtHistoryTag(itemTag);
					setResult(10003, intent);
					PushPhotoAddEditTagActivity.this.finish();
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelTc:
			PushPhotoAddEditTagActivity.this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void updateView() {
		mHistoryListView.setAdapter(mHistoryAdapter);
	}

	/**
	 * Background task that shows the loading view before running, then shows either the list or
	 * the empty text depending on whether mAdapter has any items.
	 */
	private class Poplulate extends
			AsyncTask<ArrayList<BrickProjectBean>, Void, Void> {

		/**
		 * 开始时设置内容为空，显示Loading界面
		 */
		private void showLoading(final View contentView,
				final View loadingView, final View emptyView) {
			contentView.setVisibility(View.GONE);
			loadViewRl.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		/**
		 * 设置显示内容
		 */
		private void showContent(final View contentView,
				final View loadingView, View emptyView) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}

		/**
		 * 当没有符合条件的项目，设置内容显示
		 */
		private void showEmptyText(final View contentView,
				final View loadingView, final View emptyView) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPreExecute() {
			// 设置Loading视图
			showLoading(mListView, mLoadingView, mEmptyView);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(ArrayList<BrickProjectBean>... params) {
			try {
				List<BrickProjectBean> filterList = params[0];
				if (filterList != null && filterList.size() > 0) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// View changes are skipped if the task was cancelled, so a cancelled run leaves the
			// loading state as it is.
			if (!isCancelled()) {
				// 设置List
				if (mAdapter.getCount() <= 0) {

					showEmptyText(mListView, mLoadingView, mEmptyView);
				} else {
					showContent(mListView, mLoadingView, mEmptyView);
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Fetches the tags for the current project. The custom parser digs out data.tags and returns
	 * an empty list when data, tags or the success flag is missing.
	 */
	private void getActivityTagsData() {
		socialService.getActivityTags(UserInfoUtil.getProjectID(),
				new BaseHttpRequestCallBack() {
					@Override
					public void onStartCallBack() {
					}

					@Override
					public void onSuccessCallBack(String result) {
						QDBaseParser<TagInfo> baseParser = new QDBaseParser<TagInfo>(TagInfo.class) {
							@Override
							public Object parseJson(String response)
									throws JSONException {
								JSONObject obj = new JSONObject(response);
								// isSuccess() is read right after this call, so the success check
								// depends on parseError having examined the response first.
								parseError(obj);
								List<TagInfo> list;
								if (isSuccess()) {
									JSONObject dataObj = obj
											.optJSONObject("data");
									if (dataObj==null) {
										list = new ArrayList<TagInfo>();
									} else {
										JSONArray array = dataObj.optJSONArray("tags");
										// For example, {"data":{}} yields an empty list, while
										// {"data":{"tags":[...]}} is turned into TagInfo objects
										// by fastjson.
										list = array == null ? new ArrayList<TagInfo>()
												: JSON.parseArray(array.toString(),
												TagInfo.class);
									}
								} else {
									list = new ArrayList<TagInfo>();
								}
								return list;
							}
						};

						try {
							mLists = (List<TagInfo>) baseParser
									.parseJson(result);
							if (baseParser.isSuccess()) {
								if (mLists == null) {
									mLists = new ArrayList<TagInfo>();
								}
								// Counted before history is appended: 3 server tags plus 2 history
								// entries give a count of 3 and a list size of 5.
								activityTagCount =  mLists.size();
								if(UserInfoUtil.getTagHistory()!=null&&
										!UserInfoUtil.getTagHistory().isEmpty()){
									mLists.addAll(UserInfoUtil.getTagHistory());
								}
								if (mLists != null && mLists.size() > 0) {
									mAdapter = new SocialEditTagAdapter(
											mContext, mLists, true,activityTagCount);

								} else {
									mAdapter = new SocialEditTagAdapter(mContext);
								}
									// Replaces the adapter, so later clicks on the main list read
									// from this new instance.
									mListView.setAdapter(mAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// Failures are ignored, so the main list keeps its empty adapter.
					@Override
					public void onFailureCallBack(HttpException e, String error) {
					}
				});

	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The watcher is attached only here, after initView has found searchViewEt.
		searchViewEt.addTextChangedListener(filterTextWatcher);
		super.onPostCreate(savedInstanceState);
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// All spaces are removed before any check, so " a b " becomes "ab"; text made only of
			// spaces counts as empty and brings the main list back.
			String str = s.toString().replaceAll(" ", "");
			if (str.length() == 0) {
				mListView.setVisibility(View.VISIBLE);
				mHistoryListView.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				mHistoryListView.setVisibility(View.VISIBLE);
				Matcher matcher = pattern.matcher(str);
				// Non-empty text goes on only if the whole string matches pattern; anything else
				// gets the special-character toast and no search.
				if (TextUtils.isEmpty(str)||matcher.matches()) {
					mHistoryAdapter.setIsHistory(false);
					/**
					 * 查询历史标签建议
					 */
					if (mHistoryLists != null) {
						// The list is reset at once to just the typed row, so the user can pick it
						// before the search reply arrives.
						synchronized (mHistoryLists) {
							mHistoryLists.clear();
							TagInfo CurrentTag=new TagInfo();
							CurrentTag.setTagName(str);
							mHistoryLists.add(CurrentTag);
							mHistoryAdapter.setData(mHistoryLists);
						}
					}
					socialService.getSearchTag(str,
						new HttpRequestAbstractCallBack() {
							List<SocialLabelCategoryBean> newBeans = null;

							@Override
							public void onStartCallBack() {
							}

							@Override
							public void onSuccessCallBack(String result) {
								List<TagInfo> tags;
								// Drops stale replies: a reply for "ab" is ignored once the box
								// holds "abc", so older results cannot overwrite newer ones.
								if (!str.equals(searchViewEt.getText().toString().replaceAll(" ", ""))) {
									return;
								}
								try {
									if (!TextUtils.isEmpty(result)) {
										QDBaseParser<TagInfo> parser = new QDBaseParser<TagInfo>(
												TagInfo.class) {
										};
										tags = parser
												.parseJsonArray(result);
										if (parser.isSuccess()) {
											TagInfo CurrentTag=new TagInfo();
											CurrentTag.setTagName(str);
											// The list is rebuilt rather than appended to, which
											// keeps the typed row at index 0, where the click
											// handler expects it.
											mHistoryLists.clear();
											mHistoryLists.add(CurrentTag);
											mHistoryLists.addAll(tags);
											mHistoryAdapter.setData(mHistoryLists);
										} else {
											Toast.makeText(mContext,
													parser.getErrMsg(),
													Toast.LENGTH_SHORT)
													.show();
										}
									}
								} catch (Exception e) {
									Debug.d(e.toString());
								}
							}

							@Override
							public void onFailureCallBack(
									HttpException e, String error) {
								// On a failed search the suggestion list keeps only the typed row
								// set earlier.
								super.onFailureCallBack(e, error);
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}

						});
				}else{
					AppUtil.showToastMsg(mContext, "标签不支持表情等特殊字符");
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	};
	/**
	 * The first alternative accepts one or more letters, digits, characters in the U+2E80 to
	 * U+9FFF range, or the listed punctuation. Because matcher.matches() needs the whole string to
	 * match one alternative, text such as "标签1" passes while an emoji does not.
	 */
	private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]|[，.，,。？“”@-_!:;、]){1,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	private Pattern pattern = Pattern.compile(reg);

	/**
	 * Moves addTag to the stored history. Any entry with the same id is removed first, and then
	 * setTagHistory is called with addTag on every path. addTag must have a non-null id, because
	 * equals is called on it.
	 */
	public void filtHistoryTag(TagInfo addTag) {
		if(UserInfoUtil.getTagHistory()!=null){
			// getTagHistory() is called again on each pass, so the loop and remove(i) act on
			// whatever list it returns at that moment.
			for (int i = 0; i < UserInfoUtil.getTagHistory().size(); i++) {
				if(addTag.getTagId().equals(UserInfoUtil.getTagHistory().get(i).getTagId())) {
					UserInfoUtil.getTagHistory().remove(i);
					UserInfoUtil.setTagHistory(addTag, mContext);
					// Returns after the first id match, so at most one earlier entry is removed
					// before addTag is stored.
					return;
				}
			}
			UserInfoUtil.setTagHistory(addTag, mContext);
		}else {
			UserInfoUtil.setTagHistory(addTag, mContext);
		}
	}
}
