/*
 * Stand-in for the parking server that com.taldabex.car calls (QDReqName's endpoints): a small
 * working server on 127.0.0.1 that keeps parkings, cars, reservations, locks, invitations, fees and
 * history in memory and answers QDRes envelopes ({"code":0,"data":...}) from that state, and its
 * home page md/index.html (the web page CarParkingLoadActivity loads) as a plain page. The orders to
 * pay (a reservation's deposit, a fee) are handed to the host app's pay backend (checkoutAt), whose
 * check stand offers them. The app reaches it through the setting AppConstant.SERVER_URL_FOR_TEST_KEY
 * with QDParking.ENV.DEV.
 */
package com.taldabex.car.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the whole parking world in the fields below, changed by the test-setup methods and by the
 * HTTP handler threads; every read or write of that state happens under the object's own lock.
 */
public class ParkingServer {
    /** Fee of a started hour of a stay, and of one month of a monthly card, in fen. */
    public static final long HOUR_FEE = 500, MONTH_FEE = 30000, DEPOSIT = 1000;
    /**
     * Seconds in a day, 86400; every time here is in seconds.
     */
    private static final long DAY = 24 * 60 * 60;

    private final HttpServer server;
    private final Gson gson = new Gson();
    /**
     * parkId to that parking's fields; insertion order is kept, so parking lists and the home page
     * show parkings in the order they were added.
     */
    private final Map<String, Map<String, Object>> parkings = new LinkedHashMap<>();
    /** carNum to parkId to monthly card expiry (seconds, -1 for none). */
    private final Map<String, Map<String, Long>> cars = new LinkedHashMap<>();
    /** carNum to [parkId, in time] while the car is inside. */
    private final Map<String, Object[]> parked = new HashMap<>();
    /**
     * Reservation records, pass records, invitations and lock history are added at index 0, so
     * they list newest first; current locks, reservations and clicks are appended.
     */
    private final List<Map<String, Object>> locked = new ArrayList<>(), lockHistory = new ArrayList<>(),
            invites = new ArrayList<>(), reserves = new ArrayList<>(), records = new ArrayList<>(),
            passes = new ArrayList<>(), clicks = new ArrayList<>();
    /**
     * Payment orders from payFee/createPayment, keyed by orderId; payFee/calMonthFee and
     * payFee/createPayOrder look them up here.
     */
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    /**
     * One counter feeds the ids of every kind (P, R, F, I, L), so ids stay unique across kinds: a
     * first reservation R1 followed by a fee order gives F2.
     */
    private int nextId = 1;
    /** Where the orders to pay are handed to the host app's pay backend, whose check stand offers them; null for none. */
    private String checkoutUrl;

    /**
     * Binds loopback on port 0, so the system picks a free port; baseUrl() reports it, and the
     * server answers as soon as the constructor returns.
     */
    public ParkingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context catches every path; handle() tells the endpoints apart by path.
        server.createContext("/", this::handle);
        // requests are answered side by side, as the app sends them
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * The trailing slash lets an API name such as car/myCars be appended directly.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Stops at once without waiting for open exchanges, then shuts down the pool the constructor
     * installed so its threads end.
     */
    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
    }

    // ---- state a test sets up ----

    public synchronized void checkoutAt(String url) {
        // Set under the lock because handler threads read it inside answer().
        this.checkoutUrl = url;
    }

    /**
     * bookTime is in seconds: parkBookRules divides it by 60 for minutes and a reservation adds it
     * to its start time.
     */
    public synchronized void addParking(String parkId, String parkName, int tempStopNum, long bookTime) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("parkId", parkId);
        p.put("parkName", parkName);
        p.put("parkStatus", 1);
        p.put("tempStopNum", tempStopNum);
        p.put("bookTime", bookTime);
        parkings.put(parkId, p);
    }

    /** The user's car may use the parking; cardExpiration in seconds, -1 without a monthly card. */
    public synchronized void addCar(String carNum, String parkId, long cardExpiration) {
        // A car may be added at several parkings; adding the same car and parking again overwrites
        // the expiry.
        cars.computeIfAbsent(carNum, k -> new LinkedHashMap<>()).put(parkId, cardExpiration);
    }

    /** The car drives in (inTime in seconds). */
    public synchronized void driveIn(String carNum, String parkId, long inTime) {
        // A car is inside one parking at a time; a later driveIn replaces the earlier entry.
        parked.put(carNum, new Object[]{parkId, inTime});
    }

    /** The car drives out: a pass record is kept. */
    public synchronized void driveOut(String carNum, long outTime) {
        // Expects the car to be inside; the pass record takes its parking and in time from the
        // removed entry.
        Object[] in = parked.remove(carNum);
        Map<String, Object> r = item("recordId", "P" + (nextId++), "carNum", carNum, "parkId", in[0],
                "parkName", parkings.get(in[0]).get("parkName"), "incheckTime", in[1], "outcheckTime", outTime);
        passes.add(0, r);
    }

    /**
     * Each getter copies the list under the lock, but the maps in the copy are the same objects
     * the server keeps changing.
     */
    public synchronized List<Map<String, Object>> lockedCars() {
        return new ArrayList<>(locked);
    }

    public synchronized List<Map<String, Object>> invites() {
        return new ArrayList<>(invites);
    }

    public synchronized List<Map<String, Object>> reserves() {
        return new ArrayList<>(reserves);
    }

    public synchronized List<Map<String, Object>> clicks() {
        return new ArrayList<>(clicks);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        // Query parameters are read first and body parameters put over them, so a name in both
        // takes the body's value.
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        q.putAll(params(readBody(ex.getRequestBody())));
        // The path without its leading slash is the API name: /car/myCars gives car/myCars.
        String api = ex.getRequestURI().getPath().substring(1);
        // The home page is answered outside the answer() lock; page() takes the lock only while it
        // reads the parkings.
        if (api.equals("md/index.html")) {
            page(ex, q);
            return;
        }
        Object answer;
        // Serialising every answer on this object keeps multi-step endpoints (find, then change)
        // consistent while requests run side by side; the response is written after the lock is
        // released.
        synchronized (this) {
            try {
                answer = answer(api, q);
            } catch (Failure f) {
                // A Failure still goes out as HTTP 200, carrying its code and message in the
                // envelope with null data.
                answer = envelope(f.code, f.getMessage(), null);
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // The body is fully built first, so its exact length is sent as a fixed Content-Length.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The parking's home page (md/index.html): a plain page naming the user's parkings. */
    private void page(HttpExchange ex, Map<String, String> q) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>视频停车</title></head><body><h1>视频停车</h1>");
        synchronized (this) {
            for (Map<String, Object> parking : parkings.values()) {
                html.append("<p>").append(parking.get("parkName")).append("</p>");
            }
        }
        // The phone parameter is echoed as given; without it, StringBuilder appends the text null.
        html.append("<p>").append(q.get("phone")).append("</p></body></html>");
        byte[] body = html.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Reads until the stream ends, then decodes the whole body as UTF-8; an empty body gives an
     * empty string, which params() turns into an empty map.
     */
    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /**
     * Splits on & and the first =; a pair without = or with an empty name is dropped, a repeated
     * name keeps its last value, and a=&b gives {a=""}.
     */
    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    /**
     * Carries an API error code out of answer(); handle() turns it into the reply envelope.
     */
    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Key order is fixed as code, msg, data by the LinkedHashMap.
     */
    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /**
     * Takes alternating keys and values: item("a", 1, "b", 2) gives {a=1, b=2} in that order.
     */
    private static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Current time in seconds, the unit the stored in, out, reserve and card times use.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Unknown parkings become error 2000 instead of null, so callers can use the result directly.
     */
    private Map<String, Object> parking(String parkId) {
        Map<String, Object> p = parkings.get(parkId);
        if (p == null) {
            throw new Failure(2000, "no such parking: " + parkId);
        }
        return p;
    }

    /**
     * A car never added through addCar is error 2001 on every endpoint that looks it up.
     */
    private Map<String, Long> car(String carNum) {
        Map<String, Long> c = cars.get(carNum);
        if (c == null) {
            throw new Failure(2001, "not your car: " + carNum);
        }
        return c;
    }

    /**
     * Compares through String.valueOf, so ids stored as numbers or strings both match the
     * request's text; the first match wins, and no match is error 3000 whatever list was searched.
     */
    private Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get(key)).equals(value)) {
                return m;
            }
        }
        throw new Failure(3000, "no such order: " + value);
    }

    /**
     * A null parkId keeps every entry, so history lists without parkId show all parkings.
     */
    private static List<Map<String, Object>> inPark(List<Map<String, Object>> list, String parkId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (parkId == null || parkId.equals(m.get("parkId"))) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * jumpPage counts from 1 and is raised to 1 if lower; with 35 items and length 30, page 2
     * gives items 30 to 34 with next false, and page 3 gives an empty list. The sublist is copied
     * so Gson writes a plain list.
     */
    private static Map<String, Object> page(List<Map<String, Object>> list, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("jumpPage", "1")));
        int length = Integer.parseInt(q.getOrDefault("pageLength", "30"));
        int from = Math.min(list.size(), (page - 1) * length), to = Math.min(list.size(), from + length);
        return item("list", new ArrayList<>(list.subList(from, to)), "numPerPage", length,
                "totalCount", list.size(), "next", to < list.size());
    }

    /**
     * Each car lists copies of its parkings with the raw card expiry, so -1 stays -1 here while
     * car/carInfo shows it as 0.
     */
    private List<Map<String, Object>> carList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Long>> c : cars.entrySet()) {
            List<Map<String, Object>> parks = new ArrayList<>();
            for (Map.Entry<String, Long> p : c.getValue().entrySet()) {
                Map<String, Object> park = new LinkedHashMap<>(parking(p.getKey()));
                park.put("cardExpiration", p.getValue());
                parks.add(park);
            }
            list.add(item("carNum", c.getKey(), "parkList", parks));
        }
        return list;
    }

    /**
     * Every started hour counts: 3601 seconds gives (3601 + 3599) / 3600 = 2 hours, 1000 fen, and
     * a zero stay costs 0.
     */
    private long stayFee(long in, long out) {
        long hours = (out - in + 3599) / 3600;
        return hours * HOUR_FEE;
    }

    /** Hands the user's order to the host's pay backend, if there is one, with its amount in yuan. */
    private void toCheckout(String userId, String orderCode, long fen) {
        if (checkoutUrl == null) {
            return;
        }
        Map<String, Object> order = item("memberId", userId, "orderCode", orderCode,
                "shouldPay", String.format(java.util.Locale.US, "%d.%02d", fen / 100, fen % 100), "payBusinessType", "CP");
        // It runs inside answer(), under the server lock, so other requests wait until the backend
        // answers; any IOException fails the request with 5001.
        try {
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(checkoutUrl).openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = post.getOutputStream()) {
                out.write(("body=" + java.net.URLEncoder.encode(gson.toJson(order), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            readBody(post.getInputStream());
        } catch (IOException e) {
            throw new Failure(5001, "checkout unreachable: " + e);
        }
    }

    /**
     * Adds a history record newest first; type 0 is used for a paid reservation deposit, status 1
     * marks it active and reserve/cancelReserve sets 3.
     */
    private Map<String, Object> record(int type, String orderId, String parkId, String carNum, long fee, int status) {
        Map<String, Object> r = item("orderId", orderId, "recordType", type, "parkId", parkId,
                "parkName", parking(parkId).get("parkName"), "carNum", carNum, "payFee", fee,
                "payFeeTime", now(), "reserveIncheckTime", now(), "status", status, "orderSource", 0);
        records.add(0, r);
        return r;
    }

    /**
     * Dispatches on the API name under the server lock; every Failure thrown below becomes the
     * error envelope, and an unknown name is 5000.
     */
    private Object answer(String api, Map<String, String> q) {
        String userId = q.get("userId");
        switch (api) {
            case "log/terminalClick":
                // Keeps a copy of all request parameters so a test can read logged clicks.
                clicks.add(new LinkedHashMap<String, Object>(q));
                return envelope(0, null, null);
            case "parking/getParkings":
            case "parking/listall": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> p : parkings.values()) {
                    Map<String, Object> park = new LinkedHashMap<>(p);
                    List<Map<String, Object>> in = new ArrayList<>();
                    for (Map.Entry<String, Object[]> e : parked.entrySet()) {
                        // Only cars inside that were added through addCar are listed among a
                        // parking's parked cars.
                        if (p.get("parkId").equals(e.getValue()[0]) && cars.containsKey(e.getKey())) {
                            in.add(item("carNum", e.getKey()));
                        }
                    }
                    park.put("parkedCarList", in);
                    list.add(park);
                }
                return envelope(0, null, item("list", list));
            }
            case "car/myCars":
                return envelope(0, null, item("list", carList()));
            case "car/carInfo": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, Long> p : car(q.get("carNum")).entrySet()) {
                    // A car without a monthly card (-1) shows 0 as its expiry.
                    long exp = p.getValue() < 0 ? 0 : p.getValue();
                    list.add(item("parkId", p.getKey(), "parkName", parking(p.getKey()).get("parkName"), "cardExpiration", exp));
                }
                return envelope(0, null, item("list", list));
            }
            case "parking/parkBookRules":
                // The rules text gives bookTime in minutes, 1800 seconds giving 30; the deposit is
                // in fen.
                return envelope(0, null, item("reserverContect",
                        "请在预定后" + ((Number) parking(q.get("parkId")).get("bookTime")).longValue() / 60 + "分钟内入场，逾时车位不再保留",
                        "depositExplain", DEPOSIT));
            case "reserve/bookingList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : reserves) {
                    // Only paid reservations whose hold has not run out are listed; unpaid and
                    // expired ones stay in reserves but are hidden.
                    if (Boolean.TRUE.equals(r.get("paid")) && ((Number) r.get("reserveTime")).longValue() > now()) {
                        list.add(r);
                    }
                }
                return envelope(0, null, item("list", list));
            }
            case "reserve/createReserveOrder": {
                String parkId = q.get("parkId"), carNum = q.get("carNum");
                // The car must exist and be allowed at this parking, else 2001 or 2002.
                if (!car(carNum).containsKey(parkId)) {
                    throw new Failure(2002, carNum + " may not park at " + parkId);
                }
                String id = "R" + (nextId++);
                // The hold ends bookTime after the requested start: start 1000 with bookTime 1800
                // holds until 2800.
                long until = Long.parseLong(q.get("reserveStartTime")) + ((Number) parking(parkId).get("bookTime")).longValue();
                reserves.add(item("orderId", id, "bjOrderId", "BJ" + id, "parkId", parkId, "parkName", parking(parkId).get("parkName"),
                        "carNum", carNum, "reserveTime", until, "deposit", DEPOSIT, "paid", false));
                // The deposit goes to the pay backend under the order code BJ plus the reservation
                // id, as returned below.
                toCheckout(userId, "BJ" + id, DEPOSIT);
                return envelope(0, null, item("szOrderId", id, "bjOrderId", "BJ" + id));
            }
            case "payFee/payResultNotice": {
                Map<String, Object> r = find(reserves, "orderId", q.get("szOrderId"));
                // Only payResult 0 marks the reservation paid and writes its record, whose orderId
                // is the reservation id that cancelReserve later uses; any other result drops the
                // reservation.
                if ("0".equals(q.get("payResult"))) {
                    r.put("paid", true);
                    record(0, (String) r.get("orderId"), (String) r.get("parkId"), (String) r.get("carNum"), DEPOSIT, 1);
                } else {
                    reserves.remove(r);
                }
                return envelope(0, null, null);
            }
            case "reserve/cancelReserve": {
                // Looks the reservation up in the records, so only a paid one can be cancelled,
                // and only while its status is still 1.
                Map<String, Object> r = find(records, "orderId", q.get("orderId"));
                if (((Number) r.get("status")).intValue() != 1) {
                    throw new Failure(3001, "reservation is over");
                }
                r.put("status", 3);
                reserves.remove(find(reserves, "orderId", q.get("orderId")));
                return envelope(0, null, null);
            }
            case "payFee/createPayment": {
                String parkId = q.get("parkId"), carNum = q.get("carNum");
                // Type 1 is a monthly-card order and needs a card expiry of 0 or more; any other
                // type bills the current stay from its in time to now.
                int type = Integer.parseInt(q.get("type"));
                Map<String, Object> order = item("orderId", "F" + (nextId++), "parkId", parkId, "carNum", carNum,
                        "parkName", parking(parkId).get("parkName"), "type", type, "userId", userId);
                if (type == 1) {
                    Long exp = car(carNum).get(parkId);
                    if (exp == null || exp < 0) {
                        throw new Failure(4000, carNum + " has no monthly card at " + parkId);
                    }
                    order.put("cardExpiration", exp);
                } else {
                    Object[] in = parked.get(carNum);
                    if (in == null || !parkId.equals(in[0])) {
                        throw new Failure(4001, carNum + " is not parked at " + parkId);
                    }
                    long start = ((Number) in[1]).longValue(), end = now();
                    order.put("startTime", start);
                    order.put("endTime", end);
                    order.put("parkFee", stayFee(start, end));
                }
                orders.put((String) order.get("orderId"), order);
                return envelope(0, null, order);
            }
            case "payFee/calMonthFee": {
                // Needs a monthly order from createPayment, which holds cardExpiration.
                Map<String, Object> order = orders.get(q.get("orderId"));
                if (order == null) {
                    throw new Failure(3000, "no such order");
                }
                int months = Integer.parseInt(q.get("monthNum"));
                // The new expiry counts from the later of the card's expiry and now: 2 months
                // costs 60000 fen and runs 2 × 30 days past that point.
                long from = Math.max(((Number) order.get("cardExpiration")).longValue(), now());
                // Stored so createPayOrder can bill it; a monthly order must go through
                // calMonthFee before createPayOrder.
                order.put("totalFee", months * MONTH_FEE);
                return envelope(0, null, item("totalFee", months * MONTH_FEE, "expirationTime", from + months * 30 * DAY));
            }
            case "payFee/createPayOrder": {
                Map<String, Object> order = orders.get(q.get("orderId"));
                if (order == null) {
                    throw new Failure(3000, "no such order");
                }
                toCheckout((String) order.get("userId"), "BJ" + order.get("orderId"),
                        ((Number) order.get(((Number) order.get("type")).intValue() == 1 ? "totalFee" : "parkFee")).longValue());
                return envelope(0, null, item("szOrderId", order.get("orderId"), "bjOrderId", "BJ" + order.get("orderId")));
            }
            case "invite/createInvite": {
                String parkId = q.get("parkId");
                // visitTime is a day number: 1 means now, 2 means one day from now.
                int day = Integer.parseInt(q.get("visitTime"));
                Map<String, Object> r = item("orderId", "I" + (nextId++), "parkId", parkId, "parkName", parking(parkId).get("parkName"),
                        "visitAddress", parking(parkId).get("parkName"), "carNum", q.get("carNum"),
                        "visitPurpose", Integer.parseInt(q.get("visitPurpose")), "visitTime", now() + (day - 1) * DAY,
                        "createDate", now(), "status", 0);
                invites.add(0, r);
                return envelope(0, null, null);
            }
            case "invite/cancelInvite": {
                // Only an invitation still at status 0 can be cancelled; cancelling sets 2.
                Map<String, Object> r = find(invites, "orderId", q.get("orderId"));
                if (((Number) r.get("status")).intValue() != 0) {
                    throw new Failure(3002, "invitation is over");
                }
                r.put("status", 2);
                return envelope(0, null, null);
            }
            case "lockCar/lockedCarList":
                // Returns the live list; it is serialised while the lock is still held.
                return envelope(0, null, item("list", locked));
            case "lockCar/createLockCarOrder": {
                String carNum = q.get("carNum"), parkId = q.get("parkId");
                // Called for its check alone: an unknown car fails with 2001.
                car(carNum);
                // A car can hold only one lock at a time.
                for (Map<String, Object> l : locked) {
                    if (carNum.equals(l.get("carNum"))) {
                        throw new Failure(4002, carNum + " is locked already");
                    }
                }
                long start = Long.parseLong(q.get("startTime")), end = Long.parseLong(q.get("endTime"));
                // The window must have positive length; the parking must exist, but it is not
                // checked against the car's parkings.
                if (end <= start) {
                    throw new Failure(4003, "end before start");
                }
                locked.add(item("orderId", "L" + (nextId++), "parkId", parkId, "parkName", parking(parkId).get("parkName"),
                        "carNum", carNum, "startTime", start, "endTime", end));
                return envelope(0, null, null);
            }
            case "lockCar/unLockCar": {
                // Moves the lock to the history, newest first, with its start as createDate and
                // now as unlockDate.
                Map<String, Object> l = find(locked, "orderId", q.get("orderId"));
                locked.remove(l);
                Map<String, Object> h = new LinkedHashMap<>(l);
                h.put("createDate", l.get("startTime"));
                h.put("unlockDate", now());
                h.put("status", 0);
                lockHistory.add(0, h);
                return envelope(0, null, null);
            }
            case "historyRecord/recordList": {
                // recordType -1, the default, keeps every type.
                int type = Integer.parseInt(q.getOrDefault("recordType", "-1"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : inPark(records, q.get("parkId"))) {
                    if (type == -1 || ((Number) r.get("recordType")).intValue() == type) {
                        list.add(r);
                    }
                }
                return envelope(0, null, page(list, q));
            }
            case "historyRecord/recordInfo":
                return envelope(0, null, find(records, "orderId", q.get("orderId")));
            case "historyRecord/passList":
                return envelope(0, null, page(inPark(passes, q.get("parkId")), q));
            case "historyRecord/inviteList":
                return envelope(0, null, page(inPark(invites, q.get("parkId")), q));
            case "historyRecord/lockCarList":
                return envelope(0, null, page(inPark(lockHistory, q.get("parkId")), q));
            // Each delete removes the first entry with the given id; a missing one is error 3000.
            case "historyRecord/recordDel":
                records.remove(find(records, "orderId", q.get("orderId")));
                return envelope(0, null, null);
            case "historyRecord/passDel":
                passes.remove(find(passes, "recordId", q.get("recordId")));
                return envelope(0, null, null);
            case "historyRecord/inviteDel":
                invites.remove(find(invites, "orderId", q.get("orderId")));
                return envelope(0, null, null);
            case "historyRecord/lockCarDel":
                lockHistory.remove(find(lockHistory, "orderId", q.get("orderId")));
                return envelope(0, null, null);
            default:
                throw new Failure(5000, "no such api: " + api);
        }
    }
}
