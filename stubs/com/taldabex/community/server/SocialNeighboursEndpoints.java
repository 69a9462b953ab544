// Stand-in endpoints of the app's backend for the neighbours' topics of part app-social-neighbours
// (see AppServer): the themes, publishing a topic, the group feed, a topic's detail, comments,
// praises, reports and deletes; a neighbour's page (the user and their topics); the project's
// interest groups, who has joined them (managers pass the join applies) and the notices posted in
// them, and joining one; the groups a member can share to (those joined, by project); the themes'
// topics, a user's photos (their topics' images by day), the photo feeds published, each account's IM
// black list (GlobalEndpoints keeps it) and the stickers the photo filter screen offers (getchartlet). Topics, comments, praises, reports and groups are kept
// in memory; the feed, the detail, the user's page and the group list answer from that state,
// newest first.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SocialNeighboursEndpoints implements AppServer.Endpoints {

    public static final String BRIEF_THEMES = "/api/json/topic/getbriefthemespaging";
    public static final String VERIFY_THEME_RULE = "/api/json/topic/verifyrulefortheme";
    public static final String ADD_TOPIC = "/api/json/topic/addtopic";
    public static final String INDEX_GROUP = "/api/json/topic/indexgroup";
    public static final String INDEX_TOPIC_NEARBY = "/api/json/topic/indextopicnearby";
    public static final String INDEX_TOPIC_NEW = "/api/json/topic/indextopicnew";
    public static final String INDEX_TOPIC_RECOMMEND = "/api/json/topic/indextopicrecommend";
    public static final String TOPIC_DETAIL = "/api/json/app/gettopicdetail";
    public static final String COMMENT = "/api/json/topic/comment";
    public static final String COMMENTS_BY_PAGING = "/api/json/topic/getcommentsbypaging";
    public static final String DEL_COMMENT = "/api/json/topic/delcomment";
    public static final String HANDLE_PRAISE = "/api/json/topic/handlepraise";
    public static final String PRAISE_MEMBERS = "/api/json/topic/getpraisemembersbypaging";
    public static final String REPORT_TOPIC = "/api/json/topic/reporttopic";
    public static final String DEL_TOPIC = "/api/json/topic/deltopic";
    public static final String USER_INFO = "/api/json/topic/userinfo";
    public static final String USER_TOPIC = "/api/json/topic/usertopic";
    public static final String INTEREST_GROUP_LIST = "/api/json/socila/interestgrouplist";
    public static final String NEW_GROUP_NOTICE = "/api/json/social/getnewgroupnotice";
    public static final String GROUP_NOTICE_LIST = "/api/json/social/getgroupnoticelist";
    public static final String SHARE_GROUP_LIST = "/api/json/socila/sharegrouplist";
    public static final String GROUP_INFO = "/api/json/socila/getgcroominfo";
    public static final String REPORT_GROUP = "/api/json/social/getreportgroup";
    public static final String DEL_GROUP_NOTICE = "/api/json/social/getdelgroupnotice";
    public static final String GROUP_NOTICE_DETAIL = "/api/json/hotcycle/groupNoticeDetail";
    /** The older notice screen's request for the same notice. */
    public static final String OLD_GROUP_NOTICE_DETAIL = "/api/json/group/noticedetail";
    public static final String FEED_BY_GROUP = "/api/json/socila/getfeedbygcroomid";
    public static final String PRAISE_FEED = "/api/json/social/praisefeed";
    public static final String SOCIAL_USER_INFO = "/api/json/social/getuserinfo";
    public static final String USER_TIMELINE = "/api/json/social/gettimelineforuser";
    public static final String ADD_TAG = "/api/json/social/addtag";
    public static final String SEARCH_TAG = "/api/json/social/searchtag";
    public static final String ACTIVITY_TAGS = "/api/json/social/getactivitytag";
    public static final String FEED_DETAIL_LIST = "/api/json/social/getfeeddetaillist";
    public static final String COMMENT_FEED = "/api/json/social/commentfeed";
    public static final String FEED_COMMENTS = "/api/json/social/getfeedcomment";
    public static final String TAG_FEEDS = "/api/json/social/gettagfeeds";
    public static final String TAG_USERS = "/api/json/social/gettagusers";
    public static final String FEED_PRAISES = "/api/json/social/getfeedpraises";
    public static final String ACTIVITY_DETAIL = "/api/json/social/getactivitydetail";
    public static final String GROUP_MANAGER_LIST = "/api/json/social/getgroupmanagerlist";
    public static final String PASS_GROUP_APPLY = "/api/json/social/getpassgroupapply";
    public static final String JOIN_GROUP_APPLY = "/api/json/socila/joingroupapply";
    public static final String PUBLISH_FEED = "/api/json/social/publishfeed";
    public static final String ADD_BLACK_USER = "/api/json/im/addBlackUser";
    public static final String BLACK_USER = "/api/json/im/getBlackUser";
    public static final String UNBLACK_USER = "/api/json/im/unblackUser";
    public static final String USER_PHOTOS = "/api/json/topic/userphotos";
    public static final String CHECK_THEME = "/api/json/topic/checktheme";
    public static final String THEME_TOPIC_NEARBY = "/api/json/topic/themetopicnearby";
    public static final String THEME_TOPIC_NEW = "/api/json/topic/themetopicnew";
    public static final String THEME_TOPIC_RECOMMEND = "/api/json/topic/themetopicrecommend";
    public static final String STICKERS = "/api/json/app/getchartlet";

    /** The server's code when the topic asked for is gone (NewSocialParserCodeUtil: deleted). */
    static final int CODE_TOPIC_DELETED = 412;

    /** The endpoints registered on each server, for a test to add groups. */
    private static final Map<AppServer, SocialNeighboursEndpoints> registered = new java.util.WeakHashMap<>();

    private final Map<String, JsonObject> themes = new LinkedHashMap<>();
    /** The permission items of the themes given topic types (allowTypes), by theme id. */
    private final Map<String, JsonArray> themeTypes = new HashMap<>();
    /** Topics by id, oldest first. */
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    /** Comments by topic id, newest first. */
    private final Map<String, JsonArray> comments = new HashMap<>();
    /** Members who praised, by topic id. */
    private final Map<String, Set<String>> praises = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    /**
     * Neighbour groups by room id: gcRoomId, name, projectId, "members" (member id to its type: "1"
     * a member, "2" a manager) and "applies" (the member ids asking to join).
     */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** The photo feeds published, oldest first: the body posted plus "feedId". */
    private final List<JsonObject> feeds = new ArrayList<>();
    /** The account ids that praised each photo feed, by feed id, in the order they praised. */
    private final Map<String, Set<String>> feedPraisers = new HashMap<>();
    /** The comments on each photo feed, by feed id, newest first. */
    private final Map<String, JsonArray> feedComments = new HashMap<>();
    /** The community's photo activities by id: activityId, activityTagName, activityTagExplain. */
    private final Map<String, JsonObject> activities = new LinkedHashMap<>();
    /** The photo tags made so far, by name, oldest first: tagId and tagName. */
    private final Map<String, JsonObject> photoTags = new LinkedHashMap<>();
    /** The stickers (SocialChartListBean: chartletId, chartletImageUrl) by id, in the order added. */
    private final Map<String, String> stickers = new LinkedHashMap<>();
    private int nextTopicId = 1;
    private int nextCommentId = 1;

    public SocialNeighboursEndpoints() {
        addTheme("1", "邻里闲聊");
        addSticker("1", "sticker/heart.png");
        addSticker("2", "sticker/star.png");
    }

    /** A sticker the filter screen offers, its picture served by the stand-in under that name. */
    public synchronized void addSticker(String chartletId, String picture) {
        stickers.put(chartletId, picture);
    }

    /** A theme that topics can be posted in. */
    public synchronized JsonObject addTheme(String id, String name) {
        JsonObject theme = new JsonObject();
        theme.addProperty("themeId", id);
        theme.addProperty("themeName", name);
        theme.addProperty("themeDesc", "");
        theme.addProperty("themeImage", "");
        theme.addProperty("needLogin", true);
        theme.addProperty("needBindHouse", false);
        themes.put(id, theme);
        return theme;
    }

    /** The topic types (1 plain, 2 vote, 3 enroll) a theme lets members post; none given, plain only. */
    public synchronized void allowTypes(String themeId, int... types) {
        JsonArray list = new JsonArray();
        for (int type : types) {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("status", 1);
            item.addProperty("isLimit", 0);
            list.add(item);
        }
        themeTypes.put(themeId, list);
    }

    /** An interest group of a project, with no members yet. */
    public synchronized JsonObject addGroup(String gcRoomId, String name, String projectId) {
        JsonObject group = new JsonObject();
        group.addProperty("gcRoomId", gcRoomId);
        group.addProperty("name", name);
        group.addProperty("projectId", projectId);
        group.add("members", new JsonObject());
        group.add("notices", new JsonArray());
        group.add("applies", new JsonArray());
        groups.put(gcRoomId, group);
        return group;
    }

    /** A photo activity the property runs: photos tagged with its id take part in it. */
    public synchronized JsonObject addActivity(String activityId, String name, String explain) {
        JsonObject activity = new JsonObject();
        activity.addProperty("activityId", activityId);
        activity.addProperty("activityTagName", name);
        activity.addProperty("activityTagExplain", explain);
        activity.addProperty("activityTagImage", "");
        activity.addProperty("activityStatus", 1);
        activities.put(activityId, activity);
        return activity;
    }

    /** A member joins a group, as a plain member (type "1"). */
    public synchronized void join(String gcRoomId, String memberId) {
        joinAs(gcRoomId, memberId, "1");
    }

    /** A member joins a group with a member type ("2": a manager). */
    public synchronized void joinAs(String gcRoomId, String memberId, String type) {
        groups.get(gcRoomId).getAsJsonObject("members").addProperty(memberId, type);
    }

    /** A member asks to join a group. */
    public synchronized void applyToJoin(String gcRoomId, String memberId) {
        groups.get(gcRoomId).getAsJsonArray("applies").add(memberId);
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The endpoints registered on a server. */
    public static synchronized SocialNeighboursEndpoints of(AppServer server) {
        return registered.get(server);
    }

    @Override
    public void register(AppServer server) {
        synchronized (SocialNeighboursEndpoints.class) {
            registered.put(server, this);
        }
        server.route(STICKERS, request -> {
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (Map.Entry<String, String> sticker : stickers.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("chartletId", sticker.getKey());
                    item.addProperty("chartletImageUrl", server.picture(sticker.getValue()));
                    list.add(item);
                }
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(BRIEF_THEMES, request -> {
            JsonObject data = new JsonObject();
            data.add("themeList", themeList());
            return AppServer.ok(data);
        });
        server.route(VERIFY_THEME_RULE, request -> {
            JsonObject permission = new JsonObject();
            permission.addProperty("canUse", 1);
            permission.addProperty("remindMsg", "success");
            JsonArray types;
            synchronized (this) {
                types = themeTypes.get(request.string("themeId"));
            }
            permission.add("list", types != null ? types.deepCopy() : new JsonArray());
            permission.add("themeTagInfoList", new JsonArray());
            return AppServer.ok(permission);
        });
        server.route(ADD_TOPIC, request -> {
            if (request.user == null) {
                return AppServer.fail(1002, "请先登录");
            }
            String content = request.string("topicContent");
            String title = request.string("topicTitle");
            if (isBlank(content) && isBlank(title)) {
                return AppServer.fail(1001, "请输入内容");
            }
            JsonObject theme = themes.get(request.string("themeId"));
            if (theme == null) {
                theme = themes.values().iterator().next();
            }
            JsonObject topic = new JsonObject();
            String topicId = String.valueOf(nextTopicId++);
            topic.addProperty("topicId", topicId);
            topic.addProperty("topicType", intOf(request.body.get("topicType"), 1));
            topic.addProperty("topicTitle", title == null ? "" : title);
            topic.addProperty("topicContent", content == null ? "" : content);
            topic.addProperty("topicDesc", content == null ? "" : content);
            JsonElement images = request.body.get("topicImage");
            topic.add("topicImage", images != null && images.isJsonArray() ? images.deepCopy() : new JsonArray());
            topic.addProperty("projectId", request.string("projectId"));
            topic.addProperty("status", 1);
            topic.addProperty("showTime", "刚刚");
            topic.addProperty("createTime", System.currentTimeMillis());
            topic.add("memberInfo", memberInfo(request.user));
            topic.add("themeInfo", theme.deepCopy());
            topics.put(topicId, topic);
            comments.put(topicId, new JsonArray());
            praises.put(topicId, new LinkedHashSet<>());
            return AppServer.ok(AppServer.entity(view(topic, memberId(request))));
        });
        server.route(INDEX_GROUP, request -> {
            JsonObject data = feed(request, intOf(request.body.get("showTopicSize"), 10), 1);
            data.add("themeList", themeList());
            data.addProperty("themeCount", themes.size());
            data.add("bannerList", new JsonArray());
            data.addProperty("newTopicCount", 0);
            data.addProperty("lastRefreshTime", System.currentTimeMillis());
            return AppServer.ok(data);
        });
        AppServer.Handler byPage = request -> AppServer.ok(feed(request, intOf(request.body.get("pageSize"), 10),
                intOf(request.body.get("pageNo"), 1)));
        server.route(INDEX_TOPIC_NEARBY, byPage);
        server.route(INDEX_TOPIC_NEW, byPage);
        server.route(INDEX_TOPIC_RECOMMEND, byPage);
        server.route(CHECK_THEME, request -> {
            JsonObject theme = themes.get(request.string("themeId"));
            if (theme == null) {
                return AppServer.fail(1004, "该主题不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("multiProject", false);
            return AppServer.ok(data);
        });
        AppServer.Handler byTheme = request -> {
            // one page of the project's topics posted in the theme, newest first
            JsonObject theme = themes.get(request.string("themeId"));
            if (theme == null) {
                return AppServer.fail(1004, "该主题不存在");
            }
            JsonObject data = feed(request, intOf(request.body.get("pageSize"), 10), intOf(request.body.get("pageNo"), 1),
                    AppServer.string(theme, "themeId"));
            data.add("themeInfo", theme.deepCopy());
            return AppServer.ok(data);
        };
        server.route(THEME_TOPIC_NEARBY, byTheme);
        server.route(THEME_TOPIC_NEW, byTheme);
        server.route(THEME_TOPIC_RECOMMEND, byTheme);
        server.route(TOPIC_DETAIL, request -> {
            JsonObject topic = topics.get(request.string("topicId"));
            if (topic == null) {
                return AppServer.fail(CODE_TOPIC_DELETED, "该帖子已被删除");
            }
            JsonObject data = AppServer.entity(view(topic, memberId(request)));
            data.addProperty("isFreeze", 0);
            return AppServer.ok(data);
        });
        server.route(COMMENT, request -> {
            String topicId = request.string("topicId");
            if (!topics.containsKey(topicId)) {
                return AppServer.fail(CODE_TOPIC_DELETED, "该帖子已被删除");
            }
            String content = request.string("content");
            if (isBlank(content)) {
                return AppServer.fail(1001, "评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(nextCommentId++));
            comment.addProperty("content", content);
            comment.addProperty("createTime", System.currentTimeMillis());
            JsonObject sender = memberInfo(request.user);
            sender.addProperty("isLz", sender.get("memberId").getAsString()
                    .equals(topics.get(topicId).getAsJsonObject("memberInfo").get("memberId").getAsString()) ? 1 : 0);
            comment.add("sendMember", sender);
            String parentId = request.string("pCommentId");
            for (JsonElement each : comments.get(topicId)) {
                if (each.getAsJsonObject().get("id").getAsString().equals(parentId)) {
                    comment.add("receiveMember", each.getAsJsonObject().get("sendMember").deepCopy());
                }
            }
            JsonArray list = new JsonArray();
            list.add(comment);
            list.addAll(comments.get(topicId));
            comments.put(topicId, list);
            JsonObject data = new JsonObject();
            data.add("topicComment", comment);
            return AppServer.ok(data);
        });
        server.route(COMMENTS_BY_PAGING, request -> {
            JsonArray list = comments.get(request.string("topicId"));
            return AppServer.ok(page(list == null ? new JsonArray() : list,
                    intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 10)));
        });
        server.route(DEL_COMMENT, request -> {
            String commentId = request.string("commentId");
            for (JsonArray list : comments.values()) {
                for (int i = 0; i < list.size(); i++) {
                    JsonObject comment = list.get(i).getAsJsonObject();
                    if (comment.get("id").getAsString().equals(commentId)) {
                        if (!comment.getAsJsonObject("sendMember").get("memberId").getAsString().equals(memberId(request))) {
                            return AppServer.fail(1003, "只能删除自己的评论");
                        }
                        list.remove(i);
                        return AppServer.ok(null);
                    }
                }
            }
            return AppServer.fail(1004, "评论不存在");
        });
        server.route(HANDLE_PRAISE, request -> {
            Set<String> members = praises.get(request.string("topicId"));
            if (members == null) {
                return AppServer.fail(CODE_TOPIC_DELETED, "该帖子已被删除");
            }
            members.add(memberId(request));
            return AppServer.ok(null);
        });
        server.route(PRAISE_MEMBERS, request -> {
            JsonArray members = new JsonArray();
            for (String praiser : praises.getOrDefault(request.string("topicId"), Collections.<String>emptySet())) {
                members.add(memberInfo(server.userById(praiser)));
            }
            return AppServer.ok(page(members, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 10)));
        });
        server.route(REPORT_TOPIC, request -> {
            if (!topics.containsKey(request.string("topicId"))) {
                return AppServer.fail(CODE_TOPIC_DELETED, "该帖子已被删除");
            }
            JsonObject report = new JsonObject();
            report.addProperty("topicId", request.string("topicId"));
            report.addProperty("content", request.string("content"));
            report.addProperty("memberId", memberId(request));
            reports.add(report);
            JsonObject data = new JsonObject();
            data.addProperty("message", "举报成功");
            return AppServer.ok(data);
        });
        server.route(DEL_TOPIC, request -> {
            JsonObject topic = topics.get(request.string("topicId"));
            if (topic == null) {
                return AppServer.fail(CODE_TOPIC_DELETED, "该帖子已被删除");
            }
            if (!topic.getAsJsonObject("memberInfo").get("memberId").getAsString().equals(memberId(request))) {
                return AppServer.fail(1003, "只能删除自己的帖子");
            }
            topics.remove(request.string("topicId"));
            JsonObject data = new JsonObject();
            data.addProperty("message", "删除成功");
            return AppServer.ok(data);
        });
        server.route(USER_INFO, request -> {
            JsonObject user = server.userById(request.string("userId"));
            if (user == null) {
                return AppServer.fail(1004, "用户不存在");
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("userName", AppServer.string(user, "memberName"));
            entity.addProperty("userHeadImageUrl", AppServer.string(user, "memberAvatar"));
            entity.addProperty("userSign", AppServer.string(user, "memberSignature"));
            entity.addProperty("isFreeze", 0);
            JsonObject data = AppServer.entity(entity);
            data.addProperty("lastCommunity", "");
            return AppServer.ok(data);
        });
        server.route(USER_TOPIC, request -> {
            // type 1: the topics the user posted; 2: those they took part in (commented or praised)
            String userId = request.string("userId");
            int type = intOf(request.body.get("type"), 1);
            JsonArray mine = new JsonArray();
            List<JsonObject> newestFirst = new ArrayList<>(topics.values());
            java.util.Collections.reverse(newestFirst);
            for (JsonObject topic : newestFirst) {
                String topicId = topic.get("topicId").getAsString();
                boolean posted = topic.getAsJsonObject("memberInfo").get("memberId").getAsString().equals(userId);
                boolean tookPart = praises.get(topicId).contains(userId);
                for (JsonElement comment : comments.get(topicId)) {
                    tookPart |= comment.getAsJsonObject().getAsJsonObject("sendMember").get("memberId").getAsString().equals(userId);
                }
                if (type == 1 ? posted : tookPart && !posted) {
                    mine.add(view(topic, memberId(request)));
                }
            }
            JsonObject page = page(mine, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 10));
            JsonObject data = new JsonObject();
            data.add("topicList", page.get("list"));
            data.addProperty("totalCount", mine.size());
            return AppServer.ok(data);
        });
        server.route(PUBLISH_FEED, request -> {
            if (isBlank(request.string("userId"))) {
                return AppServer.fail(1002, "请先登录");
            }
            if (isBlank(request.string("imageUrl"))) {
                return AppServer.fail(1001, "请选择图片");
            }
            JsonObject feed = request.body.deepCopy();
            String feedId = "feed-" + (feeds.size() + 1);
            feed.addProperty("feedId", feedId);
            feed.addProperty("publishTime", System.currentTimeMillis());
            feeds.add(feed);
            JsonObject data = new JsonObject();
            data.addProperty("feedId", feedId);
            return AppServer.ok(data);
        });
        server.route(FEED_BY_GROUP, request -> {
            JsonObject group = groups.get(request.string("gcRoomId"));
            if (group == null) {
                return AppServer.fail(1004, "该群不存在");
            }
            // the group's circle: the photo feeds of its members, newest first
            JsonArray circle = new JsonArray();
            for (int i = feeds.size() - 1; i >= 0; i--) {
                if (group.getAsJsonObject("members").has(AppServer.string(feeds.get(i), "userId"))) {
                    circle.add(feedView(server, feeds.get(i)));
                }
            }
            return AppServer.ok(page(circle, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 10)));
        });
        server.route(PRAISE_FEED, request -> {
            String feedId = String.valueOf(request.string("feedId"));
            if (feeds.stream().noneMatch(feed -> feedId.equals(AppServer.string(feed, "feedId")))) {
                return AppServer.fail(404, "该动态已被删除");
            }
            // one request praises, the same again takes the praise back
            Set<String> praisers = feedPraisers.computeIfAbsent(feedId, k -> new LinkedHashSet<>());
            String userId = memberId(request);
            if (!praisers.remove(userId)) {
                praisers.add(userId);
            }
            return AppServer.ok(null);
        });
        server.route(SOCIAL_USER_INFO, request -> {
            JsonObject user = server.userById(GlobalEndpoints.account(String.valueOf(request.string("userId"))));
            if (user == null) {
                return AppServer.fail(1004, "该用户不存在");
            }
            JsonObject data = AppServer.entity(groupUser(server, AppServer.string(user, "memberId")));
            // the community of the user's latest photo feed
            String lastCommunity = "";
            for (JsonObject feed : feeds) {
                if (AppServer.string(user, "memberId").equals(AppServer.string(feed, "userId"))) {
                    lastCommunity = AppServer.string(feed, "communityName");
                }
            }
            data.addProperty("lastCommunity", lastCommunity);
            return AppServer.ok(data);
        });
        server.route(USER_TIMELINE, request -> {
            // the user's photo feeds, newest first, one entry a day
            String userId = GlobalEndpoints.account(String.valueOf(request.string("userId")));
            Map<java.time.LocalDate, JsonObject> days = new LinkedHashMap<>();
            for (int i = feeds.size() - 1; i >= 0; i--) {
                JsonObject feed = feeds.get(i);
                if (userId.equals(AppServer.string(feed, "userId"))) {
                    long time = feed.get("publishTime").getAsLong();
                    java.time.LocalDate date = java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
                    JsonObject day = days.computeIfAbsent(date, k -> {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("timestamp", time);
                        entry.add("timeLineFeedList", new JsonArray());
                        return entry;
                    });
                    JsonObject view = feedView(server, feed);
                    JsonObject item = new JsonObject();
                    item.add("feedTags", view.get("feedTags"));
                    item.add("feedImage", view.get("feedImage"));
                    day.getAsJsonArray("timeLineFeedList").add(item);
                }
            }
            JsonArray list = new JsonArray();
            days.values().forEach(list::add);
            return AppServer.ok(page(list, intOf(request.body.get("pageNo"), 1), 10));
        });
        server.route(ADD_TAG, request -> {
            String name = request.string("tagName");
            if (isBlank(name)) {
                return AppServer.fail(1001, "标签不能为空");
            }
            // a name already made is the same tag
            JsonObject tag = photoTags.computeIfAbsent(name, k -> {
                JsonObject made = new JsonObject();
                made.addProperty("tagId", "tag-" + (photoTags.size() + 1));
                made.addProperty("tagName", k);
                return made;
            });
            return AppServer.ok(tag.deepCopy());
        });
        server.route(SEARCH_TAG, request -> {
            String keyword = String.valueOf(request.string("keyword"));
            JsonArray found = new JsonArray();
            for (JsonObject tag : photoTags.values()) {
                if (AppServer.string(tag, "tagName").contains(keyword)) {
                    found.add(tag.deepCopy());
                }
            }
            return AppServer.ok(page(found, 1, found.size() + 1));
        });
        // no community activities are kept: no activity tags to offer
        server.route(ACTIVITY_TAGS, request -> {
            JsonObject data = new JsonObject();
            data.add("tags", new JsonArray());
            return AppServer.ok(data);
        });
        server.route(FEED_DETAIL_LIST, request -> {
            // the feeds beside one in its list (type 4: a group's circle, by id), pageSize a side;
            // the first request (changeType 3) has the feed itself first on the right
            List<JsonObject> list = new ArrayList<>();
            JsonObject group = groups.get(request.string("id"));
            for (int i = feeds.size() - 1; i >= 0; i--) {
                if (intOf(request.body.get("type"), 0) != 4
                        || group != null && group.getAsJsonObject("members").has(AppServer.string(feeds.get(i), "userId"))) {
                    list.add(feeds.get(i));
                }
            }
            int at = -1;
            for (int i = 0; i < list.size(); i++) {
                if (AppServer.string(list.get(i), "feedId").equals(request.string("feedId"))) {
                    at = i;
                }
            }
            if (at < 0) {
                return AppServer.fail(404, "该动态已被删除");
            }
            int changeType = intOf(request.body.get("changeType"), 3);
            int size = intOf(request.body.get("pageSize"), 10);
            JsonArray left = new JsonArray();
            JsonArray right = new JsonArray();
            for (int i = Math.max(0, at - size); i < at && changeType != 2; i++) {
                left.add(feedView(server, list.get(i)));
            }
            for (int i = changeType == 3 ? at : at + 1; i < Math.min(list.size(), at + 1 + size) && changeType != 1; i++) {
                right.add(feedView(server, list.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("lList", left);
            data.add("rList", right);
            return AppServer.ok(data);
        });
        server.route(COMMENT_FEED, request -> {
            String feedId = String.valueOf(request.string("feedId"));
            if (feeds.stream().noneMatch(feed -> feedId.equals(AppServer.string(feed, "feedId")))) {
                return AppServer.fail(404, "该动态已被删除");
            }
            if (isBlank(request.string("content"))) {
                return AppServer.fail(1001, "评论内容不能为空");
            }
            JsonArray list = feedComments.computeIfAbsent(feedId, k -> new JsonArray());
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", feedId + "-c" + (list.size() + 1));
            comment.addProperty("feedId", feedId);
            comment.addProperty("commentContent", request.string("content"));
            comment.addProperty("commentTime", String.valueOf(System.currentTimeMillis()));
            comment.add("sendUser", groupUser(server, memberId(request)));
            list.add(comment);
            return AppServer.ok(null);
        });
        server.route(FEED_COMMENTS, request -> {
            JsonArray newestFirst = new JsonArray();
            JsonArray list = feedComments.getOrDefault(String.valueOf(request.string("feedId")), new JsonArray());
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            return AppServer.ok(page(newestFirst, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 10)));
        });
        server.route(TAG_FEEDS, request -> {
            JsonArray tagged = new JsonArray();
            Set<String> users = new LinkedHashSet<>();
            for (JsonObject feed : taggedFeeds(String.valueOf(request.string("tagId")))) {
                tagged.add(feedView(server, feed));
                users.add(AppServer.string(feed, "userId"));
            }
            JsonObject data = page(tagged, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 20));
            data.addProperty("totalUserCount", users.size());
            return AppServer.ok(data);
        });
        server.route(TAG_USERS, request -> {
            // the neighbours who posted photos with the tag, latest poster first
            Set<String> users = new LinkedHashSet<>();
            for (JsonObject feed : taggedFeeds(String.valueOf(request.string("tagId")))) {
                users.add(AppServer.string(feed, "userId"));
            }
            JsonArray list = new JsonArray();
            for (String userId : users) {
                list.add(groupUser(server, userId));
            }
            return AppServer.ok(page(list, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 20)));
        });
        server.route(FEED_PRAISES, request -> {
            String feedId = String.valueOf(request.string("feedId"));
            for (JsonObject feed : feeds) {
                if (feedId.equals(AppServer.string(feed, "feedId"))) {
                    JsonArray praises = feedView(server, feed).getAsJsonArray("feedPraises");
                    return AppServer.ok(page(praises, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 20)));
                }
            }
            return AppServer.fail(404, "该动态已被删除");
        });
        server.route(ACTIVITY_DETAIL, request -> {
            JsonObject activity = activities.get(request.string("activityId"));
            if (activity == null) {
                return AppServer.fail(404, "该活动不存在");
            }
            // the photos tagged with the activity, newest first, and how many neighbours posted them
            JsonArray photos = new JsonArray();
            Set<String> users = new LinkedHashSet<>();
            for (int i = feeds.size() - 1; i >= 0; i--) {
                JsonElement tags = feeds.get(i).get("tags");
                for (JsonElement tag : tags != null && tags.isJsonArray() ? tags.getAsJsonArray() : new JsonArray()) {
                    if (request.string("activityId").equals(AppServer.string(tag.getAsJsonObject(), "activityId"))) {
                        photos.add(feedView(server, feeds.get(i)).get("feedImage"));
                        users.add(AppServer.string(feeds.get(i), "userId"));
                        break;
                    }
                }
            }
            JsonObject data = page(photos, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 20));
            data.add("entity", activity.deepCopy());
            data.addProperty("userCount", users.size());
            return AppServer.ok(data);
        });
        // one black list per member, kept by GlobalEndpoints (add/black, un/black, app/blackuser)
        server.route(ADD_BLACK_USER, request -> {
            String owner = request.string("userId");
            if (isBlank(owner) || !request.body.has("blackUserIds")) {
                return AppServer.fail(1001, "参数错误");
            }
            GlobalEndpoints.of(server).black(owner, request.body.getAsJsonArray("blackUserIds"));
            return AppServer.ok(null);
        });
        server.route(BLACK_USER, request -> AppServer.ok(GlobalEndpoints.of(server).blackUsers(server, request.string("userId"))));
        server.route(UNBLACK_USER, request -> {
            GlobalEndpoints.of(server).unblack(request.string("userId"), request.body.getAsJsonArray("blackUserIds"));
            return AppServer.ok(null);
        });
        server.route(USER_PHOTOS, request -> {
            // the images of the user's topics, one entry a day, newest first
            String userId = request.string("userId");
            Map<java.time.LocalDate, JsonObject> days = new LinkedHashMap<>();
            List<JsonObject> newestFirst = new ArrayList<>(topics.values());
            java.util.Collections.reverse(newestFirst);
            for (JsonObject topic : newestFirst) {
                if (!topic.getAsJsonObject("memberInfo").get("memberId").getAsString().equals(userId)) {
                    continue;
                }
                long time = topic.get("createTime").getAsLong();
                java.time.LocalDate day = java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
                for (JsonElement image : topic.getAsJsonArray("topicImage")) {
                    JsonObject entry = days.get(day);
                    if (entry == null) {
                        entry = new JsonObject();
                        entry.addProperty("timestamp", time);
                        entry.add("timeLineFeedList", new JsonArray());
                        days.put(day, entry);
                    }
                    JsonObject item = new JsonObject();
                    JsonObject feedImage = new JsonObject();
                    feedImage.add("imageUrl", image.deepCopy());
                    item.add("feedImage", feedImage);
                    item.add("feedTags", new JsonArray());
                    entry.getAsJsonArray("timeLineFeedList").add(item);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject entry : days.values()) {
                list.add(entry);
            }
            return AppServer.ok(page(list, intOf(request.body.get("pageNo"), 1), 10));
        });
        server.route(NEW_GROUP_NOTICE, request -> {
            JsonObject group = groups.get(request.string("gcRoomId"));
            if (group == null) {
                return AppServer.fail(1004, "该群不存在");
            }
            if (request.user == null || !group.getAsJsonObject("members").has(memberId(request))) {
                return AppServer.fail(1003, "您不是该群成员");
            }
            if (isBlank(request.string("name")) || isBlank(request.string("content"))) {
                return AppServer.fail(1001, "标题和内容不能为空");
            }
            JsonObject notice = new JsonObject();
            JsonArray notices = group.getAsJsonArray("notices");
            notice.addProperty("billboardId", request.string("gcRoomId") + "-" + (notices.size() + 1));
            notice.addProperty("name", request.string("name"));
            notice.addProperty("content", request.string("content"));
            notice.addProperty("createAt", AppServer.string(request.user, "memberName"));
            notice.addProperty("createTime", System.currentTimeMillis());
            JsonElement images = request.body.get("imgs");
            notice.add("imgs", images != null && images.isJsonArray() ? images.deepCopy() : new JsonArray());
            notices.add(notice);
            return AppServer.ok(null);
        });
        server.route(DEL_GROUP_NOTICE, request -> {
            String billboardId = String.valueOf(request.string("billboardId"));
            for (JsonObject group : groups.values()) {
                JsonArray notices = group.getAsJsonArray("notices");
                for (int i = 0; i < notices.size(); i++) {
                    if (billboardId.equals(AppServer.string(notices.get(i).getAsJsonObject(), "billboardId"))) {
                        if (!"2".equals(AppServer.string(group.getAsJsonObject("members"), memberId(request)))) {
                            return AppServer.fail(1003, "只有群管理员可以删除公告");
                        }
                        notices.remove(i);
                        return AppServer.ok(null);
                    }
                }
            }
            return AppServer.fail(1004, "该公告不存在");
        });
        AppServer.Handler noticeDetail = request -> {
            String billboardId = String.valueOf(request.string("billboardId"));
            for (JsonObject group : groups.values()) {
                for (JsonElement notice : group.getAsJsonArray("notices")) {
                    if (billboardId.equals(AppServer.string(notice.getAsJsonObject(), "billboardId"))) {
                        return AppServer.ok(AppServer.entity(notice.deepCopy()));
                    }
                }
            }
            return AppServer.fail(1004, "该公告不存在");
        };
        server.route(GROUP_NOTICE_DETAIL, noticeDetail);
        server.route(OLD_GROUP_NOTICE_DETAIL, noticeDetail);
        server.route(GROUP_NOTICE_LIST, request -> {
            JsonObject group = groups.get(request.string("gcRoomId"));
            if (group == null) {
                return AppServer.fail(1004, "该群不存在");
            }
            JsonArray newestFirst = new JsonArray();
            JsonArray notices = group.getAsJsonArray("notices");
            for (int i = notices.size() - 1; i >= 0; i--) {
                newestFirst.add(notices.get(i));
            }
            JsonObject data = page(newestFirst, intOf(request.body.get("pageNo"), 1), intOf(request.body.get("pageSize"), 10));
            String type = AppServer.string(group.getAsJsonObject("members"), memberId(request));
            data.addProperty("gcMemberType", type == null ? 0 : Integer.parseInt(type));
            data.addProperty("gcRoomType", 2);
            return AppServer.ok(data);
        });
        server.route(SHARE_GROUP_LIST, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            Map<String, JsonObject> byProject = new LinkedHashMap<>();
            for (JsonObject group : groups.values()) {
                if (group.getAsJsonObject("members").has(memberId(request))) {
                    String projectId = AppServer.string(group, "projectId");
                    JsonObject item = byProject.get(projectId);
                    if (item == null) {
                        JsonObject project = server.project(projectId);
                        item = new JsonObject();
                        item.addProperty("projectName", project == null ? "" : AppServer.string(project, "name"));
                        item.add("groupList", new JsonArray());
                        byProject.put(projectId, item);
                    }
                    JsonObject shared = new JsonObject();
                    shared.addProperty("gcRoomId", AppServer.string(group, "gcRoomId"));
                    shared.addProperty("name", AppServer.string(group, "name"));
                    shared.addProperty("headUrl", "");
                    item.getAsJsonArray("groupList").add(shared);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject item : byProject.values()) {
                items.add(item);
            }
            return AppServer.ok(page(items, intOf(request.body.get("pageNo"), 1),
                    intOf(request.body.get("pageSize"), 10)));
        });
        server.route(GROUP_INFO, request -> {
            JsonObject group = groups.get(request.string("gcRoomId"));
            if (group == null) {
                return AppServer.fail(1004, "该群不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("gcRoomId", AppServer.string(group, "gcRoomId"));
            info.addProperty("name", AppServer.string(group, "name"));
            info.addProperty("headUrl", "");
            info.addProperty("qrcodeUrl", server.url() + "/qrcode/" + AppServer.string(group, "gcRoomId") + ".png");
            info.addProperty("projectId", AppServer.string(group, "projectId"));
            JsonObject project = server.project(AppServer.string(group, "projectId"));
            info.addProperty("projectName", project == null ? "" : AppServer.string(project, "name"));
            info.addProperty("type", "2"); // an interest group of its project ("3": joined from any project)
            String type = AppServer.string(group.getAsJsonObject("members"), memberId(request));
            info.addProperty("gcMemberType", type == null ? "0" : type);
            return AppServer.ok(AppServer.entity(info));
        });
        server.route(REPORT_GROUP, request -> {
            if (!groups.containsKey(request.string("gcRoomId"))) {
                return AppServer.fail(1004, "该群不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("gcRoomId", request.string("gcRoomId"));
            report.addProperty("reportType", request.string("reportType"));
            report.addProperty("memberId", memberId(request));
            reports.add(report);
            return AppServer.ok(null);
        });
        server.route(GROUP_MANAGER_LIST, request -> {
            JsonObject group = groups.get(request.string("gcRoomId"));
            if (group == null) {
                return AppServer.fail(1004, "该群不存在");
            }
            JsonArray members = new JsonArray();
            for (Map.Entry<String, JsonElement> member : group.getAsJsonObject("members").entrySet()) {
                JsonObject item = groupUser(server, member.getKey());
                item.addProperty("gcMemberType", Integer.parseInt(member.getValue().getAsString()));
                members.add(item);
            }
            JsonArray applies = new JsonArray();
            for (JsonElement applicant : group.getAsJsonArray("applies")) {
                applies.add(groupUser(server, applicant.getAsString()));
            }
            int pageNo = intOf(request.body.get("pageNo"), 1);
            int pageSize = intOf(request.body.get("pageSize"), 10);
            JsonObject data = new JsonObject();
            data.add("memberList", page(members, pageNo, pageSize));
            data.add("applyList", page(applies, pageNo, pageSize));
            return AppServer.ok(data);
        });
        server.route(PASS_GROUP_APPLY, request -> {
            JsonObject group = groups.get(request.string("gcRoomId"));
            if (group == null) {
                return AppServer.fail(1004, "该群不存在");
            }
            if (!"2".equals(AppServer.string(group.getAsJsonObject("members"), memberId(request)))) {
                return AppServer.fail(1003, "只有群管理员可以通过申请");
            }
            String applicant = request.string("userId");
            JsonArray applies = group.getAsJsonArray("applies");
            for (int i = 0; i < applies.size(); i++) {
                if (applies.get(i).getAsString().equals(applicant)) {
                    applies.remove(i);
                    group.getAsJsonObject("members").addProperty(applicant, "1");
                    return AppServer.ok(null);
                }
            }
            return AppServer.fail(1004, "该申请不存在");
        });
        server.route(JOIN_GROUP_APPLY, request -> {
            // the member joins the group, as a plain member unless already in it
            JsonObject group = groups.get(request.string("gcRoomId"));
            if (group == null) {
                return AppServer.fail(1004, "该群不存在");
            }
            if (!group.getAsJsonObject("members").has(memberId(request))) {
                group.getAsJsonObject("members").addProperty(memberId(request), "1");
            }
            return AppServer.ok(null);
        });
        server.route(INTEREST_GROUP_LIST, request -> {
            String projectId = request.string("projectId");
            if (isBlank(projectId)) {
                return AppServer.fail(1001, "请先选择项目");
            }
            // status "3": the member has joined the group; "0": not yet
            JsonArray list = new JsonArray();
            for (JsonObject group : groups.values()) {
                if (projectId.equals(AppServer.string(group, "projectId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("gcRoomId", AppServer.string(group, "gcRoomId"));
                    item.addProperty("name", AppServer.string(group, "name"));
                    String type = AppServer.string(group.getAsJsonObject("members"), memberId(request));
                    item.addProperty("gcMemberStatus", type == null ? "0" : "3");
                    item.addProperty("gcMemberType", type == null ? "0" : type);
                    list.add(item);
                }
            }
            return AppServer.ok(page(list, intOf(request.body.get("pageNo"), 1),
                    intOf(request.body.get("pageSize"), 20)));
        });
    }

    /** A group's member or applicant as the group's pages show them. */
    private static JsonObject groupUser(AppServer server, String memberId) {
        JsonObject user = server.userById(memberId);
        JsonObject item = new JsonObject();
        item.addProperty("userId", memberId);
        item.addProperty("userName", user == null ? "" : AppServer.string(user, "memberName"));
        item.addProperty("userHeadImageUrl", user == null ? "" : AppServer.string(user, "memberAvatar"));
        return item;
    }

    /** The photo feeds carrying the tag, newest first. */
    private List<JsonObject> taggedFeeds(String tagId) {
        List<JsonObject> tagged = new ArrayList<>();
        for (int i = feeds.size() - 1; i >= 0; i--) {
            JsonElement tags = feeds.get(i).get("tags");
            for (JsonElement tag : tags != null && tags.isJsonArray() ? tags.getAsJsonArray() : new JsonArray()) {
                if (tagId.equals(AppServer.string(tag.getAsJsonObject(), "tagId"))) {
                    tagged.add(feeds.get(i));
                    break;
                }
            }
        }
        return tagged;
    }

    /** A photo feed as the lists show it: its author, image, tags, praises and comments. */
    private JsonObject feedView(AppServer server, JsonObject feed) {
        JsonObject view = feed.deepCopy();
        String feedId = AppServer.string(feed, "feedId");
        view.add("feedUser", groupUser(server, AppServer.string(feed, "userId")));
        JsonObject image = new JsonObject();
        image.addProperty("feedId", feedId);
        image.addProperty("imageUrl", AppServer.string(feed, "imageUrl"));
        view.add("feedImage", image);
        JsonArray tags = feed.has("tags") ? feed.getAsJsonArray("tags").deepCopy() : new JsonArray();
        for (JsonElement tag : tags) {
            JsonObject activity = activities.get(AppServer.string(tag.getAsJsonObject(), "activityId"));
            if (activity != null) {
                JsonObject property = new JsonObject();
                property.addProperty("activityId", AppServer.string(activity, "activityId"));
                property.addProperty("activityStatus", 1);
                tag.getAsJsonObject().add("activityPropertyBean", property);
            }
        }
        view.add("feedTags", tags);
        JsonArray praiseList = new JsonArray();
        for (String praiser : feedPraisers.getOrDefault(feedId, Collections.<String>emptySet())) {
            JsonObject praise = new JsonObject();
            praise.addProperty("feedId", feedId);
            praise.add("praiseUser", groupUser(server, praiser));
            praiseList.add(praise);
        }
        view.add("feedPraises", praiseList);
        view.addProperty("praiseCount", praiseList.size());
        JsonArray comments = feedComments.getOrDefault(feedId, new JsonArray());
        view.add("feedComments", comments.deepCopy());
        view.addProperty("commentCount", comments.size());
        return view;
    }

    /** {topicList, totalCount}: one page of the project's topics, newest first. */
    private JsonObject feed(AppServer.Request request, int pageSize, int pageNo) {
        return feed(request, pageSize, pageNo, null);
    }

    /** As feed, only the topics of a theme when themeId is not null. */
    private JsonObject feed(AppServer.Request request, int pageSize, int pageNo, String themeId) {
        String projectId = request.string("projectId");
        JsonArray all = new JsonArray();
        List<JsonObject> newestFirst = new ArrayList<>(topics.values());
        java.util.Collections.reverse(newestFirst);
        for (JsonObject topic : newestFirst) {
            String topicProject = AppServer.string(topic, "projectId");
            boolean inTheme = themeId == null || themeId.equals(AppServer.string(topic.getAsJsonObject("themeInfo"), "themeId"));
            if (inTheme && (projectId == null || topicProject == null || projectId.equals(topicProject))) {
                all.add(view(topic, memberId(request)));
            }
        }
        JsonObject data = new JsonObject();
        data.add("topicList", page(all, pageNo, pageSize).getAsJsonArray("list"));
        data.addProperty("totalCount", all.size());
        return data;
    }

    /** The topic as a member sees it: counts, the comments and praisers, and whether they praised it. */
    private JsonObject view(JsonObject topic, String memberId) {
        JsonObject view = topic.deepCopy();
        String topicId = topic.get("topicId").getAsString();
        JsonArray topicComments = comments.get(topicId);
        Set<String> praisers = praises.get(topicId);
        view.addProperty("commentCount", topicComments.size());
        view.add("topicCommentList", topicComments.deepCopy());
        view.addProperty("praiseCount", praisers.size());
        view.addProperty("isPraise", praisers.contains(memberId) ? 1 : 0);
        JsonArray praiseList = new JsonArray();
        for (String praiser : praisers) {
            JsonObject member = new JsonObject();
            member.addProperty("memberId", praiser);
            member.addProperty("userId", praiser);
            praiseList.add(member);
        }
        view.add("topicPraiseList", praiseList);
        return view;
    }

    private JsonArray themeList() {
        JsonArray list = new JsonArray();
        for (JsonObject theme : themes.values()) {
            list.add(theme.deepCopy());
        }
        return list;
    }

    private static JsonObject memberInfo(JsonObject user) {
        JsonObject member = new JsonObject();
        String memberId = user == null ? "" : AppServer.string(user, "memberId");
        member.addProperty("memberId", memberId);
        member.addProperty("userId", memberId);
        member.addProperty("memberName", user == null ? "" : AppServer.string(user, "memberName"));
        member.addProperty("memberAvatar", user == null ? "" : AppServer.string(user, "memberAvatar"));
        member.addProperty("memberSignature", "");
        member.addProperty("memberType", "0");
        return member;
    }

    /** {list, totalCount} for one page (pages count from 1). */
    private static JsonObject page(JsonArray items, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        int start = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = start; i < items.size() && i < start + pageSize; i++) {
            list.add(items.get(i));
        }
        JsonObject data = AppServer.list(list);
        data.addProperty("totalCount", items.size());
        return data;
    }

    private static String memberId(AppServer.Request request) {
        if (request.user != null && request.user.has("memberId")) {
            return request.user.get("memberId").getAsString();
        }
        return String.valueOf(request.string("memberId"));
    }

    private static int intOf(JsonElement value, int fallback) {
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
