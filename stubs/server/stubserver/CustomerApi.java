/*
 * Stand-in for the app's backend: house and customer calls of the stand-in server (listings, new-house projects,
 * search, filter conditions, my customers, accompanied viewings).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Rows.d;
import static stubserver.Rows.i;
import static stubserver.Rows.s;
import static stubserver.StubServer.done;
import static stubserver.StubServer.obj;

final class CustomerApi {

    private CustomerApi() {
    }

    static void register(Map<String, StubServer.Handler> r) {
        r.put("search/search/getHouseMsgByCondition", CustomerApi::usedList);
        r.put("secondHandHouse/secondHandHouse/changeLineStatusList", CustomerApi::inOrOut);
        r.put("building/newHouse/list", CustomerApi::newList);
        r.put("search/search/getFullName", CustomerApi::search);
        r.put("search/search/getSecondHouseBasicInfo", CustomerApi::secondHouseInfo);
        r.put("search/search/getConditions", CustomerApi::usedConditions);
        r.put("building/newHouse/getConditions", CustomerApi::newConditions);
        r.put("customer/customerInfo/searchCustomers", q -> customers(q, "new"));
        r.put("customer/customerInfo/searchCustomersForSecondHouse", q -> customers(q, "second"));
        r.put("customer/customerInfo/getCustomerBaseInfo", CustomerApi::customerInfo);
        r.put("customer/customerHouseVisit/check", CustomerApi::visitCheck);
        r.put("customer/customerHouseVisit/start", q -> visitStep(q, "NEW", "START", "visitStartTime", "带看已开始"));
        r.put("customer/customerHouseVisit/end", q -> visitStep(q, "START", "END", "visitEndTime", "带看已结束"));
        r.put("customer/customerHouseVisit/submit", CustomerApi::visitSubmit);
    }

    // ---- rows ----

    static JsonObject building(State st, int id) {
        JsonObject b = st.byId("buildings", id);
        return b == null ? new JsonObject() : b;
    }

    static JsonObject house(StubServer.Req r, int id) {
        JsonObject h = r.state.byId("houses", id);
        if (h == null) {
            throw new StubServer.Fail("房源不存在");
        }
        return h;
    }

    static JsonObject customer(StubServer.Req r, int id) {
        JsonObject c = r.state.byId("customers", id);
        if (c == null || i(c, "agentId") != r.agentId()) {
            throw new StubServer.Fail("客户不存在");
        }
        return c;
    }

    /** The fields the focus / audit / apply / vote cards share. */
    static JsonObject houseCard(State st, JsonObject h) {
        JsonObject b = building(st, i(h, "buildingId"));
        JsonObject a = st.byId("agents", i(h, "agentId"));
        return obj("id", h.get("id"), "buildingId", h.get("buildingId"), "bedroom", i(h, "bedroom"), "hall", i(h, "hall"),
                "toilet", i(h, "toilet"), "buildingNo", s(h, "buildingNo"), "unit", s(h, "unit"), "doorNo", s(h, "doorNo"),
                "orientation", s(h, "orientation"), "orientationName", s(h, "orientation"),
                "salePrice", s(h, "salePrice"), "houseArea", s(h, "area"), "currentFloor", s(h, "floor"),
                "totalFloor", s(h, "totalFloor"), "features", String.join(",", Rows.strs(h, "features")),
                "featureList", Rows.arr(h, "features"), "coreSellingPoint", s(h, "sellingPoint"),
                "estateName", s(b, "name"), "estateAddress", s(b, "address"), "cantonName", s(b, "canton"),
                "businessCircleName", s(b, "businessCircle"), "cityCode", s(b, "cityCode"), "coverImage", s(h, "cover"),
                "shopNum", a == null ? "" : s(a, "orgName"), "manageType", s(h, "manageType"),
                "publishTime", s(h, "publishTime"), "visitedNewTime", s(h, "visitsAll"),
                "visitedSevenDayCount", s(h, "visits7"), "countSelledNum", s(h, "sellingAgents"),
                "differPriceRecord", "", "applicationUserName", a == null ? "" : s(a, "name"),
                "applicationUserId", i(h, "agentId"));
    }

    /** UsedHouseListEntry.ValBean. */
    static JsonObject usedRow(State st, JsonObject h) {
        JsonObject b = building(st, i(h, "buildingId"));
        JsonObject a = st.byId("agents", i(h, "agentId"));
        double area = d(h, "area");
        return obj("houseId", h.get("id"), "buildingId", h.get("buildingId"), "houseName", s(b, "name"),
                "houseTitle", s(h, "title"), "estateAddress", s(b, "address"),
                "houseStatus", "1".equals(s(h, "status")) ? "已售" : "在售", "createTime", s(h, "publishTime"),
                "publishTime", s(h, "publishTime"), "salePrice", Rows.n(d(h, "salePrice")),
                "houseUnitPrice", area == 0 ? 0 : Math.round(d(h, "salePrice") * 10000 / area),
                "bedroom", i(h, "bedroom"), "hall", i(h, "hall"), "toilet", i(h, "toilet"), "houseArea", Rows.n(area),
                "currentFloor", i(h, "floor"), "totalFloor", i(h, "totalFloor"), "doorNo", s(h, "doorNo"),
                "buildingNo", s(h, "buildingNo"), "unit", s(h, "unit"), "decoration", s(h, "decoration"),
                "orientation", s(h, "orientation"), "isOnline", Rows.b(h, "isOnline"),
                "isPublishOnline", Rows.b(h, "isOnline") ? 1 : 0, "agentName", a == null ? "" : s(a, "name"),
                "manageType", s(h, "manageType"), "tag_name", s(b, "canton"), "logo_pic", s(h, "cover"),
                "numInSevenDays", i(h, "visits7"), "selledNum", i(h, "sellingAgents"),
                "isPrivate", Rows.b(h, "isPrivate") ? "私盘" : "公盘");
    }

    // ---- filters: a key list "a,b" matches a field value; "min-max" keys are ranges ----

    static boolean oneOf(String keys, String value) {
        List<String> ks = Rows.csv(keys);
        return ks.isEmpty() || ks.contains(value);
    }

    static boolean inRange(String keys, double value) {
        List<String> ks = Rows.csv(keys);
        if (ks.isEmpty()) {
            return true;
        }
        for (String k : ks) {
            String[] p = k.split("-", -1);
            try {
                double lo = p[0].isEmpty() ? Double.NEGATIVE_INFINITY : Double.parseDouble(p[0]);
                double hi = p.length < 2 ? lo : p[1].isEmpty() ? Double.POSITIVE_INFINITY : Double.parseDouble(p[1]);
                if (value >= lo && value <= hi) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // not a range key
            }
        }
        return false;
    }

    /** A location key is a district or a business circle. */
    static boolean inPlace(String keys, JsonObject b) {
        List<String> ks = Rows.csv(keys);
        return ks.isEmpty() || ks.contains(s(b, "canton")) || ks.contains(s(b, "businessCircle"));
    }

    /** The listings the agent may see: public ones and the agent's own private ones. */
    static List<JsonObject> visibleHouses(StubServer.Req r) {
        return Rows.where(r.state.houses(), h -> !Rows.b(h, "isPrivate") || i(h, "agentId") == r.agentId());
    }

    /** The listings the agent may see in the estates of the agent's city. */
    static List<JsonObject> cityHouses(StubServer.Req r) {
        return Rows.where(visibleHouses(r),
                h -> s(building(r.state, i(h, "buildingId")), "cityCode").equals(s(r.agent, "cityCode")));
    }

    /** fetchUsedHouseList: isPrivate (-1 all / 0 / 1), isOnline (own listings), houseStatus, houseName and the filters. */
    static Object usedList(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : cityHouses(r)) {
            JsonObject b = building(r.state, i(h, "buildingId"));
            String priv = r.str("isPrivate");
            if ((priv.equals("0") && Rows.b(h, "isPrivate")) || (priv.equals("1") && !Rows.b(h, "isPrivate"))) {
                continue;
            }
            if (r.has("isOnline") && (i(h, "agentId") != r.agentId()
                    || Rows.b(h, "isOnline") != r.str("isOnline").equals("1"))) {
                continue;
            }
            if (!oneOf(r.str("houseStatus"), s(h, "status")) || !inPlace(r.any("tag_name", "cantonIds"), b)
                    || !oneOf(r.str("bedroom"), s(h, "bedroom")) || !inRange(r.str("houseArea"), d(h, "area"))
                    || !inRange(r.str("salePrice"), d(h, "salePrice")) || !oneOf(r.str("orientation"), s(h, "orientation"))
                    || !oneOf(r.str("manageType"), s(h, "manageType")) || !oneOf(r.str("decoration"), s(h, "decoration"))
                    || !inRange(r.str("currentFloor"), d(h, "floor"))
                    || !(Rows.matches(b, r.str("houseName"), "name") || Rows.matches(h, r.str("houseName"), "title"))) {
                continue;
            }
            out.add(usedRow(r.state, h));
        }
        JsonObject page = Rows.pageVal(out, r.num("currentPage", 1), r.num("pageSize", 20));
        return page;
    }

    /** doInOrOutHouse: isOnline "true" | "false" for the agent's own secondHandHouseIds. */
    static Object inOrOut(StubServer.Req r) {
        boolean online = Boolean.parseBoolean(r.need("isOnline", "上下架状态为空"));
        List<String> ids = Rows.csv(r.need("secondHandHouseIds", "请选择房源"));
        for (String id : ids) {
            if (i(house(r, Integer.parseInt(id)), "agentId") != r.agentId()) {
                throw new StubServer.Fail("只能操作自己的房源");
            }
        }
        for (String id : ids) {
            house(r, Integer.parseInt(id)).addProperty("isOnline", online);
        }
        return done(online ? "发布成功" : "下架成功");
    }

    /** NewHouseListEntry.ValBean. */
    static JsonObject newRow(JsonObject b) {
        return obj("buildingId", s(b, "id"), "hmfBuildingId", s(b, "id"), "buildingName", s(b, "name"),
                "type", s(b, "residenceType"), "address", s(b, "address"), "canton", s(b, "canton"),
                "areas", s(b, "areas"), "houseTypes", s(b, "houseTypes"), "price", s(b, "price"), "cover", s(b, "cover"),
                "agentPercentage", s(b, "agentPercentage"), "agentFixedAmount", s(b, "agentFixedAmount"),
                "commission", s(b, "agentPercentage").isEmpty() ? s(b, "agentFixedAmount") : s(b, "agentPercentage"),
                "managerType", Rows.arr(b, "managerType"));
    }

    static List<JsonObject> projects(StubServer.Req r) {
        return Rows.where(r.state.buildings(), b -> Rows.b(b, "isNew") && s(b, "cityCode").equals(s(r.agent, "cityCode")));
    }

    /** fetchNewHouseList: keyWord, location (tag_name / cantonIds), managerType, price ranges; paged. */
    static Object newList(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : projects(r)) {
            boolean type = Rows.csv(r.str("managerType")).isEmpty();
            for (String t : Rows.csv(r.str("managerType"))) {
                type |= Rows.inArr(b, "managerType", t);
            }
            if (type && Rows.matches(b, r.any("keyWord", "buildingName", "houseName"), "name")
                    && inPlace(r.any("tag_name", "cantonIds"), b) && inRange(r.str("price"), d(b, "price"))) {
                out.add(newRow(b));
            }
        }
        JsonObject page = Rows.pageVal(out, r.num("currentPage", 1), r.num("pageSize", 10));
        page.addProperty("hmfBuildingId", "");
        return page;
    }

    /** getFullName: type "1" new-house projects by name, "2" estates with their listing count. */
    static Object search(StubServer.Req r) {
        String name = r.need("houseName", "请输入搜索关键字");
        String type = r.str("type");
        JsonArray msg = new JsonArray();
        if (type.equals("1")) {
            for (JsonObject b : projects(r)) {
                if (Rows.matches(b, name, "name")) {
                    msg.add(obj("buildingId", b.get("id"), "houseName", s(b, "name")));
                }
            }
        } else {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject h : cityHouses(r)) {
                JsonObject b = building(r.state, i(h, "buildingId"));
                if (Rows.matches(b, name, "name")) {
                    counts.merge(s(b, "name"), 1, Integer::sum);
                }
            }
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                msg.add(obj("houseName", e.getKey(), "totalNum", e.getValue()));
            }
        }
        return obj("type", type, "msg", msg);
    }

    /** SecondHouseInfoBean. */
    static Object secondHouseInfo(StubServer.Req r) {
        JsonObject h = house(r, r.num("houseId", 0));
        JsonObject b = building(r.state, i(h, "buildingId"));
        double area = d(h, "area");
        JsonArray imgs = new JsonArray();
        if (!s(h, "cover").isEmpty()) {
            imgs.add(obj("imageUrl", s(h, "cover"), "coverPhoto", true, "sortType", 0));
        }
        boolean own = i(h, "agentId") == r.agentId();
        return obj("houseId", h.get("id"), "houseName", s(b, "name"), "serialNumber", "SH" + s(h, "id"),
                "bedroom", i(h, "bedroom"), "hall", i(h, "hall"), "toilet", i(h, "toilet"), "kitchen", 1,
                "houseArea", Rows.n(area), "salePrice", Rows.n(d(h, "salePrice")),
                "houseUnitPrice", area == 0 ? 0 : Math.round(d(h, "salePrice") * 10000 / area),
                "orientation", s(h, "orientation"), "decoration", s(h, "decoration"), "buildingNo", s(h, "buildingNo"),
                "unit", s(h, "unit"), "doorNo", s(h, "doorNo"), "currentFloor", i(h, "floor"),
                "totalFloor", i(h, "totalFloor"), "listingTime", s(h, "publishTime"),
                "isPrivate", Rows.b(h, "isPrivate") ? "1" : "0", "landlordName", own ? s(h, "landlordName") : "",
                "landlordPhone", own ? s(h, "landlordPhone") : "", "selledNum", i(h, "sellingAgents"),
                "numInSevenDays", i(h, "visits7"), "numInAll", i(h, "visitsAll"), "features", Rows.arr(h, "features"),
                "imgs", imgs, "receivedKey", Rows.b(h, "hasKey"), "hasCertificate", Rows.b(h, "hasCertificate"),
                "prospectId", false);
    }

    // ---- filter conditions: fixed choices from seed "conditions", districts from the buildings ----

    static JsonObject conditions(State st, String name) {
        for (JsonObject c : st.table("conditions")) {
            if (s(c, "name").equals(name)) {
                return c.getAsJsonObject("data").deepCopy();
            }
        }
        return new JsonObject();
    }

    /** Districts of the agent's city, each with its business circles (FilterBean key/value/businessList). */
    static JsonArray places(StubServer.Req r) {
        Map<String, Set<String>> map = new LinkedHashMap<>();
        for (JsonObject b : r.state.buildings()) {
            if (s(b, "cityCode").equals(s(r.agent, "cityCode"))) {
                map.computeIfAbsent(s(b, "canton"), k -> new LinkedHashSet<>()).add(s(b, "businessCircle"));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Set<String>> e : map.entrySet()) {
            JsonArray circles = new JsonArray();
            for (String c : e.getValue()) {
                circles.add(obj("key", c, "value", c));
            }
            out.add(obj("key", e.getKey(), "value", e.getKey(), "businessList", circles));
        }
        return out;
    }

    static Object usedConditions(StubServer.Req r) {
        JsonObject c = conditions(r.state, "used");
        c.add("tag_name", places(r));
        return c;
    }

    static Object newConditions(StubServer.Req r) {
        JsonObject c = conditions(r.state, "new");
        c.add("canton", places(r));
        return c;
    }

    static Object focusConditions(StubServer.Req r) {
        JsonObject c = conditions(r.state, "focus");
        c.add("cantonList", places(r));
        return c;
    }

    // ---- customers ----

    /** Customer row for SecondHouseBean / NewHouseBean / AppointmentArrangingBean. */
    static JsonObject customerRow(State st, JsonObject c) {
        JsonArray houses = new JsonArray();
        for (String id : Rows.strs(c, "intentHouses")) {
            JsonObject h = st.byId("houses", Long.parseLong(id));
            if (h != null) {
                houses.add(obj("houseId", h.get("id"), "houseName", s(building(st, i(h, "buildingId")), "name"),
                        "houseArea", Rows.n(d(h, "area")), "salePrice", Rows.n(d(h, "salePrice")), "serialNumber", "SH" + s(h, "id"),
                        "bedroom", i(h, "bedroom"), "hall", i(h, "hall"), "toilet", i(h, "toilet")));
            }
        }
        List<String> buildings = new ArrayList<>();
        for (String id : Rows.strs(c, "intentBuildings")) {
            buildings.add(s(building(st, Integer.parseInt(id)), "name"));
        }
        return obj("id", c.get("id"), "name", s(c, "name"), "mobile", s(c, "mobile"),
                "intentPriceMin", s(c, "priceMin"), "intentPriceMax", s(c, "priceMax"), "intentAreaMin", s(c, "areaMin"),
                "intentAreaMax", s(c, "areaMax"), "intentHouseType", s(c, "houseType"), "intentPayWay", s(c, "payWay"),
                "intentUsage", s(c, "usage"), "intentPurchasePurpose", s(c, "purpose"),
                "cantonBusinessCircles", Rows.arr(c, "circles"), "intentHouseSources", houses,
                "intentBuildings", buildings, "status", s(c, "status"),
                "createDate", Rows.millis(s(c, "createDate")), "modifyDate", Rows.millis(s(c, "modifyDate")));
    }

    /** The agent's customers of a kind ("second" | "new"), searched by queryConditions (name or mobile); paged. */
    static Object customers(StubServer.Req r, String kind) {
        String q = r.str("queryConditions");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Rows.mine(r.state.customers(), r)) {
            if (s(c, "kind").equals(kind) && Rows.matches(c, q, "name", "mobile")) {
                out.add(customerRow(r.state, c));
            }
        }
        return Rows.pageData(out, r.num(1, "pageNo", "currentPage"), r.num("pageSize", 10));
    }

    /** CustomerInfoBean. */
    static Object customerInfo(StubServer.Req r) {
        JsonObject c = customer(r, r.num("customerId", 0));
        JsonArray places = new JsonArray();
        for (String p : Rows.strs(c, "circles")) {
            String[] cc = p.split("-", 2);
            places.add(obj("cantonName", cc[0], "circleName", cc.length > 1 ? cc[1] : ""));
        }
        List<String> houses = new ArrayList<>();
        for (String id : Rows.strs(c, "intentHouses")) {
            JsonObject h = r.state.byId("houses", Long.parseLong(id));
            if (h != null) {
                houses.add(s(building(r.state, i(h, "buildingId")), "name"));
            }
        }
        return obj("customerId", c.get("id"), "status", s(c, "status"), "customerSource", s(c, "source"),
                "intentPayWay", s(c, "payWay"), "intentUsage", s(c, "usage"), "purchasePurpose", s(c, "purpose"),
                "intentAreaMin", i(c, "areaMin"), "intentAreaMax", i(c, "areaMax"), "intentPriceMin", i(c, "priceMin"),
                "intentPriceMax", i(c, "priceMax"), "intentBusinessCircles", Rows.arr(c, "circles"),
                "intentHouseSources", houses, "intentHouseTypes", Rows.csv(s(c, "houseType")), "intentLocations", places,
                "customerTags", Rows.arr(c, "tags"), "createDate", Rows.millis(s(c, "createDate")),
                "modifyDate", Rows.millis(s(c, "modifyDate")));
    }

    // ---- accompanied viewings: NEW → START → END → submitted ----

    static JsonObject visitBean(StubServer.Req r, JsonObject v) {
        JsonObject c = r.state.byId("customers", i(v, "customerId"));
        JsonObject h = r.state.byId("houses", i(v, "houseId"));
        JsonObject b = building(r.state, h != null ? i(h, "buildingId") : i(v, "buildingId"));
        JsonObject o = obj("id", v.get("id"), "visitStatus", s(v, "status"), "type", s(v, "type"),
                "customerName", s(c, "name"), "customerMobile", s(c, "mobile"), "buildingId", i(b, "id"),
                "buildingName", s(b, "name"), "houseName", s(b, "name"), "estateAddress", s(b, "address"),
                "canton", s(b, "canton"), "agentUserName", s(r.agent, "name"), "departmentName", s(r.agent, "orgName"),
                "companyName", s(r.agent, "company"),
                "visitStartTime", Rows.millis(s(v, "visitStartTime")), "visitEndTime", Rows.millis(s(v, "visitEndTime")));
        if (h != null) {
            o.addProperty("unit", s(h, "unit"));
            o.addProperty("buildingNo", s(h, "buildingNo"));
            o.addProperty("doorNo", s(h, "doorNo"));
            o.addProperty("houseArea", Rows.n(d(h, "area")));
            o.addProperty("salePrice", Rows.n(d(h, "salePrice")));
            o.addProperty("bedroom", i(h, "bedroom"));
            o.addProperty("hall", i(h, "hall"));
            o.addProperty("toilet", i(h, "toilet"));
            o.addProperty("orientation", s(h, "orientation"));
            o.addProperty("imageUrl", s(h, "cover"));
        }
        return o;
    }

    /** checkVisitStatus: the open viewing of the customer and house (made NEW when there is none). */
    static Object visitCheck(StubServer.Req r) {
        JsonObject c = customer(r, r.num("customerBaseId", 0));
        int houseId = r.num("houseId", 0);
        int buildingId = r.num("buildingId", 0);
        if (houseId != 0) {
            buildingId = i(house(r, houseId), "buildingId");
        }
        for (JsonObject v : Rows.mine(r.state.table("visits"), r)) {
            if (i(v, "customerId") == i(c, "id") && i(v, "houseId") == houseId && i(v, "buildingId") == buildingId
                    && !s(v, "status").equals("DONE")) {
                return visitBean(r, v);
            }
        }
        JsonObject v = r.state.insert("visits", obj("agentId", r.agentId(), "customerId", c.get("id"), "houseId", houseId,
                "buildingId", buildingId, "inviteId", r.num("inviteId", 0), "status", "NEW",
                "type", houseId == 0 ? "NEW_HOUSE" : "SECOND_HOUSE", "createTime", State.now()));
        return visitBean(r, v);
    }

    static JsonObject visit(StubServer.Req r, String idKey) {
        JsonObject v = r.state.byId("visits", r.num(idKey, 0));
        if (v == null || i(v, "agentId") != r.agentId()) {
            throw new StubServer.Fail("带看记录不存在");
        }
        return v;
    }

    static Object visitStep(StubServer.Req r, String from, String to, String timeKey, String info) {
        JsonObject v = visit(r, "id");
        if (!s(v, "status").equals(from)) {
            throw new StubServer.Fail("带看状态错误");
        }
        v.addProperty("status", to);
        v.addProperty(timeKey, State.now());
        return done(info + ",操作成功");
    }

    /** submitVisit: visitIntent, deposit | visitSummary, the times of a past viewing; counts as a visit. */
    static Object visitSubmit(StubServer.Req r) {
        JsonObject v = visit(r, "id");
        String intent = r.need("visitIntent", "请先选择带看结果");
        if (intent.equals("交定金") && !r.has("deposit")) {
            throw new StubServer.Fail("请输入定金金额");
        }
        if (intent.equals("其他") && !r.has("visitSummary")) {
            throw new StubServer.Fail("请输入带看结果");
        }
        if (s(v, "status").equals("NEW")) {
            long start = Rows.millis(r.need("visitStartTime", "请选择开始时间"));
            long end = Rows.millis(r.need("visitEndTime", "请选择结束时间"));
            if (start == 0 || end == 0 || end < start) {
                throw new StubServer.Fail("带看时间错误");
            }
            v.addProperty("visitStartTime", Rows.date(start, "yyyy-MM-dd HH:mm:ss"));
            v.addProperty("visitEndTime", Rows.date(end, "yyyy-MM-dd HH:mm:ss"));
        } else if (s(v, "status").equals("START")) {
            v.addProperty("visitEndTime", State.now());
        }
        v.addProperty("status", "DONE");
        v.addProperty("visitIntent", intent);
        v.addProperty("deposit", r.str("deposit"));
        v.addProperty("visitSummary", r.str("visitSummary"));
        JsonObject inv = r.state.byId("appointments", i(v, "inviteId"));
        if (inv != null) {
            inv.addProperty("status", "FINISH");
            inv.addProperty("visitIntent", intent);
        }
        JsonObject c = r.state.byId("customers", i(v, "customerId"));
        if (c != null) {
            c.addProperty("modifyDate", State.now());
        }
        JsonObject b = building(r.state, i(v, "buildingId"));
        r.state.insert("records", obj("agentId", r.agentId(), "kind", "visited", "buildingName", s(b, "name"),
                "time", s(v, "visitEndTime")));
        return done("提交成功");
    }
}
