/*
 * Stand-in for the app's backend: log-in, password and account-tab calls of the stand-in server.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.Rows.i;
import static stubserver.Rows.s;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.done;
import static stubserver.StubServer.obj;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Map<String, StubServer.Handler> r) {
        r.put("sso/kgjAgentUser/checkPhone", AccountApi::checkPhone);
        r.put("sso/kgjAgentUser/login", AccountApi::login);
        r.put("sso/kgjAgentUser/getCheckCode", AccountApi::getCheckCode);
        r.put("sso/kgjAgentUser/findPassword", AccountApi::findPassword);
        r.put("sso/kgjAgentUser/checkCode", AccountApi::checkCode);
        r.put("sso/kgjAgentUser/modifyPassword", AccountApi::modifyPassword);
        r.put("my/logout", AccountApi::logout);
        r.put("my/checkVersion", AccountApi::checkVersion);
        r.put("my/saveChatAccount", AccountApi::saveChatAccount);
        r.put("app/chat/getWebIMAccount", AccountApi::getWebIMAccount);
        r.put("app/chat/createChatUser", AccountApi::createChatUser);
        r.put("fund/fundManage/getFundAccount", q -> obj("amount", s(q.agent, "amount")));
        r.put("agent/agentUserAuth/getAgentInfo", AccountApi::getMyinfo);
        r.put("agent/agentUserAuth/getAddedServiceBuildings", AccountApi::getAddedBuildings);
        r.put("agent/agentUserAuth/getAgentAuthInfo", AccountApi::getAgentAuthInfo);
        r.put("agent/agentUserAuth/getAvaliableBuildings", AccountApi::getAvaliableHouse);
        r.put("agent/agentUserAuth/addServiceBuildings", AccountApi::addServiceBuilding);
        r.put("agent/agentUserAuth/deleteServiceProperty", AccountApi::deleteAuthBuilding);
        r.put("agent/agentUserAuth/updateHeadImg", AccountApi::uploadImage);
        r.put("index/index/updateImg", q -> obj("coverImgUrl", store(q)));
        r.put("index/Index/getAgentInfo", AccountApi::getAgentInfo);
        r.put("index/index/perfectAgentInfo", AccountApi::perfectAgentInfo);
        r.put("index/Index/checkUser", AccountApi::checkUser);
        r.put("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseAuthList", AccountApi::getAuthList);
        r.put("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseAuth", AccountApi::authSecondHouse);
        r.put("agent/agentUser/agentQuerySignIn", AccountApi::getSignInBean);
        r.put("agent/agentUser/agentSignIn", AccountApi::doSignIn);
        r.put("agent/agentCallRecord/listByMobile", AccountApi::getContactDetail);
        r.put("agent/agentCallRecord/save", AccountApi::saveCallRecord);
    }

    /** Most served buildings an agent may have. */
    static final int SERVED_LIMIT = 10;

    private static JsonObject agent(StubServer.Req r, String phone) {
        JsonObject a = r.state.agentByPhone(phone);
        if (a == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return a;
    }

    /** UrlBean: the city of the phone's agent (the app picks its host by it). */
    static Object checkPhone(StubServer.Req r) {
        JsonObject a = agent(r, r.need("phone", "请输入手机号"));
        return obj("cityCode", s(a, "cityCode"));
    }

    /** UserLoginResultBean with a new session. */
    static Object login(StubServer.Req r) {
        JsonObject a = agent(r, r.need("mobile", "请输入手机号"));
        if (!s(a, "password").equals(r.str("password"))) {
            throw new StubServer.Fail("密码错误");
        }
        String session = r.state.openSession(a.get("id").getAsInt());
        return obj("userCompanyName", s(a, "company"), "userMobile", s(a, "phone"), "userId", a.get("id"),
                "userOrgName", s(a, "orgName"), "userHeadImg", s(a, "headImg"), "userName", s(a, "name"),
                "sessionId", session, "citycode", s(a, "cityCode"), "chatAccount", s(a, "chatAccount"),
                "isBelongToShop", a.has("isBelongToShop") && a.get("isBelongToShop").getAsBoolean());
    }

    /** A 6-digit code for the phone (read by tests through State.lastCheckCode). */
    static Object getCheckCode(StubServer.Req r) {
        String phone = r.need("phone", "请输入手机号");
        agent(r, phone);
        r.state.newCheckCode(phone);
        return done("验证码发送成功");
    }

    /** findPassword: phone + checkCode + password. */
    static Object findPassword(StubServer.Req r) {
        JsonObject a = agent(r, r.need("phone", "请输入手机号"));
        String code = r.need("checkCode", "请输入验证码");
        String pwd = r.need("password", "请输入密码");
        if (!r.state.checkCode(s(a, "phone"), code, true)) {
            throw new StubServer.Fail("验证码错误");
        }
        a.addProperty("password", pwd);
        return done("密码修改成功");
    }

    /** Step 1 of changing the password: the code is checked, not used up. */
    static Object checkCode(StubServer.Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.equals(s(r.agent, "phone"))) {
            throw new StubServer.Fail("手机号与登录账号不一致");
        }
        if (!r.state.checkCode(phone, r.need("checkCode", "请输入验证码"), false)) {
            throw new StubServer.Fail("验证码错误");
        }
        return done("验证码正确");
    }

    /** Step 2: checkCode + password + phone. */
    static Object modifyPassword(StubServer.Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.equals(s(r.agent, "phone"))) {
            throw new StubServer.Fail("手机号与登录账号不一致");
        }
        String pwd = r.need("password", "请输入密码");
        if (!r.state.checkCode(phone, r.need("checkCode", "请输入验证码"), true)) {
            throw new StubServer.Fail("验证码错误");
        }
        r.agent.addProperty("password", pwd);
        return done("密码修改成功");
    }

    static Object logout(StubServer.Req r) {
        r.state.closeSession(r.sessionId);
        return done("退出成功");
    }

    /**
     * AppVersionEntry: the newest row of appVersions, result = newer than the app's "version" header; a
     * downloadUrl without a host is on this server.
     */
    static Object checkVersion(StubServer.Req r) {
        JsonObject latest = null;
        for (JsonObject v : r.state.table("appVersions")) {
            if (latest == null || i(v, "version") > i(latest, "version")) {
                latest = v;
            }
        }
        int mine;
        try {
            mine = Integer.parseInt(r.version == null ? "0" : r.version.trim());
        } catch (NumberFormatException e) {
            mine = 0;
        }
        if (latest != null && !s(latest, "downloadUrl").isEmpty() && !s(latest, "downloadUrl").startsWith("http")) {
            // a file of this server: the address the app reached it by
            latest = latest.deepCopy();
            latest.addProperty("downloadUrl", "http://" + (r.host == null ? "127.0.0.1" : r.host) + "/"
                    + s(latest, "downloadUrl"));
        }
        return obj("result", latest != null && i(latest, "version") > mine, "appVersion", latest);
    }

    static Object saveChatAccount(StubServer.Req r) {
        r.agent.addProperty("chatAccount", r.need("chatAccount", "聊天账号为空"));
        return obj("chatAccount", s(r.agent, "chatAccount"));
    }

    /** HXUserInfoEntity of the agent's chat account. */
    static Object getWebIMAccount(StubServer.Req r) {
        return obj("id", r.agentId(), "webIMAccount", s(r.agent, "chatAccount"), "password", s(r.agent, "chatPassword"),
                "lastConsultIMAccount", "", "lastReporterIMAccount", "", "linkCustomerAccount", "");
    }

    /** createChatUser: the app sends the account under "password" and the password under "webIMAccount". */
    static Object createChatUser(StubServer.Req r) {
        r.agent.addProperty("chatAccount", r.need("password", "聊天账号为空"));
        r.agent.addProperty("chatPassword", r.str("webIMAccount"));
        return done("创建成功");
    }

    static List<JsonObject> served(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : Rows.strs(r.agent, "servedBuildings")) {
            JsonObject b = r.state.byId("buildings", Long.parseLong(id));
            if (b != null) {
                out.add(b);
            }
        }
        return out;
    }

    /** MyInfoBean: name, stars, shop and the served buildings. */
    static Object getMyinfo(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : served(r)) {
            list.add(obj("id", s(b, "id"), "buildingName", s(b, "name"), "business_circle", s(b, "businessCircle"),
                    "tagName", s(b, "canton")));
        }
        return obj("agentName", s(r.agent, "name"), "hmfStar", Rows.d(r.agent, "star"), "orgName", s(r.agent, "orgName"),
                "buildNameAndTag", list);
    }

    private static JsonArray servedList(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : served(r)) {
            list.add(obj("id", b.get("id"), "buildingName", s(b, "name"), "areaName", s(b, "canton")));
        }
        return list;
    }

    static Object getAddedBuildings(StubServer.Req r) {
        JsonArray list = servedList(r);
        return obj("currentNum", list.size(), "limitNum", SERVED_LIMIT, "buildingList", list);
    }

    /** CertificationHouseBean. */
    static Object getAgentAuthInfo(StubServer.Req r) {
        return obj("authState", s(r.agent, "profileState"), "companyName", s(r.agent, "company"), "companyType", "",
                "identityCard", s(r.agent, "identityCard"), "userName", s(r.agent, "name"), "userTypeDes", s(r.agent, "role"),
                "buildingList", servedList(r));
    }

    /** Buildings of the agent's city not yet served, by name. */
    static Object getAvaliableHouse(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject b : r.state.buildings()) {
            if (s(b, "cityCode").equals(s(r.agent, "cityCode")) && !Rows.inArr(r.agent, "servedBuildings", s(b, "id"))
                    && Rows.matches(b, r.str("buildingName"), "name")) {
                out.add(obj("buildingId", b.get("id"), "buildingName", s(b, "name")));
            }
        }
        return out;
    }

    static Object addServiceBuilding(StubServer.Req r) {
        List<String> ids = Rows.csv(r.need("buildingIds", "请先选择要服务的楼盘"));
        JsonArray served = Rows.arr(r.agent, "servedBuildings");
        for (String id : ids) {
            if (r.state.byId("buildings", Long.parseLong(id)) == null) {
                throw new StubServer.Fail("楼盘不存在");
            }
        }
        for (String id : ids) {
            if (!Rows.inArr(r.agent, "servedBuildings", id)) {
                if (served.size() >= SERVED_LIMIT) {
                    throw new StubServer.Fail("最多只能添加" + SERVED_LIMIT + "个服务楼盘");
                }
                served.add(Long.parseLong(id));
            }
        }
        return done("添加成功");
    }

    static Object deleteAuthBuilding(StubServer.Req r) {
        String id = r.need("propertyId", "楼盘为空");
        if (!Rows.inArr(r.agent, "servedBuildings", id)) {
            throw new StubServer.Fail("未服务该楼盘");
        }
        Rows.removeFromArr(r.agent, "servedBuildings", id);
        return done("删除成功");
    }

    /** Keeps the Base64 image of picListJson; returns its address on this server. */
    static String store(StubServer.Req r) {
        String b64 = r.need("picListJson", "请选择图片");
        if (b64.startsWith("data:") && b64.contains(",")) {
            b64 = b64.substring(b64.indexOf(',') + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new StubServer.Fail("图片格式错误");
        }
        return "http://" + (r.host == null ? "127.0.0.1" : r.host) + "/files/" + r.state.putFile(bytes);
    }

    /** New avatar: HeadImgBean. */
    static Object uploadImage(StubServer.Req r) {
        String url = store(r);
        r.agent.addProperty("headImg", url);
        return obj("path", url);
    }

    /** PersonalMsgBean. */
    static Object getAgentInfo(StubServer.Req r) {
        JsonObject a = r.agent;
        return obj("name", s(a, "name"), "mobile", s(a, "phone"), "headImg", s(a, "headImg"),
                "picIdentityA", s(a, "picIdentityA"), "picIdentityB", s(a, "picIdentityB"), "workPhoto", s(a, "workPhoto"),
                "company", obj("name", s(a, "company")), "organization", obj("name", s(a, "orgName")));
    }

    /** Profile with the four images: stored, then awaiting review (a system notice says so). */
    static Object perfectAgentInfo(StubServer.Req r) {
        JsonObject a = r.agent;
        a.addProperty("headImg", r.need("headImg", "请选择头像"));
        a.addProperty("picIdentityA", r.need("picIdentityA", "请选择身份证正面"));
        a.addProperty("picIdentityB", r.need("picIdentityB", "请选择身份证反面"));
        a.addProperty("workPhoto", r.need("workPhoto", "请上传工牌或名片"));
        a.addProperty("profileState", "AUDITING");
        MsgApi.notify(r.state, r.agentId(), "system", "AGENTCHECK_SUBMIT", "资料已提交", "您的资料已提交,请等待工作人员审核");
        return done("提交成功,等待工作人员审核");
    }

    /** "1" when the profile is complete and the agent is in a shop, else "2" with the reason. */
    static Object checkUser(StubServer.Req r) {
        if (s(r.agent, "headImg").isEmpty() || s(r.agent, "picIdentityA").isEmpty()
                || s(r.agent, "picIdentityB").isEmpty() || s(r.agent, "workPhoto").isEmpty()) {
            return StubServer.second("您的个人资料不完整,请先完善个人信息");
        }
        if (!Rows.b(r.agent, "isBelongToShop")) {
            return StubServer.second("您不在该门店下,不能进行此操作");
        }
        return done("验证成功");
    }

    /** Focus applications waiting for the boss's audit in the agent's company (SecondHouseAuthBean). */
    static Object getAuthList(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.state.table("focus")) {
            JsonObject applicant = r.state.byId("agents", i(f, "agentId"));
            if ("APPLY".equals(s(f, "status")) && applicant != null
                    && s(applicant, "company").equals(s(r.agent, "company"))) {
                out.add(HomeApi.focusCard(r, f));
            }
        }
        return Rows.pageVal(out, r.num(1, "page", "currentPage"), r.num("pageSize", 10));
    }

    /** applicationStatus PASS_AUDIT | NOT_AUDIT (with refuseReason) for focusedIds. */
    static Object authSecondHouse(StubServer.Req r) {
        String status = r.need("applicationStatus", "审核状态为空");
        if (!status.equals("PASS_AUDIT") && !status.equals("NOT_AUDIT")) {
            throw new StubServer.Fail("审核状态错误");
        }
        String reason = r.str("refuseReason");
        if (status.equals("NOT_AUDIT") && reason.isEmpty()) {
            throw new StubServer.Fail("请输入拒绝原因");
        }
        List<String> ids = Rows.csv(r.need("focusedIds", "请至少选择一个房源"));
        for (String id : ids) {
            JsonObject f = r.state.byId("focus", Long.parseLong(id));
            if (f == null || !"APPLY".equals(s(f, "status"))) {
                throw new StubServer.Fail("房源不在待审核状态");
            }
        }
        for (String id : ids) {
            JsonObject f = r.state.byId("focus", Long.parseLong(id));
            f.addProperty("status", status.equals("PASS_AUDIT") ? "PASS" : "REFUSED");
            f.addProperty("auditDate", State.now());
            if (status.equals("NOT_AUDIT")) {
                f.addProperty("refuseReason", reason);
                MsgApi.notify(r.state, i(f, "agentId"), "system", "FOCUSED_AUDITING_REFUSED", "聚焦申请被拒绝",
                        "您申请聚焦的房源未通过审核,原因:" + reason);
            }
        }
        return done("审核成功");
    }

    /** SignInBean: count and days of the month, currentSign "1" when signDate is signed. */
    static Object getSignInBean(StubServer.Req r) {
        String date = r.str("signDate");
        String month = r.has("signMonth") ? r.str("signMonth") : date.length() >= 7 ? date.substring(0, 7) : State.day(0).substring(0, 7);
        List<Object> days = new ArrayList<>();
        boolean signed = false;
        for (JsonObject si : Rows.mine(r.state.signIns(), r)) {
            String d = s(si, "date");
            if (d.startsWith(month)) {
                days.add(obj("signDate", d));
            }
            signed |= d.equals(date);
        }
        return obj("signInCount", days.size(), "currentSign", signed ? "1" : "0", "dataList", arr(days));
    }

    static Object doSignIn(StubServer.Req r) {
        String today = State.day(0);
        for (JsonObject si : Rows.mine(r.state.signIns(), r)) {
            if (s(si, "date").equals(today)) {
                throw new StubServer.Fail("今日已签到");
            }
        }
        r.state.signIns().add(obj("agentId", r.agentId(), "date", today));
        return done("签到成功");
    }

    /** ContactDetailBean: the agent's customer with the mobile, and the calls made to it. */
    static Object getContactDetail(StubServer.Req r) {
        String mobile = r.need("mobile", "手机号为空");
        JsonObject c = null;
        for (JsonObject o : Rows.mine(r.state.customers(), r)) {
            if (s(o, "mobile").equals(mobile)) {
                c = o;
            }
        }
        List<String> calls = new ArrayList<>();
        for (JsonObject o : Rows.mine(r.state.table("callRecords"), r)) {
            if (s(o, "mobile").equals(mobile)) {
                calls.add(s(o, "callTime"));
            }
        }
        return obj("customerId", c == null ? "" : s(c, "id"), "customerName", c == null ? "" : s(c, "name"),
                "customerShortName", c == null || s(c, "name").isEmpty() ? "" : s(c, "name").substring(0, 1),
                "mobile", mobile, "isIntentCustomer", c != null, "callRecordList", calls);
    }

    /** saveCallRecord: callTime, customerName, mobile. */
    static Object saveCallRecord(StubServer.Req r) {
        r.state.insert("callRecords", obj("agentId", r.agentId(), "mobile", r.need("mobile", "手机号为空"),
                "customerName", r.str("customerName"), "callTime", r.has("callTime") ? r.str("callTime") : State.now()));
        return done("保存成功");
    }
}
