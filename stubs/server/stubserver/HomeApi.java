/*
 * Stand-in for the app's backend: home-tab calls of the stand-in server (warnings, memos, viewing appointments,
 * focus houses, new-house reports, shop reports, residence in buildings, grab orders, building/unit/room picker).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Rows.d;
import static stubserver.Rows.i;
import static stubserver.Rows.s;
import static stubserver.StubServer.done;
import static stubserver.StubServer.obj;

final class HomeApi {

    private HomeApi() {
    }

    static final int VOTES_PER_DAY = 3;
    static final int RESIDENCE_LIMIT = 3;
    static final String[] MEMO_TYPES = {"", "带看", "签约", "交定金", "办证"};

    static void register(Map<String, StubServer.Handler> r) {
        r.put("warning/wanning/getWarning", HomeApi::warnings);
        r.put("warning/wanning/markRead", HomeApi::markRead);
        r.put("agent/memo/list", HomeApi::memos);
        r.put("agent/memo/getCustomerListByAgentId", HomeApi::memoCustomers);
        r.put("agent/memo/add", HomeApi::addMemo);
        r.put("achievement/achievement/getSelectList", HomeApi::battleFilter);
        r.put("achievement/achievement/findPage", HomeApi::battleList);
        r.put("achievement/achievement/statistics", HomeApi::battleCount);
        r.put("agent/agentDealInfo/getAgentsDealBusiness", HomeApi::deals);
        r.put("agent/AgentCallRecord/listCountByAgent", q -> obj(
                "houseCount", Rows.mine(q.state.houses(), q).size(), "customerCount", Rows.mine(q.state.customers(), q).size()));
        r.put("customer/customerHouseInvite/arrangedList", q -> invites(q, false));
        r.put("customer/customerHouseInvite/finishList", q -> invites(q, true));
        r.put("secondHandHouse/secondHandHouse/intelligentAllocationSecHouse", HomeApi::arrangingHouses);
        r.put("customer/customerHouseInvite/preview", q -> invitationText(q, inviteFrom(q, new JsonObject())));
        r.put("customer/customerHouseInvite/create", HomeApi::createInvite);
        r.put("customer/customerHouseInvite/modify", HomeApi::modifyInvite);
        r.put("customer/customerHouseInvite/invitation", q -> invitationText(q, invite(q)));
        r.put("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListConditionForKlfApp",
                CustomerApi::focusConditions);
        r.put("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListForKlfApp", HomeApi::focusList);
        r.put("secondHandHouse/secondHandHouse/getSecondHouseListOwnAgent", HomeApi::focusApplyList);
        r.put("secondHandHouse/secondHandHouse/applicationAgentFocusedSecondSecondHouse", HomeApi::focusApply);
        r.put("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteNumToday",
                q -> obj("belongOrgLevel", s(q.agent, "role"), "countVoteNum", votesToday(q)));
        r.put("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteList", HomeApi::voteList);
        r.put("secondHandHouse/secondHandHouse/voteAgentFocusedSecondSecondHouse", HomeApi::vote);
        r.put("customer/customerApp/newReportRecord", HomeApi::reportRecords);
        r.put("customer/customerApp/reportBatchCustomerToSingleBuilding", HomeApi::reportToBuilding);
        r.put("customer/customerApp/reportSingleCustomerToBacthBuilding", HomeApi::reportToBuildings);
        r.put("agent/AgentSettledProperty/settledPropertyList", HomeApi::residences);
        r.put("housing/housing/getBuildingList", HomeApi::chooseSearch);
        r.put("agent/AgentSettledProperty/settledProperty", HomeApi::settle);
        r.put("agent/AgentSettledProperty/leaveBuilding", HomeApi::leave);
        r.put("agent/AgentSettledProperty/createReleaseDynamics", HomeApi::release);
        r.put("agent/AgentSettledProperty/findAllReleaseDynamics", HomeApi::releases);
        r.put("agent/AgentSettledProperty/deleteReleaseDynamicsById", HomeApi::deleteRelease);
        r.put("secondHandHouse/secondHandHouse/grabSecondHandHouseList", HomeApi::grabHouses);
        r.put("secondHandHouse/secondHandHouse/saveGrabHouse", HomeApi::grabHouse);
        r.put("customer/customerApp/getGrabCustomerList", HomeApi::grabCustomers);
        r.put("customer/customerApp/grabCustomer", HomeApi::grabCustomer);
        r.put("housing/secondHousing/getDictionaryLoudongList", HomeApi::loudongs);
        r.put("housing/secondHousing/getDictionaryUnitList", HomeApi::units);
        r.put("housing/secondHousing/getFloorRoomTree", HomeApi::floors);
        r.put("housing/secondHousing/getRoomAttribute", HomeApi::roomAttribute);
    }

    static String today() {
        return State.day(0);
    }

    // ---- early warnings ----

    static Object warnings(StubServer.Req r) {
        String type = r.str("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : Rows.mine(r.state.table("warnings"), r)) {
            if (!Rows.b(w, "read") && (type.isEmpty() || type.equals("all") || type.equals(s(w, "type")))) {
                out.add(obj("id", w.get("id"), "type", s(w, "type"), "agent_id", r.agentId(), "agent_name", s(r.agent, "name"),
                        "house_id", i(w, "houseId"), "customer_id", i(w, "customerId"), "profile", s(w, "profile"),
                        "content", s(w, "content"), "create_date", Rows.millis(s(w, "createDate"))));
            }
        }
        return Rows.pageVal(out, r.num("currentPage", 1), r.num("pageSize", 10));
    }

    static Object markRead(StubServer.Req r) {
        JsonObject w = r.state.byId("warnings", r.num("id", 0));
        if (w == null || i(w, "agentId") != r.agentId()) {
            throw new StubServer.Fail("预警不存在");
        }
        w.addProperty("read", true);
        return done("操作成功");
    }

    // ---- memos ----

    static String dayTag(String date) {
        LocalDate d = LocalDate.parse(date);
        long diff = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), d);
        return diff == 0 ? "今天" : diff == 1 ? "明天" : diff == 2 ? "后天" : date.substring(5);
    }

    /** HomeCalenderBean: the agent's memos from today on, soonest first; search by customer or building. */
    static Object memos(StubServer.Req r) {
        String q = r.str("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Rows.mine(r.state.memos(), r)) {
            if (Rows.day(s(m, "timePoint")).compareTo(today()) < 0) {
                continue;
            }
            JsonObject c = r.state.byId("customers", i(m, "customerId"));
            List<String> houseIds = Rows.csv(s(m, "houseIds"));
            JsonObject h = houseIds.isEmpty() ? null : r.state.byId("houses", Long.parseLong(houseIds.get(0)));
            JsonObject b = h == null ? new JsonObject() : CustomerApi.building(r.state, i(h, "buildingId"));
            if (!q.isEmpty() && !Rows.matches(c, q, "name", "mobile") && !Rows.matches(b, q, "name")) {
                continue;
            }
            int type = i(m, "type");
            String tp = s(m, "timePoint");
            rows.add(obj("id", m.get("id"), "type", type, "typeDesc", type > 0 && type < MEMO_TYPES.length ? MEMO_TYPES[type] : "",
                    "title", MEMO_TYPES[Math.max(0, Math.min(type, 4))] + (c == null ? "" : s(c, "name")),
                    "customer", s(c, "name"), "mobile", s(c, "mobile"), "intentBuilding", null,
                    "buildingName", s(b, "name"), "houseName", s(b, "name"), "address", s(b, "address"),
                    "canton", s(b, "canton"), "logoPic", h == null ? "" : s(h, "cover"),
                    "bedroom", h == null ? 0 : i(h, "bedroom"), "hall", h == null ? 0 : i(h, "hall"),
                    "toilet", h == null ? 0 : i(h, "toilet"), "houseArea", h == null ? 0 : d(h, "area"),
                    "orientation", h == null ? "" : s(h, "orientation"), "orientationDesc", h == null ? "" : s(h, "orientation"),
                    "timePoint", tp, "dayTag", dayTag(Rows.day(tp)), "timeTag", tp.length() >= 16 ? tp.substring(11, 16) : "",
                    "createTime", s(m, "createTime"), "createTimeDesc", "创建于" + Rows.day(s(m, "createTime"))));
        }
        rows.sort(Comparator.comparing(o -> s(o, "timePoint")));
        return Rows.pageVal(rows, r.num("currentPage", 1), r.num("pageSize", 10));
    }

    /** List<CustomerBean>: all the agent's customers. */
    static Object memoCustomers(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : Rows.mine(r.state.customers(), r)) {
            List<String> names = new ArrayList<>();
            for (String id : Rows.strs(c, "intentBuildings")) {
                names.add(s(CustomerApi.building(r.state, Integer.parseInt(id)), "name"));
            }
            out.add(obj("id", c.get("id"), "name", s(c, "name"), "mobile", s(c, "mobile"),
                    "intentBuilding", String.join(",", names)));
        }
        return out;
    }

    /** addMomo: customerId, houseIds (≤ 5), timePoint (later than now), type 1..4. */
    static Object addMemo(StubServer.Req r) {
        int type = r.num("type", 0);
        if (type < 1 || type > 4) {
            throw new StubServer.Fail("请选择类型");
        }
        List<String> houses = Rows.csv(r.need("houseIds", "请选择房源"));
        if (houses.size() > 5) {
            throw new StubServer.Fail("最多选择5个房源");
        }
        for (String h : houses) {
            CustomerApi.house(r, Integer.parseInt(h));
        }
        JsonObject c = CustomerApi.customer(r, r.num("customerId", 0));
        long when = Rows.millis(r.need("timePoint", "请选择备忘时间"));
        if (when == 0) {
            throw new StubServer.Fail("备忘时间格式错误");
        }
        if (when < System.currentTimeMillis()) {
            throw new StubServer.Fail("选择时间必须大于当前时间");
        }
        r.state.insert("memos", obj("agentId", r.agentId(), "customerId", c.get("id"), "houseIds", String.join(",", houses),
                "type", type, "timePoint", Rows.date(when, "yyyy-MM-dd HH:mm"), "createTime", State.now()));
        return done("提交成功");
    }

    // ---- shop reports (wins: tagType, agentId, buildingName, customerName, time ...) ----

    /** The agents of the caller's shop (the "shop" org above the caller's org). */
    static List<Integer> shopAgents(StubServer.Req r) {
        JsonObject org = r.state.byId("orgs", i(r.agent, "orgId"));
        while (org != null && !s(org, "type").equals("shop") && i(org, "parentId") != 0) {
            org = r.state.byId("orgs", i(org, "parentId"));
        }
        return new ArrayList<>(StatsApi.agentsIn(r.state, StatsApi.subtree(r.state, org == null ? 0 : i(org, "id"))));
    }

    /** TODAY / NEARLY_THREE_DAYS / NEARLY_SEVEN_DAYS / NEARLY_ONE_MONTH / NEARLY_THREE_MONTH; anything else = all. */
    static boolean inTime(String tag, String time) {
        int days;
        switch (tag) {
            case "TODAY": days = 1; break;
            case "NEARLY_THREE_DAYS": days = 3; break;
            case "NEARLY_SEVEN_DAYS": days = 7; break;
            case "NEARLY_ONE_MONTH": days = 30; break;
            case "NEARLY_THREE_MONTH": days = 90; break;
            default: return true;
        }
        return Rows.day(time).compareTo(State.day(1 - days)) >= 0;
    }

    static Object battleFilter(StubServer.Req r) {
        return CustomerApi.conditions(r.state, "battle");
    }

    static List<JsonObject> wins(StubServer.Req r, String timeTag) {
        List<Integer> agents = shopAgents(r);
        List<JsonObject> out = Rows.where(r.state.table("wins"), w -> agents.contains(i(w, "agentId")) && inTime(timeTag, s(w, "time")));
        out.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        return out;
    }

    /** BattleReportList: the shop's feed, by tagTypeJson (["a","b"]) and timeTag; paged. */
    static Object battleList(StubServer.Req r) {
        List<String> tags = new ArrayList<>();
        if (r.has("tagTypeJson")) {
            try {
                for (JsonElement e : com.google.gson.JsonParser.parseString(r.str("tagTypeJson")).getAsJsonArray()) {
                    if (!e.getAsString().isEmpty()) {
                        tags.add(e.getAsString());
                    }
                }
            } catch (RuntimeException e) {
                throw new StubServer.Fail("类型格式错误");
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : wins(r, r.str("timeTag"))) {
            if (tags.isEmpty() || tags.contains(s(w, "tagType"))) {
                JsonObject a = r.state.byId("agents", i(w, "agentId"));
                JsonObject o = Rows.copy(w, "id", "buildingName", "houseArea", "bedroom", "hall", "toilet", "customerName",
                        "tagType", "tagName");
                o.addProperty("agentId", i(w, "agentId"));
                o.addProperty("agentAlias", s(a, "name"));
                o.addProperty("shopName", s(a, "orgName"));
                o.addProperty("regionName", s(a, "regionName"));
                o.addProperty("createTime", s(w, "time"));
                o.addProperty("dateTag", dayTag(Rows.day(s(w, "time"))));
                o.addProperty("timeTag", s(w, "time").length() >= 16 ? s(w, "time").substring(11, 16) : "");
                out.add(o);
            }
        }
        return Rows.pageVal(out, r.num("currentPage", 1), r.num("pageSize", 10));
    }

    static final String[] WIN_TAGS = {"add_housing", "add_customer", "prospect", "add_key", "invite", "visit",
            "second_house_deal", "new_house_deal", "reported"};

    /** List<BattleReportCount>: per agent of the shop, counts by tag in the time ("timeTag"), ranked by total. */
    static Object battleCount(StubServer.Req r) {
        List<JsonObject> ws = wins(r, r.str("timeTag"));
        List<JsonObject> out = new ArrayList<>();
        for (int id : shopAgents(r)) {
            JsonObject a = r.state.byId("agents", id);
            JsonObject o = obj("agentId", id, "agentAlias", s(a, "name"), "headImg", s(a, "headImg"));
            int total = 0;
            for (String t : WIN_TAGS) {
                int n = 0;
                for (JsonObject w : ws) {
                    if (i(w, "agentId") == id && s(w, "tagType").equals(t)) {
                        n++;
                    }
                }
                o.addProperty(t, n);
                total += n;
            }
            o.addProperty("total", total);
            out.add(o);
        }
        out.sort((x, y) -> i(y, "total") - i(x, "total"));
        for (int n = 0; n < out.size(); n++) {
            out.get(n).addProperty("rank", n + 1);
        }
        return out;
    }

    /** AgentBussinessBean: the shop's deals (HomeReportBean rows); paged with pageNo. */
    static Object deals(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject w : wins(r, "")) {
            if (!s(w, "tagType").endsWith("_deal")) {
                continue;
            }
            JsonObject a = r.state.byId("agents", i(w, "agentId"));
            out.add(obj("businessType", s(w, "tagName"), "companyName", s(a, "company"), "regionName", s(a, "regionName"),
                    "shopName", s(a, "orgName"), "agentId", i(w, "agentId"), "agentName", s(a, "name"),
                    "belongLevel", r.str("orgLevel"), "spentDays", i(w, "spentDays"),
                    "createDate", Rows.millis(s(w, "time")), "dealDate", Rows.millis(s(w, "time")),
                    "likeAmount", i(w, "likes"), "commission", i(w, "commission"), "isMe", i(w, "agentId") == r.agentId() ? 1 : 0));
        }
        return Rows.pageData(out, r.num(1, "pageNo", "currentPage"), r.num("pageSize", 10));
    }

    // ---- viewing appointments (appointments: status DRAFT | CONFIRM | ARRANGED | REFUSE | FINISH) ----

    static JsonObject invite(StubServer.Req r) {
        JsonObject a = r.state.byId("appointments", r.num("id", 0));
        if (a == null || i(a, "agentId") != r.agentId()) {
            throw new StubServer.Fail("约看记录不存在");
        }
        return a;
    }

    /** Fills an appointment from the request (customerBaseId, houseId, buildingId, times, place), checking it. */
    static JsonObject inviteFrom(StubServer.Req r, JsonObject a) {
        if (r.has("customerBaseId")) {
            a.addProperty("customerId", CustomerApi.customer(r, r.num("customerBaseId", 0)).get("id").getAsInt());
        }
        if (r.has("houseId") && r.num("houseId", 0) != 0) {
            JsonObject h = CustomerApi.house(r, r.num("houseId", 0));
            a.addProperty("houseId", i(h, "id"));
            a.addProperty("buildingId", i(h, "buildingId"));
        } else if (r.has("buildingId")) {
            a.addProperty("buildingId", r.num("buildingId", 0));
        }
        if (i(a, "customerId") == 0) {
            throw new StubServer.Fail("请选择客户");
        }
        String place = r.has("meetPlaceDes") ? r.str("meetPlaceDes") : s(a, "meetPlaceDes");
        double lat = r.has("meetPlaceLat") ? Double.parseDouble(r.str("meetPlaceLat")) : 0;
        double lng = r.has("meetPlaceLng") ? Double.parseDouble(r.str("meetPlaceLng")) : 0;
        if (place.isEmpty() && (lat != 0 || lng != 0)) {
            // a point picked on the map with no address (no geocoding here): named after the nearest building
            place = nearestBuilding(r.state, lat, lng) + "附近";
        }
        if (place.isEmpty()) {
            throw new StubServer.Fail("请选择见面地点");
        }
        long start = Rows.millis(r.has("inviteStartTime") ? r.str("inviteStartTime") : s(a, "start"));
        long end = Rows.millis(r.has("inviteEndTime") ? r.str("inviteEndTime") : s(a, "end"));
        if (start == 0) {
            throw new StubServer.Fail("请选择开始时间");
        }
        if (end == 0) {
            throw new StubServer.Fail("请选择结束时间");
        }
        if (start < System.currentTimeMillis() || end < System.currentTimeMillis()) {
            throw new StubServer.Fail("开始/结束时间必须大于当前时间");
        }
        if (end < start) {
            throw new StubServer.Fail("结束时间不能小于开始时间");
        }
        a.addProperty("meetPlaceDes", place);
        if (r.has("meetPlaceLat")) {
            a.addProperty("meetPlaceLat", r.str("meetPlaceLat"));
            a.addProperty("meetPlaceLng", r.str("meetPlaceLng"));
        }
        a.addProperty("start", Rows.date(start, "yyyy-MM-dd HH:mm"));
        a.addProperty("end", Rows.date(end, "yyyy-MM-dd HH:mm"));
        return a;
    }

    static String nearestBuilding(State st, double lat, double lng) {
        String name = "";
        double best = Double.MAX_VALUE;
        for (JsonObject b : st.buildings()) {
            double dist = Math.pow(d(b, "lat") - lat, 2) + Math.pow(d(b, "lng") - lng, 2);
            if (dist < best) {
                best = dist;
                name = s(b, "name");
            }
        }
        return name;
    }

    /** The invitation text (String data) of an appointment. */
    static Object invitationText(StubServer.Req r, JsonObject a) {
        JsonObject c = r.state.byId("customers", i(a, "customerId"));
        JsonObject b = CustomerApi.building(r.state, i(a, "buildingId"));
        JsonObject h = r.state.byId("houses", i(a, "houseId"));
        String house = s(b, "name") + (h == null ? "" : " " + s(h, "buildingNo") + "栋" + s(h, "unit") + "单元");
        return s(c, "name") + "您好,我是" + s(r.agent, "company") + "的经纪人" + s(r.agent, "name") + ",约您于"
                + s(a, "start") + "至" + s(a, "end").substring(11) + "在" + s(a, "meetPlaceDes") + "见面,一起看" + house
                + "。联系电话:" + s(r.agent, "phone");
    }

    static JsonObject appRecord(JsonObject a) {
        return obj("id", a.get("id"), "agentUserId", i(a, "agentId"), "customerBaseId", i(a, "customerId"),
                "houseId", i(a, "houseId"), "buildingId", i(a, "buildingId"), "inviteStartTime", s(a, "start"),
                "inviteEndTime", s(a, "end"), "meetPlaceDes", s(a, "meetPlaceDes"), "meetPlaceLat", d(a, "meetPlaceLat"),
                "meetPlaceLng", d(a, "meetPlaceLng"), "inviteStatus", s(a, "status"), "type", i(a, "houseId") == 0 ? "NEW_HOUSE" : "SECOND_HOUSE",
                "createDate", s(a, "createDate"), "modifyDate", s(a, "modifyDate"), "orgId", i(a, "orgId"));
    }

    static Object createInvite(StubServer.Req r) {
        JsonObject a = inviteFrom(r, obj("agentId", r.agentId(), "orgId", i(r.agent, "orgId"), "status", "DRAFT",
                "createDate", State.now(), "modifyDate", State.now()));
        return appRecord(r.state.insert("appointments", a));
    }

    static Object modifyInvite(StubServer.Req r) {
        JsonObject a = invite(r);
        if (s(a, "status").equals("FINISH")) {
            throw new StubServer.Fail("已完成的约看不能修改");
        }
        inviteFrom(r, a.deepCopy());
        inviteFrom(r, a);
        a.addProperty("status", "DRAFT");
        a.addProperty("modifyDate", State.now());
        return appRecord(a);
    }

    /** ArrangedListBean: open appointments (schedule 1 = awaiting the customer, 2 = confirmed; order 1 soonest first)
     *  or finished ones (search by customer or building). */
    static Object invites(StubServer.Req r, boolean finished) {
        String schedule = r.str("schedule");
        String q = r.str("search");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Rows.mine(r.state.appointments(), r)) {
            String st = s(a, "status");
            if (finished != st.equals("FINISH")) {
                continue;
            }
            if (schedule.equals("1") && !st.equals("DRAFT") || schedule.equals("2") && !(st.equals("CONFIRM") || st.equals("ARRANGED"))) {
                continue;
            }
            JsonObject c = r.state.byId("customers", i(a, "customerId"));
            JsonObject b = CustomerApi.building(r.state, i(a, "buildingId"));
            if (!q.isEmpty() && !Rows.matches(c, q, "name", "mobile") && !Rows.matches(b, q, "name")) {
                continue;
            }
            JsonObject h = r.state.byId("houses", i(a, "houseId"));
            JsonObject o = obj("id", a.get("id"), "agentUserName", s(r.agent, "name"), "companyName", s(r.agent, "company"),
                    "customerName", s(c, "name"), "customerMobile", s(c, "mobile"), "customerBaseId", i(a, "customerId"),
                    "buildingId", i(a, "buildingId"), "buildingName", s(b, "name"), "houseId", i(a, "houseId"),
                    "inviteStartTime", Rows.millis(s(a, "start")), "inviteEndTime", Rows.millis(s(a, "end")),
                    "meetPlaceDes", s(a, "meetPlaceDes"), "meetPlaceLat", s(a, "meetPlaceLat"), "meetPlaceLng", s(a, "meetPlaceLng"),
                    "inviteStatus", st, "visitIntent", s(a, "visitIntent"), "start", s(a, "start"));
            if (h != null) {
                o.add("buildingNo", h.get("buildingNo"));
                o.add("unit", h.get("unit"));
                o.add("doorNo", h.get("doorNo"));
                o.addProperty("houseArea", s(h, "area"));
                o.addProperty("salePrice", s(h, "salePrice"));
                o.addProperty("bedroom", i(h, "bedroom"));
                o.addProperty("hall", i(h, "hall"));
                o.addProperty("toilet", i(h, "toilet"));
            }
            out.add(o);
        }
        Comparator<JsonObject> bySoon = Comparator.comparing(o -> s(o, "start"));
        out.sort(finished || r.str("order").equals("2") ? bySoon.reversed() : bySoon);
        for (JsonObject o : out) {
            o.remove("start");
        }
        return Rows.pageVal(out, r.num("currentPage", 1), r.num("pageSize", 15));
    }

    /** ArrangingHouseBean: on-sale public listings in the customer's price and area range (all when none fit). */
    static Object arrangingHouses(StubServer.Req r) {
        JsonObject c = CustomerApi.customer(r, r.num("customerId", 0));
        List<JsonObject> fit = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject h : CustomerApi.visibleHouses(r)) {
            if (s(h, "status").equals("1")) {
                continue;
            }
            all.add(h);
            double p = d(h, "salePrice");
            double ar = d(h, "area");
            if ((d(c, "priceMax") == 0 || p >= d(c, "priceMin") && p <= d(c, "priceMax"))
                    && (d(c, "areaMax") == 0 || ar >= d(c, "areaMin") && ar <= d(c, "areaMax"))) {
                fit.add(h);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : fit.isEmpty() ? all : fit) {
            JsonObject o = CustomerApi.houseCard(r.state, h);
            o.addProperty("houseName", s(o, "estateName"));
            o.addProperty("houseUnitPrice", d(h, "area") == 0 ? 0 : Math.round(d(h, "salePrice") * 10000 / d(h, "area")));
            int seen = 0;
            for (JsonObject v : r.state.table("visits")) {
                if (i(v, "customerId") == i(c, "id") && i(v, "houseId") == i(h, "id") && s(v, "status").equals("DONE")) {
                    seen++;
                }
            }
            o.addProperty("visitedCountSql", String.valueOf(seen));
            out.add(o);
        }
        return Rows.pageVal(out, r.num("page", 1), r.num("pageSize", 10));
    }

    // ---- focus houses (focus: houseId, agentId, status APPLY | PASS | REFUSED; votes: focusedId, agentId, date) ----

    static int votes(State st, int focusedId) {
        return Rows.where(st.table("votes"), v -> i(v, "focusedId") == focusedId).size();
    }

    static int votesToday(StubServer.Req r) {
        return Rows.where(Rows.mine(r.state.table("votes"), r), v -> s(v, "date").equals(today())).size();
    }

    /** A focus row as the card of the audit / focus / vote lists. */
    static JsonObject focusCard(StubServer.Req r, JsonObject f) {
        JsonObject o = CustomerApi.houseCard(r.state, r.state.byId("houses", i(f, "houseId")));
        JsonObject a = r.state.byId("agents", i(f, "agentId"));
        List<JsonObject> mine = Rows.where(r.state.table("votes"),
                v -> i(v, "focusedId") == i(f, "id") && i(v, "agentId") == r.agentId());
        boolean votedToday = !Rows.where(mine, v -> s(v, "date").equals(today())).isEmpty();
        o.addProperty("focusedId", i(f, "id"));
        o.addProperty("applicationUserId", i(f, "agentId"));
        o.addProperty("applicationUserName", s(a, "name"));
        o.addProperty("countVoteNum", votes(r.state, i(f, "id")));
        // 2 = voted today, 1 = may vote, 0 = not open to the caller (voted before, own, or not in the vote)
        o.addProperty("canVote", votedToday ? 2
                : mine.isEmpty() && i(f, "agentId") != r.agentId() && s(f, "status").equals("APPLY") ? 1 : 0);
        o.addProperty("startTime", s(f, "applyDate"));
        o.addProperty("endTime", s(f, "endDate"));
        return o;
    }

    static boolean sameCompany(StubServer.Req r, JsonObject f) {
        JsonObject a = r.state.byId("agents", i(f, "agentId"));
        return a != null && i(a, "companyOrgId") == i(r.agent, "companyOrgId");
    }

    /** FocusHouseList: passed focus houses of the company, by the focus filters and buildName; paged. */
    static Object focusList(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.state.table("focus")) {
            if (!s(f, "status").equals("PASS") || !sameCompany(r, f)) {
                continue;
            }
            JsonObject h = r.state.byId("houses", i(f, "houseId"));
            JsonObject b = CustomerApi.building(r.state, i(h, "buildingId"));
            boolean place = Rows.csv(r.str("cantonIds")).isEmpty() && Rows.csv(r.str("businessIds")).isEmpty()
                    || Rows.csv(r.str("cantonIds")).contains(s(b, "canton"))
                    || Rows.csv(r.str("businessIds")).contains(s(b, "businessCircle"));
            boolean features = true;
            for (String k : Rows.csv(r.str("houseFeatureIds"))) {
                features &= Rows.inArr(h, "features", k);
            }
            if (place && features && CustomerApi.inRange(r.str("pricesIds"), d(h, "salePrice"))
                    && CustomerApi.oneOf(r.str("houseTypeIds"), s(h, "bedroom"))
                    && CustomerApi.inRange(r.str("houseAreasIds"), d(h, "area"))
                    && CustomerApi.oneOf(r.str("houseOrientationIds"), s(h, "orientation"))
                    && CustomerApi.inRange(r.str("houseFloorIds"), d(h, "floor"))
                    && CustomerApi.oneOf(r.str("othersIds"), s(h, "decoration"))
                    && Rows.matches(b, r.any("buildName", "buildingName"), "name")) {
                out.add(focusCard(r, f));
            }
        }
        return Rows.pageVal(out, r.num(1, "page", "currentPage"), r.num("pageSize", 20));
    }

    static JsonObject activeFocus(State st, int houseId) {
        for (JsonObject f : st.table("focus")) {
            if (i(f, "houseId") == houseId && !s(f, "status").equals("REFUSED")) {
                return f;
            }
        }
        return null;
    }

    /** FocusApplyHouseList: the agent's on-sale listings not yet applied for. */
    static Object focusApplyList(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : Rows.mine(r.state.houses(), r)) {
            if (!s(h, "status").equals("1") && activeFocus(r.state, i(h, "id")) == null) {
                JsonObject o = CustomerApi.houseCard(r.state, h);
                o.addProperty("proHouseId", i(h, "id"));
                o.addProperty("isChecked", false);
                out.add(o);
            }
        }
        return Rows.pageVal(out, r.num(1, "page", "currentPage"), r.num("pageSize", 10));
    }

    /** doFocusHouseSubmit: proHouseIds; the listings become public and wait for votes and the audit. */
    static Object focusApply(StubServer.Req r) {
        List<String> ids = Rows.csv(r.need("proHouseIds", "请选择需要申请的房源"));
        for (String id : ids) {
            JsonObject h = CustomerApi.house(r, Integer.parseInt(id));
            if (i(h, "agentId") != r.agentId()) {
                throw new StubServer.Fail("只能申请自己的房源");
            }
            if (activeFocus(r.state, i(h, "id")) != null) {
                throw new StubServer.Fail("房源已申请聚焦");
            }
        }
        for (String id : ids) {
            JsonObject h = CustomerApi.house(r, Integer.parseInt(id));
            h.addProperty("isPrivate", false);
            r.state.insert("focus", obj("houseId", i(h, "id"), "agentId", r.agentId(), "status", "APPLY",
                    "applyDate", today(), "endDate", State.day(30)));
        }
        return done("申请成功");
    }

    /** FocusVoteHouseList: applications of the company waiting for the audit. */
    static Object voteList(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.state.table("focus")) {
            if (s(f, "status").equals("APPLY") && sameCompany(r, f)) {
                out.add(focusCard(r, f));
            }
        }
        return Rows.pageVal(out, r.num(1, "page", "currentPage"), r.num("pageSize", 10));
    }

    /** doFocusApplyVoteSubmit: focusedId; 3 votes a day, one per application, not for one's own. */
    static Object vote(StubServer.Req r) {
        JsonObject f = r.state.byId("focus", r.num("focusedId", 0));
        if (f == null || !s(f, "status").equals("APPLY") || !sameCompany(r, f)) {
            throw new StubServer.Fail("房源不在投票中");
        }
        if (i(f, "agentId") == r.agentId()) {
            throw new StubServer.Fail("不能给自己的房源投票");
        }
        if (focusCard(r, f).get("canVote").getAsInt() != 1) {
            throw new StubServer.Fail("您已投过票");
        }
        if (votesToday(r) >= VOTES_PER_DAY) {
            throw new StubServer.Fail("今日投票达到上限！");
        }
        r.state.table("votes").add(obj("focusedId", i(f, "id"), "agentId", r.agentId(), "date", today()));
        return done("投票成功");
    }

    // ---- new-house reports (reports: agentId, customerId, buildingId, arrivalDate, status, remark, createDate) ----

    static Object reportRecords(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Rows.mine(r.state.table("reports"), r)) {
            JsonObject c = r.state.byId("customers", i(p, "customerId"));
            out.add(obj("id", p.get("id"), "status", s(p, "status"), "buildingId", i(p, "buildingId"),
                    "buildingName", s(CustomerApi.building(r.state, i(p, "buildingId")), "name"),
                    "arrivalDate", s(p, "arrivalDate"), "customerBaseId", i(p, "customerId"), "customerName", s(c, "name"),
                    "mobile", s(c, "mobile")));
        }
        out.sort((a, b) -> i(b, "id") - i(a, "id"));
        return Rows.pageVal(out, r.num("currentPage", 1), r.num("pageSize", 10));
    }

    /** Reports one customer to one building; the reason when it is invalid, else null. */
    static String report(StubServer.Req r, String name, String mobile, int buildingId, String arrival, String remark) {
        if (!mobile.matches("1\\d{10}")) {
            return "手机号格式错误";
        }
        JsonObject b = r.state.byId("buildings", buildingId);
        if (b == null || !Rows.b(b, "isNew")) {
            return "楼盘不存在";
        }
        for (JsonObject p : r.state.table("reports")) {
            JsonObject c = r.state.byId("customers", i(p, "customerId"));
            if (i(p, "buildingId") == buildingId && s(c, "mobile").equals(mobile)) {
                return i(p, "agentId") == r.agentId() ? "您已报备过该客户" : "该客户已被其他经纪人报备";
            }
        }
        JsonObject c = null;
        for (JsonObject o : Rows.mine(r.state.customers(), r)) {
            if (s(o, "mobile").equals(mobile) && s(o, "kind").equals("new")) {
                c = o;
            }
        }
        if (c == null) {
            c = r.state.insert("customers", obj("agentId", r.agentId(), "kind", "new", "name", name, "mobile", mobile,
                    "status", "已报备", "source", "报备", "createDate", State.now(), "modifyDate", State.now()));
        }
        if (!Rows.inArr(c, "intentBuildings", String.valueOf(buildingId))) {
            Rows.arr(c, "intentBuildings").add(buildingId);
        }
        c.addProperty("status", "已报备");
        c.addProperty("modifyDate", State.now());
        r.state.insert("reports", obj("agentId", r.agentId(), "customerId", i(c, "id"), "buildingId", buildingId,
                "arrivalDate", arrival, "remark", remark, "status", "报备成功", "createDate", State.now()));
        r.state.insert("records", obj("agentId", r.agentId(), "kind", "reported", "buildingName", s(b, "name"),
                "time", State.now()));
        return null;
    }

    /** reportBuilding: buildingId, nameAndMobile "name:mobile,…", arrivalDate, remark → ReportBuildingResult (invalid ones). */
    static Object reportToBuilding(StubServer.Req r) {
        int buildingId = r.num("buildingId", 0);
        if (buildingId == 0) {
            throw new StubServer.Fail("请选择报备楼盘");
        }
        List<String> guests = Rows.csv(r.need("nameAndMobile", "请选择客户"));
        String arrival = r.str("arrivalDate");
        if (!arrival.isEmpty() && Rows.millis(arrival) != 0 && Rows.millis(arrival) < System.currentTimeMillis()) {
            throw new StubServer.Fail("到场时间必须大于当前时间");
        }
        JsonArray invalid = new JsonArray();
        for (String g : guests) {
            String[] nm = g.split(":", 2);
            String mobile = nm.length > 1 ? nm[1].trim() : "";
            String reason = report(r, nm[0].trim(), mobile, buildingId, arrival, r.str("remark"));
            if (reason != null) {
                invalid.add(obj("customerName", nm[0].trim(), "customerMobile", mobile, "customerBaseId", 0,
                        "buildingName", s(CustomerApi.building(r.state, buildingId), "name"), "reason", reason));
            }
        }
        return obj("result", invalid.size() < guests.size(), "msg", invalid.size() == 0 ? "报备成功" : "部分报备无效",
                "dataList", invalid);
    }

    /** reportSingleCustomerToBatchBuilding: name, mobile, buildingIdStr "1,2" → SingleCustomerBatchResponse. */
    static Object reportToBuildings(StubServer.Req r) {
        String name = r.need("name", "请输入客户姓名");
        String mobile = r.need("mobile", "请输入客户电话号码");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Fail("请输入正确的手机号码!");
        }
        JsonArray invalid = new JsonArray();
        for (String id : Rows.csv(r.str("buildingIdStr"))) {
            String reason = report(r, name, mobile, Integer.parseInt(id), "", "");
            if (reason != null) {
                invalid.add(obj("customerName", name, "buildingName",
                        s(CustomerApi.building(r.state, Integer.parseInt(id)), "name"), "reason", reason));
            }
        }
        return obj("result", true, "dataList", invalid);
    }

    // ---- residence in buildings (agent.residences; dynamics: agentId, buildingId, title, content, addTime) ----

    static Object residences(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (String id : Rows.strs(r.agent, "residences")) {
            JsonObject b = CustomerApi.building(r.state, Integer.parseInt(id));
            out.add(obj("id", id, "name", s(b, "name"), "buildingName", s(b, "name"), "address", s(b, "address"),
                    "canton", s(b, "canton"), "cover", s(b, "cover"), "houseTypes", s(b, "houseTypes"),
                    "price", s(b, "price"), "cooperationStatus", s(b, "residenceType").equals("0") ? "IN_COOPERATE" : "NOT_COOPERATE"));
        }
        return out;
    }

    /** List<ChooseListBean>: new-house projects of the agent's city by keyword. */
    static Object chooseSearch(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject b : CustomerApi.projects(r)) {
            if (Rows.matches(b, r.str("keyword"), "name")) {
                out.add(obj("id", s(b, "id"), "name", s(b, "name")));
            }
        }
        return out;
    }

    static Object settle(StubServer.Req r) {
        List<String> ids = Rows.csv(r.need("buildingIds", "请添加入驻楼盘"));
        JsonArray mine = Rows.arr(r.agent, "residences");
        for (String id : ids) {
            if (r.state.byId("buildings", Long.parseLong(id)) == null) {
                throw new StubServer.Fail("楼盘不存在");
            }
            if (Rows.inArr(r.agent, "residences", id)) {
                throw new StubServer.Fail("当前楼盘已存在，请重新添加");
            }
        }
        if (mine.size() + ids.size() > RESIDENCE_LIMIT) {
            throw new StubServer.Fail("最多只能入驻" + RESIDENCE_LIMIT + "个楼盘，请先撤离楼盘");
        }
        for (String id : ids) {
            mine.add(Long.parseLong(id));
        }
        return done("入驻成功");
    }

    static Object leave(StubServer.Req r) {
        String id = r.need("buildingId", "楼盘为空");
        if (!Rows.inArr(r.agent, "residences", id)) {
            throw new StubServer.Fail("未入驻该楼盘");
        }
        Rows.removeFromArr(r.agent, "residences", id);
        return done("撤离成功");
    }

    /** createReleaseDynamics: city_code, title (≤ 20), content (≥ 10), buildingId (a resided building). */
    static Object release(StubServer.Req r) {
        String title = r.need("title", "请输入标题");
        String content = r.need("content", "请输入内容");
        String building = r.need("buildingId", "请选择楼盘");
        if (title.length() > 20) {
            throw new StubServer.Fail("标题不能超过20个字");
        }
        if (content.length() < 10 || content.length() > 100) {
            throw new StubServer.Fail("内容应为10到100个字");
        }
        if (!Rows.inArr(r.agent, "residences", building)) {
            throw new StubServer.Fail("请先入驻该楼盘");
        }
        r.state.insert("dynamics", obj("agentId", r.agentId(), "buildingId", Integer.parseInt(building),
                "cityCode", r.str("city_code"), "title", title, "content", content, "addTime", State.now()));
        return done("发布成功");
    }

    static Object releases(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        List<JsonObject> mine = Rows.mine(r.state.table("dynamics"), r);
        mine.sort((a, b) -> s(b, "addTime").compareTo(s(a, "addTime")));
        for (JsonObject o : mine) {
            out.add(obj("id", s(o, "id"), "name", s(CustomerApi.building(r.state, i(o, "buildingId")), "name"),
                    "title", s(o, "title"), "content", s(o, "content"), "addTime", s(o, "addTime")));
        }
        return obj("rows", StubServer.arr(StubServer.page(out, r.num(1, "pageNo", "currentPage"), r.num("pageSize", 20))),
                "total", out.size());
    }

    static Object deleteRelease(StubServer.Req r) {
        JsonObject o = r.state.byId("dynamics", r.num("id", 0));
        if (o == null || i(o, "agentId") != r.agentId()) {
            throw new StubServer.Fail("动态不存在");
        }
        r.state.table("dynamics").remove(o);
        return done("删除成功");
    }

    // ---- grab orders (houses / customers with grabPool true) ----

    static Object grabHouses(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : r.state.houses()) {
            if (!Rows.b(h, "grabPool") && !Rows.inArr(h, "grabbedBy", String.valueOf(r.agentId()))) {
                continue;
            }
            JsonObject b = CustomerApi.building(r.state, i(h, "buildingId"));
            out.add(obj("id", h.get("id"), "secondHandHouseId", h.get("id"), "houseName", s(b, "name"), "canton", s(b, "canton"),
                    "houseArea", Rows.n(d(h, "area")), "salePrice", Rows.n(d(h, "salePrice")),
                    "houseUnitPrice", d(h, "area") == 0 ? 0 : Math.round(d(h, "salePrice") * 10000 / d(h, "area")),
                    "bedroom", i(h, "bedroom"), "hall", i(h, "hall"), "toilet", i(h, "toilet"),
                    "orientationName", s(h, "orientation"), "totalFloor", i(h, "totalFloor"), "featureList", Rows.arr(h, "features"),
                    "constructTypes", new JsonArray(), "imageUrl", s(h, "cover"), "createTime", s(h, "publishTime"),
                    "isGrab", !Rows.b(h, "grabPool"), "grabCount", Rows.arr(h, "grabbedBy").size()));
        }
        return Rows.pageVal(out, r.num("currentPage", 1), r.num("pageSize", 10));
    }

    static Object grabHouse(StubServer.Req r) {
        JsonObject h = CustomerApi.house(r, r.num("secondHandHouseId", r.num("grabId", 0)));
        if (!Rows.b(h, "grabPool")) {
            throw new StubServer.Fail("该房源已被抢");
        }
        h.addProperty("grabPool", false);
        h.addProperty("agentId", r.agentId());
        Rows.arr(h, "grabbedBy").add(r.agentId());
        return done("恭喜你，已抢到该房源");
    }

    static Object grabCustomers(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : r.state.customers()) {
            if (!Rows.b(c, "grabPool") && !Rows.inArr(c, "grabbedBy", String.valueOf(r.agentId()))) {
                continue;
            }
            out.add(obj("customerBaseId", c.get("id"), "customerName", s(c, "name"),
                    "customerMobile", s(c, "mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"),
                    "createDate", s(c, "createDate"), "status", s(c, "status"),
                    "demandType", s(c, "kind").equals("new") ? "NEW_HOUSE" : "SECOND_HOUSE",
                    "buyHouseIntent", s(c, "purpose"), "demand", s(c, "houseType"), "intentPriceMin", s(c, "priceMin"),
                    "intentPriceMax", s(c, "priceMax"), "intentCanton", String.join("、", Rows.strs(c, "circles")),
                    "intentBuilding", "", "grabCount", String.valueOf(Rows.arr(c, "grabbedBy").size()),
                    "newest", Rows.day(s(c, "createDate")).equals(today()), "isGrab", !Rows.b(c, "grabPool")));
        }
        return obj("result", out.size(), "list", StubServer.arr(StubServer.page(out, r.num("currentPage", 1), 10)));
    }

    static Object grabCustomer(StubServer.Req r) {
        JsonObject c = r.state.byId("customers", r.num("customerId", 0));
        if (c == null) {
            throw new StubServer.Fail("客户不存在");
        }
        if (!Rows.b(c, "grabPool")) {
            throw new StubServer.Fail("该客户已被抢");
        }
        c.addProperty("grabPool", false);
        c.addProperty("agentId", r.agentId());
        Rows.arr(c, "grabbedBy").add(r.agentId());
        return "恭喜你，抢单成功";
    }

    // ---- building / unit / room picker (loudongs: buildingId, name, units[floors[rooms]]) ----

    static Object loudongs(StubServer.Req r) {
        int buildingId = r.num("buildingId", 0);
        JsonObject b = CustomerApi.building(r.state, buildingId);
        List<Object> out = new ArrayList<>();
        for (JsonObject l : r.state.table("loudongs")) {
            if (i(l, "buildingId") == buildingId) {
                out.add(obj("id", l.get("id"), "buildingId", buildingId, "buildingName", s(b, "name"),
                        "loudongName", s(l, "name"), "loudongStructure", s(l, "structure"), "loudongYear", s(l, "year"),
                        "sort", i(l, "id")));
            }
        }
        return out;
    }

    static JsonObject loudong(StubServer.Req r, int id) {
        JsonObject l = r.state.byId("loudongs", id);
        if (l == null) {
            throw new StubServer.Fail("楼栋不存在");
        }
        return l;
    }

    static Object units(StubServer.Req r) {
        JsonObject l = loudong(r, r.num("loudongId", 0));
        List<Object> out = new ArrayList<>();
        for (JsonElement e : Rows.arr(l, "units")) {
            JsonObject u = e.getAsJsonObject();
            out.add(obj("id", u.get("id"), "loudongId", l.get("id"), "unitName", s(u, "name"), "sort", i(u, "id"),
                    "startFloor", i(u, "startFloor"), "endFloor", i(u, "endFloor"), "elevatorNum", i(u, "elevatorNum"),
                    "householdNum", i(u, "householdNum")));
        }
        return out;
    }

    /** The unit and its loudong by unit id. */
    static JsonObject[] unit(StubServer.Req r, int unitId) {
        for (JsonObject l : r.state.table("loudongs")) {
            for (JsonElement e : Rows.arr(l, "units")) {
                if (i(e.getAsJsonObject(), "id") == unitId) {
                    return new JsonObject[]{l, e.getAsJsonObject()};
                }
            }
        }
        throw new StubServer.Fail("单元不存在");
    }

    static JsonObject room(JsonObject l, JsonObject u, JsonObject f, JsonObject rm) {
        JsonObject o = rm.deepCopy();
        o.addProperty("floorId", i(f, "id"));
        o.addProperty("floorName", s(f, "name"));
        o.addProperty("unitId", i(u, "id"));
        o.addProperty("unitName", s(u, "name"));
        o.addProperty("loudongId", i(l, "id"));
        o.addProperty("loudongName", s(l, "name"));
        o.addProperty("managerType", s(l, "managerType"));
        return o;
    }

    static Object floors(StubServer.Req r) {
        JsonObject[] lu = unit(r, r.num("unitId", 0));
        String mt = r.str("managerType");
        List<Object> out = new ArrayList<>();
        if (!mt.isEmpty() && !mt.equals(s(lu[0], "managerType"))) {
            return out;
        }
        for (JsonElement e : Rows.arr(lu[1], "floors")) {
            JsonObject f = e.getAsJsonObject();
            JsonArray rooms = new JsonArray();
            for (JsonElement re : Rows.arr(f, "rooms")) {
                rooms.add(room(lu[0], lu[1], f, re.getAsJsonObject()));
            }
            out.add(obj("id", f.get("id"), "name", s(f, "name"), "loudongId", lu[0].get("id"), "unitId", lu[1].get("id"),
                    "roomList", rooms));
        }
        return out;
    }

    /** RoomAttributeInfo of buildingId + loudongName + unitName + roomName (isMt = the room is known). */
    static Object roomAttribute(StubServer.Req r) {
        int buildingId = r.num("buildingId", 0);
        String ld = r.need("loudongName", "请输入楼栋号");
        String un = r.need("unitName", "请输入单元号");
        String rn = r.need("roomName", "请输入门牌号");
        for (JsonObject l : r.state.table("loudongs")) {
            if (i(l, "buildingId") != buildingId || !s(l, "name").equals(ld)) {
                continue;
            }
            for (JsonElement ue : Rows.arr(l, "units")) {
                JsonObject u = ue.getAsJsonObject();
                if (!s(u, "name").equals(un)) {
                    continue;
                }
                for (JsonElement fe : Rows.arr(u, "floors")) {
                    for (JsonElement re : Rows.arr(fe.getAsJsonObject(), "rooms")) {
                        if (s(re.getAsJsonObject(), "roomName").equals(rn)) {
                            JsonObject o = room(l, u, fe.getAsJsonObject(), re.getAsJsonObject());
                            o.addProperty("loudongStructure", s(l, "structure"));
                            o.addProperty("loudongYear", s(l, "year"));
                            o.addProperty("totalFloor", Rows.arr(u, "floors").size());
                            o.addProperty("elevatorNum", i(u, "elevatorNum"));
                            o.addProperty("householdNum", i(u, "householdNum"));
                            o.addProperty("isMt", true);
                            return o;
                        }
                    }
                }
            }
        }
        return obj("loudongName", ld, "unitName", un, "roomName", rn, "isMt", false);
    }

}
