// The app-mine part's endpoints of the backend stand-in for the member's delivery addresses (the
// ReceiveAddressApi paths that the address editor and the addressee list post to): list, add,
// update and delete. Addresses are kept per member; the name, mobile and address are checked here,
// one address per member is the default, and isSetting tells whether its city and area are set.
// Also the area dictionary (provinces, cities, districts) that the area picker loads, as added with addArea.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class MineAddressEndpoints implements AppServer.Endpoints {

    static final String LIST = "/api/json/user/selUserForReceiveMessage";
    public static final String ADD = "/api/json/user/addUserForReceiveMessage";
    static final String UPDATE = "/api/json/user/updateUserForReceiveMessage";
    public static final String DELETE = "/api/json/user/deleteDeliveryAddress";
    static final String AREA_DIC = "/api/json/brick/getAreaDic";

    private static final Map<AppServer, MineAddressEndpoints> BY_SERVER = new java.util.WeakHashMap<>();
    /** The area dictionary (BrickAreaJsonBean): provinces, each with its regions and their districts. */
    private final JsonArray areas = new JsonArray();

    /** The addressee fields (MineAddresseeBean) that a request may set. */
    private static final String[] FIELDS = {"name", "mobile", "phone", "gender", "postCode", "provinceId",
            "provinceName", "cityId", "cityName", "areaId", "areaName", "projectId", "projectName", "groupId",
            "groupName", "roomId", "roomName", "street", "address", "defaultFlag", "addressBusinessType"};

    /** Addresses by member id. */
    private final Map<String, JsonArray> addresses = new HashMap<>();
    private int nextId = 1;

    @Override
    public void register(final AppServer server) {
        registerAreas(server);
        server.route(LIST, request -> {
            synchronized (this) {
                String memberId = memberId(request);
                if (memberId == null) {
                    return AppServer.fail(401, "请先登录");
                }
                return AppServer.ok(AppServer.list(addressesOf(memberId).deepCopy()));
            }
        });
        server.route(ADD, request -> {
            synchronized (this) {
                String memberId = memberId(request);
                if (memberId == null) {
                    return AppServer.fail(401, "请先登录");
                }
                JsonObject address = new JsonObject();
                address.addProperty("id", String.valueOf(nextId++));
                address.addProperty("memberId", memberId);
                copy(request.body, address);
                JsonObject refused = problem(address);
                if (refused != null) {
                    return refused;
                }
                JsonArray list = addressesOf(memberId);
                if (list.size() == 0) {
                    address.addProperty("defaultFlag", "1");
                }
                list.add(address);
                keepOneDefault(list, address);
                return AppServer.ok(AppServer.entity(address.deepCopy()));
            }
        });
        server.route(UPDATE, request -> {
            synchronized (this) {
                String memberId = memberId(request);
                if (memberId == null) {
                    return AppServer.fail(401, "请先登录");
                }
                JsonArray list = addressesOf(memberId);
                JsonObject address = find(list, request.string("id"));
                if (address == null) {
                    return AppServer.fail(3301, "地址不存在");
                }
                JsonObject changed = address.deepCopy();
                copy(request.body, changed);
                JsonObject refused = problem(changed);
                if (refused != null) {
                    return refused;
                }
                copy(changed, address);
                keepOneDefault(list, address);
                return AppServer.ok(AppServer.entity(address.deepCopy()));
            }
        });
        server.route(DELETE, request -> {
            synchronized (this) {
                String memberId = memberId(request);
                if (memberId == null) {
                    return AppServer.fail(401, "请先登录");
                }
                JsonArray list = addressesOf(memberId);
                JsonObject address = find(list, request.string("id"));
                if (address == null) {
                    return AppServer.fail(3301, "地址不存在");
                }
                list.remove(address);
                if ("1".equals(AppServer.string(address, "defaultFlag")) && list.size() > 0) {
                    list.get(0).getAsJsonObject().addProperty("defaultFlag", "1");
                }
                return AppServer.ok(null);
            }
        });
    }

    /** The signed-in member, else the memberId the body names. */
    private static String memberId(AppServer.Request request) {
        String memberId = AppServer.string(request.user, "memberId");
        return memberId != null ? memberId : request.string("memberId");
    }

    private JsonArray addressesOf(String memberId) {
        return addresses.computeIfAbsent(memberId, k -> new JsonArray());
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().has("id") && item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String field : FIELDS) {
            if (from != null && from.has(field) && !from.get(field).isJsonNull()) {
                to.add(field, from.get(field));
            }
        }
        // isSetting 1: the city and area are set, as the editor saves them (an older address without them is 0)
        String city = AppServer.string(to, "cityId");
        String area = AppServer.string(to, "areaId");
        to.addProperty("isSetting", city != null && !city.isEmpty() && area != null && !area.isEmpty() ? 1 : 0);
    }

    /** The refusal for an address that lacks a name, a right mobile or where it is; else null. */
    private static JsonObject problem(JsonObject address) {
        String name = AppServer.string(address, "name");
        if (name == null || name.trim().isEmpty()) {
            return AppServer.fail(3302, "请填写收货人姓名");
        }
        String mobile = AppServer.string(address, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return AppServer.fail(3303, "请填写正确的手机号");
        }
        String where = AppServer.string(address, "address");
        String project = AppServer.string(address, "projectId");
        if ((where == null || where.trim().isEmpty()) && (project == null || project.isEmpty())) {
            return AppServer.fail(3304, "请填写详细地址");
        }
        return null;
    }

    /** When the address is the default, the member's other addresses stop being it. */
    private static void keepOneDefault(JsonArray list, JsonObject address) {
        if (!"1".equals(AppServer.string(address, "defaultFlag"))) {
            return;
        }
        for (JsonElement item : list) {
            if (item != address) {
                item.getAsJsonObject().addProperty("defaultFlag", "0");
            }
        }
    }

    /** An address the member saved earlier, kept as an add keeps it (the member's first is the default). */
    public static JsonObject addAddress(AppServer server, String memberId, String name, String mobile, String address) {
        MineAddressEndpoints endpoints;
        synchronized (BY_SERVER) {
            endpoints = BY_SERVER.get(server);
        }
        synchronized (endpoints) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(endpoints.nextId++));
            item.addProperty("memberId", memberId);
            item.addProperty("name", name);
            item.addProperty("mobile", mobile);
            item.addProperty("address", address);
            JsonArray list = endpoints.addressesOf(memberId);
            item.addProperty("defaultFlag", list.size() == 0 ? "1" : "0");
            list.add(item);
            return item;
        }
    }

    /** The member's default address (a copy), which the shop's confirmed orders deliver to; null when none. */
    public static JsonObject defaultAddress(AppServer server, String memberId) {
        MineAddressEndpoints endpoints;
        synchronized (BY_SERVER) {
            endpoints = BY_SERVER.get(server);
        }
        synchronized (endpoints) {
            for (JsonElement item : endpoints.addressesOf(memberId)) {
                if ("1".equals(AppServer.string(item.getAsJsonObject(), "defaultFlag"))) {
                    return item.getAsJsonObject().deepCopy();
                }
            }
            return null;
        }
    }

    /** The member's address of that id (a copy), which an order delivers to; null when the member has none such. */
    public static JsonObject address(AppServer server, String memberId, String id) {
        MineAddressEndpoints endpoints;
        synchronized (BY_SERVER) {
            endpoints = BY_SERVER.get(server);
        }
        synchronized (endpoints) {
            JsonObject address = find(endpoints.addressesOf(memberId), id);
            return address == null ? null : address.deepCopy();
        }
    }

    /** A district of the dictionary, with its city and province (added when new). */
    public static void addArea(AppServer server, String provinceId, String province, String cityId, String city,
                               String districtId, String district) {
        MineAddressEndpoints endpoints;
        synchronized (BY_SERVER) {
            endpoints = BY_SERVER.get(server);
        }
        synchronized (endpoints) {
            JsonObject districtItem = new JsonObject();
            districtItem.addProperty("id", districtId);
            districtItem.addProperty("name", district);
            item(item(endpoints.areas, provinceId, province, "regions"), cityId, city, "districts").add(districtItem);
        }
    }

    /** The children list (under key) of the item with that id in the list, which is added when absent. */
    private static JsonArray item(JsonArray list, String id, String name, String key) {
        for (JsonElement element : list) {
            if (id.equals(AppServer.string(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject().getAsJsonArray(key);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.add(key, new JsonArray());
        list.add(item);
        return item.getAsJsonArray(key);
    }

    /**
     * The dictionary as a JSON text with its version (cacheKey); a client that sends the version
     * it holds gets 304 and keeps its copy.
     */
    private void registerAreas(AppServer server) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.route(AREA_DIC, request -> {
            synchronized (this) {
                String text = areas.toString();
                String version = Integer.toHexString(text.hashCode());
                if (version.equals(request.string("cacheKey"))) {
                    return AppServer.fail(304, "");
                }
                JsonObject data = new JsonObject();
                data.addProperty("areaJsonStr", text);
                data.addProperty("cacheKey", version);
                return AppServer.ok(data);
            }
        });
    }
}
