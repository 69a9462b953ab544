// The app-social-posts part's endpoints of the backend stand-in (see AppServer): the community's
// posts and activities. What is published, praised, commented, enrolled, voted, marked favourite
// or reported is kept in memory and shows on the topic flow, the post and activity detail, the
// activity lists (all, and those a person published or joined in a project), the comment and
// member lists and a person's topics and counts (of the project asked for). A post's theme tag
// is one of the tags kept here (getTagList).
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocialPostsEndpoints implements AppServer.Endpoints {

    static final String PUBLISH_TOPIC = "/api/json/neighbor/publishTopic";
    static final String TOPIC_FLOW = "/api/json/neighbor/getTopicFlow";
    static final String TOPIC_DETAIL = "/api/json/neighbor/getTopicDetail";
    static final String ADD_COMMENT = "/api/json/neighbor/addComment";
    static final String COMMENTS = "/api/json/neighbor/getCommentsBytopicId";
    static final String DEL_COMMENT = "/api/json/neighbor/delComment";
    static final String HANDLE_PRAISE = "/api/json/neighbor/handlePraise";
    static final String DEL_TOPIC = "/api/json/neighbor/delTopic";
    static final String REPORT_TOPIC = "/api/json/neighbor/reportTopic";
    static final String READ_TOPIC = "/api/json/neighbor/readTopic";
    static final String PROJECT_COUNT = "/api/json/neighbor/getMyProjectInteractionCount";
    static final String PERSON_INDEX = "/api/json/neighbor/getPersonIndex";
    static final String PRAISE_MEMBERS = "/api/json/neighbor/getLikeListBytopic";
    static final String ENROLL = "/api/json/neighbor/enroll";
    static final String ENROLL_MEMBERS = "/api/json/neighbor/getJoinActivityMember";
    static final String VOTE = "/api/json/neighbor/vote";
    static final String ADD_FAVORITE = "/api/json/neighbor/addFavorites";
    static final String CANCEL_FAVORITE = "/api/json/neighbor/cancelFavorites";
    static final String UPDATE_TOPIC = "/api/json/neighbor/updateTopic";
    static final String NEWS_TYPES = "/api/json/neighbor/getNewsType";
    static final String NEWS_LIST = "/api/json/neighbor/getNewsList";
    static final String ENCYCLOPEDIA_LABELS = "/api/json/neighbor/getInterestLable";
    static final String ENCYCLOPEDIA_LIST = "/api/json/neighbor/getEncyclopediaList";
    static final String PUBLISH_ACTIVITY = "/api/json/communityActivities/publishActivity";
    static final String ACTIVITY_LIST = "/api/json/communityActivities/findActivityListByParams";
    static final String HIS_ACTIVITY_LIST = "/api/json/communityActivities/findHisActivityList";
    static final String TAG_LIST = "/api/json/neighbor/getTagList";

    /** Sub types of a topic (CommunityTopicTypeEnum): second hand and activity (enroll). */
    static final int SECOND_HAND = 8;
    static final int ACTIVITY = 4;

    /** Topics by id, in publishing order. */
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    /** Comments by topic id, in posting order. */
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    /** Member ids that praised each topic. */
    private final Map<String, List<String>> praises = new LinkedHashMap<>();
    /** When each praise was given, by "topicId/memberId". */
    private final Map<String, Long> praiseTimes = new LinkedHashMap<>();
    /** The members that praised or enrolled, by member id, for the member lists. */
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    /** Enrolments of each topic: member id, session and person count. */
    private final Map<String, List<JsonObject>> enrolments = new LinkedHashMap<>();
    /** Votes of each topic by member id: the chosen option indexes. */
    private final Map<String, Map<String, JsonArray>> votes = new LinkedHashMap<>();
    /** Member ids that marked each topic a favourite. */
    private final Map<String, List<String>> favorites = new LinkedHashMap<>();
    /** The theme tags a post may carry (TagBean), by tag id. */
    private final Map<String, JsonObject> tags = new LinkedHashMap<>();
    private int nextId = 1;
    private long clock = 0;

    public SocialPostsEndpoints() {
        addTag("1", "邻里互助", "有事大家帮");
        addTag("2", "闲置转让", "用不上的好物");
        addTag("3", "萌宠日常", "晒晒家里的毛孩子");
    }

    /** A theme tag that posts may carry. */
    public synchronized void addTag(String tagId, String tagName, String tagDesc) {
        JsonObject tag = new JsonObject();
        tag.addProperty("tagId", tagId);
        tag.addProperty("tagName", tagName);
        tag.addProperty("tagType", 0);
        tag.addProperty("tagImg", "");
        tag.addProperty("tagDesc", tagDesc);
        tags.put(tagId, tag);
    }

    private static final Map<AppServer, SocialPostsEndpoints> BY_SERVER = new java.util.WeakHashMap<>();

    /** The endpoints registered on a server (the home boards show its activities). */
    public static SocialPostsEndpoints of(AppServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    @Override
    public void register(AppServer server) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.route(PUBLISH_TOPIC, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String content = request.string("topicContent");
            JsonElement images = request.body.get("topicImage");
            boolean noImages = images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0;
            if ((content == null || content.trim().isEmpty()) && noImages && request.string("videoUrl") == null) {
                return AppServer.fail(2001, "请输入内容");
            }
            JsonObject topic = new JsonObject();
            String topicId = String.valueOf(nextId++);
            topic.addProperty("topicId", topicId);
            topic.addProperty("topicTitle", request.string("topicTitle"));
            topic.addProperty("topicContent", content);
            topic.add("topicImage", noImages ? new JsonArray() : images.getAsJsonArray());
            topic.addProperty("videoUrl", request.string("videoUrl"));
            topic.addProperty("subTopicType", number(request.string("subTopicType"), 0));
            topic.addProperty("parentTopicId", request.string("parentTopicId"));
            topic.addProperty("secondHandPrice", request.string("secondHandPrice"));
            topic.addProperty("secondHandNew", number(request.string("secondHandNew"), 0));
            topic.addProperty("localProjectOnly", number(request.string("localProjectOnly"), 0));
            topic.addProperty("createTime", nextTime());
            topic.addProperty("userId", AppServer.string(request.user, "memberId"));
            topic.add("author", author(request.user));
            topic.addProperty("projectId", HomeEndpoints.projectId(request)); // the project it is published in
            JsonArray houses = server.houses(AppServer.string(request.user, "memberId"));
            JsonObject home = houses.size() == 0 ? null : server.project(AppServer.string(houses.get(0).getAsJsonObject().getAsJsonObject("room"), "projectId"));
            if (home != null) { // the author's city and project, which the flow shows beside the name
                topic.addProperty("cityName", AppServer.string(home, "cityName"));
                topic.addProperty("projectName", AppServer.string(home, "name"));
            }
            String tagId = request.string("tagId");
            if (!empty(tagId)) { // a post sent without a tag (tagId "") has none
                JsonObject tag = tags.containsKey(tagId) ? tags.get(tagId).deepCopy() : new JsonObject();
                tag.addProperty("tagId", tagId);
                topic.add("tag", tag);
            }
            if (request.string("newsType") != null) {
                // news (subTopicType 6) under a news type: its id and name
                topic.addProperty("newsType", request.string("newsType"));
                topic.addProperty("newsTypeName", request.string("newsTypeName"));
            }
            if (request.string("lableId") != null) {
                // an encyclopedia entry (subTopicType 7) under a label: its id and name, and a summary
                topic.addProperty("lableId", request.string("lableId"));
                topic.addProperty("lableName", request.string("lableName"));
                topic.addProperty("introduction", request.string("introduction"));
            }
            JsonElement options = request.body.get("voteList");
            if (options != null && options.isJsonArray()) {
                // a vote (subTopicType 3): its options, and 1 radio or 2 checkbox
                JsonObject vote = new JsonObject();
                vote.addProperty("voteType", number(request.string("voteType"), 1));
                vote.add("options", options);
                topic.add("vote", vote);
            }
            topics.put(topicId, topic);
            comments.put(topicId, new ArrayList<>());
            praises.put(topicId, new ArrayList<>());
            return AppServer.ok(null);
        });
        server.route(TAG_LIST, request -> {
            JsonArray list = new JsonArray();
            tags.values().forEach(tag -> list.add(tag.deepCopy()));
            return AppServer.ok(AppServer.list(list));
        });
        server.route(TOPIC_FLOW, request -> {
            int subTopicType = number(request.string("subTopicType"), 0);
            String userId = request.string("userId");
            String tagId = request.string("tagId");
            String parentTopicId = request.string("parentTopicId");
            long before = time(request.string("lastPublishTime"));
            int pageSize = Math.max(1, number(request.string("pageSize"), 10));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject topic : newestFirst()) {
                if (subTopicType > 0 && number(AppServer.string(topic, "subTopicType"), 0) != subTopicType) {
                    continue;
                }
                if (!empty(userId) && !userId.equals(AppServer.string(topic, "userId"))) {
                    continue;
                }
                if (!empty(userId) && !ofProject(topic, request)) {
                    continue; // a person's topics are of the project the page asks for
                }
                if (!empty(tagId) && !(topic.has("tag") && tagId.equals(AppServer.string(topic.getAsJsonObject("tag"), "tagId")))) {
                    continue;
                }
                if (!empty(parentTopicId) && !parentTopicId.equals(AppServer.string(topic, "parentTopicId"))) {
                    continue;
                }
                if (before > 0 && topic.get("createTime").getAsLong() >= before) {
                    continue;
                }
                found.add(topic);
            }
            JsonArray list = new JsonArray();
            long last = before;
            for (int i = 0; i < Math.min(pageSize, found.size()); i++) {
                list.add(view(found.get(i), request.user));
                last = found.get(i).get("createTime").getAsLong();
            }
            JsonObject flow = new JsonObject();
            flow.add("list", list);
            flow.addProperty("haveNextPage", found.size() > pageSize);
            flow.addProperty("lastPublishTime", last);
            flow.addProperty("orderByRule", "");
            return AppServer.ok(flow);
        });
        server.route(TOPIC_DETAIL, request -> {
            JsonObject topic = topics.get(request.string("topicId"));
            if (topic == null) {
                // with an empty data object, as the app's parser reads the code only beside one
                JsonObject gone = AppServer.fail(412, "帖子已删除");
                gone.add("data", new JsonObject());
                return gone;
            }
            JsonObject detail = new JsonObject();
            detail.add("commonInfo", view(topic, request.user));
            if (topic.has("vote")) {
                detail.add("voteInfo", voteInfo(topic, request.user));
            }
            if (topic.has("newsType")) {
                detail.add("newsInfo", newsInfo(topic));
            }
            if (topic.has("lableId")) {
                detail.add("encyclopediaInfo", encyclopediaInfo(topic));
            }
            if (topic.has("activity")) {
                JsonObject activity = activityInfo(topic, request.user);
                detail.add("activityInfo", activity);
                boolean joined = activity.get("joinStatus").getAsInt() == 1;
                detail.getAsJsonObject("commonInfo").addProperty("involved", joined);
                // a member who joined goes on to the post they sent under the activity: its sub-topic
                String me = joined ? AppServer.string(request.user, "memberId") : null;
                for (JsonObject post : newestFirst()) {
                    if (me != null && me.equals(AppServer.string(post, "userId"))
                            && request.string("topicId").equals(AppServer.string(post, "parentTopicId"))) {
                        detail.getAsJsonObject("commonInfo").addProperty("subTopicId", AppServer.string(post, "topicId"));
                        break;
                    }
                }
            }
            return AppServer.ok(AppServer.entity(detail));
        });
        server.route(ADD_COMMENT, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String topicId = request.string("topicId");
            if (!topics.containsKey(topicId)) {
                return AppServer.fail(412, "帖子已删除");
            }
            String content = request.string("content");
            if (content == null || content.trim().isEmpty()) {
                return AppServer.fail(2002, "请输入评论内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(nextId++));
            comment.addProperty("topicId", topicId);
            comment.addProperty("pid", request.string("pCommentId"));
            comment.addProperty("content", content);
            comment.addProperty("createTime", nextTime());
            comment.add("sendMember", author(request.user));
            comments.get(topicId).add(comment);
            JsonObject data = new JsonObject();
            data.add("topicComment", comment);
            return AppServer.ok(data);
        });
        server.route(COMMENTS, request -> {
            List<JsonObject> all = comments.get(request.string("topicId"));
            long before = time(request.string("cursorTime"));
            int pageSize = Math.max(1, number(request.string("pageSize"), 10));
            List<JsonObject> found = new ArrayList<>();
            if (all != null) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (before <= 0 || all.get(i).get("createTime").getAsLong() < before) {
                        found.add(all.get(i));
                    }
                }
            }
            JsonArray list = new JsonArray();
            long cursor = before;
            for (int i = 0; i < Math.min(pageSize, found.size()); i++) {
                list.add(found.get(i));
                cursor = found.get(i).get("createTime").getAsLong();
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("cursorTime", cursor);
            page.addProperty("haveNextPage", found.size() > pageSize);
            return AppServer.ok(page);
        });
        server.route(DEL_COMMENT, request -> {
            String commentId = request.string("commentId");
            for (List<JsonObject> list : comments.values()) {
                for (JsonObject comment : list) {
                    if (commentId != null && commentId.equals(AppServer.string(comment, "id"))) {
                        if (request.user == null || !AppServer.string(request.user, "memberId")
                                .equals(AppServer.string(comment.getAsJsonObject("sendMember"), "memberId"))) {
                            return AppServer.fail(403, "只能删除自己的评论");
                        }
                        list.remove(comment);
                        return AppServer.ok(null);
                    }
                }
            }
            return AppServer.fail(404, "评论不存在");
        });
        server.route(HANDLE_PRAISE, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            List<String> members = praises.get(request.string("topicId"));
            if (members == null) {
                return AppServer.fail(412, "帖子已删除");
            }
            String memberId = AppServer.string(request.user, "memberId");
            this.members.put(memberId, author(request.user));
            if (!members.contains(memberId)) {
                members.add(memberId);
                praiseTimes.put(request.string("topicId") + "/" + memberId, nextTime());
            }
            return AppServer.ok(null);
        });
        server.route(PRAISE_MEMBERS, request -> {
            List<String> ids = praises.get(request.string("topicId"));
            JsonObject page = memberPage(ids == null ? new ArrayList<String>() : ids);
            for (JsonElement member : page.getAsJsonArray("list")) {
                // the like's time (BriefMember.createTime)
                member.getAsJsonObject().addProperty("createTime",
                        praiseTimes.get(request.string("topicId") + "/" + AppServer.string(member.getAsJsonObject(), "memberId")));
            }
            return AppServer.ok(page);
        });
        server.route(ENROLL, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String topicId = request.string("topicId");
            if (!topics.containsKey(topicId)) {
                return AppServer.fail(412, "活动已删除");
            }
            int personCount = number(request.string("personCount"), 1);
            if (personCount < 1) {
                return AppServer.fail(2003, "请选择报名人数");
            }
            String memberId = AppServer.string(request.user, "memberId");
            List<JsonObject> list = enrolments.computeIfAbsent(topicId, k -> new ArrayList<>());
            for (JsonObject enrolment : list) {
                if (memberId.equals(AppServer.string(enrolment, "memberId"))) {
                    return AppServer.fail(2004, "您已报名");
                }
            }
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("memberId", memberId);
            enrolment.addProperty("activitySessionId", request.string("activitySessionId"));
            enrolment.addProperty("personCount", personCount);
            list.add(enrolment);
            this.members.put(memberId, author(request.user));
            return AppServer.ok(new JsonObject());
        });
        server.route(ENROLL_MEMBERS, request -> {
            List<String> ids = new ArrayList<>();
            List<JsonObject> list = enrolments.get(request.string("topicId"));
            if (list != null) {
                for (JsonObject enrolment : list) {
                    ids.add(AppServer.string(enrolment, "memberId"));
                }
            }
            return AppServer.ok(memberPage(ids));
        });
        server.route(VOTE, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String topicId = request.string("topicId");
            if (!topics.containsKey(topicId)) {
                return AppServer.fail(412, "投票已删除");
            }
            JsonElement checked = request.body.get("checkedIndexs");
            if (checked == null || !checked.isJsonArray() || checked.getAsJsonArray().size() == 0) {
                return AppServer.fail(2005, "请选择投票选项");
            }
            Map<String, JsonArray> byMember = votes.computeIfAbsent(topicId, k -> new LinkedHashMap<>());
            String memberId = AppServer.string(request.user, "memberId");
            if (byMember.containsKey(memberId)) {
                return AppServer.fail(2006, "您已投票");
            }
            byMember.put(memberId, checked.getAsJsonArray());
            return AppServer.ok(null);
        });
        server.route(PUBLISH_ACTIVITY, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String title = request.string("activityTitle");
            if (title == null || title.trim().isEmpty()) {
                return AppServer.fail(2007, "请输入活动标题");
            }
            long begin = time(request.string("activityBeginTime"));
            long end = time(request.string("activityEndTime"));
            if (begin <= 0 || end <= begin) {
                return AppServer.fail(2008, "结束时间需晚于开始时间");
            }
            JsonArray images = new JsonArray();
            String imageList = request.string("images");
            if (imageList != null && !imageList.isEmpty()) {
                for (String image : imageList.split(",")) {
                    images.add(image);
                }
            }
            addActivity(request.string("projectId"), request.user, title, request.string("activityContent"),
                    request.string("activityAddr"), begin, end, images, number(request.string("activityLimitNum"), 0));
            return AppServer.ok(null);
        });
        server.route(ACTIVITY_LIST, request -> {
            JsonArray list = new JsonArray();
            for (JsonObject topic : newestFirst()) {
                if (topic.has("activity")) {
                    list.add(piazzaItem(topic, request.user));
                }
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("haveNextPage", false);
            return AppServer.ok(page);
        });
        server.route(HIS_ACTIVITY_LIST, request -> {
            // the activities of the project that the account (a member id) published or joined
            String accountId = request.string("accountId");
            String projectId = request.string("projectId");
            JsonArray list = new JsonArray();
            for (JsonObject topic : newestFirst()) {
                if (topic.has("activity") && projectId != null && projectId.equals(AppServer.string(topic, "projectId"))
                        && (accountId != null && accountId.equals(AppServer.string(topic, "userId"))
                        || joined(AppServer.string(topic, "topicId"), accountId))) {
                    list.add(piazzaItem(topic, request.user));
                }
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("haveNextPage", false);
            return AppServer.ok(page);
        });
        server.route(NEWS_TYPES, request -> {
            // the types that the published news carry, in first-published order
            Map<String, String> types = new LinkedHashMap<>();
            for (JsonObject topic : topics.values()) {
                if (topic.has("newsType")) {
                    types.putIfAbsent(AppServer.string(topic, "newsType"), AppServer.string(topic, "newsTypeName"));
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> type : types.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("typeId", type.getKey());
                item.addProperty("typeName", type.getValue());
                list.add(item);
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(NEWS_LIST, request -> {
            String type = request.string("newsType");
            JsonArray list = new JsonArray();
            for (JsonObject topic : newestFirst()) {
                if (topic.has("newsType") && (empty(type) || type.equals(AppServer.string(topic, "newsType")))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", AppServer.string(topic, "topicId"));
                    item.addProperty("title", AppServer.string(topic, "topicTitle"));
                    item.addProperty("newsType", AppServer.string(topic, "newsTypeName"));
                    JsonArray images = topic.getAsJsonArray("topicImage");
                    item.addProperty("imgUrl", images.size() > 0 ? images.get(0).getAsString() : "");
                    item.addProperty("dataTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(topic.get("createTime").getAsLong())));
                    list.add(item);
                }
            }
            JsonObject page = new JsonObject();
            page.add("newsList", list);
            page.addProperty("haveNextPage", false);
            page.addProperty("orderByRule", "");
            return AppServer.ok(page);
        });
        server.route(ENCYCLOPEDIA_LABELS, request -> {
            // the labels that the published entries carry, in first-published order
            Map<String, String> labels = new LinkedHashMap<>();
            for (JsonObject topic : topics.values()) {
                if (topic.has("lableId")) {
                    labels.putIfAbsent(AppServer.string(topic, "lableId"), AppServer.string(topic, "lableName"));
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> label : labels.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("lableId", label.getKey());
                item.addProperty("lableName", label.getValue());
                list.add(item);
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(ENCYCLOPEDIA_LIST, request -> {
            String label = request.string("lableId");
            JsonArray list = new JsonArray();
            for (JsonObject topic : newestFirst()) {
                if (topic.has("lableId") && (empty(label) || label.equals(AppServer.string(topic, "lableId")))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", AppServer.string(topic, "topicId"));
                    item.addProperty("title", AppServer.string(topic, "topicTitle"));
                    item.addProperty("introduction", AppServer.string(topic, "introduction"));
                    item.addProperty("typeName", AppServer.string(topic, "lableName"));
                    item.add("imgUrl", topic.getAsJsonArray("topicImage"));
                    list.add(item);
                }
            }
            JsonObject page = new JsonObject();
            page.add("encyclopediaList", list);
            return AppServer.ok(page);
        });
        server.route(ADD_FAVORITE, request -> favorite(request, true));
        server.route(CANCEL_FAVORITE, request -> favorite(request, false));
        server.route(UPDATE_TOPIC, request -> {
            JsonObject topic = topics.get(request.string("topicId"));
            if (topic == null) {
                return AppServer.fail(412, "帖子已删除");
            }
            if (request.user == null || !AppServer.string(request.user, "memberId").equals(AppServer.string(topic, "userId"))) {
                return AppServer.fail(403, "只能修改自己的帖子");
            }
            if (number(request.string("updateSecondHandSold"), 0) == 1) {
                topic.addProperty("secondHandSold", 1);
            }
            if (number(request.string("updatePublishTime"), 0) == 1) {
                // a bumped post moves to the top of the flow
                topics.remove(request.string("topicId"));
                topic.addProperty("createTime", nextTime());
                topics.put(request.string("topicId"), topic);
            }
            return AppServer.ok(new JsonObject());
        });
        server.route(DEL_TOPIC, request -> {
            JsonObject topic = topics.get(request.string("topicId"));
            if (topic == null) {
                return AppServer.fail(412, "帖子已删除");
            }
            if (request.user == null || !AppServer.string(request.user, "memberId").equals(AppServer.string(topic, "userId"))) {
                return AppServer.fail(403, "只能删除自己的帖子");
            }
            topics.remove(request.string("topicId"));
            return AppServer.ok(null);
        });
        server.route(REPORT_TOPIC, request -> topics.containsKey(request.string("topicId"))
                ? AppServer.ok(null) : AppServer.fail(412, "帖子已删除"));
        server.route(READ_TOPIC, request -> AppServer.ok(null));
        server.route(PROJECT_COUNT, request -> {
            String userId = request.string("userId");
            int all = 0;
            int secondHand = 0;
            int activities = 0;
            for (JsonObject topic : topics.values()) {
                if (userId != null && userId.equals(AppServer.string(topic, "userId")) && ofProject(topic, request)) {
                    int type = number(AppServer.string(topic, "subTopicType"), 0);
                    all++;
                    if (type == SECOND_HAND) {
                        secondHand++;
                    } else if (type == ACTIVITY) {
                        activities++;
                    }
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("myAllTopicCount", all);
            counts.addProperty("mySecHandCount", secondHand);
            counts.addProperty("myActivityCount", activities);
            return AppServer.ok(counts);
        });
        server.route(PERSON_INDEX, request -> {
            String userId = request.string("userId");
            JsonObject member = null;
            int count = 0;
            for (JsonObject topic : topics.values()) {
                if (userId != null && userId.equals(AppServer.string(topic, "userId"))) {
                    member = topic.getAsJsonObject("author");
                    count++;
                }
            }
            if (member == null) {
                member = new JsonObject();
                member.addProperty("memberId", userId);
                member.addProperty("memberName", "");
            }
            JsonObject account = new JsonObject();
            account.addProperty("accountId", userId);
            account.addProperty("accountNickName", AppServer.string(member, "memberName"));
            JsonObject login = new JsonObject();
            login.add("member", member);
            login.add("user", account);
            JsonObject person = new JsonObject();
            person.add("entity", login);
            person.addProperty("dynamicCount", count);
            return AppServer.ok(person);
        });
    }

    /** An activity of the project published by a member (the property's, for the home boards: HomeEndpoints), free; its topic id. */
    public synchronized String addActivity(String projectId, JsonObject user, String title, String content, String address,
                                           long begin, long end, JsonArray images, int limit) {
        JsonObject topic = new JsonObject();
        String topicId = String.valueOf(nextId++);
        topic.addProperty("topicId", topicId);
        topic.addProperty("topicTitle", title);
        topic.addProperty("topicContent", content);
        topic.add("topicImage", images);
        topic.addProperty("subTopicType", ACTIVITY);
        topic.addProperty("projectId", projectId);
        topic.addProperty("createTime", nextTime());
        topic.addProperty("userId", AppServer.string(user, "memberId"));
        topic.add("author", author(user));
        JsonObject activity = new JsonObject();
        activity.addProperty("addr", address);
        activity.addProperty("amount", "0");
        activity.addProperty("startTime", begin);
        activity.addProperty("endTime", end);
        activity.addProperty("activityTotalCount", limit);
        topic.add("activity", activity);
        topics.put(topicId, topic);
        comments.put(topicId, new ArrayList<>());
        praises.put(topicId, new ArrayList<>());
        return topicId;
    }

    /** The number of topics published in the project (posts and activities), which the topic flow lists. */
    public synchronized int topicCount(String projectId) {
        int count = 0;
        for (JsonObject topic : topics.values()) {
            count += projectId.equals(AppServer.string(topic, "projectId")) ? 1 : 0;
        }
        return count;
    }

    /** An activity's enrolment as the requester (null: signed out) sees it: enrollCount, joinStatus, step ... */
    public synchronized JsonObject activity(String topicId, JsonObject requester) {
        return activityInfo(topics.get(topicId), requester);
    }

    private JsonObject favorite(AppServer.Request request, boolean add) {
        if (request.user == null) {
            return AppServer.fail(401, "请先登录");
        }
        List<String> ids = favorites.computeIfAbsent(request.string("topicId"), k -> new ArrayList<>());
        String memberId = AppServer.string(request.user, "memberId");
        ids.remove(memberId);
        if (add) {
            ids.add(memberId);
        }
        return AppServer.ok(null);
    }

    /** Whether the topic is of the project the request asks for (appUser's); any when it names none. */
    private static boolean ofProject(JsonObject topic, AppServer.Request request) {
        String projectId = HomeEndpoints.projectId(request);
        return empty(projectId) || projectId.equals(AppServer.string(topic, "projectId"));
    }

    /** Whether the member enrolled in the activity. */
    private boolean joined(String topicId, String memberId) {
        for (JsonObject enrolment : enrolments.getOrDefault(topicId, new ArrayList<>())) {
            if (AppServer.string(enrolment, "memberId").equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /** The enrolment state of an activity as the requester sees it. */
    private JsonObject activityInfo(JsonObject topic, JsonObject requester) {
        JsonObject activity = topic.getAsJsonObject("activity").deepCopy();
        String topicId = AppServer.string(topic, "topicId");
        String me = requester == null ? null : AppServer.string(requester, "memberId");
        int enrolled = 0;
        boolean joined = false;
        JsonArray memberList = new JsonArray();
        List<JsonObject> list = enrolments.get(topicId);
        if (list != null) {
            for (JsonObject enrolment : list) {
                enrolled += enrolment.get("personCount").getAsInt();
                joined |= AppServer.string(enrolment, "memberId").equals(me);
                JsonObject member = members.get(AppServer.string(enrolment, "memberId"));
                if (member != null) {
                    memberList.add(member);
                }
            }
        }
        long now = System.currentTimeMillis();
        // 0 enrolling, 1 started, 2 over (CommunityActiveEnums.ActiveStatus)
        int step = now < activity.get("startTime").getAsLong() ? 0 : now < activity.get("endTime").getAsLong() ? 1 : 2;
        activity.addProperty("enrollCount", enrolled);
        activity.addProperty("joinStatus", joined ? 1 : 0);
        activity.addProperty("step", step);
        activity.addProperty("surplusTime", Math.max(0, activity.get("startTime").getAsLong() - now));
        activity.add("memberList", memberList);
        return activity;
    }

    /** A news item's type, and the other news of its type as its recommendations. */
    private JsonObject newsInfo(JsonObject topic) {
        String type = AppServer.string(topic, "newsType");
        JsonArray recommend = new JsonArray();
        for (JsonObject other : newestFirst()) {
            if (other != topic && type.equals(AppServer.string(other, "newsType"))) {
                JsonObject item = new JsonObject();
                item.addProperty("topicTitle", AppServer.string(other, "topicTitle"));
                item.add("publishTime", other.get("createTime"));
                item.add("topicImage", other.getAsJsonArray("topicImage"));
                item.addProperty("typeName", AppServer.string(other, "newsTypeName"));
                recommend.add(item);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("topicId", AppServer.string(topic, "topicId"));
        info.addProperty("newsTypeId", type);
        info.addProperty("newsType", AppServer.string(topic, "newsTypeName"));
        info.addProperty("newsSource", "");
        info.add("recommendList", recommend);
        return info;
    }

    /** An encyclopedia entry's label and author, and the label's other entries as its recommendations. */
    private JsonObject encyclopediaInfo(JsonObject topic) {
        String label = AppServer.string(topic, "lableId");
        JsonArray recommend = new JsonArray();
        for (JsonObject other : newestFirst()) {
            if (other != topic && label.equals(AppServer.string(other, "lableId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("topicTitle", AppServer.string(other, "topicTitle"));
                item.add("publishTime", other.get("createTime"));
                item.add("topicImage", other.getAsJsonArray("topicImage"));
                item.addProperty("typeName", AppServer.string(other, "lableName"));
                recommend.add(item);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("typeNameId", label);
        info.addProperty("typeName", AppServer.string(topic, "lableName"));
        info.addProperty("author", AppServer.string(topic.getAsJsonObject("author"), "memberName"));
        info.add("recommendList", recommend);
        return info;
    }

    /** A vote as the requester sees it: each option's count, and the requester's own choice. */
    private JsonObject voteInfo(JsonObject topic, JsonObject requester) {
        JsonObject vote = topic.getAsJsonObject("vote");
        Map<String, JsonArray> byMember = votes.get(AppServer.string(topic, "topicId"));
        JsonArray mine = requester == null || byMember == null ? null : byMember.get(AppServer.string(requester, "memberId"));
        JsonArray list = new JsonArray();
        JsonArray options = vote.getAsJsonArray("options");
        for (int i = 0; i < options.size(); i++) {
            String index = String.valueOf(i + 1);
            int count = 0;
            if (byMember != null) {
                for (JsonArray chosen : byMember.values()) {
                    for (JsonElement one : chosen) {
                        count += index.equals(one.getAsString()) ? 1 : 0;
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("index", index);
            item.addProperty("content", options.get(i).getAsString());
            item.addProperty("voteCount", count);
            list.add(item);
        }
        JsonObject info = new JsonObject();
        info.add("voteType", vote.get("voteType"));
        // 1 voting, 0 over (CommunityVoteEnums.VoteStatus); 1 joined (JoinStatus)
        info.addProperty("voteStatus", 1);
        info.addProperty("joinStatus", mine == null ? 0 : 1);
        info.add("selOptionIndexs", mine == null ? new JsonArray() : mine);
        info.addProperty("votePersonCount", byMember == null ? 0 : byMember.size());
        info.add("voteList", list);
        return info;
    }

    /** An activity as a card of the activity list. */
    private JsonObject piazzaItem(JsonObject topic, JsonObject requester) {
        JsonObject info = activityInfo(topic, requester);
        JsonObject item = new JsonObject();
        item.addProperty("id", AppServer.string(topic, "topicId"));
        item.addProperty("activityName", AppServer.string(topic, "topicTitle"));
        // the card opens its activity, as the home's activity cards do (5004 with its id)
        item.addProperty("skipModel", HomeEndpoints.skip(5004, "id", AppServer.string(topic, "topicId")));
        JsonArray images = topic.getAsJsonArray("topicImage");
        item.addProperty("topImg", images.size() > 0 ? images.get(0).getAsString() : "");
        item.addProperty("addr", AppServer.string(info, "addr"));
        item.addProperty("amount", AppServer.string(info, "amount"));
        item.addProperty("activityTotalCount", info.get("activityTotalCount").getAsInt());
        item.addProperty("coldBootNo", 0);
        item.addProperty("enrollCount", info.get("enrollCount").getAsInt());
        item.addProperty("joinStatus", info.get("joinStatus").getAsInt());
        item.addProperty("involved", info.get("joinStatus").getAsInt() == 1);
        item.addProperty("memberType", 1);
        item.add("startTime", info.get("startTime"));
        item.add("endTime", info.get("endTime"));
        item.add("surplusTime", info.get("surplusTime"));
        item.add("step", info.get("step"));
        JsonArray avatars = new JsonArray();
        for (JsonElement member : info.getAsJsonArray("memberList")) {
            avatars.add(AppServer.string(member.getAsJsonObject(), "memberAvatar"));
        }
        // the cards show three avatars: empty ones stand for the places not taken
        while (avatars.size() < 3) {
            avatars.add("");
        }
        item.add("userImages", avatars);
        return item;
    }

    /** The members of a list, newest first, in one page. */
    private JsonObject memberPage(List<String> ids) {
        JsonArray list = new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject member = members.get(ids.get(i));
            if (member != null) {
                list.add(member.deepCopy());
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("haveNextPage", false);
        page.addProperty("cursorTime", 0);
        return page;
    }

    /** A topic as the requester sees it: counts, its own praise and whether it is the author. */
    private JsonObject view(JsonObject topic, JsonObject requester) {
        String topicId = AppServer.string(topic, "topicId");
        String me = requester == null ? null : AppServer.string(requester, "memberId");
        JsonObject shown = topic.deepCopy();
        shown.remove("author");
        JsonObject member = topic.getAsJsonObject("author").deepCopy();
        member.addProperty("oneSelf", me != null && me.equals(AppServer.string(topic, "userId")));
        shown.add("memberInfo", member);
        List<String> members = praises.get(topicId);
        shown.addProperty("praiseCount", members.size());
        shown.addProperty("isPraise", me != null && members.contains(me) ? 1 : 0);
        shown.addProperty("commentCount", comments.get(topicId).size());
        List<String> favoriteIds = favorites.get(topicId);
        shown.addProperty("isFavorite", me != null && favoriteIds != null && favoriteIds.contains(me) ? 1 : 0);
        shown.addProperty("favoriteNum", favoriteIds == null ? 0 : favoriteIds.size());
        return shown;
    }

    private static JsonObject author(JsonObject user) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", AppServer.string(user, "memberId"));
        member.addProperty("memberId", AppServer.string(user, "memberId"));
        member.addProperty("memberName", AppServer.string(user, "memberName"));
        member.addProperty("memberAvatar", AppServer.string(user, "memberAvatar"));
        // 0 female, 1 male: the person pages parse it as a number
        member.addProperty("memberGender", user.has("memberGender") ? AppServer.string(user, "memberGender") : "1");
        member.addProperty("memberType", "2");
        return member;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>(topics.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** Strictly increasing times, so that paging by time never skips an item. */
    private long nextTime() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static long time(String value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
