// Stand-in for the app's backend, written for this project: every endpoint of the app's api/*.java
// interfaces, answered in the envelope {"code":100,"msg":…,"data":…} (110 = not logged in) with the
// field names the app's model classes read. The state is the seed's JSON, changed in place.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Api {
    /** A refused request: answered with code 101 (or the given code) and a Chinese message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(String msg) {
            this(101, msg);
        }

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Set<String> OPEN = Set.of("member/login", "common/version");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final JsonObject db;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    Api(JsonObject seed) {
        this.db = seed;
        member();
        places();
        devices();
        gateway();
        common();
    }

    byte[] file(String name) {
        return files.get(name);
    }

    /** Puts the data back to the seed's; logins stay. */
    synchronized void reset(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) db.add(e.getKey(), e.getValue());
    }

    synchronized void changeDevice(long id, java.util.function.Consumer<JsonObject> change) {
        change.accept(find("devices", id));
    }

    synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    synchronized String call(Req r) {
        JsonObject env = new JsonObject();
        Function<Req, Object> h = routes.get(r.method + " " + (r.path.startsWith("common/sms/") ? "common/sms/" : r.path));
        try {
            if (h == null) throw new Fail(404, "接口不存在");
            if (!OPEN.contains(r.path) && !r.path.startsWith("common/sms/")) {
                Long uid = r.identity == null ? null : tokens.get(r.identity);
                if (uid == null) throw new Fail(110, "登录已失效，请重新登录");
                r.user = byId("users", uid, "用户");
                r.token = r.identity;
            }
            Object data = h.apply(r);
            env.addProperty("code", 100);
            env.addProperty("msg", "操作成功");
            env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
            env.add("data", JsonNull.INSTANCE);
        }
        return GSON.toJson(env);
    }

    // ---------------------------------------------------------------- members, login, profile

    private void member() {
        on("POST common/sms/", r -> {
            String mobile = r.s("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(mobile, code);
            // The code is only printed to standard output here, and nothing is sent to the phone,
            // unlike the backend, which delivers the verification code by SMS; read it from this
            // output or through smsCode.
            System.out.println("SMS to " + mobile + ": " + code);
            System.out.flush();
            return null;
        });
        on("POST member/login", r -> {
            String phone = r.s("account");
            checkCode(phone, r.s("vcode"));
            JsonObject u = first(all("users"), x -> phone.equals(s(x, "phone")));
            if (u == null) {
                u = obj("id", ++nextId, "phone", phone, "name", "用户" + phone.substring(7), "headPic", "",
                        "role", 0, "collect", new JsonArray());
                db.getAsJsonArray("users").add(u);
            }
            r.user = u;
            r.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(r.token, l(u, "id"));
            return user(r);
        });
        on("GET member/view/self", this::user);
        on("GET member/toggle", r -> {
            r.user.addProperty("role", l(r.user, "role") == 1 ? 0 : 1);
            return user(r);
        });
        on("POST member/set", r -> {
            for (String k : List.of("name", "headPic")) {
                if (r.s(k) != null) r.user.addProperty(k, r.s(k));
            }
            return null;
        });
        on("POST member/change", r -> {
            String mobile = r.s("mobile");
            checkCode(mobile, r.s("vcode"));
            if (first(all("users"), x -> mobile.equals(s(x, "phone"))) != null) throw new Fail("该手机号已被使用");
            String old = s(r.user, "phone");
            for (JsonObject m : all("members")) {
                if (old.equals(s(m, "phone"))) m.addProperty("phone", mobile);
            }
            r.user.addProperty("phone", mobile);
            return null;
        });
        on("GET member/role", r -> obj("resources", db.getAsJsonObject("permissions").get(s(r.user, "role"))));
    }

    private JsonObject user(Req r) {
        JsonObject o = pick(r.user, "id", "name", "phone", "role");
        o.addProperty("headPic", r.url(s(r.user, "headPic")));
        o.addProperty("token", r.token);
        return o;
    }

    private void checkCode(String mobile, String vcode) {
        if (mobile == null || vcode == null || !vcode.equals(codes.get(mobile))) throw new Fail(102, "验证码错误");
    }

    // ---------------------------------------------------------------- places, rooms, members of rooms

    private void places() {
        on("GET address/list", r -> page(r, all("addresses").stream()
                .filter(a -> l(a, "ownerId") == l(r.user, "id")).map(a -> pick(a, "id", "name")).collect(Collectors.toList())));
        on("POST address", r -> {
            JsonObject j = json(r.s("json"));
            JsonObject a = obj("id", ++nextId, "ownerId", l(r.user, "id"), "name", s(j, "name"), "detail", s(j, "detail"),
                    "lanitude", s(j, "lanitude"), "longitude", s(j, "longitude"));
            if (s(a, "name") == null || s(a, "name").isEmpty()) throw new Fail("名称不能为空");
            db.getAsJsonArray("addresses").add(a);
            return l(a, "id");
        });
        on("POST address/set", r -> rename(byId("addresses", r.l("id"), "位置"), r));
        on("POST address/del", r -> {
            long id = r.l("id");
            byId("addresses", id, "位置");
            for (JsonObject h : all("houses")) {
                if (l(h, "addressId") == id) deleteHouse(l(h, "id"));
            }
            remove("addresses", x -> l(x, "id") == id);
            return null;
        });
        on("GET house/list", r -> page(r, all("houses").stream().filter(h -> l(h, "addressId") == r.l("id"))
                .map(h -> room(r, h)).collect(Collectors.toList())));
        on("POST house", r -> {
            byId("addresses", r.l("addressId"), "位置");
            if (r.s("name") == null || r.s("name").isEmpty()) throw new Fail("名称不能为空");
            JsonObject h = obj("id", ++nextId, "addressId", r.l("addressId"), "name", r.s("name"));
            db.getAsJsonArray("houses").add(h);
            return l(h, "id");
        });
        on("POST house/set", r -> rename(byId("houses", r.l("id"), "房间"), r));
        on("POST house/del", r -> {
            deleteHouse(l(byId("houses", r.l("id"), "房间"), "id"));
            return null;
        });
        on("GET house/members", r -> page(r, all("members").stream().filter(m -> l(m, "houseId") == r.l("id"))
                .map(m -> pick(m, "id", "phone", "mark")).collect(Collectors.toList())));
        on("GET house/member", r -> {
            JsonObject m = byId("members", r.l("id"), "成员");
            JsonObject o = pick(m, "id", "mark", "pwd");
            o.add("mobile", m.get("phone"));
            JsonArray eq = new JsonArray();
            for (JsonElement id : m.getAsJsonArray("ids")) {
                JsonObject d = find("devices", id.getAsLong());
                if (d != null) eq.add(device(r, d));
            }
            o.add("equipments", eq);
            return o;
        });
        on("POST house/member", r -> {
            JsonObject j = json(r.s("json"));
            long houseId = l(j, "id");
            String mobile = s(j, "mobile");
            byId("houses", houseId, "房间");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
            if (first(all("members"), m -> l(m, "houseId") == houseId && mobile.equals(s(m, "phone"))) != null) {
                throw new Fail("该成员已存在");
            }
            JsonObject m = obj("id", ++nextId, "houseId", houseId, "phone", mobile, "mark", s(j, "mark"),
                    "pwd", String.format("%06d", random.nextInt(1_000_000)), "ids", ids(j.get("ids")), "bound", false);
            db.getAsJsonArray("members").add(m);
            invite(m);
            return l(m, "id");
        });
        on("POST house/member_mark", r -> {
            byId("members", r.l("id"), "成员").addProperty("mark", r.s("mark"));
            return null;
        });
        on("POST house/member_set", r -> {
            JsonObject j = json(r.s("json"));
            byId("members", l(j, "id"), "成员").add("ids", ids(j.get("ids")));
            return null;
        });
        on("POST house/unbind", r -> {
            long id = l(byId("members", r.l("id"), "成员"), "id");
            remove("members", m -> l(m, "id") == id);
            return null;
        });
        on("GET house/rsend", r -> {
            invite(byId("members", r.l("id"), "成员"));
            return null;
        });
        // What a normal member sees: the places and rooms he was invited to, and his devices.
        on("GET house/address_list", r -> {
            Set<Long> ids = mine(r).stream().map(m -> l(find("houses", l(m, "houseId")), "addressId")).collect(Collectors.toSet());
            return all("addresses").stream().filter(a -> ids.contains(l(a, "id"))).map(a -> pick(a, "id", "name")).collect(toArray());
        });
        on("GET house/house_list", r -> mine(r).stream().map(m -> find("houses", l(m, "houseId")))
                .filter(h -> l(h, "addressId") == r.l("id")).map(h -> room(r, h)).collect(toArray()));
        on("GET equipment/bind_list", r -> {
            JsonObject m = first(mine(r), x -> l(x, "houseId") == r.l("id"));
            if (m == null || !b(m, "bound")) throw new Fail("尚未绑定该房间");
            return all("devices").stream().filter(d -> has(m.getAsJsonArray("ids"), l(d, "id")) && l(d, "houseId") == r.l("id"))
                    .map(d -> device(r, d)).collect(toArray());
        });
        on("POST house/oauth", r -> {
            JsonObject j = json(r.s("json"));
            String mobile = s(j, "mobile");
            checkCode(mobile, s(j, "vcode"));
            JsonObject m = first(all("members"), x -> l(x, "houseId") == l(j, "id") && mobile.equals(s(x, "phone")));
            if (m == null) throw new Fail("该手机号未被邀请");
            if (!s(m, "pwd").equals(s(j, "pwd"))) throw new Fail("设备密码错误");
            m.addProperty("bound", true);
            return null;
        });
    }

    private Object rename(JsonObject o, Req r) {
        if (r.s("name") == null || r.s("name").isEmpty()) throw new Fail("名称不能为空");
        o.addProperty("name", r.s("name"));
        return null;
    }

    private JsonObject room(Req r, JsonObject h) {
        JsonObject o = pick(h, "id", "name");
        o.addProperty("members", all("members").stream().filter(m -> l(m, "houseId") == l(h, "id")).count());
        o.addProperty("isBind", mine(r).stream().anyMatch(m -> l(m, "houseId") == l(h, "id") && b(m, "bound")));
        return o;
    }

    /** The room memberships of the caller's phone. */
    private List<JsonObject> mine(Req r) {
        return all("members").stream().filter(m -> s(r.user, "phone").equals(s(m, "phone"))).collect(Collectors.toList());
    }

    private void invite(JsonObject m) {
        JsonObject h = find("houses", l(m, "houseId"));
        // The invitation with the device password is only printed to standard output here, and no
        // text message reaches the invited phone, unlike the backend, which sends it by SMS.
        System.out.println("SMS to " + s(m, "phone") + ": 您已被邀请加入“" + s(find("addresses", l(h, "addressId")), "name")
                + s(h, "name") + "”，设备密码 " + s(m, "pwd"));
        System.out.flush();
    }

    private void deleteHouse(long id) {
        for (JsonObject d : all("devices")) {
            if (l(d, "houseId") == id) deleteDevice(l(d, "id"));
        }
        remove("members", m -> l(m, "houseId") == id);
        remove("houses", h -> l(h, "id") == id);
    }

    private void deleteDevice(long id) {
        remove("devices", d -> l(d, "id") == id);
        for (JsonObject m : all("members")) m.getAsJsonArray("ids").remove(new JsonPrimitive(id));
        for (JsonObject u : all("users")) u.getAsJsonArray("collect").remove(new JsonPrimitive(id));
    }

    // ---------------------------------------------------------------- devices (breakers and common parts)

    private void devices() {
        on("GET equipment/list", r -> page(r, all("devices").stream().filter(d -> l(d, "houseId") == r.l("id"))
                .map(d -> device(r, d)).collect(Collectors.toList())));
        on("GET equipment/commons", r -> page(r, visible(r).stream()
                .filter(d -> has(r.user.getAsJsonArray("collect"), l(d, "id")))
                .map(d -> device(r, d)).collect(Collectors.toList())));
        on("GET equipment/list_v2", r -> page(r, visible(r).stream()
                .filter(d -> empty(r.s("code")) || r.s("code").equals(s(d, "pcode")))
                .filter(d -> empty(r.s("text")) || s(d, "tag").contains(r.s("text")) || s(d, "name").contains(r.s("text")))
                .map(d -> device(r, d)).collect(Collectors.toList())));
        on("GET equipment/infos", r -> {
            List<JsonObject> list = visible(r).stream().filter(d -> d.getAsJsonArray("alarms").size() > 0).map(d -> {
                JsonObject o = pick(d, "id", "pcode");
                o.add("name", d.get("tag"));
                o.addProperty("warnNum", unhandled(d));
                return o;
            }).collect(Collectors.toList());
            JsonObject p = page(r, list);
            p.addProperty("value1", list.stream().mapToLong(o -> l(o, "warnNum")).sum());
            return p;
        });
        on("GET equipment/view", r -> {
            if (r.s("id") != null) return device(r, dev(r));
            String sn = r.s("sn") == null ? "" : r.s("sn").trim();
            JsonObject d = first(all("devices"), x -> sn.equals(s(x, "sn")));
            if (d != null) return device(r, d);
            JsonObject c = first(all("catalog"), x -> sn.equals(s(x, "sn")));
            if (c == null) throw new Fail("未找到该设备");
            JsonObject o = pick(c, "code", "pcode", "name", "type");
            o.addProperty("icon", r.url(s(c, "icon")));
            return o;
        });
        on("POST equipment", r -> {
            JsonObject j = json(r.s("json"));
            String sn = s(j, "sn") == null ? "" : s(j, "sn").trim();
            long houseId = l(byId("houses", l(j, "houseId"), "房间"), "id");
            if (first(all("devices"), x -> sn.equals(s(x, "sn"))) != null) throw new Fail("该设备已被添加");
            JsonObject c = first(all("catalog"), x -> sn.equals(s(x, "sn")));
            if (c == null) throw new Fail("未找到该设备");
            if (l(c, "type") == 1 && !s(c, "pwd").equals(s(j, "pwd"))) throw new Fail("设备密码错误");
            JsonObject t = first(all("devices"), x -> s(c, "pcode").equals(s(x, "pcode")));
            JsonObject d = t == null ? new JsonObject() : t.deepCopy();
            for (String k : List.of("sn", "code", "pcode", "name", "icon", "type")) d.add(k, c.get(k));
            d.addProperty("id", ++nextId);
            d.addProperty("houseId", houseId);
            d.addProperty("tag", s(j, "tag"));
            d.addProperty("wifiName", "");
            d.add("alarms", new JsonArray());
            d.add("timers", new JsonArray());
            d.add("gtimers", new JsonArray());
            db.getAsJsonArray("devices").add(d);
            return l(d, "id");
        });
        on("POST equipment/del", r -> {
            deleteDevice(l(dev(r), "id"));
            return null;
        });
        on("POST equipment/set", r -> {
            JsonObject d = dev(r);
            for (String k : List.of("tag", "wifiName", "wifiPwd")) {
                if (r.s(k) != null) d.addProperty(k, r.s(k));
            }
            return l(d, "id");
        });
        on("POST equipment/common", r -> {
            long id = l(dev(r), "id");
            JsonArray c = r.user.getAsJsonArray("collect");
            c.remove(new JsonPrimitive(id));
            if (Boolean.parseBoolean(r.s("isCommon"))) c.add(id);
            return null;
        });
        on("GET equipment/terminal", r -> {
            JsonObject d = dev(r);
            if (d.has("terminals")) return d.get("terminals");
            return list(d, "lines").stream().map(x -> obj("id", Long.parseLong(s(x, "addr")), "addr", Long.parseLong(s(x, "addr")),
                    "gatherAddr", -1, "title", s(x, "switch"), "visibility", true, "oc", "ON".equals(s(x, "state")),
                    "control", b(x, "control"), "online", b(x, "online"), "enableNetCtrl", b(x, "enableNetCtrl"))).collect(toArray());
        });
        on("POST equipment/setvisibility", r -> put(terminal(r), "visibility", r.l("value2") == 1));
        on("POST equipment/setcontrol", r -> put(terminal(r), "control", r.l("value2") == 1));
        on("POST equipment/setwiring", r -> put(terminal(r), "gatherAddr", r.l("value2")));
        on("POST equipment/terminal/switchset", r -> {
            JsonObject t = terminal(r);
            if (empty(r.s("value2"))) throw new Fail("线路名称不能为空");
            t.addProperty("title", r.s("value2"));
            t.addProperty("mxgg", String.valueOf(r.l("value4")));
            t.addProperty("mxgl", BigDecimal.valueOf(r.l("value5"), 2).stripTrailingZeros().toPlainString());
            return null;
        });
        on("POST equipment/terminal/ocswitch", r -> {
            List<String> addrs = Arrays.asList(r.need("value2").split(","));
            for (JsonObject t : list(dev(r), "terminals")) {
                if (addrs.contains(s(t, "addr")) && b(t, "enableNetCtrl")) t.addProperty("oc", "open".equals(r.s("value1")));
            }
            return null;
        });
        on("GET equipment/cfg_monpower", r -> dev(r).get("electric"));
        on("GET equipment/alarm", this::alarms);
        on("GET equipment/alarm_v2", this::alarms);
        on("POST equipment/alarm/handle", r -> alarms(List.of(r.l("id")), true, "auto_id"));
        on("POST equipment/alarm/handles", r -> alarms(longs(r.s("ids")), true, "auto_id"));
        on("POST equipment/alarm/handles_v2", r -> alarms(longs(r.s("ids")), true, "id"));
        on("POST equipment/alarm/del", r -> alarms(List.of(r.l("id")), false, "auto_id"));
        on("POST equipment/alarm/del_v2", r -> alarms(List.of(r.l("id")), false, "id"));
        on("GET equipment/cfg_timer", r -> dev(r).get("timers"));
        on("POST equipment/update_timer", r -> {
            JsonArray timers = dev(r).getAsJsonArray("timers");
            long autoid = empty(r.s("autoid")) ? 0 : r.l("autoid");
            JsonObject t = autoid == 0 ? null : first(list(timers), x -> l(x, "autoid") == autoid);
            if (t == null) {
                t = obj("autoid", ++nextId);
                timers.add(t);
            }
            String status = r.s("status");
            if (!"开".equals(status) && !"关".equals(status)) throw new Fail("动作应为开或关");
            t.addProperty("status", status);
            String time = r.s("time") == null ? "" : r.s("time");
            t.addProperty("time", time.matches(".*\\d\\d:\\d\\d:\\d\\d") ? time.substring(0, time.length() - 3) : time);
            t.addProperty("channel", r.s("channel") == null ? "" : r.s("channel"));
            t.addProperty("weekday", r.s("weekday") == null ? "" : r.s("weekday"));
            return l(t, "autoid");
        });
        on("POST equipment/del_timer", r -> {
            long autoid = r.l("autoid");
            if (!removeFrom(dev(r).getAsJsonArray("timers"), x -> l(x, "autoid") == autoid)) throw new Fail("定时不存在");
            return null;
        });
        on("GET equipment/cfg_lkichk", r -> dev(r).get("selfCheck"));
        on("POST equipment/setautoleak", r -> {
            JsonObject d = dev(r);
            d.add("selfCheck", obj("enableCheck", "open".equals(r.s("value1")),
                    "checkDateCfg", r.s("value2") + "," + r.s("value3") + "," + r.s("value4"),
                    "lastCheckDate", d.has("selfCheck") ? s(d.getAsJsonObject("selfCheck"), "lastCheckDate") : ""));
            return null;
        });
        on("GET metadata/categorys", r -> {
            JsonObject models = db.getAsJsonObject("models");
            JsonArray a = empty(r.s("code")) ? db.getAsJsonArray("categories")
                    : models.has(r.s("code")) ? models.getAsJsonArray(r.s("code")) : new JsonArray();
            return list(a).stream().map(t -> {
                JsonObject o = pick(t, "code", "name", "state");
                o.addProperty("icon", r.url(s(t, "icon")));
                return o;
            }).collect(toArray());
        });
        on("GET metadata/tags", r -> db.get("tags"));
    }

    /** Devices JSON as the app reads it (Devices): icon as a URL, isCollect and address for the caller. */
    private JsonObject device(Req r, JsonObject d) {
        JsonObject o = pick(d, "id", "tag", "name", "pcode", "code", "online", "type", "wifiName");
        o.addProperty("icon", r.url(s(d, "icon")));
        o.addProperty("isCollect", has(r.user.getAsJsonArray("collect"), l(d, "id")));
        JsonObject h = find("houses", l(d, "houseId"));
        JsonObject a = h == null ? null : find("addresses", l(h, "addressId"));
        o.addProperty("address", (a == null ? "" : s(a, "name")) + (h == null ? "" : s(h, "name")));
        return o;
    }

    /** The devices of the caller's places plus those he may use in the rooms bound to him. */
    private List<JsonObject> visible(Req r) {
        String addressId = r.s("addressId");
        Set<Long> houses = new HashSet<>();
        for (JsonObject h : all("houses")) {
            JsonObject a = find("addresses", l(h, "addressId"));
            if (a != null && l(a, "ownerId") == l(r.user, "id")) houses.add(l(h, "id"));
        }
        List<JsonObject> bound = mine(r).stream().filter(m -> b(m, "bound")).collect(Collectors.toList());
        return all("devices").stream()
                .filter(d -> houses.contains(l(d, "houseId")) || bound.stream().anyMatch(m -> has(m.getAsJsonArray("ids"), l(d, "id"))))
                .filter(d -> empty(addressId) || String.valueOf(l(find("houses", l(d, "houseId")), "addressId")).equals(addressId))
                .collect(Collectors.toList());
    }

    private JsonObject dev(Req r) {
        return byId("devices", r.l("id"), "设备");
    }

    private JsonObject terminal(Req r) {
        JsonObject t = first(list(dev(r), "terminals"), x -> l(x, "addr") == r.l("value1"));
        if (t == null) throw new Fail("线路不存在");
        return t;
    }

    private JsonObject alarms(Req r) {
        JsonObject d = dev(r);
        JsonObject p = page(r, list(d, "alarms"));
        p.addProperty("value1", unhandled(d));
        return p;
    }

    /** Handles (or deletes) the alarms named by key: auto_id on the first endpoints, id on the _v2 ones. */
    private Object alarms(List<Long> ids, boolean handle, String key) {
        int n = 0;
        for (JsonObject d : all("devices")) {
            Iterator<JsonElement> it = d.getAsJsonArray("alarms").iterator();
            while (it.hasNext()) {
                JsonObject a = it.next().getAsJsonObject();
                if (!ids.contains(l(a, key))) continue;
                n++;
                if (handle) a.addProperty("handle", true);
                else it.remove();
            }
        }
        if (n == 0) throw new Fail("告警不存在");
        return null;
    }

    private long unhandled(JsonObject d) {
        return list(d, "alarms").stream().filter(a -> !b(a, "handle")).count();
    }

    // ---------------------------------------------------------------- GGP gateways (wg_*)

    private void gateway() {
        on("GET equipment/wg_state", r -> list(dev(r), "lines").stream().map(x -> {
            JsonObject o = pick(x, "addr", "switch", "state", "control", "online", "enableNetCtrl");
            o.addProperty("openStatus", "ON".equals(s(x, "state")));
            return o;
        }).collect(toArray()));
        routes.put("GET equipment/wg_state_shadow", routes.get("GET equipment/wg_state"));
        on("POST equipment/wg_state", r -> {
            String state = "ON".equals(r.s("state")) ? "ON" : "OFF";
            List<String> addrs = Arrays.asList(r.need("addrs").split(","));
            for (JsonObject x : list(dev(r), "lines")) {
                if (addrs.contains(s(x, "addr")) && b(x, "enableNetCtrl")) x.addProperty("state", state);
            }
            return null;
        });
        on("GET equipment/wg_getdata", r -> line(r).get("data"));
        on("POST equipment/wg_setpara", r -> {
            JsonObject data = line(r).getAsJsonObject("data");
            for (String k : List.of("VOL_UP", "VOL_LOW", "LEAK_L", "POW_L", "TEM_L", "MODC_L")) {
                if (r.s(k) != null) data.addProperty(k, r.s(k));
            }
            return null;
        });
        on("POST equipment/wg_setname", r -> {
            if (empty(r.s("name"))) throw new Fail("名称不能为空");
            line(r).addProperty("switch", r.s("name"));
            return null;
        });
        on("GET equipment/wg_wiring", r -> list(dev(r), "lines").stream()
                .map(x -> obj("addr", s(x, "addr"), "addrName", s(x, "switch"), "follow", s(x, "follow"))).collect(toArray()));
        on("POST equipment/wg_wiring", r -> {
            line(r).addProperty("follow", r.s("paddr"));
            return null;
        });
        on("GET equipment/wg_timer", r -> {
            Set<String> addrs = new HashSet<>(Arrays.asList((r.s("addrs") == null ? "" : r.s("addrs")).split(",")));
            return list(dev(r), "gtimers").stream().filter(t -> empty(r.s("addrs"))
                    || Arrays.stream(s(t, "addr").split(",")).anyMatch(addrs::contains)).collect(toArray());
        });
        on("POST equipment/wg_timer", r -> {
            JsonObject d = dev(r);
            Matcher m = Pattern.compile("^([A-Za-z,]*)(.*)$").matcher(r.s("date") == null ? "" : r.s("date"));
            m.matches();
            if (m.group(2).trim().isEmpty()) throw new Fail("请选择时间");
            boolean single = "SINGLE".equals(r.s("type"));
            JsonObject t = obj("addr", r.s("addr"), "time", m.group(2).trim(), "state", "ON".equals(r.s("state")) ? "ON" : "OFF",
                    "type", single ? "S" : "C", "hz", single ? "" : m.group(1).replaceAll(",+$", ""), "tag", "t" + ++nextId);
            d.getAsJsonArray("gtimers").add(t);
            return s(t, "tag");
        });
        on("POST equipment/cancle_timer", r -> {
            if (!removeFrom(dev(r).getAsJsonArray("gtimers"), t -> s(t, "tag").equals(r.s("timers")))) throw new Fail("定时不存在");
            return null;
        });
        on("GET equipment/wg_autoleak", r -> dev(r).has("autoleak") ? dev(r).get("autoleak") : JsonNull.INSTANCE);
        on("POST equipment/wg_autoleak", r -> {
            dev(r).add("autoleak", obj("d", r.s("d"), "h", r.s("h"), "m", r.s("m")));
            return null;
        });
        on("POST equipment/wg_autoleak_cancel", r -> {
            dev(r).add("autoleak", JsonNull.INSTANCE);
            return null;
        });
        on("GET equipment/wg_power", r -> dev(r).get("electric"));
    }

    private JsonObject line(Req r) {
        JsonObject x = first(list(dev(r), "lines"), l -> s(l, "addr").equals(r.s("addr")));
        if (x == null) throw new Fail("线路不存在");
        return x;
    }

    // ---------------------------------------------------------------- version and uploads

    private void common() {
        on("GET common/version", r -> {
            JsonObject v = pick(db.getAsJsonObject("version"), "code", "status", "name", "msg");
            v.addProperty("url", r.url(s(db.getAsJsonObject("version"), "file")));
            return v;
        });
        on("POST common/upload_b64/image", r -> {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(r.s("data").replace(' ', '+'));
            } catch (RuntimeException e) {
                throw new Fail("图片数据错误");
            }
            return store(data, empty(r.s("ext")) ? "jpg" : r.s("ext"), r);
        });
        on("POST common/upload/image", r -> {
            // The part's boundary is the body's first line (the request's header may have lost it).
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            int eol = body.indexOf("\r\n");
            int start = body.indexOf("\r\n\r\n");
            if (eol <= 0 || start < 0) throw new Fail("没有上传文件");
            int end = body.indexOf("\r\n" + body.substring(0, eol), start);
            Matcher m = Pattern.compile("filename=\"[^\"]*\\.(\\w+)\"").matcher(body.substring(0, start));
            return store(body.substring(start + 4, end < 0 ? body.length() : end).getBytes(StandardCharsets.ISO_8859_1),
                    m.find() ? m.group(1) : "jpg", r);
        });
    }

    private String store(byte[] data, String ext, Req r) {
        if (data.length == 0) throw new Fail("没有上传文件");
        String name = "upload" + ++nextId + "." + ext.replaceAll("\\W", "");
        files.put(name, data);
        return r.url(name);
    }

    // ---------------------------------------------------------------- JSON helpers

    private void on(String route, Function<Req, Object> h) {
        routes.put(route, h);
    }

    private List<JsonObject> all(String name) {
        return list(db, name);
    }

    private static List<JsonObject> list(JsonObject o, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) o.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private JsonObject find(String name, long id) {
        return first(all(name), x -> l(x, "id") == id);
    }

    private JsonObject byId(String name, long id, String what) {
        JsonObject o = find(name, id);
        if (o == null) throw new Fail(what + "不存在");
        return o;
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    private void remove(String name, Predicate<JsonObject> p) {
        removeFrom(db.getAsJsonArray(name), p);
    }

    private static boolean removeFrom(JsonArray a, Predicate<JsonObject> p) {
        boolean any = false;
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            if (p.test(it.next().getAsJsonObject())) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    private static JsonObject page(Req r, List<JsonObject> items) {
        int no = Math.max(1, r.i("pageNo", 1));
        int len = Math.max(1, r.i("length", 20));
        JsonArray c = new JsonArray();
        items.stream().skip((long) (no - 1) * len).limit(len).forEach(c::add);
        return obj("content", c, "value1", items.size());
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static Object put(JsonObject o, String k, Object v) {
        o.add(k, GSON.toJsonTree(v));
        return null;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject json(String text) {
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("参数错误：json");
        }
    }

    private static JsonArray ids(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsLong()));
        return out;
    }

    /** "[1,2]" or "1,2". */
    private static List<Long> longs(String s) {
        if (s == null) throw new Fail("参数错误：ids");
        return Arrays.stream(s.replaceAll("[\\[\\]\"\\s]", "").split(",")).filter(x -> !x.isEmpty())
                .map(Long::parseLong).collect(Collectors.toList());
    }

    private static boolean has(JsonArray a, long id) {
        return a != null && a.contains(new JsonPrimitive(id));
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static long l(JsonObject o, String k) {
        return o.get(k).getAsLong();
    }

    private static boolean b(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static java.util.stream.Collector<JsonObject, JsonArray, JsonArray> toArray() {
        return java.util.stream.Collector.of(JsonArray::new, JsonArray::add, (a, b) -> {
            a.addAll(b);
            return a;
        });
    }
}
