/*
 * Stand-in for the app's backend: the data-statistics calls of the stand-in server (account tab), counted from the
 * "records" table (kind customer | reported | visited | deal, agentId, buildingName, time) over the chosen period.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Rows.i;
import static stubserver.Rows.s;
import static stubserver.StubServer.obj;

final class StatsApi {

    private StatsApi() {
    }

    static final String[] KINDS = {"customer", "reported", "visited", "deal"};

    private static final DateTimeFormatter SENT_DAY = DateTimeFormatter.ofPattern("uuuu-M-d");

    static void register(Map<String, StubServer.Handler> r) {
        r.put("statistic/agentStatistic/homePage", StatsApi::homePage);
        r.put("company/companyOrganization/getOrgTreeToFirstDepartByPermissions", StatsApi::orgTree);
        r.put("agent/agentStatistic/detailRatioAndChart", StatsApi::ratioAndChart);
        r.put("agent/agentStatistic/detailList", StatsApi::detailList);
    }

    // ---- periods: [from, to] inclusive; null = all time ----

    static LocalDate[] period(StubServer.Req r) {
        LocalDate today = LocalDate.now();
        switch (r.str("timeTag")) {
            case "day":
                return new LocalDate[]{today, today};
            case "week":
                return new LocalDate[]{today.with(DayOfWeek.MONDAY), today};
            case "month":
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case "seven":
                return new LocalDate[]{today.minusDays(6), today};
            case "thirty":
                return new LocalDate[]{today.minusDays(29), today};
            case "half":
                return new LocalDate[]{today.minusMonths(6).plusDays(1), today};
            case "year":
                return new LocalDate[]{today.minusYears(1).plusDays(1), today};
            default:
                if (r.has("startTime") && r.has("endTime")) {
                    try {
                        return new LocalDate[]{sentDay(r.str("startTime")), sentDay(r.str("endTime"))};
                    } catch (RuntimeException e) {
                        throw new StubServer.Fail("时间格式错误");
                    }
                }
                return null;
        }
    }

    /** A day as the app sends it (yyyy-M-d), its month and day padded or not, perhaps with a time after it. */
    static LocalDate sentDay(String text) {
        return LocalDate.parse(text.trim().split(" ")[0], SENT_DAY);
    }

    /** The period before (same length; the whole previous week / month for week / month). */
    static LocalDate[] before(StubServer.Req r, LocalDate[] p) {
        if (p == null) {
            return null;
        }
        if (r.str("timeTag").equals("week")) {
            return new LocalDate[]{p[0].minusDays(7), p[0].minusDays(1)};
        }
        if (r.str("timeTag").equals("month")) {
            return new LocalDate[]{p[0].minusMonths(1), p[0].minusDays(1)};
        }
        long len = ChronoUnit.DAYS.between(p[0], p[1]) + 1;
        return new LocalDate[]{p[0].minusDays(len), p[0].minusDays(1)};
    }

    static boolean in(JsonObject rec, LocalDate[] p) {
        if (p == null) {
            return true;
        }
        LocalDate d = LocalDate.parse(Rows.day(s(rec, "time")));
        return !d.isBefore(p[0]) && !d.isAfter(p[1]);
    }

    // ---- scope: which agents count ----

    /** The org and all orgs under it. */
    static Set<Integer> subtree(State st, int orgId) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(orgId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject o : st.table("orgs")) {
                if (out.contains(i(o, "parentId")) && out.add(i(o, "id"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    static Set<Integer> agentsIn(State st, Set<Integer> orgs) {
        Set<Integer> out = new LinkedHashSet<>();
        for (JsonObject a : st.agents()) {
            if (orgs.contains(i(a, "orgId"))) {
                out.add(i(a, "id"));
            }
        }
        return out;
    }

    /** Home page: by the caller's role (dataAuth), narrowed by orgId / shopId / regionId. */
    static Set<Integer> roleScope(StubServer.Req r) {
        String role = s(r.agent, "role");
        Set<Integer> one = new LinkedHashSet<>();
        if (role.equals("agent") || role.equals("personal")) {
            one.add(r.agentId());
            return one;
        }
        if (role.equals("department")) {
            return agentsIn(r.state, subtree(r.state, i(r.agent, "orgId")));
        }
        for (String k : new String[]{"orgId", "shopId", "regionId"}) {
            if (r.has(k) && !r.str(k).equals("0")) {
                return agentsIn(r.state, subtree(r.state, r.num(k, 0)));
            }
        }
        return agentsIn(r.state, subtree(r.state, i(r.agent, "companyOrgId")));
    }

    /**
     * Details: type AGENT / PERSONAL → the agent "id"; DEPARTMENT → the department of the agent "id" (the app
     * sends a department head's own user id); else the org "id" (or the caller's company).
     */
    static Set<Integer> idScope(StubServer.Req r) {
        String type = r.str("type").toUpperCase();
        int id = r.num("id", 0);
        Set<Integer> one = new LinkedHashSet<>();
        if (type.equals("AGENT") || type.equals("PERSONAL")) {
            one.add(id == 0 ? r.agentId() : id);
            return one;
        }
        if (type.equals("DEPARTMENT") && r.state.byId("agents", id) != null) {
            return agentsIn(r.state, subtree(r.state, i(r.state.byId("agents", id), "orgId")));
        }
        if (r.state.byId("orgs", id) != null) {
            return agentsIn(r.state, subtree(r.state, id));
        }
        return agentsIn(r.state, subtree(r.state, i(r.agent, "companyOrgId")));
    }

    static List<JsonObject> records(State st, Set<Integer> agents, LocalDate[] p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : st.table("records")) {
            if (agents.contains(i(rec, "agentId")) && in(rec, p)) {
                out.add(rec);
            }
        }
        return out;
    }

    static int count(List<JsonObject> recs, String kind) {
        int n = 0;
        for (JsonObject rec : recs) {
            if (s(rec, "kind").equals(kind)) {
                n++;
            }
        }
        return n;
    }

    /** Change in percent ("25", "-50"), "0" for none, null when the period before is empty or there is none. */
    static String change(int now, int before) {
        if (before == 0) {
            return null;
        }
        return String.valueOf(Math.round((now - before) * 1000f / before) / 10f).replaceAll("\\.0$", "");
    }

    /** StatisticsBean: the four counts, the change against the period before and the line of "type". */
    static Object homePage(StubServer.Req r) {
        LocalDate[] p = period(r);
        Set<Integer> agents = roleScope(r);
        List<JsonObject> now = records(r.state, agents, p);
        List<JsonObject> prev = p == null ? new ArrayList<>() : records(r.state, agents, before(r, p));
        JsonObject table = new JsonObject();
        JsonObject trend = new JsonObject();
        for (String k : KINDS) {
            table.addProperty(k + "_num", count(now, k));
            String c = p == null ? null : change(count(now, k), count(prev, k));
            trend.addProperty("trend_" + k + "_num", c == null ? "" : c + "%");
        }
        String kind = r.str("type").replace("_num", "");
        kind = kind.isEmpty() ? "customer" : kind;
        // Points: hours of today, days (day of month) of a week / month / range, months of all time.
        Map<String, Integer> line = new LinkedHashMap<>();
        String tag = r.str("timeTag");
        LocalDate today = LocalDate.now();
        if (tag.equals("day")) {
            for (int h = 0; h <= java.time.LocalTime.now().getHour(); h++) {
                line.put(String.valueOf(h), 0);
            }
        } else if (p != null) {
            for (LocalDate d = p[0]; !d.isAfter(p[1]); d = d.plusDays(1)) {
                line.put(String.valueOf(d.getDayOfMonth()), 0);
            }
        } else {
            for (int m = 11; m >= 0; m--) {
                line.put(String.valueOf(today.minusMonths(m).getMonthValue()), 0);
            }
        }
        for (JsonObject rec : now) {
            if (!s(rec, "kind").equals(kind)) {
                continue;
            }
            String t = s(rec, "time");
            LocalDate d = LocalDate.parse(Rows.day(t));
            String x = tag.equals("day") ? String.valueOf(t.length() >= 13 ? Integer.parseInt(t.substring(11, 13)) : 0)
                    : p != null ? String.valueOf(d.getDayOfMonth()) : String.valueOf(d.getMonthValue());
            if (p == null && d.isBefore(today.minusMonths(11).withDayOfMonth(1))) {
                continue;
            }
            if (line.containsKey(x)) {
                line.put(x, line.get(x) + 1);
            }
        }
        JsonArray points = new JsonArray();
        for (Map.Entry<String, Integer> e : line.entrySet()) {
            points.add(obj("line_x", e.getKey(), "line_y", e.getValue()));
        }
        return obj("dataAuth", s(r.agent, "role"), "dataTable", table, "dataTrend", trend, "dataLine", points);
    }

    /** OrgTreeBean from the "orgs" table, rooted at the caller's company. */
    static Object orgTree(StubServer.Req r) {
        JsonObject root = r.state.byId("orgs", i(r.agent, "companyOrgId"));
        if (root == null) {
            throw new StubServer.Fail("无组织架构");
        }
        return node(r.state, root);
    }

    private static JsonObject node(State st, JsonObject org) {
        JsonArray children = new JsonArray();
        for (JsonObject o : st.table("orgs")) {
            if (i(o, "parentId") == i(org, "id")) {
                children.add(node(st, o));
            }
        }
        return obj("id", i(org, "id"), "name", s(org, "name"), "level", i(org, "level"), "type", s(org, "type"),
                "children", children);
    }

    private static JsonObject counts(List<JsonObject> recs, String labelKey, String label) {
        JsonObject o = obj(labelKey, label);
        for (String k : KINDS) {
            o.addProperty(k + "Num", count(recs, k));
        }
        return o;
    }

    /** RatioAndChartsBean: conversion ratios (percent) and a chart by day (≤ 31 days) or by month. */
    static Object ratioAndChart(StubServer.Req r) {
        LocalDate[] p = period(r);
        Set<Integer> agents = idScope(r);
        List<JsonObject> recs = records(r.state, agents, p);
        if (p == null) {
            p = new LocalDate[]{LocalDate.now().minusYears(1).plusDays(1), LocalDate.now()};
        }
        boolean daily = ChronoUnit.DAYS.between(p[0], p[1]) < 31;
        Map<String, List<JsonObject>> buckets = new LinkedHashMap<>();
        for (LocalDate d = daily ? p[0] : p[0].withDayOfMonth(1); !d.isAfter(p[1]); d = daily ? d.plusDays(1) : d.plusMonths(1)) {
            buckets.put(daily ? d.toString().substring(5) : d.toString().substring(0, 7), new ArrayList<>());
        }
        for (JsonObject rec : recs) {
            String day = Rows.day(s(rec, "time"));
            List<JsonObject> b = buckets.get(daily ? day.substring(5) : day.substring(0, 7));
            if (b != null) {
                b.add(rec);
            }
        }
        JsonArray chart = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : buckets.entrySet()) {
            chart.add(counts(e.getValue(), "label", e.getKey()));
        }
        int rep = count(recs, "reported");
        int vis = count(recs, "visited");
        int deal = count(recs, "deal");
        return obj("retio", obj("reporterToVisitedRatio", ratio(vis, rep), "reporterToDealRatio", ratio(deal, rep),
                "visitedToDealRatio", ratio(deal, vis)), "chart", chart);
    }

    private static float ratio(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 1000f / whole) / 10f;
    }

    /** DataDetailsListBean: sums, change against the period before, one level down and by project. */
    static Object detailList(StubServer.Req r) {
        LocalDate[] p = period(r);
        Set<Integer> agents = idScope(r);
        List<JsonObject> recs = records(r.state, agents, p);
        List<JsonObject> prev = p == null ? null : records(r.state, agents, before(r, p));
        JsonObject sum = counts(recs, "name", "");
        JsonObject before = new JsonObject();
        for (String k : KINDS) {
            before.addProperty(k + "Num", prev == null ? null : change(count(recs, k), count(prev, k)));
        }
        // The first list is one level down: regions of a company, shops of a region, else (a shop, or an org
        // with no orgs under it) the agents.
        JsonArray agentList = new JsonArray();
        String type = r.str("type").toUpperCase();
        List<JsonObject> children = new ArrayList<>();
        if (type.equals("COMPANY") || type.equals("REGION")) {
            int top = r.state.byId("orgs", r.num("id", 0)) != null ? r.num("id", 0) : i(r.agent, "companyOrgId");
            children = Rows.where(r.state.table("orgs"), o -> i(o, "parentId") == top);
        }
        if (!children.isEmpty()) {
            for (JsonObject o : children) {
                Set<Integer> in = agentsIn(r.state, subtree(r.state, i(o, "id")));
                agentList.add(counts(Rows.where(recs, rec -> in.contains(i(rec, "agentId"))), "name", s(o, "name")));
            }
        } else {
            for (int id : agents) {
                List<JsonObject> mine = Rows.where(recs, o -> i(o, "agentId") == id);
                JsonObject a = r.state.byId("agents", id);
                agentList.add(counts(mine, "name", s(a, "name")));
            }
        }
        Map<String, List<JsonObject>> byProject = new LinkedHashMap<>();
        for (JsonObject rec : recs) {
            if (!s(rec, "buildingName").isEmpty()) {
                byProject.computeIfAbsent(s(rec, "buildingName"), k -> new ArrayList<>()).add(rec);
            }
        }
        JsonArray projectList = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byProject.entrySet()) {
            projectList.add(counts(e.getValue(), "name", e.getKey()));
        }
        return obj("sum", sum, "before", before, "agentList", agentList, "projectList", projectList);
    }
}
