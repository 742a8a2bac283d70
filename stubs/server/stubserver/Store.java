/*
 * Stands in for the app server's storage: users, tokens, captchas, devices, operation logs,
 * stats, orders, group codes, invites, withdraw records and uploaded objects, all in memory.
 * Tests read and change these records directly (for example a user's vipType and vipTime);
 * nothing in the server itself ever marks a user or an order paid.
 */
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class Store {

    /** A stored account. Fields are public so tests can inspect and change them. */
    public static final class StubUser {
        public long id;
        public String name = "";
        public String headImg = "";
        public long registerTime;
        /** VIP expiry in milliseconds; 0 with vipType 0 is an unpaid user. */
        public long vipTime;
        /** 0 none, 1 month, 2 year, 3 lifetime (as the app reads it). */
        public int vipType;
        /** The token issued last; every issued token stays valid until the account is deleted. */
        public String token = "";
        public String password = "";
        public int eduStatus;
        public String mobile = "";
        public String email = "";
        public String payeeIdentity = "";
        public String payeeName = "";
        /** The user's own group code, made on first request of free_vip_info. */
        public String groupCode = "";
        /** The group code this user joined, and when. */
        public String joinedGroup = "";
        public long joinedGroupTime;
        /** The user's own invite code, made on first request of get_invite_info. */
        public String inviteCode = "";
        /** Last device id handed out; ids count from 1. */
        public int deviceCounter;
        public final TreeSet<Integer> activeDevices = new TreeSet<>();
        /** Times of successful video signs. */
        public final List<Long> videoSigns = new ArrayList<>();

        /** The same rule as the app's User.isVipExpired, negated. */
        public boolean vipValid(long now) {
            if (vipType == 1 || vipType == 2) return vipTime > now;
            return vipType == 3;
        }
    }

    /** An uploaded operation log: the JSON as the client sent it, with its owner. */
    public record StoredLog(long ownerId, int deviceId, long logId, long createTime, ObjectNode json) {}

    /** One call of a stats endpoint (or an auto-bill log upload). */
    public record Stat(String kind, Long userId, String detail, long time) {}

    /** An order made through the billing stand-in. Status 1 is created and unpaid. */
    public static final class Order {
        public long id;
        public long userId;
        public String channel;      // "wx" or "alipay"
        public String kind;         // "vip" or "reward"
        public int vipType;
        public String total;        // as sent: fen for wx, yuan for alipay
        public String inviteCode = "";
        public boolean isGroup;
        public String tradeNumber;
        public int status = 1;
        public long createTime;
    }

    /** A user who used someone's invite code for an order; reward in fen, as the app reads amounts. */
    public record Invite(long inviterId, long invitedId, long time, int reward) {}

    /** A withdraw record, amounts in fen; the stand-in never adds one (withdraw is refused). */
    public record Withdraw(long userId, int total, String payeeName, int leftAmount, long createTime) {}

    /** An uploaded object. */
    public record StoredObject(byte[] bytes, String contentType) {}

    final Map<Long, StubUser> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    final Map<String, String> captchas = new LinkedHashMap<>();
    final List<StoredLog> logs = new ArrayList<>();
    final List<Stat> stats = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Invite> invites = new ArrayList<>();
    final List<Withdraw> withdraws = new ArrayList<>();
    final Map<String, StoredObject> objects = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    long nextUserId = 1;
    long nextOrderId = 1;

    // ---- read access for tests (the returned records are the live ones) ----

    public synchronized StubUser findUserByAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (StubUser u : users.values()) {
            if (account.equals(u.email) || account.equals(u.mobile)) return u;
        }
        return null;
    }

    public synchronized StubUser findUserById(long id) { return users.get(id); }

    public synchronized StubUser findUserByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized List<StubUser> users() { return new ArrayList<>(users.values()); }

    /** The captcha last made for an account (the one printed to stdout), or null. */
    public synchronized String captchaFor(String account) { return captchas.get(account); }

    public synchronized List<StoredLog> logs() { return new ArrayList<>(logs); }

    public synchronized List<StoredLog> logsOf(long userId) {
        List<StoredLog> out = new ArrayList<>();
        for (StoredLog l : logs) if (l.ownerId() == userId) out.add(l);
        return out;
    }

    public synchronized List<Stat> stats() { return new ArrayList<>(stats); }

    public synchronized List<Order> orders() { return new ArrayList<>(orders); }

    public synchronized List<Invite> invites() { return new ArrayList<>(invites); }

    /** Live list: tests may add records to see them in withdraw_records and get_invite_info. */
    public synchronized List<Withdraw> withdraws() { return withdraws; }

    /** The bytes stored under a path (as the client's PUT named it), or null. */
    public synchronized byte[] object(String path) {
        StoredObject o = objects.get(path);
        return o == null ? null : o.bytes();
    }

    public synchronized List<String> objectPaths() { return new ArrayList<>(objects.keySet()); }

    // ---- helpers used by the handlers ----

    /** Creates an unpaid user for the account (email if it holds '@', else mobile). */
    synchronized StubUser createUser(String account, long now) {
        StubUser u = new StubUser();
        u.id = nextUserId++;
        u.name = "用户" + u.id;
        u.registerTime = now;
        if (account.contains("@")) u.email = account; else u.mobile = account;
        users.put(u.id, u);
        return u;
    }

    synchronized String issueToken(StubUser u) {
        String t = randomString(32, "abcdef0123456789");
        tokens.put(t, u.id);
        u.token = t;
        return t;
    }

    String randomString(int length, String alphabet) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }
}
