/*
 * Lists a topic's comments inside NewSocialTopicDetailActivity. The list is seeded from the "data"
 * argument, and setComments, addComments, addComment and removeComment let the host replace,
 * append, prepend or drop comments. Deleting runs adapter callback, confirm dialog,
 * TopicCommentRequest and then removeComment. removeComment lowers the comment count held by the
 * activity's presenter and updates the comment button on the common detail fragment. Tapping a
 * comment asks the activity to prepare a reply to that comment's sender. The code casts
 * getActivity() to NewSocialTopicDetailActivity, so it only works inside that activity.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.activity.NewSocialTopicDetailActivity;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialTopicDetailCommentAdapter;
import com.taldabex.community.business.newsocial.home.model.request.TopicCommentRequest;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.qddialog.content.DialogContent;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class NewSocialTopicDetailCommentFragment extends QDBaseFragment {
	private NewSocialTopicBean topicBean;
	private NewSocialTopicDetailCommentAdapter adapter;
	private TopicCommentRequest commentPresenter;

	protected LinearLayout countLayout;
	private TextView countView;
	private MyListView listView;

	@Override
	protected int getQdContentView() {
		return R.layout.newsocial_fragment_topicdetail_comment_layout;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		commentPresenter = new TopicCommentRequest();
		// The topic is read here because the analytics calls in the adapter callbacks and the item
		// listener read its theme name.
		topicBean = (NewSocialTopicBean) getArguments().getSerializable("data");

		adapter = new NewSocialTopicDetailCommentAdapter(getActivity(), new NewSocialTopicDetailCommentAdapter.DeleteCommentListener() {

			@Override
			public void deleteCommentListener(final String commentId, final String info) {
				//点击删除评论
				ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_deleteCommentClick", "主题站名", topicBean.getThemeInfo().getThemeName());
				DialogUtils.showConfirmDialog(mContext, "确认删除这条评论吗？", new DialogContent.DialogClickListener() {
					@Override
					public void onClick(DialogContent content) {
						commentPresenter.resetDelComment(commentId);
						commentPresenter.Settings().setCustomError(true);
						// Both outcomes are guarded by isAdded, since the reply may arrive after
						// the fragment is detached. A response that is not successful shows 删除失败,
						// and onError shows the message it receives.
						commentPresenter.request(new QDHttpParserCallback<BaseBean>() {
							@Override
							public void onSuccess(QDResponse<BaseBean> response) {

								if (isAdded()) {
									if (response.isSuccess()) {
										Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
										removeComment(commentId);
									} else {
										Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
									}
								}
							}

							@Override
							public void onError(QDResponseError error, String message) {
								if (isAdded()) {
									Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});

			}

			@Override
			public void userImageClick(String userId) {
				ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_commentPersonClick", "主题站名", topicBean.getThemeInfo().getThemeName());
				PageHelper.start2NewSocialUserHomeActivity(getActivity(), userId);
			}

		});
	}

	@Override
	protected void initView() {

		countView = (TextView) findViewById(R.id.newsocial_comment_count);
		listView = (MyListView) findViewById(R.id.newsocial_comment_listview);
		countLayout = (LinearLayout) findViewById(R.id.newsocial_comment_count_ll);

	}

	@Override
	protected void setListener() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the list's own adapter and is cast to a comment bean. Its
				// sender name builds the 对…说: prompt, and its id is passed along with it.
				NewSocialTopicCommentBean bean = (NewSocialTopicCommentBean) parent.getAdapter().getItem(position);
				((NewSocialTopicDetailActivity) getActivity()).prepareReply("对" + bean.getSendMember().getMemberName() + "说:", bean.getId());
				ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_replyClick", "主题站名", topicBean.getThemeInfo().getThemeName());
			}
		});
	}

	@Override
	protected void getData() {

		// The adapter is filled from the arguments when they carry a comment list, and attached
		// either way, so later setComments calls fill the list shown.
		if (topicBean != null && topicBean.getTopicCommentList() != null) {
			adapter.setListData(topicBean.getTopicCommentList());
		}
		listView.setAdapter(adapter);
		// The count is turned into text and goes through showCommentCount, so a count of 0 hides
		// the header.
		showCommentCount(topicBean.getCommentCount() + "");

	}

	public void showCommentCount(String commentCount) {

		// isEmpty is checked before parseInt, so empty text hides the header without parsing. Text
		// that is not a number makes parseInt throw. For example, "3" shows the header as (3),
		// while "0" or "" hides it.
		if (!TextUtils.isEmpty(commentCount) && Integer.parseInt(commentCount) > 0) {
			countLayout.setVisibility(View.VISIBLE);
			countView.setText("(" + commentCount + ")");
		} else {
			countLayout.setVisibility(View.GONE);
		}

	}

	public void setComments(List<NewSocialTopicCommentBean> commentBeanList, String commentCount) {

		if (this.isAdded()) {
			// A null list is replaced with an empty one, so the adapter is cleared rather than
			// handed null.
			adapter.setListData(commentBeanList != null ? commentBeanList : new ArrayList<NewSocialTopicCommentBean>());
			showCommentCount(commentCount);
		}

	}

	public void addComments(List<NewSocialTopicCommentBean> commentBeanList, String commentCount) {

		if (this.isAdded() && adapter != null) {
			// Appends to the end for the next page of comments, then refreshes the header count.
			adapter.addMoreData(commentBeanList);
			showCommentCount(commentCount);
		}

	}

	public void addComment(NewSocialTopicCommentBean newBean, String commentCount) {

		if (this.isAdded() && adapter != null) {
			// A newly posted comment goes to the top of the list.
			adapter.addFirstItemData(newBean);
			showCommentCount(commentCount + "");
		}

	}

	public void removeComment(String commentId) {

		if (this.isAdded() && adapter != null) {
			if (!TextUtils.isEmpty(commentId)) {
				// The comment is removed from the adapter, and then the count held by the
				// presenter is lowered by one.
				adapter.delItemData(commentId);
				//更新评论数
				int count = ((NewSocialTopicDetailActivity) getActivity()).getPresenter().getmData().getCommentCount()-1;
				((NewSocialTopicDetailActivity) getActivity()).getPresenter().getmData().setCommentCount(count);
				// For example, a count of 5 becomes 4: the header shows (4) and the button shows
				// 4. A count of 1 becomes 0: the header is hidden and the button reads 评论.
				showCommentCount(count + "");
				if(count!=0){
					((NewSocialTopicDetailActivity) getActivity()).getCommonDetailFragment().setCommentButtonText(count + "");
				}else{
					((NewSocialTopicDetailActivity) getActivity()).getCommonDetailFragment().setCommentButtonText("评论");
				}
				((NewSocialTopicDetailActivity) getActivity()).getPresenter().getmData().setCommentCount(count);
				// The adapter's items are copied into a new list, so the presenter's topic holds
				// its own list rather than the adapter's.
				List<NewSocialTopicCommentBean> commentBeanList = new ArrayList<NewSocialTopicCommentBean>();
				commentBeanList.addAll(adapter.getmData());
				((NewSocialTopicDetailActivity) getActivity()).getPresenter().getmData().setTopicCommentList(commentBeanList);
			}
		}

	}

}
