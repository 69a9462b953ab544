// Stand-in endpoints of the app's backend for the home screens of part app-home (see AppServer):
// the home boards, the server time the home reminders count from, the goods search with its matching
// words and guesses, the featured goods, the custom service skip, the patch check and the cloud
// intercom check (whether a project of the user's houses has the cloud intercom: its
// "cloudIntercom"). The goods are one catalogue in memory; the boards and the search answer from
// it, so what the search finds is what the boards show.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

    private final List<JsonObject> goods = new ArrayList<>();

    public HomeEndpoints() {
        addGoods("1001", "东北大米 5kg", "49.90", 120);
        addGoods("1002", "有机大米 2.5kg", "39.00", 86);
        addGoods("1003", "鲜牛奶 1L", "12.80", 310);
        addGoods("1004", "土鸡蛋 30枚", "36.00", 54);
        addGoods("1005", "花生油 5L", "89.00", 27);
        addGoods("1006", "洗衣液 3kg", "45.50", 73);
    }

    private void addGoods(String skuId, String name, String price, int sold) {
        JsonObject item = new JsonObject();
        item.addProperty("skuId", skuId);
        item.addProperty("goodsName", name);
        item.addProperty("price", price);
        item.addProperty("countWareSellNum", String.valueOf(sold));
        JsonArray images = new JsonArray();
        images.add("http://127.0.0.1/goods/" + skuId + ".png");
        item.add("goodsImg", images);
        item.addProperty("skipModel", "{\"skno\":4000,\"id\":\"" + skuId + "\"}");
        goods.add(item);
    }

    @Override
    public void register(AppServer server) {
        server.route(INDEX, request -> AppServer.ok(AppServer.entity(homeBoards())));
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
            for (JsonObject item : goods) {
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
            data.addProperty("skipModel", "{\"skno\":1000}");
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
        for (JsonObject item : goods) {
            if (item.get("goodsName").getAsString().contains(keyWord.trim())) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * The home answer: the search keyword, a legou board of the first goods and a city-wide board
     * of all of them.
     */
    private JsonObject homeBoards() {
        JsonObject home = new JsonObject();
        home.addProperty("keyWord", SEARCH_KEY_WORD);
        JsonObject legou = new JsonObject();
        legou.addProperty("sectionCode", "AH_NG");
        legou.addProperty("sortIndex", 1);
        legou.addProperty("title", "乐购");
        JsonArray legouItems = new JsonArray();
        JsonObject cityWide = new JsonObject();
        cityWide.addProperty("sectionCode", "AH_HS");
        cityWide.addProperty("sortIndex", 2);
        cityWide.addProperty("title", "同城推荐");
        JsonArray recommend = new JsonArray();
        for (JsonObject item : goods) {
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
