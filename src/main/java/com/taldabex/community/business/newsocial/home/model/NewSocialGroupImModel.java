/*
 * Sends each circle or IM-group request through one shared NewSocialGroupImService and turns the
 * raw JSON reply into a single outcome for a caller-supplied callback. Every public method wraps
 * its call in an anonymous HTTP callback that forwards the start event, parses the reply with a
 * QDBaseParser on success, and reports either the parsed result or a failure message. A failure
 * message is the server's own error text when the reply parses but is marked unsuccessful, a fixed
 * text when parsing throws JSONException, and the raw body string when the HTTP request fails. A
 * caller callback may be null, and every forwarding step checks for that first. The history-list
 * request keeps a total count in an instance field, which its parser writes and its success branch
 * then reads.
 */
package com.taldabex.community.business.newsocial.home.model;

import android.content.Context;

import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.INetDataTotalNumCallBack;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupImBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupManagerBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialNoticeReplyBean;
import com.taldabex.community.business.newsocial.home.webrequest.NewSocialGroupImService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSocialGroupImModel {
    @SuppressWarnings("unused")
    private Context mContext;
    /**
     * Created once in the constructor and reused by every request method, so all requests from one
     * model go through the same service object.
     */
    private final NewSocialGroupImService newSocialGroupImService;

    public NewSocialGroupImModel(Context mContext) {
        this.mContext = mContext;
        newSocialGroupImService = new NewSocialGroupImService();
    }


    /**
     * 查询圈子IM详情
     */
    public void getGcIndex(String userId, String memberId, String gcRoomId, final INetDataCallBack<NewSocialGroupImBean> callback) {
        // The parsed bean reaches onSuccessCallBack only when the parser reports success and the
        // bean is non-null. A successful reply that yields a null bean is reported as a failure
        // with a generic message instead.
        newSocialGroupImService.getGcIndex(userId, memberId, gcRoomId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {

                // The empty braces create an anonymous subclass, so the generic type argument is
                // kept in the subclass's superclass signature at runtime, in addition to being
                // passed as a Class.
                QDBaseParser<NewSocialGroupImBean> baseParser = new QDBaseParser<NewSocialGroupImBean>(NewSocialGroupImBean.class) {
                };

                try {
                    // Parsing must come before isSuccess() and getErrMsg() are read, because those
                    // report the state of this reply. A malformed reply throws here and skips
                    // straight to the catch block.
                    NewSocialGroupImBean socialMemberBean = baseParser.parseJsonObject(jsonObject);
                    if (baseParser.isSuccess()) {
                        if (socialMemberBean != null) {
                            if (null != callback) {
                                callback.onSuccessCallBack(socialMemberBean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onFailCallBack("获取数据失败");
                            }
                        }

                    } else {
                        if (null != callback) {
                            // The server parsed cleanly but flagged the request as failed, so its
                            // own error message is passed on unchanged.
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }

                } catch (JSONException e) {
                    if (null != callback) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                // The HttpException itself is dropped. Only the second argument, the response body
                // string, is passed on as the failure message.
                if (null != callback) {
                    callback.onFailCallBack(jsonObject);
                }

            }
        });
    }

    /**
     * 加入圈子IM群
     */
    public void joinIMGroup(String gcRoomId, final INetDataCallBack<String> callback) {
        // Only the success flag of the reply matters here. On success the entire raw JSON string
        // is handed back, not a parsed bean.
        newSocialGroupImService.joinIMGroup(gcRoomId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {

                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };

                try {
                    // The return value is ignored. The call is made so that the isSuccess() and
                    // getErrMsg() reads just below reflect this reply.
                    baseParser.parseJson(jsonObject);
                    if (baseParser.isSuccess()) {
                        if (null != callback) {
                            callback.onSuccessCallBack(jsonObject);
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }

                } catch (JSONException e) {
                    if (null != callback) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callback) {
                    callback.onFailCallBack(jsonObject);
                }

            }
        });
    }

    /**
     * 圈主会管列表
     */
    public void getGroupManagerList(String gcRoomId, String memberId, Integer pageNo, Integer pageSize, final INetDataTotalNumCallBack<NewSocialGroupManagerBean> callBack) {
        // Uses HttpRequestAbstractCallBack rather than BaseHttpRequestCallBack. On success the
        // callback also receives the total item count, which the caller needs for paging.
        newSocialGroupImService.getGroupManagerList(gcRoomId, memberId, pageNo, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (null != callBack) {
                    callBack.onStartCallBack();
                }

            }

            @Override
            public void onSuccessCallBack(String jsonObject) {
                QDBaseParser<NewSocialGroupManagerBean> baseParser = new QDBaseParser<NewSocialGroupManagerBean>(NewSocialGroupManagerBean.class) {
                };
                try {
                    NewSocialGroupManagerBean groupManagerBean = baseParser.parseJsonObject(jsonObject);
                    if (baseParser.isSuccess()) {
                        // Here the null check on the callback wraps the null-bean check. With a
                        // null callback, a null bean is ignored silently rather than reported.
                        if (null != callBack) {
                            if (groupManagerBean != null) {
                                // getTotal() is read from the same parser instance that just
                                // parsed this reply, so it belongs to this page's response.
                                int total = baseParser.getTotal();
                                callBack.onSuccessCallBack(groupManagerBean, total);
                            } else {
                                callBack.onFailCallBack("返回数据有误,请重试!");
                            }

                        }
                    } else {
                        if (null != callBack) {
                            callBack.onFailCallBack(baseParser.getErrMsg());
                        }
                    }
                } catch (JSONException e) {
                    if (null != callBack) {
                        callBack.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callBack) {
                    callBack.onFailCallBack(jsonObject);
                }
            }
        });
    }


    /**
     * 踢出圈子
     */
    public void shiftOutGroup(String gcRoomId, String memberId, String optMId, final INetDataCallBack<String> callback) {
        // Follows the same flow as joinIMGroup: the three ids go to the service unchanged, and on
        // success the raw reply string is returned.
        newSocialGroupImService.shiftOutGroup(gcRoomId, memberId, optMId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {

                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };

                try {
                    baseParser.parseJson(jsonObject);
                    if (baseParser.isSuccess()) {
                        if (null != callback) {
                            callback.onSuccessCallBack(jsonObject);
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }

                } catch (JSONException e) {
                    if (null != callback) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callback) {
                    callback.onFailCallBack(jsonObject);
                }

            }
        });
    }

    /**
     * 通过申请
     */
    public void passGroupApply(String gcRoomId, String memberId, String optMId, final INetDataCallBack<String> callback) {
        // Follows the same flow as shiftOutGroup with the same three ids. Success is decided only
        // by the reply's success flag.
        newSocialGroupImService.passGroupApply(gcRoomId, memberId, optMId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {

                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };

                try {
                    baseParser.parseJson(jsonObject);
                    if (baseParser.isSuccess()) {
                        if (null != callback) {
                            callback.onSuccessCallBack(jsonObject);
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }

                } catch (JSONException e) {
                    if (null != callback) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callback) {
                    callback.onFailCallBack(jsonObject);
                }

            }
        });
    }

    /**
     * 拒绝入圈申请
     */
    public void rejectGroupApple(String gcRoomId, String memberId, String optMId, final INetDataCallBack<String> callback) {
        // Follows the same flow as passGroupApply. A JSONException while parsing is reported with
        // the fixed parse-error text, not the exception message.
        newSocialGroupImService.rejectGroupApple(gcRoomId, memberId, optMId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {

                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };

                try {
                    baseParser.parseJson(jsonObject);
                    if (baseParser.isSuccess()) {
                        if (null != callback) {
                            callback.onSuccessCallBack(jsonObject);
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }

                } catch (JSONException e) {
                    if (null != callback) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callback) {
                    callback.onFailCallBack(jsonObject);
                }

            }
        });
    }

    /**
     * 退出圈子
     */
    public void quitGroup(String gcRoomId, String menberId, final INetDataCallBack<String> callback) {
        // The member id is passed to the service as given. Success depends only on the parsed
        // success flag, and the caller receives the raw reply.
        newSocialGroupImService.quitGroup(gcRoomId, menberId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {

                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };

                try {
                    baseParser.parseJson(jsonObject);
                    if (baseParser.isSuccess()) {
                        if (null != callback) {
                            callback.onSuccessCallBack(jsonObject);
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }

                } catch (JSONException e) {
                    if (null != callback) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callback) {
                    callback.onFailCallBack(jsonObject);
                }

            }
        });
    }

    /**
     * 圈子消息设置
     */
    public void groupMessageSetting(String gcRoomId, String memberIds,
                                    Integer receiveType, String topGc, final INetDataCallBack<String> callback) {
        // receiveType and topGc are forwarded to the service untouched. This method does no
        // validation of its own.
        newSocialGroupImService.groupMessageSetting(gcRoomId, memberIds, receiveType, topGc, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {

                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };

                try {
                    baseParser.parseJson(jsonObject);
                    if (baseParser.isSuccess()) {
                        if (null != callback) {
                            callback.onSuccessCallBack(jsonObject);
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }

                } catch (JSONException e) {
                    if (null != callback) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callback) {
                    callback.onFailCallBack(jsonObject);
                }

            }
        });
    }

    /**
     * 解散圈子
     */
    public void disbandmentGroup(String gcRoomId, String memberId, final INetDataCallBack<String> callback) {
        // Follows the same flow as the other action requests. A failed HTTP request passes the
        // response body string to onFailCallBack.
        newSocialGroupImService.disbandmentGroup(gcRoomId, memberId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {

                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };

                try {
                    baseParser.parseJson(jsonObject);
                    if (baseParser.isSuccess()) {
                        if (null != callback) {
                            callback.onSuccessCallBack(jsonObject);
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }

                } catch (JSONException e) {
                    if (null != callback) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callback) {
                    callback.onFailCallBack(jsonObject);
                }

            }
        });
    }

    //获取我的历史评论消息列表
    private int totalCount;

    /**
     * The page total cannot be returned by the overridden parseJson, so the parser writes it into
     * the totalCount field and the success branch reads it back after parsing. The field therefore
     * holds the count from the most recently parsed reply.
     */
    public void getHistoryNotifysByMId(String memberId, Integer pageNo, Integer pageSize,
                                       final INetDataTotalNumCallBack<List<NewSocialNoticeReplyBean>> callBack) {
        newSocialGroupImService.getHistoryNotifysByMId(memberId, pageNo, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (null != callBack) {
                    callBack.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String data) {
                // The raw QDBaseParser is subclassed here so that parseJson can build the list by
                // hand. Its Object-typed result is cast back to a List below.
                QDBaseParser baseParser = new QDBaseParser() {

                    @Override
                    public List<NewSocialNoticeReplyBean> parseJson(String jsonObject) throws JSONException {

                        // The list starts out empty and stays empty when "data" exists but has no
                        // "list" array. For example, {"data":{"totalCount":3}} yields an empty
                        // list with total 3.
                        List<NewSocialNoticeReplyBean> lists = new ArrayList<>();
                        JSONObject obj = new JSONObject(jsonObject);
                        // isSuccess() is checked right after parseError(obj) has read this reply's
                        // status.
                        parseError(obj);
                        if (isSuccess()) {
                            JSONObject dataObject = obj.optJSONObject("data");
                            if (dataObject == null) {
                                // A successful reply without a "data" object produces a null list.
                                // The outer code still treats this as success and passes null to
                                // onSuccessCallBack.
                                lists = null;
                            } else {
                                // optInt returns 0 when "totalCount" is missing, so the reported
                                // total falls back to 0.
                                NewSocialGroupImModel.this.totalCount = dataObject.optInt("totalCount");
                                JSONArray listArray = dataObject.optJSONArray("list");
                                if (listArray != null) {
                                    int count = listArray != null ? listArray.length() : 0;

                                    for (int i = 0; i < count; i++) {
                                        // A bean is created for every index, even when the entry
                                        // is not a JSON object. The result has one element per
                                        // array entry; for example, [obj, 5] gives two beans, the
                                        // second with default fields.
                                        NewSocialNoticeReplyBean newSocialNoticeReplyBean = new NewSocialNoticeReplyBean();

                                        JSONObject obtBean = listArray.optJSONObject(i);
                                        if (obtBean != null) {
                                            newSocialNoticeReplyBean.setCommentContent(obtBean.optString("commentContent"));
                                            newSocialNoticeReplyBean.setTopicContent(obtBean.optString("topicContent"));
                                            // optLong gives 0 when "replyTime" is absent, so a
                                            // missing time shows up as 0 rather than as an error.
                                            newSocialNoticeReplyBean.setReplyTime(obtBean.optLong("replyTime"));
                                            newSocialNoticeReplyBean.setTopicId(obtBean.optString("topicId"));
                                            newSocialNoticeReplyBean.setTopicImg(obtBean.optString("topicImg"));
                                            newSocialNoticeReplyBean.setType(obtBean.optInt("type"));

                                        }

                                        // Guards against a non-object entry, where obtBean is
                                        // null, so the member lookup never dereferences null.
                                        JSONObject sMember = obtBean != null ? obtBean.optJSONObject("sMember") : null;

                                        // The sender bean is always created and set, and is left
                                        // empty when "sMember" is absent. Each list element
                                        // therefore carries a non-null sMember.
                                        NewSocialMemberBean newSocialMemberBean = new NewSocialMemberBean();
                                        if (sMember != null) {
                                            newSocialMemberBean.setMemberAvatar(sMember.optString("memberAvatar"));
                                            newSocialMemberBean.setMemberId(sMember.optString("memberId"));
                                            newSocialMemberBean.setMemberName(sMember.optString("memberName"));
                                            newSocialMemberBean.setMemberSignature(sMember.optString("memberSignature"));
                                            newSocialMemberBean.setSkipModel(sMember.optString("skipModel"));
                                            newSocialMemberBean.setUserId(sMember.optString("userId"));
                                        }
                                        newSocialNoticeReplyBean.setsMember(newSocialMemberBean);


                                        // The second member object is handled the same way: an
                                        // empty bean is set when "rMember" is missing.
                                        JSONObject rMember = obtBean != null ? obtBean.optJSONObject("rMember") : null;
                                        NewSocialMemberBean rMemberBean = new NewSocialMemberBean();
                                        if (rMember != null) {
                                            rMemberBean.setMemberAvatar(rMember.optString("memberAvatar"));
                                            rMemberBean.setMemberId(rMember.optString("memberId"));
                                            rMemberBean.setMemberName(rMember.optString("memberName"));
                                            rMemberBean.setMemberSignature(rMember.optString("memberSignature"));
                                            rMemberBean.setSkipModel(rMember.optString("skipModel"));
                                            rMemberBean.setUserId(rMember.optString("userId"));
                                        }
                                        newSocialNoticeReplyBean.setrMember(rMemberBean);

                                        lists.add(newSocialNoticeReplyBean);


                                    }
                                }
                            }
                        } else {
                            // On a business failure the parser returns null, and the outer code
                            // reports getErrMsg() instead of using the list.
                            lists = null;
                        }
                        return lists;
                    }


                };

                try {
                    // This is an unchecked cast because the parser is a raw type. The overridden
                    // parseJson returns only a List or null, so the cast holds.
                    List<NewSocialNoticeReplyBean> newSocialNoticeReplyBeen = (List<NewSocialNoticeReplyBean>) baseParser.parseJson(data);
                    if (baseParser.isSuccess()) {
                        if (null != callBack) {
                            // The total comes from the field the parser wrote during parseJson
                            // just above, not from the parser object.
                            callBack.onSuccessCallBack(newSocialNoticeReplyBeen, NewSocialGroupImModel.this.totalCount);
                        }
                    } else {
                        if (null != callBack) {
                            callBack.onFailCallBack(baseParser.getErrMsg());
                        }
                    }
                } catch (JSONException e) {
                    if (null != callBack) {
                        callBack.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String jsonObject) {
                if (null != callBack) {
                    callBack.onFailCallBack(jsonObject);
                }
            }
        });
    }

}
