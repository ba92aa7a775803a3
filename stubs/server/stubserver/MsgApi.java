/*
 * Stand-in for the app's backend: message-centre calls of the stand-in server, over the "notices" table
 * (kind system | company | customer | house; agentId 0 = every agent of the company; readBy = agent ids).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Rows.i;
import static stubserver.Rows.s;
import static stubserver.StubServer.done;
import static stubserver.StubServer.obj;

final class MsgApi {

    private MsgApi() {
    }

    static void register(Map<String, StubServer.Handler> r) {
        r.put("notice/notice/systemNotice", q -> list(q, "system", 20));
        r.put("notice/notice/getNoticeListForKLF", q -> list(q, "company", q.num("pageSize", 20)));
        r.put("customer/customerApp/getGrabCustomerMsgList", q -> list(q, "customer", q.num("pageSize", 20)));
        r.put("secondHandHouse/secondHandHouse/secondHouseNotice", q -> list(q, "house", q.num("pageSize", 20)));
        r.put("notice/notice/noticeDetails", MsgApi::detail);
        r.put("notice/notice/readNotice", MsgApi::read);
        r.put("notice/notice/getNoticeForType_v2", MsgApi::latest);
        r.put("app/message/system/unreadMessage", MsgApi::lastSystem);
    }

    /** Adds a notice for one agent (used by other calls: audits, profile review ...). */
    static void notify(State st, int agentId, String kind, String type, String title, String content) {
        st.insert("notices", obj("agentId", agentId, "kind", kind, "noticeType", type, "title", title,
                "content", content, "createDate", State.now(), "source", "系统"));
    }

    static boolean seenBy(StubServer.Req r, JsonObject n) {
        int to = i(n, "agentId");
        return to == r.agentId() || (to == 0 && i(n, "companyOrgId") == i(r.agent, "companyOrgId"));
    }

    static boolean isRead(StubServer.Req r, JsonObject n) {
        return Rows.inArr(n, "readBy", String.valueOf(r.agentId()));
    }

    /** The agent's notices of a kind, newest first. */
    static List<JsonObject> notices(StubServer.Req r, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : r.state.notices()) {
            if (s(n, "kind").equals(kind) && seenBy(r, n)) {
                out.add(n);
            }
        }
        out.sort((a, b) -> s(b, "createDate").compareTo(s(a, "createDate")));
        return out;
    }

    /** A page of notices in the bean of the kind (SystemMsgBean, CompanyMsgBean, GuestSourceMsgBean, HouseSourceMsgBean). */
    static Object list(StubServer.Req r, String kind, int size) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : notices(r, kind)) {
            boolean read = isRead(r, n);
            rows.add(obj("id", n.get("id"), "noticeId", n.get("id"), "title", s(n, "title"), "content", s(n, "content"),
                    "createDate", s(n, "createDate"), "noticeType", s(n, "noticeType"), "status", s(n, "status"),
                    "agentUserId", r.agentId(), "orgId", i(r.agent, "orgId"), "isRead", read, "isAgentRead", read,
                    "isMajordomoRead", read, "customerBaseId", i(n, "customerBaseId"), "customerDetailId", i(n, "customerBaseId"),
                    "houseId", s(n, "houseId"), "customerName", s(n, "customerName"), "buildingName", s(n, "buildingName")));
        }
        return Rows.pageVal(rows, r.num("currentPage", 1), size);
    }

    static JsonObject notice(StubServer.Req r, String id) {
        JsonObject n;
        try {
            n = r.state.byId("notices", Long.parseLong(id));
        } catch (NumberFormatException e) {
            n = null;
        }
        if (n == null || !seenBy(r, n)) {
            throw new StubServer.Fail("消息不存在");
        }
        return n;
    }

    /** SystemMsgDetail. */
    static Object detail(StubServer.Req r) {
        JsonObject n = notice(r, r.need("id", "消息编号为空"));
        return obj("ids", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "createDate", s(n, "createDate"),
                "noticeType", s(n, "noticeType"), "noticeSource", s(n, "source"), "creator", s(n, "source"),
                "name", s(n, "title"), "recipients", s(r.agent, "name"), "isDeleted", "0", "status", s(n, "status"),
                "isRead", isRead(r, n) ? "1" : "0");
    }

    /** readNotice: noticeIds "1,2". */
    static Object read(StubServer.Req r) {
        List<String> ids = Rows.csv(r.str("noticeIds"));
        if (ids.isEmpty()) {
            throw new StubServer.Fail("消息编号为空");
        }
        for (String id : ids) {
            JsonObject n = notice(r, id);
            if (!isRead(r, n)) {
                Rows.arr(n, "readBy").add(r.agentId());
            }
        }
        return done("操作成功");
    }

    /** SourceMsgBean: the newest notice of each kind; hasRead = the kind has unread ones. */
    static Object latest(StubServer.Req r) {
        JsonObject out = new JsonObject();
        String[][] kinds = {{"system", "systemMsg"}, {"customer", "customerMsg"}, {"house", "houseMsg"}, {"company", "companyMsg"}};
        for (String[] k : kinds) {
            List<JsonObject> ns = notices(r, k[0]);
            if (ns.isEmpty()) {
                continue;
            }
            boolean unread = false;
            for (JsonObject n : ns) {
                unread |= !isRead(r, n);
            }
            JsonObject n = ns.get(0);
            out.add(k[1], obj("id", n.get("id"), "title", s(n, "title"), "content", s(n, "content"),
                    "noticeType", s(n, "noticeType"), "createDate", s(n, "createDate"), "hasRead", unread));
        }
        return out;
    }

    /** LastSysMsg: the newest unread system notice. */
    static Object lastSystem(StubServer.Req r) {
        for (JsonObject n : notices(r, "system")) {
            if (!isRead(r, n)) {
                return obj("hasMessage", true, "startTime", s(n, "createDate"), "content", s(n, "content"),
                        "type", s(n, "noticeType"), "theme", s(n, "title"));
            }
        }
        return obj("hasMessage", false, "startTime", "", "content", "", "type", "", "theme", "");
    }
}
