/*
 * Stands in for the app server's endpoints under /api/1/1/ (shared/SERVER-API.md, as
 * api/ReqUtil.kt calls them): accounts with captcha registration and password login, devices,
 * operation-log upload and sync, stats, a billing stand-in that answers unpaid, team, invite and
 * level info. Third-party sign-in (WeChat, QQ) is refused with a message.
 * Replies are {message, data}; failures are non-2xx with {message}.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import stubserver.Store.StubUser;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.function.Function;

final class Api {
    static final String TOKEN_HEADER = "gs_jz_login_token";
    /** Price table in yuan: month, year, lifetime; invite and group prices are the lifetime price cut. */
    static final double PRICE_MONTH = 8, PRICE_YEAR = 38, PRICE_LIFETIME = 98;
    static final double PRICE_INVITE = PRICE_LIFETIME * 0.8, PRICE_GROUP = PRICE_LIFETIME * 0.5;
    static final double[] REWARD_PRICES = {3, 6, 18};
    /** Yuan credited to an inviter for each invited user who holds a valid VIP (invite_reward_amount). */
    static final int INVITE_REWARD = 10;
    static final int GROUP_SIZE = 10;
    static final int SIGNS_PER_LEVEL = 10;

    private final Store store;

    Api(Store store) { this.store = store; }

    ObjectNode handle(Req r) {
        synchronized (store) {
            String route = r.method + " " + r.path;
            if (r.path.startsWith("users/")) {
                if (!r.method.equals("GET")) throw new HttpError(405, "不支持的请求方法");
                return getUser(r, r.path.substring("users/".length()));
            }
            return switch (route) {
                case "PUT user/account_login" -> accountLogin(r);
                case "GET user/get_captcha" -> getCaptcha(r);
                case "POST user/validate_captcha" -> validateCaptcha(r);
                case "POST user/bind_email_captcha" -> bindEmailCaptcha(r);
                case "POST user/login_via_wx", "POST user/bind_via_wx" -> throw new HttpError(403, "暂不支持微信登录，请使用邮箱登录。");
                case "POST user/login_via_qq", "POST user/bind_via_qq" -> throw new HttpError(403, "暂不支持QQ登录，请使用邮箱登录。");
                case "PATCH user" -> patchUser(r);
                case "POST user/delete_account" -> deleteAccount(r);
                case "GET user/get_device_id" -> getDeviceId(r);
                case "POST user/validate_device" -> validateDevice(r);
                case "POST user/remove_device" -> removeDevice(r);
                case "GET operation_log/sync" -> syncLogs(r);
                case "POST operation_logs" -> uploadLogs(r);
                case "POST node_text_list" -> autoBillLog(r);
                case "POST user/stat_download" -> stat(r, "download", null);
                case "POST user/stat_active" -> stat(r, "active", optionalUser(r));
                case "POST user/stat_starts" -> stat(r, "starts", user(r));
                case "POST user/stat_free" -> stat(r, "free", user(r));
                case "GET order/join_vip_info" -> joinVipInfo(r);
                case "GET order/reward_info" -> rewardInfo(r);
                case "POST order/wx_create_vip_order" -> wxOrder(createOrder(r, "wx", "vip"));
                case "POST order/alipay_create_vip_order" -> alipayOrder(createOrder(r, "alipay", "vip"));
                case "POST order/wx_create_reward_order" -> wxOrder(createOrder(r, "wx", "reward"));
                case "POST order/alipay_create_reward_order" -> alipayOrder(createOrder(r, "alipay", "reward"));
                case "GET order/wx_vip_order_status" -> orderStatus(r, "wx");
                case "GET order/alipay_vip_order_status" -> orderStatus(r, "alipay");
                case "GET order/invite_reward_amount" -> { user(r); yield reply(JSON().numberNode(INVITE_REWARD)); }
                // Every withdrawal is refused. Nothing in this class ever adds to store.withdraws,
                // so balance here is only the rewards earned.
                case "POST user/alipay_withdraw" -> { user(r); throw new HttpError(403, "提现服务暂不可用。"); }
                case "GET user/free_vip_info" -> freeVipInfo(r);
                case "POST user/join_group" -> joinGroup(r);
                case "GET user/is_group_success" -> isGroupSuccess(r);
                case "GET user/group_members" -> groupMembers(r);
                case "GET user/get_invite_info" -> inviteInfo(r);
                case "GET user/invited_users" -> invitedUsers(r);
                case "GET user/withdraw_records" -> withdrawRecords(r);
                case "GET user/get_level_info" -> levelInfo(r);
                case "GET user/validate_video_sign" -> validateVideoSign(r);
                case "POST user/video_sign_success" -> videoSignSuccess(r);
                default -> throw new HttpError(404, "接口不存在");
            };
        }
    }

    // ---- accounts ----

    private ObjectNode accountLogin(Req r) {
        StubUser u = store.findUserByAccount(r.require("account"));
        if (u == null) throw new HttpError(400, "该账号未注册，请先注册。");
        String password = r.q("password");
        if (u.password.isEmpty() || password == null || !password.equals(u.password)) {
            throw new HttpError(400, "账号或密码错误。");
        }
        return userReply(u, store.issueToken(u), "登录成功");
    }

    private ObjectNode getCaptcha(Req r) {
        String account = r.require("account");
        boolean findPassword = Boolean.parseBoolean(r.q("findPassword"));
        if (findPassword && store.findUserByAccount(account) == null) throw new HttpError(400, "该账号未注册。");
        String code = store.randomString(6, "0123456789");
        store.captchas.put(account, code);
        // The code is only printed to this process's standard output and nothing is mailed,
        // although the reply says it was sent.
        System.out.println("[stub server] captcha for " + account + ": " + code);
        return message("验证码已发送，请查收。");
    }

    private void checkCaptcha(Req r, String account) {
        String code = store.captchas.get(account);
        if (code == null || !code.equals(r.q("captcha"))) throw new HttpError(400, "验证码错误。");
        store.captchas.remove(account);
    }

    private ObjectNode validateCaptcha(Req r) {
        String account = r.require("account");
        checkCaptcha(r, account);
        StubUser u = store.findUserByAccount(account);
        if (u == null) u = store.createUser(account, now());
        return userReply(u, store.issueToken(u), "验证成功");
    }

    private ObjectNode bindEmailCaptcha(Req r) {
        StubUser u = user(r);
        String account = r.require("account");
        checkCaptcha(r, account);
        StubUser other = store.findUserByAccount(account);
        if (other != null && other != u) throw new HttpError(400, "该邮箱已绑定其他账号。");
        u.email = account;
        return userReply(u, token(r), "绑定成功");
    }

    private ObjectNode getUser(Req r, String id) {
        StubUser u = user(r);
        if (!id.equals(String.valueOf(u.id))) throw new HttpError(403, "无权查看该用户。");
        return userReply(u, token(r), "");
    }

    private ObjectNode patchUser(Req r) {
        StubUser u = user(r);
        if (r.q("name") != null) u.name = r.q("name");
        if (r.q("password") != null) u.password = r.q("password");
        if (r.q("headImg") != null) u.headImg = r.q("headImg");
        if (r.q("payeeIdentity") != null) u.payeeIdentity = r.q("payeeIdentity");
        if (r.q("payeeName") != null) u.payeeName = r.q("payeeName");
        return userReply(u, token(r), "修改成功");
    }

    private ObjectNode deleteAccount(Req r) {
        StubUser u = user(r);
        store.users.remove(u.id);
        store.tokens.values().removeIf(id -> id == u.id);
        store.logs.removeIf(l -> l.ownerId() == u.id);
        return reply(JSON().numberNode(1));
    }

    // ---- devices ----

    private ObjectNode getDeviceId(Req r) {
        StubUser u = user(r);
        int id = ++u.deviceCounter;
        u.activeDevices.add(id);
        return reply(JSON().numberNode(id));
    }

    /** 1 for the user's first active device, and for any active device while the VIP is valid. */
    private ObjectNode validateDevice(Req r) {
        StubUser u = user(r);
        int id = (int) r.requireLong("deviceId");
        boolean ok = u.activeDevices.contains(id) && (id == u.activeDevices.first() || u.vipValid(now()));
        return reply(JSON().numberNode(ok ? 1 : 0));
    }

    private ObjectNode removeDevice(Req r) {
        StubUser u = user(r);
        u.activeDevices.remove((int) r.requireLong("deviceId"));
        return message("设备已移除");
    }

    // ---- operation logs ----

    private ObjectNode uploadLogs(Req r) {
        StubUser u = user(r);
        JsonNode array = parseBody(r);
        if (!array.isArray()) throw new HttpError(400, "请求内容应为日志数组。");
        for (JsonNode n : array) {
            if (!n.isObject()) throw new HttpError(400, "日志格式错误。");
            ObjectNode log = ((ObjectNode) n).deepCopy();
            int deviceId = log.path("deviceId").asInt();
            long logId = log.path("logId").asLong();
            // A re-sent log (same device and log id) replaces the stored one.
            if (logId != 0) store.logs.removeIf(l -> l.ownerId() == u.id && l.deviceId() == deviceId && l.logId() == logId);
            store.logs.add(new Store.StoredLog(u.id, deviceId, logId, log.path("createTime").asLong(), log));
        }
        return message("上传成功");
    }

    private ObjectNode syncLogs(Req r) {
        StubUser u = user(r);
        int deviceId = (int) r.requireLong("deviceId");
        Long since = r.q("lastSyncTime") == null || r.q("lastSyncTime").isEmpty() ? null : r.requireLong("lastSyncTime");
        ArrayNode data = JSON().arrayNode();
        store.logs.stream()
                .filter(l -> l.ownerId() == u.id && l.deviceId() != deviceId && (since == null || l.createTime() > since))
                .sorted(Comparator.comparingLong(Store.StoredLog::createTime))
                .forEach(l -> data.add(l.json()));
        return reply(data);
    }

    // ---- stats ----

    private ObjectNode autoBillLog(Req r) {
        StubUser u = user(r);
        store.stats.add(new Store.Stat("autoBillLog", u.id, parseBody(r).toString(), now()));
        return message("ok");
    }

    private ObjectNode stat(Req r, String kind, StubUser u) {
        String detail = r.body.length > 0 ? new String(r.body, StandardCharsets.UTF_8) : r.query.toString();
        store.stats.add(new Store.Stat(kind, u == null ? null : u.id, detail, now()));
        return message("ok");
    }

    // ---- billing stand-in: prices and orders, never paid ----

    private ObjectNode joinVipInfo(Req r) {
        user(r);
        ObjectNode d = JSON().objectNode()
                .put("priceMonth", PRICE_MONTH).put("priceLifetime", PRICE_LIFETIME).put("priceYear", PRICE_YEAR)
                .put("priceInvite", PRICE_INVITE).put("priceGroup", PRICE_GROUP)
                .put("showEgg", false).put("eggText", "").put("eggButtonText", "").put("directShowCode", true);
        return reply(d);
    }

    private ObjectNode rewardInfo(Req r) {
        user(r);
        return reply(JSON().objectNode()
                .put("price1", REWARD_PRICES[0]).put("price2", REWARD_PRICES[1]).put("price3", REWARD_PRICES[2]));
    }

    private Store.Order createOrder(Req r, String channel, String kind) {
        StubUser u = user(r);
        String total = r.require("total");
        try {
            if (Double.parseDouble(total) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new HttpError(400, "金额错误。");
        }
        Store.Order o = new Store.Order();
        o.userId = u.id;
        o.channel = channel;
        o.kind = kind;
        o.total = total;
        if (kind.equals("vip")) {
            o.vipType = (int) r.requireLong("vipType");
            if (o.vipType < 1 || o.vipType > 3) throw new HttpError(400, "会员类型错误。");
            o.inviteCode = r.q("inviteCode") == null ? "" : r.q("inviteCode");
            o.isGroup = Boolean.parseBoolean(r.q("isGroup"));
            if (!o.inviteCode.isEmpty()) recordInvite(u, o.inviteCode);
        }
        o.id = store.nextOrderId++;
        o.createTime = now();
        o.tradeNumber = "T" + o.createTime + String.format("%06d", o.id);
        store.orders.add(o);
        return o;
    }

    private void recordInvite(StubUser invited, String code) {
        StubUser inviter = store.users.values().stream().filter(x -> code.equals(x.inviteCode)).findFirst()
                .orElseThrow(() -> new HttpError(400, "邀请码不存在。"));
        if (inviter == invited) throw new HttpError(400, "不能使用自己的邀请码。");
        if (store.invites.stream().noneMatch(i -> i.invitedId() == invited.id)) {
            store.invites.add(new Store.Invite(inviter.id, invited.id, now(), INVITE_REWARD * 100));
        }
    }

    private ObjectNode wxOrder(Store.Order o) {
        String nonce = store.randomString(32, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        String prepayId = "wx" + store.randomString(30, "0123456789abcdef");
        String timeStamp = String.valueOf(o.createTime / 1000);
        // The payment fields are either fixed or random, and sign is a plain SHA-256 of three of
        // them. WeChat Pay, by contrast, signs every payment field together with the merchant key,
        // so it will not accept this sign.
        ObjectNode d = JSON().objectNode()
                .put("vipOrderId", o.id).put("appId", "").put("partnerId", "0000000000").put("prepayId", prepayId)
                .put("packageValue", "Sign=WXPay").put("nonceStr", nonce).put("timeStamp", timeStamp)
                .put("sign", sha256(prepayId + nonce + timeStamp)).put("tradeNumber", o.tradeNumber);
        return reply(d);
    }

    private ObjectNode alipayOrder(Store.Order o) {
        // Alipay's app payment string carries app_id, method, biz_content and an RSA signature.
        // This one holds only three fields and an unkeyed SHA-256 hex, which Alipay will not
        // accept.
        String orderString = "out_trade_no=" + o.tradeNumber + "&total_amount=" + o.total + "&subject=" + o.kind;
        ObjectNode d = JSON().objectNode().put("vipOrderId", o.id)
                .put("orderString", orderString + "&sign=" + sha256(orderString)).put("tradeNumber", o.tradeNumber);
        return reply(d);
    }

    private ObjectNode orderStatus(Req r, String channel) {
        StubUser u = user(r);
        long id = r.requireLong("vipOrderId");
        Store.Order o = store.orders.stream().filter(x -> x.id == id && x.userId == u.id && x.channel.equals(channel))
                .findFirst().orElseThrow(() -> new HttpError(400, "订单不存在。"));
        return reply(JSON().numberNode(o.status));
    }

    // ---- team ----

    private ObjectNode freeVipInfo(Req r) {
        StubUser u = user(r);
        if (u.groupCode.isEmpty()) u.groupCode = uniqueCode(x -> x.groupCode);
        return reply(JSON().objectNode().put("groupCode", u.groupCode).put("memberCount", members(u.groupCode).size()));
    }

    private ObjectNode joinGroup(Req r) {
        StubUser u = user(r);
        String code = r.require("groupCode").trim().toUpperCase();
        StubUser owner = store.users.values().stream().filter(x -> code.equals(x.groupCode)).findFirst()
                .orElseThrow(() -> new HttpError(400, "战队码不存在。"));
        if (owner == u) throw new HttpError(400, "不能加入自己的战队。");
        if (!u.joinedGroup.isEmpty()) throw new HttpError(400, "你已加入过战队。");
        u.joinedGroup = code;
        u.joinedGroupTime = now();
        return message("入列成功");
    }

    private ObjectNode isGroupSuccess(Req r) {
        StubUser u = user(r);
        return reply(JSON().booleanNode(!u.groupCode.isEmpty() && members(u.groupCode).size() >= GROUP_SIZE));
    }

    private ObjectNode groupMembers(Req r) {
        StubUser u = user(r);
        ArrayNode data = JSON().arrayNode();
        for (StubUser m : members(u.groupCode)) {
            data.addObject().put("headImg", m.headImg).put("name", m.name).put("groupFromSt", m.joinedGroupTime / 1000);
        }
        return reply(data);
    }

    private List<StubUser> members(String code) {
        List<StubUser> out = new ArrayList<>();
        if (code.isEmpty()) return out;
        store.users.values().stream().filter(x -> code.equals(x.joinedGroup))
                .sorted(Comparator.comparingLong(x -> x.joinedGroupTime)).forEach(out::add);
        return out;
    }

    // ---- invite and level ----

    private ObjectNode inviteInfo(Req r) {
        StubUser u = user(r);
        if (u.inviteCode.isEmpty()) u.inviteCode = uniqueCode(x -> x.inviteCode);
        return reply(JSON().objectNode().put("inviteCode", u.inviteCode).put("moneyAmount", balance(u))
                .put("payeeIdentity", u.payeeIdentity).put("payeeName", u.payeeName));
    }

    /** Rewards for invited users who hold a valid VIP, less what was withdrawn. */
    private int balance(StubUser u) {
        int earned = store.invites.stream().filter(i -> i.inviterId() == u.id)
                .filter(i -> store.users.containsKey(i.invitedId()) && store.users.get(i.invitedId()).vipValid(now()))
                .mapToInt(Store.Invite::reward).sum();
        return earned - store.withdraws.stream().filter(w -> w.userId() == u.id).mapToInt(Store.Withdraw::total).sum();
    }

    private ObjectNode invitedUsers(Req r) {
        StubUser u = user(r);
        List<ObjectNode> rows = new ArrayList<>();
        for (Store.Invite i : store.invites) {
            StubUser x = store.users.get(i.invitedId());
            if (i.inviterId() != u.id || x == null) continue;
            rows.add(JSON().objectNode().put("headImg", x.headImg).put("name", x.name)
                    .put("payByCodeTime", i.time()).put("codeFromReward", x.vipValid(now()) ? i.reward() : 0));
        }
        return page(r, rows);
    }

    private ObjectNode withdrawRecords(Req r) {
        StubUser u = user(r);
        List<ObjectNode> rows = new ArrayList<>();
        for (Store.Withdraw w : store.withdraws) {
            if (w.userId() != u.id) continue;
            rows.add(JSON().objectNode().put("total", w.total()).put("payeeName", w.payeeName())
                    .put("leftAmount", w.leftAmount()).put("createTime", w.createTime()));
        }
        return page(r, rows);
    }

    /**
     * Each invite and each video sign counts one; every SIGNS_PER_LEVEL counts is a level. subLevel
     * is the count within the level, nextLevelValue the count the next level needs (the app shows
     * nextLevelValue - subLevel as what is left).
     */
    private ObjectNode levelInfo(Req r) {
        StubUser u = user(r);
        int invited = (int) store.invites.stream().filter(i -> i.inviterId() == u.id).count();
        int signs = u.videoSigns.size();
        int value = invited + signs;
        int level = 1 + value / SIGNS_PER_LEVEL;
        return reply(JSON().objectNode().put("level", level).put("subLevel", value % SIGNS_PER_LEVEL)
                .put("subLevelInvite", invited).put("subLevelSign", signs)
                .put("nextLevelValue", SIGNS_PER_LEVEL));
    }

    private boolean signedToday(StubUser u) {
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        return u.videoSigns.stream().anyMatch(t ->
                java.time.Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate().equals(today));
    }

    private ObjectNode validateVideoSign(Req r) {
        StubUser u = user(r);
        if (signedToday(u)) return reply(JSON().numberNode(0)).put("message", "今天已经签到过了，明天再来吧。");
        return reply(JSON().numberNode(1));
    }

    private ObjectNode videoSignSuccess(Req r) {
        StubUser u = user(r);
        if (signedToday(u)) throw new HttpError(400, "今天已经签到过了，明天再来吧。");
        u.videoSigns.add(now());
        return message("签到成功");
    }

    // ---- helpers ----

    private static com.fasterxml.jackson.databind.node.JsonNodeFactory JSON() {
        return StubServer.JSON.getNodeFactory();
    }

    private static long now() { return System.currentTimeMillis(); }

    private static String token(Req r) { return r.header(TOKEN_HEADER); }

    private StubUser user(Req r) {
        String t = token(r);
        if (t == null || t.isEmpty()) throw new HttpError(401, "请先登录。");
        StubUser u = store.findUserByToken(t);
        if (u == null) throw new HttpError(401, "登录已失效，请重新登录。");
        return u;
    }

    private StubUser optionalUser(Req r) {
        String t = token(r);
        return t == null || t.isEmpty() ? null : store.findUserByToken(t);
    }

    private String uniqueCode(Function<StubUser, String> field) {
        while (true) {
            String code = store.randomString(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
            if (store.users.values().stream().noneMatch(x -> code.equals(field.apply(x)))) return code;
        }
    }

    private static JsonNode parseBody(Req r) {
        try {
            return StubServer.JSON.readTree(r.body);
        } catch (IOException e) {
            throw new HttpError(400, "请求内容不是有效的JSON。");
        }
    }

    private static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ObjectNode message(String message) {
        return JSON().objectNode().put("message", message);
    }

    private static ObjectNode reply(JsonNode data) {
        ObjectNode o = message("");
        o.set("data", data);
        return o;
    }

    /** The User fields the app reads; the token is the one this request (or login) used. */
    private static ObjectNode userReply(StubUser u, String token, String message) {
        ObjectNode d = JSON().objectNode()
                .put("id", u.id).put("name", u.name).put("headImg", u.headImg).put("registerTime", u.registerTime)
                .put("vipTime", u.vipTime).put("vipType", u.vipType).put("token", token).put("password", "")
                .put("eduStatus", u.eduStatus).put("mobile", u.mobile).put("email", u.email)
                .put("wechatToken", "").put("wechatName", "").put("qqToken", "").put("qqName", "");
        return reply(d).put("message", message);
    }

    /** page counts from 0; an empty or final page has isLast=true. */
    private static ObjectNode page(Req r, List<ObjectNode> rows) {
        int page = r.q("page") == null ? 0 : (int) r.requireLong("page");
        int size = r.q("pageSize") == null ? 20 : (int) r.requireLong("pageSize");
        if (page < 0 || size <= 0) throw new HttpError(400, "分页参数错误。");
        int from = (int) Math.min((long) page * size, rows.size());
        int to = Math.min(from + size, rows.size());
        int totalPages = (rows.size() + size - 1) / size;
        ArrayNode data = JSON().arrayNode();
        rows.subList(from, to).forEach(data::add);
        ObjectNode o = reply(data);
        o.putObject("pageInfo").put("number", page).put("size", size).put("isLast", page >= totalPages - 1)
                .put("totalPages", totalPages).put("totalElements", rows.size());
        return o;
    }
}
