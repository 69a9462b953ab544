// Stand-in endpoints of the app's backend for part app-shop-login (see AppServer): the checks of a
// mobile before registering or resetting a password, the reset by SMS code, the buildings and rooms
// of a project, binding a room by the SMS code sent to one of its registered mobiles or by an
// invitation's code, the shop's categories, each category's goods (sorted, by page), a goods' detail (its description
// too) and comments (kept from the orders' evaluations), the signed-in member's cart (list, add, change the
// count, delete) and orders (confirm: the priced pre-order of the chosen goods, to the address chosen (addrId)
// or else the member's default; make: an unpaid order, the check stand's (WebPayEndpoints) too, its detail
// with the buyer's remarks, the ordered goods leave the cart; list: the member's orders by page, their statuses and buttons as the order stands in
// MineHomeEndpoints (paid, cancelled; deleted ones unlisted), their kinds and invoices; an order of 150
// or more takes 15 off, which its detail lists; daily fresh goods are priced and ordered apart), the home search
// over the goods (the goods and the key words whose names hold the word typed), whether a mobile is
// the one a room's owner registered, the pickup addresses of a
// project and its property's own goods (picked up there, apart from those delivered, in the pre-order and
// the order), a scanned invitation code (a room's owner invites to it as family), and the member tags
// offered after registering with those the member chose, the rooms registered with a member's
// mobile bound to the member as owner (smartBindOwnerRoom), the online customer service's status,
// each project's life services and the pop-up it holds for a paid order (none unless held).
// The goods and each project's rooms come from a small catalogue seeded here;
// bindings, carts and orders are kept in memory and every answer is built from that state. The
// children's watches (business/watch) are served by MineWatchEndpoints, one owner of those paths.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopLoginEndpoints implements AppServer.Endpoints {

    public static final String CHECK_MOBILE = "/api/json/user/checkMobile";
    public static final String CHECK_MOBILE_IS_REGISTER = "/api/json/user/checkMobileIsRegister";
    /** The path is spelled as in ApiUrls.UserApi.LoginApi.forgetPassword. */
    public static final String FORGET_PASSWORD = "/api/json/user/forgetPassWord";
    public static final String BUILDINGS = "/api/json/brick/getBuildings";
    public static final String ROOMS = "/api/json/brick/getRooms";
    static final String SMART_BIND_OWNER_ROOM = "/api/json/user/smartBindOwnerRoom";
    static final String ONLINE_SERVICE_STATUS = "/api/json/get/onlineservicestatus";
    public static final String ROOM_BY_KEYWORD = "/api/json/brick/getRoomByKeyWord";
    public static final String ROOM_BINDING = "/api/json/user/roomBinding";
    public static final String GOODS_DETAIL = "/api/json/legou-goods/selGoodsDetails";
    public static final String CATEGORIES = "/api/json/legou-goods/getCategory";
    public static final String GOODS_BY_SORT = "/api/json/legou-goods/selGoodsBySort";
    public static final String WARE_COMMENTS = "/api/json/legou-goods/getWareCommentList";
    public static final String ADD_WARE_COMMENT = "/api/json/legou-goods/addWareComment";
    public static final String CART_LIST = "/api/json/legou-order/getCarts";
    public static final String ADD_CART = "/api/json/legou-order/addCart";
    public static final String DELETE_CART = "/api/json/legou-order/deleteCart";
    /** The path is spelled as in ApiUrls.LegouApi.LegouOrderApi.incrementCartNum. */
    public static final String INCREMENT_CART_NUM = "/api/json/legou-order/incrmentCartNum";

    public static final String CONFIRM_ORDER = "/api/json/legou-order/confirmOrder";
    public static final String MAKE_ORDER = "/api/json/legou-order/makeOrder";
    public static final String ORDERS = "/api/json/legou-order/getOrders";
    public static final String ORDER_STATUS = "/api/json/legou-order/getOrderStatus";
    public static final String ORDER_TYPES = "/api/json/get/ordertype";
    public static final String INVOICES = "/api/json/legou-order/getInvoicesByMid";
    public static final String SEARCH_ITEMS = "/api/json/search/searchItems";
    public static final String SEARCH_ITEMS_BY_TYPE = "/api/json/search/searchItemsByType";
    public static final String SEARCH_KEY_WORDS = "/api/json/search/searchKeyWordItems";
    public static final String VALIDATE_ROOM_MOBILE = "/api/json/bindRoom/validateMobileByRoomId";
    public static final String PROMOTION_INFO_FOR_CART = "/api/json/legou-order/getPromotionInfoForCart";
    public static final String GOODS_SETTLING_CHARGE = "/api/json/legou-order/getGoodsSettlingCharge";
    /** The order promotion: an order of PROMOTION_FROM or more takes PROMOTION_OFF off. */
    static final BigDecimal PROMOTION_FROM = new BigDecimal("150");
    static final BigDecimal PROMOTION_OFF = new BigDecimal("15");
    public static final String PROJECT_CONNECTS = "/api/json/brick/getProjectConnects";
    /** The path is spelled as in GlobleConstant.URL_ISUSE_CODE. */
    public static final String INVITE_CODE = "/api/json/isuse/code";
    /** The same check of a scanned invitation code, as the skip router's scan (2402) asks it. */
    public static final String INVITE_CODE_ACTIVE = "/api/json/user/checkInvitationCodeIsActivate";
    public static final String LIFE_SERVICES = "/api/json/indexService/lifeServiceList";
    public static final String ALERT_SKIP_INFO = "/api/json/brick/alertSkipInfo";
    public static final String MEMBER_TAG_CONFIG = "/api/json/user/getMemberTagConfig";
    public static final String ADD_MEMBER_TAG_RELATION = "/api/json/user/addMemberTagRelation";

    /** Mobile registered with the first room of each project, to which a bind code can be sent. */
    public static final String ROOM_OWNER_MOBILE = "13900000000";

    /** Buildings by project id, made on the first request: two buildings of four rooms each. */
    private final Map<String, JsonArray> buildings = new HashMap<>();
    /** Rooms (BrickRoomBean) by building id. */
    private final Map<String, JsonArray> rooms = new HashMap<>();
    /** Rooms by room id. */
    private final Map<String, JsonObject> roomsById = new HashMap<>();
    /** The shop's categories: id to name. */
    private final Map<String, String> categories = new LinkedHashMap<>();
    /** Goods by sku id: the fields of ShopGoodsDetailBean that the detail and the cart show. */
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    /** Comments (ShopGoodsCommentsBean) by goods id, oldest first. */
    private final Map<String, JsonArray> comments = new HashMap<>();
    /** Each member's cart: sku id to count, in the order first added. */
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    /** Each member's orders (ShopMakeOrderBean), oldest first. */
    private final Map<String, JsonArray> orders = new HashMap<>();
    private int nextOrderCode = 1;
    /** The member tags' sections (MemberTagSectionBean): the first is single choice, the others several. */
    private final JsonArray tagSections = new JsonArray();
    /** Each project's pickup addresses (ShopPaddressBean). */
    private final Map<String, JsonArray> pickups = new HashMap<>();
    /** Each project's life services (LifeServiceItemBean), which the shop's categories list under 服务到家. */
    private final Map<String, JsonArray> lifeServices = new HashMap<>();
    /** Each project's pop-up (AlertSkipInfoBean) shown after an order is paid online; none when not held. */
    private final Map<String, JsonObject> alerts = new HashMap<>();
    /** Each project's property's own goods (sku ids), which its members pick up at one of its pickup addresses. */
    private final Map<String, java.util.Set<String>> propertyGoods = new HashMap<>();

    /**
     * The endpoints registered on each server: the home boards show the shop's goods (HomeEndpoints);
     * a test registers a mobile with a room, as the property does.
     */
    private static final Map<AppServer, ShopLoginEndpoints> BY_SERVER = new java.util.WeakHashMap<>();

    public static ShopLoginEndpoints of(AppServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The property registers a mobile with a room of a project (room ids: projectId-building-number, such as p1-1-201). */
    public synchronized void registerRoomMobile(String projectId, String roomId, String mobile) {
        buildings(projectId);
        roomsById.get(roomId).getAsJsonArray("mobiles").add(mobile);
    }

    /** The property adds rooms 301, 302, ... to a building (1 or 2) of a project, after its four. */
    public synchronized void addRooms(String projectId, int building, int count) {
        buildings(projectId);
        for (int i = 1; i <= count; i++) {
            rooms.get(projectId + "-" + building).add(room(projectId, building, String.valueOf(300 + i)));
        }
    }

    /** The property of a project sells a goods of the catalogue as its own: its members pick it up at a pickup address of the project. */
    public synchronized void sellAtProperty(String projectId, String skuId) {
        propertyGoods.computeIfAbsent(projectId, k -> new java.util.HashSet<>()).add(skuId);
    }

    /** The shop's goods, in the order added. */
    java.util.List<JsonObject> catalogue() {
        return new java.util.ArrayList<>(goods.values());
    }

    private AppServer server;

    @Override
    public void register(AppServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.setRooms(roomsById::get);
        categories.put("11", "粮油");
        categories.put("12", "乳品");
        addGoods("1001_2001", "11", "有机大米 5kg", "59.90", 20, "<p>当季新米，有机种植，5kg真空包装。</p>");
        addGoods("1002_2002", "12", "纯牛奶 250ml×12", "45.00", 5, "<p>全脂纯牛奶，每盒250ml，一箱12盒。</p>");
        addGoods("1003_2003", "11", "花生油 5L", "89.00", 10, "<p>压榨一级花生油，5L桶装。</p>");
        addGoods("1004_2004", "12", "酸奶 200g×6", "19.80", 8, "<p>原味酸奶，每杯200g，6杯装，请冷藏。</p>");
        // a daily fresh goods (showType 1), ordered apart from the others; no category lists it
        addGoods("1005_2005", "13", "鲜鸡蛋 30枚", "32.00", 10, "<p>农家散养鲜鸡蛋，30枚装，当日配送。</p>");
        goods.get("1005_2005").addProperty("showType", 1);
        addTagSection("我是", "C1", "11", "业主", "12", "租户");
        addTagSection("我喜欢", "C2", "21", "运动", "22", "阅读", "23", "美食");
        addPickup("101", "P1", "1栋物业服务中心");
        addPickup("101", "P2", "南门快递驿站");

        // The project's life services (ShopLifeServiceDataBean), in the order added.
        server.route(LIFE_SERVICES, request -> {
            JsonObject data = new JsonObject();
            data.add("shopCatagoryList", lifeServices.getOrDefault(HomeEndpoints.projectId(request), new JsonArray()));
            return AppServer.ok(data);
        });
        // The pop-up held for the member's project after an online payment; none (no data) when none is held.
        server.route(ALERT_SKIP_INFO, request -> AppServer.ok(alerts.get(HomeEndpoints.projectId(request))));
        // A scanned invitation code: here a code names a room that has an owner, who invites to it as family.
        AppServer.Handler inviteCode = request -> {
            JsonObject invitation = invitation(server, request.string("qrCode"));
            return invitation == null ? AppServer.fail(1001, "邀请码无效") : AppServer.ok(AppServer.entity(invitation));
        };
        server.route(INVITE_CODE, inviteCode);
        server.route(INVITE_CODE_ACTIVE, inviteCode);
        // The member tags offered after registering (MemberTagConfigBean): sections of categories of tags.
        server.route(MEMBER_TAG_CONFIG, request -> {
            JsonObject data = new JsonObject();
            data.add("list", tagSections);
            return AppServer.ok(data);
        });
        // The member's chosen tags (one relation per category) and gender are kept on the member.
        server.route(ADD_MEMBER_TAG_RELATION, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonElement relations = request.body.get("list");
            request.user.add("memberTags", relations != null && relations.isJsonArray() ? relations : new JsonArray());
            if (request.string("gender") != null) {
                request.user.addProperty("memberGender", request.string("gender"));
            }
            return AppServer.ok(null);
        });
        server.route(CATEGORIES, request -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> category : categories.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", category.getKey());
                item.addProperty("name", category.getValue());
                list.add(item);
            }
            return AppServer.ok(AppServer.list(list));
        });
        // A category's goods, sorted (1 newest, 2 sold most, 3 price rising, 4 price falling), one page.
        server.route(GOODS_BY_SORT, request -> {
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject item : goods.values()) {
                if (AppServer.string(item, "categoryId").equals(request.string("revealCategoryId"))) {
                    found.add(0, item);
                }
            }
            int sortType = intValue(request.string("sortType"));
            if (sortType == 2) {
                found.sort((a, b) -> intValue(AppServer.string(b, "countWareSellNum")) - intValue(AppServer.string(a, "countWareSellNum")));
            } else if (sortType == 3 || sortType == 4) {
                found.sort((a, b) -> (sortType == 3 ? 1 : -1)
                        * new BigDecimal(AppServer.string(a, "price")).compareTo(new BigDecimal(AppServer.string(b, "price"))));
            }
            int pageSize = Math.max(1, intValue(request.string("pageSize")));
            int from = Math.max(0, intValue(request.string("pageNo")) - 1) * pageSize;
            JsonArray page = new JsonArray();
            for (int i = from; i < found.size() && i < from + pageSize; i++) {
                page.add(found.get(i));
            }
            JsonObject data = AppServer.list(page);
            data.addProperty("total", found.size());
            return AppServer.ok(data);
        });

        // Before registering: a free mobile passes, a registered one is refused (400).
        server.route(CHECK_MOBILE, request -> {
            String mobile = request.string("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return AppServer.fail(400, "请输入正确的手机号");
            }
            return server.user(mobile) == null ? AppServer.ok(null) : AppServer.fail(400, "该手机号已注册");
        });
        // Before resetting a password: the app goes on to the code only on 400, "registered".
        server.route(CHECK_MOBILE_IS_REGISTER, request -> server.user(request.string("mobile")) == null
                ? AppServer.ok(null) : AppServer.fail(400, "该手机号已注册"));
        server.route(FORGET_PASSWORD, request -> {
            String mobile = request.string("mobile");
            JsonObject user = server.user(mobile);
            String code = request.string("verifyCode");
            if (user == null) {
                return AppServer.fail(204, "该手机号未注册");
            }
            if (code == null || !code.equals(server.smsCode(mobile))) {
                return AppServer.fail(1002, "验证码错误");
            }
            user.addProperty("password", request.string("newPwd"));
            return AppServer.ok(null);
        });
        // An order's evaluation (ShopOrderEvaluateModel), once, of the member's finished order: the comment goes to each rated goods.
        server.route(ADD_WARE_COMMENT, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            if (!MineHomeEndpoints.of(server).evaluate(memberId(request), request.string("orderCode"))) {
                return AppServer.fail(1306, "订单不能评价");
            }
            JsonElement rated = request.body.get("list");
            for (JsonElement rate : rated != null && rated.isJsonArray() ? rated.getAsJsonArray() : new JsonArray()) {
                JsonObject comment = new JsonObject();
                comment.addProperty("userName", AppServer.string(request.user, "memberName"));
                comment.addProperty("userHeadImageUrl", AppServer.string(request.user, "memberAvatar"));
                comment.addProperty("comment", request.string("comment"));
                comments.computeIfAbsent(AppServer.string(rate.getAsJsonObject(), "wareId"), k -> new JsonArray()).add(comment);
            }
            return AppServer.ok(null);
        });
        // A goods' comments, one page (WareCommentListModel).
        server.route(WARE_COMMENTS, request -> {
            JsonArray all = comments.getOrDefault(request.string("wareId"), new JsonArray());
            int pageSize = Math.max(1, intValue(request.string("pageSize")));
            int from = Math.max(0, intValue(request.string("pageNo")) - 1) * pageSize;
            JsonArray page = new JsonArray();
            for (int i = from; i < all.size() && i < from + pageSize; i++) {
                page.add(all.get(i));
            }
            JsonObject data = AppServer.list(page);
            data.addProperty("total", all.size());
            return AppServer.ok(data);
        });
        server.route(BUILDINGS, request -> AppServer.ok(AppServer.list(buildings(request.string("projectId")))));
        // Binds the member, as owner, to each room registered with the member's mobile that the
        // member has no house in yet.
        server.route(SMART_BIND_OWNER_ROOM, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String mobile = AppServer.string(request.user, "memberMobile");
            JsonArray houses = server.houses(AppServer.string(request.user, "memberId"));
            for (JsonObject room : roomsById.values()) {
                boolean bound = false;
                for (JsonElement house : houses) {
                    bound |= AppServer.string(room, "id").equals(AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "id"));
                }
                if (!bound && room.getAsJsonArray("mobiles").contains(new JsonPrimitive(mobile))) {
                    server.addHouse(mobile, AppServer.string(room, "projectId"), AppServer.string(room, "id"), AppServer.string(room, "desc"), 1);
                }
            }
            return AppServer.ok(null);
        });
        // The online customer service is open (status 1).
        server.route(ONLINE_SERVICE_STATUS, request -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            return AppServer.ok(data);
        });
        // A building's rooms, one page (all of them when no page size is asked).
        server.route(ROOMS, request -> {
            JsonArray list = rooms.get(request.string("buildingId"));
            list = list == null ? new JsonArray() : list;
            int pageSize = intValue(request.string("pageSize"));
            int from = Math.max(0, intValue(request.string("pageNo")) - 1) * pageSize;
            JsonArray page = new JsonArray();
            for (int i = from; i < list.size() && (pageSize <= 0 || i < from + pageSize); i++) {
                page.add(list.get(i));
            }
            JsonObject data = AppServer.list(page);
            data.addProperty("total", list.size());
            return AppServer.ok(data);
        });
        server.route(ROOM_BY_KEYWORD, request -> {
            JsonArray found = new JsonArray();
            JsonArray list = rooms.get(request.string("buildingId"));
            String keyWord = request.string("keyWord");
            for (JsonElement room : list == null ? new JsonArray() : list) {
                if (keyWord == null || AppServer.string(room.getAsJsonObject(), "name").contains(keyWord)) {
                    found.add(room);
                }
            }
            return AppServer.ok(AppServer.list(found));
        });
        // Before a code is sent for binding: whether the mobile is one the room's owner registered.
        server.route(VALIDATE_ROOM_MOBILE, request -> {
            JsonObject room = roomsById.get(request.string("roomId"));
            if (room == null) {
                return AppServer.fail(1201, "房间不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("roomOwnerIs", String.valueOf(room.getAsJsonArray("mobiles").contains(new JsonPrimitive(String.valueOf(request.string("mobile"))))));
            return AppServer.ok(data);
        });
        server.route(ROOM_BINDING, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            // By an invitation's code: its room, in the role the invitation gives.
            String qrcode = request.string("qrcode");
            if (qrcode != null) {
                JsonObject invitation = invitation(server, qrcode);
                if (invitation == null || !qrcode.equals(request.string("roomId"))) {
                    return AppServer.fail(1001, "邀请码无效");
                }
                JsonObject invited = invitation.getAsJsonObject("room");
                return AppServer.ok(AppServer.entity(server.addHouse(AppServer.string(request.user, "memberMobile"),
                        AppServer.string(invited, "projectId"), qrcode, AppServer.string(invited, "name"),
                        intValue(request.string("hkIndentity")))));
            }
            JsonObject room = roomsById.get(request.string("roomId"));
            if (room == null) {
                return AppServer.fail(1201, "房间不存在");
            }
            String mobile = request.string("mobile");
            String code = request.string("verifyCode");
            if (!room.getAsJsonArray("mobiles").contains(new JsonPrimitive(String.valueOf(mobile)))
                    || code == null || !code.equals(server.smsCode(mobile))) {
                return AppServer.fail(1002, "验证码错误");
            }
            int role = intValue(request.string("hkIndentity"));
            String memberMobile = AppServer.string(request.user, "memberMobile");
            JsonObject house = server.addHouse(memberMobile, AppServer.string(room, "projectId"), AppServer.string(room, "id"),
                    AppServer.string(room, "desc"), role);
            if (role == 1) {
                room.getAsJsonArray("mobiles").add(memberMobile);
            }
            return AppServer.ok(AppServer.entity(house));
        });
        // The checked goods' price in the cart, with the order promotion they reach.
        server.route(PROMOTION_INFO_FOR_CART, request -> {
            BigDecimal total = total(skus(request), 0);
            return total == null ? AppServer.fail(1102, "库存不足") : AppServer.ok(AppServer.entity(priced(total)));
        });
        // Goods of several kinds are ordered apart: each kind's price (SettlingChargeBean).
        server.route(GOODS_SETTLING_CHARGE, request -> {
            JsonArray charges = new JsonArray();
            for (int chargeType = 1; chargeType <= 2; chargeType++) {
                BigDecimal total = total(skus(request), chargeType);
                if (total == null) {
                    return AppServer.fail(1102, "库存不足");
                }
                if (total.signum() > 0) {
                    JsonObject charge = new JsonObject();
                    charge.addProperty("chargeType", chargeType);
                    charge.addProperty("chargeTitle", chargeType == 1 ? "每日鲜商品" : "其他商品");
                    charge.addProperty("shouldPay", AppServer.string(priced(total), "shouldPay"));
                    charges.add(charge);
                }
            }
            return AppServer.ok(AppServer.list(charges));
        });
        server.route(CONFIRM_ORDER, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonArray lines = new JsonArray();
            JsonArray own = new JsonArray();
            String projectId = AppServer.string(request.body.getAsJsonObject("appUser"), "projectId");
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement sku : skus(request)) {
                JsonObject item = goods.get(AppServer.string(sku.getAsJsonObject(), "skuId"));
                int buyNum = intValue(AppServer.string(sku.getAsJsonObject(), "buyNum"));
                if (item == null || buyNum <= 0 || buyNum > item.get("count").getAsInt()) {
                    return AppServer.fail(1102, "库存不足");
                }
                (ownGoods(projectId, AppServer.string(item, "skuId")) ? own : lines).add(cartLine(item, buyNum));
                total = total.add(new BigDecimal(AppServer.string(item, "price")).multiply(BigDecimal.valueOf(buyNum)));
            }
            if (lines.size() + own.size() == 0) {
                return AppServer.fail(1104, "请选择商品");
            }
            JsonObject entity = priced(total);
            entity.addProperty("expressPrice", "0");
            offerCoupons(server, entity, request);
            entity.add("goodsPromotiones", new JsonArray());
            JsonObject logistics = group(lines);
            // the pickup address that addrId names (the member's choice), else the project's first
            JsonObject pickup = pickup(projectId, request.string("addrId"));
            JsonArray projectPickups = pickups.getOrDefault(projectId, new JsonArray());
            if (own.size() > 0 && (pickup != null || projectPickups.size() > 0)) {
                entity.add("projectConcat", pickup != null ? pickup : projectPickups.get(0));
            }
            // the address the member chose (addrId) is offered to deliver to, else the saved default
            JsonObject address = request.string("addrId") == null || pickup != null ? MineAddressEndpoints.defaultAddress(server, memberId(request))
                    : MineAddressEndpoints.address(server, memberId(request), request.string("addrId"));
            logistics.addProperty("isHaveDeliveryAddress", address == null ? 0 : 1);
            if (address != null) {
                entity.add("deliveryAddress", address);
                logistics.add("deliveryAddress", address);
            }
            JsonObject data = new JsonObject();
            data.addProperty("showType", 1);
            data.addProperty("invoiceType", 0);
            data.add("entity", entity);
            // the delivered goods, and the property's own goods picked up at the project (propertySelf)
            if (lines.size() > 0) {
                data.add("logisticsDis", logistics);
            }
            if (own.size() > 0) {
                data.add("propertySelf", group(own));
            }
            return AppServer.ok(data);
        });
        server.route(MAKE_ORDER, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            BigDecimal total = BigDecimal.ZERO;
            Map<String, Integer> cart = cart(memberId(request));
            for (JsonElement sku : skus(request)) {
                String skuId = AppServer.string(sku.getAsJsonObject(), "skuId");
                JsonObject item = goods.get(skuId);
                int buyNum = intValue(AppServer.string(sku.getAsJsonObject(), "buyNum"));
                if (item == null || buyNum <= 0 || buyNum > item.get("count").getAsInt()) {
                    return AppServer.fail(1102, "库存不足");
                }
                total = total.add(new BigDecimal(AppServer.string(item, "price")).multiply(BigDecimal.valueOf(buyNum)));
            }
            if (total.signum() == 0) {
                return AppServer.fail(1104, "请选择商品");
            }
            if (request.string("deliveryAddressId") == null) {
                return AppServer.fail(1105, "请选择收货人信息");
            }
            String projectId = AppServer.string(request.body.getAsJsonObject("appUser"), "projectId");
            JsonObject pickup = pickup(projectId, request.string("projectAddressId"));
            for (JsonElement sku : skus(request)) {
                if (pickup == null && ownGoods(projectId, AppServer.string(sku.getAsJsonObject(), "skuId"))) {
                    return AppServer.fail(1106, "请选择物业自提地址");
                }
            }
            for (JsonElement sku : skus(request)) {
                String skuId = AppServer.string(sku.getAsJsonObject(), "skuId");
                JsonObject item = goods.get(skuId);
                int buyNum = intValue(AppServer.string(sku.getAsJsonObject(), "buyNum"));
                item.addProperty("count", item.get("count").getAsInt() - buyNum);
                item.addProperty("countWareSellNum", String.valueOf(intValue(AppServer.string(item, "countWareSellNum")) + buyNum));
                cart.remove(skuId);
            }
            // One order for the shop and the check stand (WebPayEndpoints), which pays it or not.
            JsonObject price = priced(total);
            JsonObject order = WebPayEndpoints.addOrder(server, memberId(request), String.format("NG%08d", nextOrderCode++),
                    useCoupons(server, request, new BigDecimal(AppServer.string(price, "shouldPay"))).toPlainString(), "NG");
            order.addProperty("paymentStatus", "0");
            order.addProperty("businessName", "乐购");
            order.addProperty("businessType", "NG");
            order.add("btnSkipList", new JsonArray());
            JsonArray orderGoods = new JsonArray();
            JsonArray delivered = new JsonArray();
            JsonArray pickedUp = new JsonArray();
            for (JsonElement sku : skus(request)) {
                JsonObject item = goods.get(AppServer.string(sku.getAsJsonObject(), "skuId"));
                JsonObject line = cartLine(item, intValue(AppServer.string(sku.getAsJsonObject(), "buyNum")));
                line.addProperty("orderCode", AppServer.string(order, "orderCode"));
                line.addProperty("wareId", AppServer.string(item, "goodsId"));
                orderGoods.add(line);
                (ownGoods(projectId, AppServer.string(item, "skuId")) ? pickedUp : delivered).add(line.deepCopy());
            }
            order.add("orderGoods", orderGoods);
            // a row opens the order's detail (3015, the current order, with its code), which reads the same order
            order.addProperty("skipModel", HomeEndpoints.skip(3015, "id", AppServer.string(order, "orderCode")));
            JsonObject address = MineAddressEndpoints.address(server, memberId(request), request.string("deliveryAddressId"));
            if (address == null) {
                address = new JsonObject();
                address.addProperty("name", AppServer.string(request.user, "memberName"));
                address.addProperty("mobile", AppServer.string(request.user, "memberMobile"));
                address.addProperty("address", "");
            }
            JsonObject made = MineHomeEndpoints.of(server).addShopOrder(memberId(request), AppServer.string(order, "orderCode"), orderGoods.deepCopy(),
                    address, total.toPlainString(), AppServer.string(order, "shouldPay"), order);
            // its detail lists what was taken off (the order promotion, the coupons), so that its sums add up
            made.add("orderPromotiones", price.get("orderPromotiones"));
            // and the buyer's message (买家留言) that came with it
            made.addProperty("remarks", request.string("remarks"));
            // the property's own goods, picked up at the pickup address chosen (projectConcat), apart from those delivered
            if (pickedUp.size() > 0) {
                made.add("propertySelf", group(pickedUp));
                made.add("projectConcat", pickup);
                if (delivered.size() == 0) {
                    made.remove("logisticsDis");
                } else {
                    made.add("logisticsDis", group(delivered));
                }
            }
            BigDecimal coupons = new BigDecimal(AppServer.string(price, "shouldPay")).subtract(new BigDecimal(AppServer.string(order, "shouldPay")));
            if (coupons.signum() > 0) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("discount", coupons.toPlainString());
                made.add("couponCodePromotion", coupon);
            }
            if (request.string("invoiceTitle") != null) {
                JsonObject invoice = new JsonObject();
                for (String key : new String[]{"invoiceType", "invoiceTitle", "invoiceTaxId", "invoiceContent", "invoiceReceiverEmail"}) {
                    invoice.add(key, request.body.get(key));
                }
                order.add("invoice", invoice);
            }
            orders.computeIfAbsent(memberId(request), k -> new JsonArray()).add(order);
            return AppServer.ok(AppServer.entity(order));
        });
        // the pickup addresses of the project in the request's appUser
        server.route(PROJECT_CONNECTS, request -> request.user == null ? AppServer.fail(401, "请先登录")
                : AppServer.ok(AppServer.list(pickups.getOrDefault(AppServer.string(request.body.getAsJsonObject("appUser"), "projectId"), new JsonArray()))));
        server.route(ORDERS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            // All (type 0), those to pay (type 1), the finished ones not yet evaluated (type 3); none deleted.
            JsonArray mine = new JsonArray();
            String type = request.string("type");
            for (JsonElement order : orders.getOrDefault(memberId(request), new JsonArray())) {
                JsonObject listed = listed(request, order.getAsJsonObject());
                String status = listed == null ? null : AppServer.string(listed, "orderStatusName");
                if (listed != null && (!"1".equals(type) || "待付款".equals(status))
                        && (!"3".equals(type) || "已完成".equals(status) && listed.get("evaluateStatus").getAsInt() == 0)) {
                    // the buttons come with the statuses (ORDER_STATUS), which the list adds to the row's
                    listed.add("btnSkipList", new JsonArray());
                    mine.add(listed);
                }
            }
            int pageSize = Math.max(1, intValue(request.string("pageSize")));
            JsonArray page = new JsonArray();
            StringBuilder codes = new StringBuilder();
            for (int i = (Math.max(1, intValue(request.string("pageNo"))) - 1) * pageSize; i < mine.size() && page.size() < pageSize; i++) {
                page.add(mine.get(i));
                codes.append(codes.length() == 0 ? "" : ",").append(AppServer.string(mine.get(i).getAsJsonObject(), "orderCode"));
            }
            JsonObject data = AppServer.list(page);
            data.addProperty("total", mine.size());
            // the page's order codes, with which the list asks for their statuses (ORDER_STATUS)
            data.addProperty("orderParametere", codes.toString());
            return AppServer.ok(data);
        });
        // The statuses (MineShopOrderListStatusBean) of the member's orders that orderParametere names.
        server.route(ORDER_STATUS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            java.util.List<String> codes = java.util.Arrays.asList(String.valueOf(request.string("orderParametere")).split(","));
            JsonArray statuses = new JsonArray();
            for (JsonElement order : orders.getOrDefault(memberId(request), new JsonArray())) {
                JsonObject current = listed(request, order.getAsJsonObject());
                if (current != null && codes.contains(AppServer.string(current, "orderCode"))) {
                    JsonObject status = new JsonObject();
                    status.add("orderCode", current.get("orderCode"));
                    status.add("orderStatus", current.get("orderStatus"));
                    status.add("statusName", current.get("orderStatusName"));
                    status.add("btnSkipList", current.get("btnSkipList"));
                    statuses.add(status);
                }
            }
            JsonObject data = new JsonObject();
            data.add("productOrderList", statuses);
            return AppServer.ok(data);
        });
        // The member's kinds of orders besides "all" (MineShopOrderTypeBean): the shop's, once the member has ordered.
        server.route(ORDER_TYPES, request -> {
            JsonArray types = new JsonArray();
            if (request.user != null && orders.containsKey(memberId(request))) {
                JsonObject type = new JsonObject();
                type.addProperty("businessType", "NG");
                type.addProperty("businessName", "乐购");
                types.add(type);
            }
            return AppServer.ok(AppServer.list(types));
        });
        // The invoices (ShopInvoiceBean) of the member's orders, of the type asked (all when none), latest first.
        server.route(INVOICES, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonArray invoices = new JsonArray();
            JsonArray mine = orders.getOrDefault(memberId(request), new JsonArray());
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject invoice = mine.get(i).getAsJsonObject().getAsJsonObject("invoice");
                String type = request.string("invoiceType");
                if (invoice != null && (type == null || type.equals(AppServer.string(invoice, "invoiceType")))) {
                    invoices.add(invoice);
                }
            }
            JsonObject data = new JsonObject();
            data.add("invoiceBeanList", invoices);
            return AppServer.ok(data);
        });
        // The home search (SearchItemsResult): the goods whose name holds the key word, as a group
        // per SearchCategory, 全部 (1) first as the type bar's first tab, then 商品 (2), 服务, 旅游 and
        // 其他, each with its count, 0 where nothing matches (only goods are searched here).
        server.route(SEARCH_ITEMS, request -> {
            JsonArray found = hits(request.string("keyWord"));
            JsonArray groups = new JsonArray();
            for (int type = 1; type <= 5; type++) {
                JsonArray list = type <= 2 ? found : new JsonArray();
                JsonObject group = new JsonObject();
                group.addProperty("searchType", type);
                group.addProperty("totalCount", list.size());
                group.add("list", list);
                groups.add(group);
            }
            JsonObject data = new JsonObject();
            data.add("searchList", groups);
            return AppServer.ok(data);
        });
        // One type's page of hits (SearchItemsByTypeResult), as a tab of the type bar asks for it.
        server.route(SEARCH_ITEMS_BY_TYPE, request -> {
            JsonArray found = Integer.parseInt(request.string("searchType")) <= 2 ? hits(request.string("keyWord")) : new JsonArray();
            int pageSize = Integer.parseInt(request.string("pageSize"));
            JsonArray page = new JsonArray();
            for (int i = (Integer.parseInt(request.string("pageNo")) - 1) * pageSize; i >= 0 && i < found.size() && page.size() < pageSize; i++) {
                page.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", found.size());
            data.add("list", page);
            return AppServer.ok(data);
        });
        // The key words offered while typing (SearchKeyWordItemsResult): the names of the goods found.
        server.route(SEARCH_KEY_WORDS, request -> {
            JsonArray names = new JsonArray();
            for (JsonObject item : searched(request.string("keyWord"))) {
                names.add(item.get("goodsName"));
            }
            JsonObject data = new JsonObject();
            data.add("list", names);
            return AppServer.ok(data);
        });
        server.route(GOODS_DETAIL, request -> {
            JsonObject item = goods.get(request.string("skuId"));
            if (item == null) {
                return AppServer.fail(1101, "商品不存在");
            }
            JsonObject data = new JsonObject();
            JsonObject shown = item.deepCopy();
            shown.add("goodsImg", pictures(item));
            data.add("entity", shown);
            data.addProperty("cartCount", request.user == null ? 0 : cartCount(memberId(request)));
            return AppServer.ok(data);
        });
        server.route(CART_LIST, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonArray effective = new JsonArray();
            JsonArray fresh = new JsonArray();
            for (Map.Entry<String, Integer> line : cart(memberId(request)).entrySet()) {
                JsonObject item = goods.get(line.getKey());
                (item.get("showType").getAsInt() == 1 ? fresh : effective).add(cartLine(item, line.getValue()));
            }
            JsonObject data = new JsonObject();
            data.add("effectiveList", effective);
            data.add("mrxList", fresh);
            data.add("invalidList", new JsonArray());
            return AppServer.ok(data);
        });
        server.route(ADD_CART, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String skuId = request.string("skuId");
            JsonObject item = goods.get(skuId);
            if (item == null) {
                return AppServer.fail(1101, "商品不存在");
            }
            int count = intValue(request.string("count"));
            Map<String, Integer> cart = cart(memberId(request));
            int total = (cart.containsKey(skuId) ? cart.get(skuId) : 0) + count;
            if (count <= 0 || total > item.get("count").getAsInt()) {
                return AppServer.fail(1102, "库存不足");
            }
            cart.put(skuId, total);
            return AppServer.ok(cartCountData(memberId(request)));
        });
        server.route(INCREMENT_CART_NUM, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String skuId = request.string("skuId");
            Map<String, Integer> cart = cart(memberId(request));
            if (!cart.containsKey(skuId)) {
                return AppServer.fail(1103, "购物车中没有该商品");
            }
            // The cart sends the line's new count (BaseCartPresenter keeps it as the buy number).
            int total = intValue(request.string("incrementCount"));
            if (total <= 0 || total > goods.get(skuId).get("count").getAsInt()) {
                return AppServer.fail(1102, "库存不足");
            }
            cart.put(skuId, total);
            return AppServer.ok(cartCountData(memberId(request)));
        });
        server.route(DELETE_CART, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            Map<String, Integer> cart = cart(memberId(request));
            JsonElement skuIds = request.body.get("skuIds");
            if (skuIds != null && skuIds.isJsonArray()) {
                for (JsonElement skuId : skuIds.getAsJsonArray()) {
                    cart.remove(skuId.getAsString());
                }
            }
            return AppServer.ok(cartCountData(memberId(request)));
        });
    }

    private JsonArray buildings(String projectId) {
        if (projectId == null) {
            return new JsonArray();
        }
        JsonArray list = buildings.get(projectId);
        if (list == null) {
            list = new JsonArray();
            for (int b = 1; b <= 2; b++) {
                JsonObject building = new JsonObject();
                String buildingId = projectId + "-" + b;
                building.addProperty("id", buildingId);
                building.addProperty("name", b + "栋");
                list.add(building);
                JsonArray buildingRooms = new JsonArray();
                for (String number : new String[]{"101", "102", "201", "202"}) {
                    buildingRooms.add(room(projectId, b, number));
                }
                rooms.put(buildingId, buildingRooms);
            }
            buildings.put(projectId, list);
        }
        return list;
    }

    /** A new room (BrickRoomBean) of a building of a project, held by id. */
    private JsonObject room(String projectId, int b, String number) {
        String buildingId = projectId + "-" + b;
        JsonObject room = new JsonObject();
        room.addProperty("id", buildingId + "-" + number);
        room.addProperty("name", number);
        room.addProperty("desc", b + "栋" + number);
        room.addProperty("showDesc", b + "栋" + number);
        room.addProperty("buildingName", b + "栋");
        room.addProperty("projectId", projectId);
        // Every room but the last of the second building is sold (delivered).
        room.addProperty("deliverStatus", b == 2 && number.equals("202") ? 0 : 1);
        JsonArray mobiles = new JsonArray();
        if (b == 1 && number.equals("101")) {
            mobiles.add(ROOM_OWNER_MOBILE);
        }
        room.add("mobiles", mobiles);
        roomsById.put(AppServer.string(room, "id"), room);
        return room;
    }

    /** A copy of the order with its status as the member's order stands (MineHomeEndpoints: paid, cancelled); null once deleted. */
    private JsonObject listed(AppServer.Request request, JsonObject order) {
        JsonObject listed = MineHomeEndpoints.of(server).listedOrder(memberId(request), AppServer.string(order, "orderCode"));
        if (listed != null) {
            for (Map.Entry<String, JsonElement> field : order.entrySet()) {
                if (!listed.has(field.getKey())) {
                    listed.add(field.getKey(), field.getValue().deepCopy());
                }
            }
        }
        return listed;
    }

    /** The found goods as the search lists them (SearchItem). */
    private JsonArray hits(String keyWord) {
        JsonArray found = new JsonArray();
        for (JsonObject item : searched(keyWord)) {
            JsonObject hit = new JsonObject();
            hit.add("itemName", item.get("goodsName"));
            hit.add("itemPrice", item.get("price"));
            hit.add("itemShellCount", item.get("countWareSellNum"));
            hit.add("itemImg", pictures(item).get(0));
            hit.addProperty("itemDesc", "");
            hit.addProperty("skipModel", HomeEndpoints.skip(5001, "id", AppServer.string(item, "skuId")));
            found.add(hit);
        }
        return found;
    }

    /** The catalogue's goods whose name holds the key word; none for an empty one. */
    private java.util.List<JsonObject> searched(String keyWord) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject item : goods.values()) {
            if (keyWord != null && !keyWord.trim().isEmpty() && AppServer.string(item, "goodsName").contains(keyWord.trim())) {
                found.add(item);
            }
        }
        return found;
    }

    /** A pickup address of a project, where its members pick up its property's own goods. */
    public synchronized void addPickup(String projectId, String id, String address) {
        JsonObject pickup = new JsonObject();
        pickup.addProperty("id", id);
        pickup.addProperty("address", address);
        pickups.computeIfAbsent(projectId, k -> new JsonArray()).add(pickup);
    }

    /** A life service of a project: its name and the skip model that opens its page. */
    public synchronized void addLifeService(String projectId, String name, String skipModel) {
        JsonArray services = lifeServices.computeIfAbsent(projectId, k -> new JsonArray());
        JsonObject service = new JsonObject();
        service.addProperty("categoryId", projectId + "-" + (services.size() + 1));
        service.addProperty("categoryName", name);
        service.addProperty("skipModel", skipModel);
        services.add(service);
    }

    /** The project holds a pop-up (its picture, and the skip model a tap on it opens) for its members' paid orders. */
    public synchronized void holdAlert(String projectId, String imgUrl, String skipModel) {
        JsonObject alert = new JsonObject();
        alert.addProperty("imgUrl", imgUrl);
        alert.addProperty("skipModel", skipModel);
        alerts.put(projectId, alert);
    }

    /** The project's pickup address of that id; null when it has none such. */
    private JsonObject pickup(String projectId, String id) {
        for (JsonElement pickup : pickups.getOrDefault(projectId, new JsonArray())) {
            if (AppServer.string(pickup.getAsJsonObject(), "id").equals(id)) {
                return pickup.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the goods is the project's property's own. */
    private boolean ownGoods(String projectId, String skuId) {
        return propertyGoods.getOrDefault(projectId, java.util.Collections.emptySet()).contains(skuId);
    }

    /** A group of a pre-order or an order (ShopPreOrderGroupBean): its goods lines, from the one supplier. */
    static JsonObject group(JsonArray lines) {
        JsonObject provider = new JsonObject();
        provider.addProperty("supplierName", "乐购");
        provider.add("goodInfoBeanList", lines);
        JsonArray providers = new JsonArray();
        providers.add(provider);
        JsonObject group = new JsonObject();
        group.add("list", providers);
        return group;
    }

    /** The invitation (LoginCodeUserbean) of a code: the room's first owner invites to it; null when no owner has it. */
    private static JsonObject invitation(AppServer server, String code) {
        JsonArray owners = code == null ? new JsonArray() : server.owners(code);
        if (owners.size() == 0) {
            return null;
        }
        JsonObject owner = owners.get(0).getAsJsonObject();
        for (JsonElement house : server.houses(AppServer.string(server.user(AppServer.string(owner, "mobile")), "memberId"))) {
            JsonObject room = house.getAsJsonObject().getAsJsonObject("room");
            if (code.equals(AppServer.string(room, "id"))) {
                JsonObject invitation = new JsonObject();
                invitation.addProperty("description", AppServer.string(owner, "name") + "邀请您成为"
                        + AppServer.string(room, "projectName") + AppServer.string(room, "name") + "的家属");
                invitation.addProperty("hkIndentity", "2");
                invitation.addProperty("qrcode", code);
                invitation.add("room", room);
                return invitation;
            }
        }
        return null;
    }

    /** A section of one tag category, its tags given as id, name pairs. */
    private void addTagSection(String groupName, String categoryId, String... tags) {
        JsonArray tagList = new JsonArray();
        for (int i = 0; i + 1 < tags.length; i += 2) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", tags[i]);
            tag.addProperty("tagName", tags[i + 1]);
            tagList.add(tag);
        }
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", categoryId);
        category.addProperty("categoryName", groupName);
        category.add("tagList", tagList);
        JsonArray categories = new JsonArray();
        categories.add(category);
        JsonObject section = new JsonObject();
        section.addProperty("groupName", groupName);
        section.add("list", categories);
        tagSections.add(section);
    }

    /** A goods of the catalogue, in a category, with count pieces in stock. */
    private void addGoods(String skuId, String categoryId, String name, String price, int count, String desc) {
        JsonObject item = new JsonObject();
        item.addProperty("goodsId", skuId);
        item.addProperty("skuId", skuId);
        item.addProperty("categoryId", categoryId);
        item.addProperty("goodsName", name);
        item.addProperty("desc", desc); // the detail's 详情 tab (GoodsDescriptionFragment) shows it
        item.addProperty("price", price);
        item.addProperty("originalPrice", price);
        item.addProperty("count", count);
        item.addProperty("countWareSellNum", "0");
        item.addProperty("showType", 2);
        item.addProperty("markingCode", "");
        item.addProperty("isSupportShare", "0");
        item.addProperty("buyBtnName", "立即购买");
        item.addProperty("buyBtnStatus", 1);
        item.addProperty("supportCart", 1);
        item.addProperty("isSupportSell", "1");
        item.addProperty("restrictionBuyNum", count);
        item.addProperty("surplusBuyNum", count);
        item.add("goodsImg", new JsonArray());
        item.add("speInfo", new JsonArray());
        goods.put(skuId, item);
    }

    /** The price of goods of a kind (showType; 0: all kinds); null when a goods is unknown or short. */
    private BigDecimal total(JsonArray skus, int showType) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement sku : skus) {
            JsonObject item = goods.get(AppServer.string(sku.getAsJsonObject(), "skuId"));
            int buyNum = intValue(AppServer.string(sku.getAsJsonObject(), "buyNum"));
            if (item == null || buyNum <= 0 || buyNum > item.get("count").getAsInt()) {
                return null;
            }
            if (showType == 0 || item.get("showType").getAsInt() == showType) {
                total = total.add(new BigDecimal(AppServer.string(item, "price")).multiply(BigDecimal.valueOf(buyNum)));
            }
        }
        return total;
    }

    /** An order's price (ShopPreOrderBaseBean's fields): the total, less the order promotion it reaches. */
    private static JsonObject priced(BigDecimal total) {
        boolean promoted = total.compareTo(PROMOTION_FROM) >= 0;
        BigDecimal discount = promoted ? PROMOTION_OFF : BigDecimal.ZERO;
        JsonArray promotions = new JsonArray();
        if (promoted) {
            JsonObject promotion = new JsonObject();
            promotion.addProperty("promotionId", "OP1");
            promotion.addProperty("promotionName", "满" + PROMOTION_FROM + "减" + PROMOTION_OFF);
            promotion.addProperty("discount", discount.toPlainString());
            promotions.add(promotion);
        }
        JsonObject price = new JsonObject();
        price.addProperty("totalPrice", total.toPlainString());
        price.addProperty("totalDiscountPrice", discount.toPlainString());
        price.addProperty("shouldPay", total.subtract(discount).toPlainString());
        price.add("orderPromotiones", promotions);
        return price;
    }

    /**
     * The member's usable coupons (bound, unused, in date: MineHomeEndpoints) offered on a priced
     * pre-order, and those it uses taken off what is to pay: the codes sent when the member chose
     * (isUserChooseCoupon 1), none when the member chose none (2), else the first offered.
     */
    private static void offerCoupons(AppServer server, JsonObject entity, AppServer.Request request) {
        JsonArray usable = MineHomeEndpoints.of(server).usableCoupons(memberId(request), System.currentTimeMillis());
        int choice = intValue(request.string("isUserChooseCoupon"));
        JsonElement codes = request.body.get("couponCodes");
        BigDecimal offered = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        String title = null;
        for (JsonElement element : usable) {
            JsonObject coupon = element.getAsJsonObject();
            BigDecimal price = new BigDecimal(AppServer.string(coupon, "price"));
            offered = offered.add(price);
            boolean used = choice == 1 ? codes != null && codes.isJsonArray() && codes.getAsJsonArray().contains(coupon.get("code"))
                    : choice != 2 && title == null;
            if (used) {
                discount = discount.add(price);
                title = title == null ? AppServer.string(coupon, "title") : title + "," + AppServer.string(coupon, "title");
            }
        }
        if (title != null) {
            BigDecimal shouldPay = new BigDecimal(AppServer.string(entity, "shouldPay"));
            discount = discount.min(shouldPay);
            JsonObject promotion = new JsonObject();
            promotion.addProperty("promotionName", title);
            promotion.addProperty("discount", discount.toPlainString());
            entity.add("couponCodePromotion", promotion);
            entity.addProperty("shouldPay", shouldPay.subtract(discount).toPlainString());
            entity.addProperty("totalDiscountPrice", new BigDecimal(AppServer.string(entity, "totalDiscountPrice")).add(discount).toPlainString());
        }
        entity.addProperty("totalCouponsPrice", offered.toPlainString());
        entity.addProperty("isCanUseCoupon", true);
        entity.add("commonCoupons", usable);
    }

    /** What is to pay less the member's usable coupons that the order names (couponCodes), which it uses up. */
    private static BigDecimal useCoupons(AppServer server, AppServer.Request request, BigDecimal shouldPay) {
        JsonElement codes = request.body.get("couponCodes");
        MineHomeEndpoints coupons = MineHomeEndpoints.of(server);
        for (JsonElement element : coupons.usableCoupons(memberId(request), System.currentTimeMillis())) {
            JsonObject coupon = element.getAsJsonObject();
            if (codes != null && codes.isJsonArray() && codes.getAsJsonArray().contains(coupon.get("code"))) {
                shouldPay = shouldPay.subtract(new BigDecimal(AppServer.string(coupon, "price"))).max(BigDecimal.ZERO);
                coupons.useCoupon(AppServer.string(coupon, "code"));
            }
        }
        return shouldPay;
    }

    private JsonObject cartLine(JsonObject item, int buyNum) {
        JsonObject line = new JsonObject();
        for (String key : new String[]{"skuId", "goodsName", "price", "isSupportSell", "restrictionBuyNum", "surplusBuyNum", "speInfo"}) {
            line.add(key, item.get(key));
        }
        line.addProperty("promotionPrice", AppServer.string(item, "price"));
        line.add("skuImgUrl", pictures(item));
        line.addProperty("buyNum", buyNum);
        return line;
    }

    /** A goods' pictures: its own, else one the stand-in serves under its sku id. */
    private JsonArray pictures(JsonObject item) {
        JsonArray images = item.getAsJsonArray("goodsImg").deepCopy();
        if (images.size() == 0) {
            images.add(server.picture("goods/" + AppServer.string(item, "skuId") + ".png"));
        }
        return images;
    }

    private static JsonArray skus(AppServer.Request request) {
        JsonElement skus = request.body.get("skus");
        return skus != null && skus.isJsonArray() ? skus.getAsJsonArray() : new JsonArray();
    }

    private Map<String, Integer> cart(String memberId) {
        return carts.computeIfAbsent(memberId, k -> new LinkedHashMap<>());
    }

    private int cartCount(String memberId) {
        int count = 0;
        for (int n : cart(memberId).values()) {
            count += n;
        }
        return count;
    }

    /** {"cartCount": n}, as MineAddCartBean reads it. */
    private JsonObject cartCountData(String memberId) {
        JsonObject data = new JsonObject();
        data.addProperty("cartCount", cartCount(memberId));
        return data;
    }

    private static String memberId(AppServer.Request request) {
        return AppServer.string(request.user, "memberId");
    }

    private static int intValue(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
