// Stand-in for the app's HTTP server: keeps what the app sends in memory and answers from it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 8090;

    private static final String NO_RIGHT = "没有该车辆的使用权限";
    private static final String OWNER_ONLY = "只有车主可以添加用车人";
    private static final String NOT_CONTACT = "该用户不存在";

    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static String contactPage;

    private static final class Member {
        final String id;
        final String phone;

        Member(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private static final class Vehicle {
        final String id;
        String ownerMemberId;
        String mac;
        boolean checked;
        String pwd;          // settings: null = no settings
        int distance;
        final List<String[]> contacts = new ArrayList<>();

        Vehicle(String id, String ownerMemberId) {
            this.id = id;
            this.ownerMemberId = ownerMemberId;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final int port;

    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> instructions = new HashMap<>();
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private int nextMemberId = 1;
    private int nextVehicleId = 1;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        this.port = server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- lifecycle

    public static synchronized StubServer start(int port) throws IOException {
        StubServer running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        if (contactPage == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("contact_us.html")) {
                if (in == null) {
                    throw new IOException("contact_us.html not found on the class path beside StubServer");
                }
                contactPage = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        StubServer s = new StubServer(port);
        RUNNING.put(s.port, s);
        return s;
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** The port actually listened on (useful when started with port 0). */
    public int port() {
        return port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("StubServer listening on http://localhost:" + s.port() + "/");
    }

    public synchronized void reset() {
        members.clear();
        vehicles.clear();
        instructions.clear();
        records.clear();
        nextMemberId = 1;
        nextVehicleId = 1;
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            Map<String, Object> reply = dispatch(ex.getRequestURI().getPath(), params);
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Json.write(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> dispatch(String path, Map<String, String> p) {
        return switch (path) {
            case "/member/login" -> login(p);
            case "/vehicle/openControl" -> openControl(p);
            case "/vehicle/check" -> check(p);
            case "/vehicle/saveSetting" -> saveSetting(p);
            case "/vehicle/info" -> info(p);
            case "/vehicle/offlineSetting" -> offlineSetting(p);
            case "/instruction/send" -> store(instructions, p);
            case "/record/upload" -> store(records, p);
            case "/record/list" -> recordList(p);
            case "/contacts/list" -> contactList(p);
            case "/contacts/add" -> contactAdd(p);
            case "/contacts/delete" -> contactDelete(p);
            case "/contacts/nickname" -> contactNickname(p);
            case "/contacts/setOwner" -> contactSetOwner(p);
            case "/contactUs" -> reply("1", "DATA", contactPage);
            default -> null;
        };
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> login(Map<String, String> p) {
        String phone = p.get("PHONE");
        if (phone == null || !phone.matches("[0-9]{11}")) {
            return fail("手机号码格式不正确");
        }
        Member m = memberByPhone(phone);
        Vehicle v = vehicleFor(m);
        return reply("1", "MEMBER_ID", m.id, "VEHICLE_ID", v.id, "PHONE", m.phone);
    }

    private Map<String, Object> openControl(Map<String, String> p) {
        String mac = p.getOrDefault("MAC", "");
        Vehicle v = vehicleByMac(mac);
        if (v == null) {
            Vehicle target = vehicles.get(p.get("VEHICLE_ID"));
            if (target == null) {
                return fail("车辆不存在");
            }
            target.mac = mac;
            return reply("1");
        }
        if (hasRight(p.get("MEMBER_ID"), v)) {
            return reply("1");
        }
        return reply("0", "PHONE", ownerPhoneOf(v), "message", NO_RIGHT);
    }

    private Map<String, Object> check(Map<String, String> p) {
        Vehicle v = vehicleByMac(p.getOrDefault("MAC", ""));
        if (v == null || !hasRight(p.get("MEMBER_ID"), v)) {
            return fail(NO_RIGHT);
        }
        String veh = v.checked ? "0" : "1";
        v.checked = true;
        String set = v.pwd == null ? "1" : "0";
        return reply("1", "veh", veh, "set", set);
    }

    private Map<String, Object> saveSetting(Map<String, String> p) {
        Vehicle v = vehicles.get(p.get("VEHICLE_ID"));
        if (v == null || !hasRight(p.get("MEMBER_ID"), v)) {
            return fail(NO_RIGHT);
        }
        if (v.pwd != null) {
            return reply("-1");
        }
        v.pwd = String.format("%06d", Long.parseLong(v.id) * 7919 % 1000000);
        v.distance = 50;
        return reply("1", "message", "设置成功");
    }

    private Map<String, Object> info(Map<String, String> p) {
        Vehicle v = vehicles.get(p.get("VEHICLE_ID"));
        if (v == null) {
            return fail("车辆不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("VEHICLE_ID", v.id);
        data.put("MAC", v.mac == null ? "" : v.mac);
        data.put("OWNER_PHONE", ownerPhoneOf(v));
        data.put("CONTACTS", String.valueOf(v.contacts.size()));
        return reply("1", "DATA", data);
    }

    private Map<String, Object> offlineSetting(Map<String, String> p) {
        Vehicle v = vehicles.get(p.get("VEHICLE_ID"));
        if (v == null || v.pwd == null) {
            return fail("暂无设置");
        }
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("PWD", v.pwd);
        inner.put("DISTANCE", v.distance);
        return reply("1", "DATA", Json.write(inner));
    }

    private Map<String, Object> store(Map<String, List<Map<String, String>>> where, Map<String, String> p) {
        where.computeIfAbsent(p.getOrDefault("VEHICLE_ID", ""), k -> new ArrayList<>()).add(new LinkedHashMap<>(p));
        return reply("1", "message", "保存成功");
    }

    private Map<String, Object> recordList(Map<String, String> p) {
        int line = toInt(p.get("line"), 0);
        int number = toInt(p.get("number"), 8);
        List<Map<String, String>> all = records.getOrDefault(p.getOrDefault("VEHICLE_ID", ""), List.of());
        List<Object> data = new ArrayList<>();
        for (int i = all.size() - 1 - line; i >= 0 && data.size() < number; i--) {
            Map<String, String> r = all.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[] {"CONTENT", "RECORD_DATE", "LOCATION", "BREAK_TYPE"}) {
                item.put(key, r.getOrDefault(key, ""));
            }
            data.add(item);
        }
        return reply("1", "DATA", data);
    }

    private Map<String, Object> contactList(Map<String, String> p) {
        Vehicle v = vehicles.get(p.get("VEHICLE_ID"));
        if (v == null) {
            return fail("车辆不存在");
        }
        List<Object> data = new ArrayList<>();
        for (String[] c : v.contacts) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("PHONE", c[0]);
            item.put("NICKNAME", c[1]);
            data.add(item);
        }
        return reply("1", "PHONE", ownerPhoneOf(v), "DATA", data);
    }

    /** The vehicle of the request when the member is its owner, else null. */
    private Vehicle ownedVehicle(Map<String, String> p) {
        Vehicle v = vehicles.get(p.get("VEHICLE_ID"));
        return v != null && v.ownerMemberId.equals(p.get("MEMBER_ID")) ? v : null;
    }

    private Map<String, Object> contactAdd(Map<String, String> p) {
        Vehicle v = ownedVehicle(p);
        if (v == null) {
            return fail(OWNER_ONLY);
        }
        String phone = p.getOrDefault("PHONE", "");
        if (phone.equals(ownerPhoneOf(v))) {
            return fail("不能添加车主本人");
        }
        if (contactIndex(v, phone) >= 0) {
            return fail("该用户已添加");
        }
        v.contacts.add(new String[] {phone, p.getOrDefault("NICKNAME", "")});
        return reply("1", "message", "添加成功");
    }

    private Map<String, Object> contactDelete(Map<String, String> p) {
        Vehicle v = ownedVehicle(p);
        if (v == null) {
            return fail(OWNER_ONLY);
        }
        int i = contactIndex(v, p.get("PHONE"));
        if (i < 0) {
            return fail(NOT_CONTACT);
        }
        v.contacts.remove(i);
        return reply("1", "message", "删除成功");
    }

    private Map<String, Object> contactNickname(Map<String, String> p) {
        Vehicle v = ownedVehicle(p);
        if (v == null) {
            return fail(OWNER_ONLY);
        }
        int i = contactIndex(v, p.get("PHONE"));
        if (i < 0) {
            return fail(NOT_CONTACT);
        }
        v.contacts.get(i)[1] = p.getOrDefault("NICKNAME", "");
        return reply("1", "message", "修改成功");
    }

    private Map<String, Object> contactSetOwner(Map<String, String> p) {
        Vehicle v = ownedVehicle(p);
        if (v == null) {
            return fail(OWNER_ONLY);
        }
        int i = contactIndex(v, p.get("PHONE"));
        if (i < 0) {
            return fail(NOT_CONTACT);
        }
        String oldOwnerPhone = ownerPhoneOf(v);
        String[] contact = v.contacts.remove(i);
        v.ownerMemberId = memberByPhone(contact[0]).id;
        v.contacts.add(new String[] {oldOwnerPhone, "原车主"});
        return reply("1", "message", "设置成功");
    }

    // ---------------------------------------------------------------- state helpers

    private Member memberByPhone(String phone) {
        for (Member m : members.values()) {
            if (m.phone.equals(phone)) {
                return m;
            }
        }
        Member m = new Member(String.valueOf(nextMemberId++), phone);
        members.put(m.id, m);
        return m;
    }

    /** A vehicle the member owns, else one where its phone is a contact, else a new one it owns. */
    private Vehicle vehicleFor(Member m) {
        for (Vehicle v : vehicles.values()) {
            if (v.ownerMemberId.equals(m.id)) {
                return v;
            }
        }
        for (Vehicle v : vehicles.values()) {
            if (contactIndex(v, m.phone) >= 0) {
                return v;
            }
        }
        Vehicle v = new Vehicle(String.valueOf(nextVehicleId++), m.id);
        vehicles.put(v.id, v);
        return v;
    }

    private Vehicle vehicleByMac(String mac) {
        for (Vehicle v : vehicles.values()) {
            if (v.mac != null && v.mac.equals(mac)) {
                return v;
            }
        }
        return null;
    }

    private boolean hasRight(String memberId, Vehicle v) {
        Member m = memberId == null ? null : members.get(memberId);
        return m != null && (v.ownerMemberId.equals(m.id) || contactIndex(v, m.phone) >= 0);
    }

    private static int contactIndex(Vehicle v, String phone) {
        for (int i = 0; i < v.contacts.size(); i++) {
            if (v.contacts.get(i)[0].equals(phone)) {
                return i;
            }
        }
        return -1;
    }

    private String ownerPhoneOf(Vehicle v) {
        Member owner = members.get(v.ownerMemberId);
        return owner == null ? "" : owner.phone;
    }

    private Vehicle vehicle(String vehicleId) {
        Vehicle v = vehicles.get(vehicleId);
        if (v == null) {
            throw new IllegalArgumentException("unknown vehicle " + vehicleId);
        }
        return v;
    }

    private static int toInt(String s, int fallback) {
        try {
            int n = Integer.parseInt(s == null ? "" : s.trim());
            return n < 0 ? fallback : n;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> fail(String message) {
        return reply("0", "message", message);
    }

    /** {"result":result, k1:v1, k2:v2, ...} in the given order. */
    private static Map<String, Object> reply(String result, Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    // ---------------------------------------------------------------- readers (copies)

    public synchronized List<Map<String, String>> instructions(String vehicleId) {
        return copy(instructions.get(vehicleId));
    }

    public synchronized List<Map<String, String>> records(String vehicleId) {
        return copy(records.get(vehicleId));
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        if (list != null) {
            for (Map<String, String> m : list) {
                out.add(new LinkedHashMap<>(m));
            }
        }
        return out;
    }

    public synchronized List<String[]> contacts(String vehicleId) {
        List<String[]> out = new ArrayList<>();
        Vehicle v = vehicles.get(vehicleId);
        if (v != null) {
            for (String[] c : v.contacts) {
                out.add(c.clone());
            }
        }
        return out;
    }

    public synchronized String ownerPhone(String vehicleId) {
        Vehicle v = vehicles.get(vehicleId);
        return v == null ? null : ownerPhoneOf(v);
    }

    public synchronized String mac(String vehicleId) {
        Vehicle v = vehicles.get(vehicleId);
        return v == null ? null : v.mac;
    }

    public synchronized Map<String, String> settings(String vehicleId) {
        Vehicle v = vehicles.get(vehicleId);
        if (v == null || v.pwd == null) {
            return null;
        }
        Map<String, String> s = new LinkedHashMap<>();
        s.put("PWD", v.pwd);
        s.put("DISTANCE", String.valueOf(v.distance));
        return s;
    }

    // ---------------------------------------------------------------- seeding

    /** Finds or creates the member for the phone and gives it a vehicle as login would; returns the member id. */
    public synchronized String addMember(String phone) {
        Member m = memberByPhone(phone);
        vehicleFor(m);
        return m.id;
    }

    /** The vehicle login would give this member (created if needed); null for an unknown member. */
    public synchronized String vehicleOf(String memberId) {
        Member m = members.get(memberId);
        return m == null ? null : vehicleFor(m).id;
    }

    public synchronized void bindMac(String vehicleId, String mac) {
        vehicle(vehicleId).mac = mac;
    }

    public synchronized void addContact(String vehicleId, String phone, String nickname) {
        Vehicle v = vehicle(vehicleId);
        int i = contactIndex(v, phone);
        if (i >= 0) {
            v.contacts.get(i)[1] = nickname;
        } else {
            v.contacts.add(new String[] {phone, nickname});
        }
    }

    public synchronized void saveSettings(String vehicleId, String pwd, int distance) {
        Vehicle v = vehicle(vehicleId);
        v.pwd = pwd;
        v.distance = distance;
    }

    public synchronized void addRecord(String vehicleId, Map<String, String> params) {
        Map<String, String> r = new LinkedHashMap<>(params);
        r.putIfAbsent("VEHICLE_ID", vehicleId);
        records.computeIfAbsent(vehicleId, k -> new ArrayList<>()).add(r);
    }
}
