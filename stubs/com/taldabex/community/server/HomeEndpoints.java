// Stand-in endpoints of the app's backend for the home screens of part app-home (see AppServer):
// the home boards, the server time the home reminders count from, the goods search with its matching
// words and guesses, the featured goods, the custom service skip, the patch check and the cloud
// intercom check (whether a project of the user's houses has the cloud intercom: its
// "cloudIntercom"). The goods are the shop's catalogue (ShopLoginEndpoints); the boards and the
// search answer from it, so what the search finds is what the boards show and the shop sells. The
// home of a project (the member's, appUser.projectId) holds its basic services, notices, news and
// activities, kept here per project (seeded on first use; a test adds more through of(server)),
// and a topic board counting the project's posts. Skip models are wrapped under "entity" as
// SkipDispatcher.parseSkipBean reads them: a goods opens its detail (5001, the code of
// skip/dispatch/SkipModelPageCtrl); notices and news open their page (7000, a web page in both
// skip tables), which the stand-in serves with their title and text, as it serves the pictures;
// activities are the community's (SocialPostsEndpoints: members enrol there) and open the
// activity's own page (5004 with its id).
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeEndpoints implements AppServer.Endpoints {

    public static final String INDEX = "/api/json/project/index";
    public static final String SYS_TIME = "/api/json/brick/getSysTime";
    public static final String SEARCH_GOODS = "/api/json/legou-goods/searchLgGoods";
    public static final String ASSOCIATE_KEY_WORD = "/api/json/legou-goods/associateKeyWord";
    public static final String RECOMMEND_INFO = "/api/json/legou-goods/getRecommendInfo";
    public static final String CUSTOM_SERVICE_SKIP = "/api/json/housekeeper/getCustomServiceSkip";
    public static final String SERVICE_PACK_INFO = "/api/json/brick/getServicePackInfo";
    public static final String FEATURED_GOODS = "/api/json/legou-goods/featuredGoods";
    public static final String CHECK_CLOUD_INTERCOM = "/api/json/user/checkCloudIntercom";

    /** The one featured set (recommendId) and its name, over the whole catalogue. */
    static final String FEATURED_ID = "1";
    static final String FEATURED_NAME = "精选好物";

    /** The keyword the home search box shows. */
    static final String SEARCH_KEY_WORD = "大米";

    /** One project's home content; lists newest first. */
    static class Home {
        final List<JsonObject> services = new ArrayList<>();
        final List<JsonObject> notices = new ArrayList<>();
        final List<JsonObject> news = new ArrayList<>();
        final List<JsonObject> activities = new ArrayList<>();
    }

    private static final Map<AppServer, HomeEndpoints> BY_SERVER = new java.util.WeakHashMap<>();

    private final Map<String, Home> homes = new HashMap<>();
    private AppServer server;
    private int nextId = 1;

    /** The endpoints registered on a server (to add a project's notices and news). */
    public static HomeEndpoints of(AppServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** A skip model as SkipDispatcher reads it: {"entity": {"skno": .., "id"/"url": ..}}. */
    static String skip(int skno, String key, String value) {
        JsonObject entity = new JsonObject();
        entity.addProperty("skno", skno);
        if (key != null) {
            entity.addProperty(key, value);
        }
        JsonObject model = new JsonObject();
        model.add("entity", entity);
        return model.toString();
    }

    /** The web page of a notice, news item or activity (kind/id), showing its title and text: its URL. */
    private String page(String kind, String id, String title, String text) {
        return server.addPage(kind + "/" + id, title, text);
    }

    /** The page of a project's notices, news or activities: their titles (key) in the order shown. */
    private String listPage(String projectId, String kind, String title, List<JsonObject> items, String key) {
        StringBuilder titles = new StringBuilder();
        for (JsonObject item : items) {
            titles.append(titles.length() == 0 ? "" : "、").append(AppServer.string(item, key));
        }
        return page(kind, "all-" + projectId, title, titles.toString());
    }

    /** The shop's goods, each with the fields the home boards and the search read. */
    private List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : ShopLoginEndpoints.of(server).catalogue()) {
            JsonObject copy = item.deepCopy();
            if (copy.getAsJsonArray("goodsImg").size() == 0) {
                copy.getAsJsonArray("goodsImg").add(server.picture("goods/" + AppServer.string(item, "skuId") + ".png"));
            }
            copy.addProperty("skipModel", skip(5001, "id", AppServer.string(item, "skuId")));
            list.add(copy);
        }
        return list;
    }

    /** The home of a project, with its services, a notice, news and activities on first use. */
    synchronized Home home(String projectId) {
        Home home = homes.get(projectId);
        if (home == null) {
            home = new Home();
            homes.put(projectId, home);
            // the butler tab (2000) in both skip tables; repairs and their records by
            // skip/dispatch/SkipModelPageCtrl's codes, as the butler board's services
            home.services.add(service("物业服务", skip(2000, null, null)));
            home.services.add(service("报事报修", skip(2111, null, null)));
            home.services.add(service("报修记录", skip(8200, null, null)));
            home.services.add(service("我的", skip(4000, null, null)));
            addNotice(projectId, "小区停水通知", "因管道检修，本周三9:00至12:00停水，请提前储水");
            addNews(projectId, "冬季供暖开始啦", "11月15日起小区开始供暖，请检查家中暖气阀门");
            addNews(projectId, "垃圾分类小知识", "厨余垃圾请沥干水分后投放");
            long now = System.currentTimeMillis();
            addActivity(projectId, "周末亲子手工课", "社区活动中心", now + 2 * 86400000L);
            addActivity(projectId, "社区义诊", "社区广场", now + 3 * 86400000L);
        }
        return home;
    }

    private JsonObject service(String name, String skipModel) {
        JsonObject service = new JsonObject();
        service.addProperty("id", String.valueOf(nextId));
        service.addProperty("serviceId", String.valueOf(nextId++));
        service.addProperty("name", name);
        service.addProperty("imageUrl", "");
        service.addProperty("skipModel", skipModel);
        return service;
    }

    /** A notice of the project (HomeNoticeItemBean), shown first on its home; it opens its page. */
    public synchronized JsonObject addNotice(String projectId, String name, String content) {
        String id = String.valueOf(nextId++);
        JsonObject notice = new JsonObject();
        notice.addProperty("billboardId", id);
        notice.addProperty("name", name);
        notice.addProperty("content", content);
        notice.addProperty("desc", content);
        notice.addProperty("createTime", System.currentTimeMillis());
        notice.addProperty("noticeType", 1);
        notice.addProperty("skipModel", skip(7000, "url", page("notice", id, name, content)));
        home(projectId).notices.add(0, notice);
        return notice;
    }

    /** A news item of the project (HomeProjectLifeNewsBean), shown first on its home; it opens its page, of its text. */
    public synchronized JsonObject addNews(String projectId, String title, String text) {
        String id = String.valueOf(nextId++);
        JsonObject news = new JsonObject();
        news.addProperty("topicId", id);
        news.addProperty("topicTitle", title);
        news.addProperty("topicImg", server.picture("news/" + id + ".png"));
        news.addProperty("interestTag", "资讯");
        news.addProperty("createTime", System.currentTimeMillis());
        news.addProperty("topicType", 0);
        news.addProperty("skipModel", skip(7000, "url", page("news", id, title, text)));
        home(projectId).news.add(0, news);
        return news;
    }

    /**
     * An activity of the project (HomePActItemBoardBean), starting at the time: the community's
     * (published by the project's property in SocialPostsEndpoints, where members enrol); its card
     * opens the activity's own page (5004 with its id).
     */
    public synchronized JsonObject addActivity(String projectId, String title, String address, long begin) {
        JsonObject property = new JsonObject();
        property.addProperty("memberId", "property-" + projectId);
        property.addProperty("memberName", "物业服务中心");
        property.addProperty("memberAvatar", server.picture("head/property.png"));
        String text = title + "，地点：" + address;
        String id = SocialPostsEndpoints.of(server).addActivity(projectId, property, title, text, address, begin, begin + 3 * 3600000L,
                new JsonArray(), 0);
        JsonObject activity = new JsonObject();
        activity.addProperty("activityId", id);
        activity.addProperty("activityTitle", title);
        activity.addProperty("activityAddress", address);
        activity.addProperty("activityBeginTime", begin);
        activity.addProperty("activityEndTime", begin + 3 * 3600000L);
        activity.addProperty("amount", "0");
        activity.addProperty("coldBootNo", 0);
        activity.addProperty("imageUrl", server.picture("activity/" + id + ".png"));
        JsonArray heads = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            heads.add(server.picture("head/" + i + ".png"));
        }
        activity.add("userImages", heads);
        activity.addProperty("shareUrl", page("activity", id, title, text));
        activity.addProperty("skipNoWithJoin", skip(5004, "id", id));
        home(projectId).activities.add(0, activity);
        return activity;
    }

    /** The project's activities as the member (null: signed out) sees them: their enrolments from the community's. */
    private List<JsonObject> activities(Home home, JsonObject member) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject activity : home.activities) {
            JsonObject enrolment = SocialPostsEndpoints.of(server).activity(AppServer.string(activity, "activityId"), member);
            JsonObject card = activity.deepCopy();
            card.add("realJoinNo", enrolment.get("enrollCount"));
            card.addProperty("involved", enrolment.get("joinStatus").getAsInt() == 1);
            // the home's steps: 1 enrolling, 2 started, 3 over
            card.addProperty("step", enrolment.get("step").getAsInt() + 1);
            card.add("surplusTime", enrolment.get("surplusTime"));
            shown.add(card);
        }
        return shown;
    }

    @Override
    public void register(AppServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.route(INDEX, request -> AppServer.ok(AppServer.entity(homeBoards(projectId(request), request.user))));
        server.route(SYS_TIME, request -> {
            JsonObject data = new JsonObject();
            data.addProperty("sysTime", System.currentTimeMillis());
            return AppServer.ok(data);
        });
        server.route(SEARCH_GOODS, request -> {
            List<JsonObject> found = match(request.string("keyWord"));
            int pageNo = number(request.string("pageNo"), 1);
            int pageSize = number(request.string("pageSize"), 10);
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
                page.add(found.get(i));
            }
            JsonObject goodsPart = new JsonObject();
            goodsPart.addProperty("totalCount", found.size());
            goodsPart.add("list", page);
            JsonObject services = new JsonObject();
            services.addProperty("totalCount", 0);
            services.add("list", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("goods", goodsPart);
            data.add("services", services);
            return AppServer.ok(data);
        });
        server.route(ASSOCIATE_KEY_WORD, request -> {
            JsonArray words = new JsonArray();
            int limit = number(request.string("limit"), 10);
            for (JsonObject item : match(request.string("kw"))) {
                if (words.size() < limit) {
                    words.add(item.get("goodsName").getAsString());
                }
            }
            return AppServer.ok(AppServer.list(words));
        });
        server.route(RECOMMEND_INFO, request -> {
            JsonArray guesses = new JsonArray();
            for (JsonObject item : goods()) {
                JsonObject guess = new JsonObject();
                guess.addProperty("name", item.get("goodsName").getAsString());
                guess.addProperty("imageUrl", item.getAsJsonArray("goodsImg").get(0).getAsString());
                guess.addProperty("skipModel", item.get("skipModel").getAsString());
                guess.add("good", item);
                guesses.add(guess);
            }
            JsonObject data = new JsonObject();
            data.add("recommendList", guesses);
            data.addProperty("totalCount", guesses.size());
            return AppServer.ok(data);
        });
        server.route(FEATURED_GOODS, request -> {
            if (!FEATURED_ID.equals(request.string("recommendId"))) {
                return AppServer.fail(1004, "推荐不存在");
            }
            List<JsonObject> goods = goods();
            int pageNo = number(request.string("pageNo"), 1);
            int pageSize = number(request.string("pageSize"), 10);
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < goods.size() && i < pageNo * pageSize; i++) {
                page.add(goods.get(i));
            }
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("imageUrl", goods.get(0).getAsJsonArray("goodsImg").get(0).getAsString());
            image.addProperty("skipModel", goods.get(0).get("skipModel").getAsString());
            images.add(image);
            JsonObject data = new JsonObject();
            data.addProperty("name", FEATURED_NAME);
            data.addProperty("totalCount", goods.size());
            data.add("imgs", images);
            data.add("list", page);
            return AppServer.ok(data);
        });
        server.route(CUSTOM_SERVICE_SKIP, request -> {
            JsonObject data = new JsonObject();
            data.addProperty("skipModel", skip(1000, null, null));
            data.addProperty("msg", "");
            return AppServer.ok(data);
        });
        server.route(CHECK_CLOUD_INTERCOM, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject check = new JsonObject();
            check.addProperty("intercomFlag", false);
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                JsonObject project = server.project(AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "projectId"));
                if (project != null && project.has("cloudIntercom") && project.get("cloudIntercom").getAsBoolean()) {
                    check.addProperty("intercomFlag", true);
                    check.addProperty("projectName", AppServer.string(project, "name"));
                    break;
                }
            }
            return AppServer.ok(check);
        });
        server.route(SERVICE_PACK_INFO, request -> {
            JsonObject data = new JsonObject();
            data.addProperty("isClearForAndroid", 0);
            return AppServer.ok(data);
        });
    }

    /** Goods whose name holds the keyword; none for an empty keyword. */
    private List<JsonObject> match(String keyWord) {
        List<JsonObject> found = new ArrayList<>();
        if (keyWord == null || keyWord.trim().isEmpty()) {
            return found;
        }
        for (JsonObject item : goods()) {
            if (item.get("goodsName").getAsString().contains(keyWord.trim())) {
                found.add(item);
            }
        }
        return found;
    }

    /** The project the member's home is of: the app sends it with every request (appUser). */
    static String projectId(AppServer.Request request) {
        JsonElement appUser = request.body.get("appUser");
        String projectId = appUser != null && appUser.isJsonObject() ? AppServer.string(appUser.getAsJsonObject(), "projectId") : null;
        return projectId == null ? request.string("projectId") : projectId;
    }

    private static JsonObject board(String sectionCode, int sortIndex) {
        JsonObject board = new JsonObject();
        board.addProperty("sectionCode", sectionCode);
        board.addProperty("sortIndex", sortIndex);
        return board;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /**
     * The home answer (HomeBeanV3): the search keyword; on top the project's basic services and
     * notices; below its news, its activities, the topic board (the posts published in the
     * project), a legou board of the first goods and a city-wide board of all of them.
     */
    private JsonObject homeBoards(String projectId, JsonObject member) {
        JsonObject home = new JsonObject();
        home.addProperty("keyWord", SEARCH_KEY_WORD);
        if (projectId != null && !projectId.isEmpty()) {
            Home content = home(projectId);
            JsonObject services = board("AH_PBS_4.0", 1);
            services.add("projectServices", array(content.services));
            home.add("basicServices", services);

            JsonObject notices = board("AH_NT", 2);
            notices.addProperty("propertyName", "物业服务中心");
            notices.addProperty("skipModel", skip(7000, "url", listPage(projectId, "notice", "通知", content.notices, "name")));
            JsonObject type = new JsonObject();
            type.addProperty("noticeType", 1);
            type.addProperty("noticeName", "通知");
            type.addProperty("noticeColor", "#41c26b");
            JsonArray types = new JsonArray();
            types.add(type);
            notices.add("noticeTypeList", types);
            notices.add("list", array(content.notices));
            home.add("noticeBoard", notices);

            JsonObject news = board("AH_PT", 1);
            news.addProperty("title", "社区资讯");
            news.addProperty("skipModel", skip(7000, "url", listPage(projectId, "news", "社区资讯", content.news, "topicTitle")));
            news.add("part1", array(content.news));
            home.add("projectLifeBoard", news);

            JsonObject activities = board("AH_PPT_ACT", 2);
            activities.addProperty("title", "社区活动");
            activities.addProperty("skipModel", skip(7000, "url", listPage(projectId, "activity", "社区活动", content.activities, "activityTitle")));
            activities.add("projectActivityList", array(activities(content, member)));
            home.add("projectActivityBoard", activities);

            int posts = SocialPostsEndpoints.of(server).topicCount(projectId);
            JsonObject topics = board("AH_TOPIC", 3);
            topics.addProperty("boardTitle", "有话要说");
            topics.addProperty("topicCounts", posts);
            home.add("topicBoard", topics);
        }
        JsonObject legou = board("AH_NG", 4);
        legou.addProperty("title", "乐购");
        JsonArray legouItems = new JsonArray();
        JsonObject cityWide = board("AH_HS", 5);
        cityWide.addProperty("title", "同城推荐");
        JsonArray recommend = new JsonArray();
        for (JsonObject item : goods()) {
            if (legouItems.size() < 3) {
                JsonObject legouItem = new JsonObject();
                legouItem.addProperty("title", item.get("goodsName").getAsString());
                legouItem.addProperty("goodsImg", item.getAsJsonArray("goodsImg").get(0).getAsString());
                legouItem.addProperty("price", item.get("price").getAsString());
                legouItem.addProperty("saleCount", item.get("countWareSellNum").getAsString());
                legouItem.addProperty("skipModel", item.get("skipModel").getAsString());
                legouItems.add(legouItem);
            }
            JsonObject recommendItem = new JsonObject();
            recommendItem.addProperty("skuId", item.get("skuId").getAsString());
            recommendItem.addProperty("goodsName", item.get("goodsName").getAsString());
            recommendItem.addProperty("goodsImg", item.getAsJsonArray("goodsImg").get(0).getAsString());
            recommendItem.addProperty("price", item.get("price").getAsString());
            recommendItem.addProperty("sellCount", item.get("countWareSellNum").getAsString());
            recommendItem.addProperty("skipModel", item.get("skipModel").getAsString());
            recommend.add(recommendItem);
        }
        legou.add("list", legouItems);
        cityWide.add("recommendList", recommend);
        home.add("legouBoard", legou);
        home.add("cityWideRecommendBoard", cityWide);
        return home;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
