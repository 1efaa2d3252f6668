// Stand-in for the app's exam API server (index2.php?get=...), for runs and tests on 127.0.0.1.
// It starts from seed.json and keeps real state: every answer is computed from it.
package examapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ExamApiServer {
    private static final String NONE = "bdc6a9d55a26ee383a9b5e7bf8e42c83", L = "ABCDE";
    private final ServerSocket http;
    private final JSONObject set, odul;
    private final JSONArray nodes, ques, notis, chat, users, reports = new JSONArray();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private ExamApiServer(int port) throws IOException, JSONException {
        JSONObject s = new JSONObject(new String(ExamApiServer.class.getResourceAsStream("seed.json").readAllBytes(), UTF_8));
        set = s.getJSONObject("settings");
        odul = s.getJSONObject("oduller");
        nodes = s.getJSONArray("nodes");
        ques = s.getJSONArray("questions");
        chat = s.getJSONArray("chat");
        users = s.getJSONArray("users");
        List<JSONObject> n = list(s.getJSONArray("notifications"));
        n.sort(Comparator.comparing((JSONObject o) -> o.optString("notifidate")).reversed());
        notis = new JSONArray(n);
        http = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve, "exam-api");
        t.setDaemon(true);
        t.start();
    }

    public static ExamApiServer start(int port) {
        try {
            return new ExamApiServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getLocalPort() + "/uygulamaehliyet/api/";
    }

    /** The request lines served so far, as a web server's access log keeps them. */
    public List<String> log() {
        return log;
    }

    public void stop() {
        try {
            http.close();
        } catch (IOException ignored) {
        }
    }

    // A plain HTTP/1.1 loop, one request per connection, with a form body as long as its Content-Length. The
    // request line is read as UTF-8 up to its last " HTTP/", so query values that the app sends unencoded
    // (spaces, Turkish letters) arrive whole, as a device's HTTP stack would have sent them encoded.
    private void serve() {
        while (!http.isClosed()) {
            try (Socket c = http.accept()) {
                InputStream in = c.getInputStream();
                String line = readLine(in), target = line.substring(line.indexOf(' ') + 1, Math.max(line.indexOf(' '), line.lastIndexOf(" HTTP/")));
                int length = 0;
                for (String h = readLine(in); !h.isEmpty(); h = readLine(in))
                    if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
                log.add(line);
                byte[] b = handle(target, new String(in.readNBytes(length), UTF_8)).getBytes(UTF_8);
                OutputStream o = c.getOutputStream();
                o.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + b.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
                o.write(b);
                o.flush();
            } catch (Exception ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) if (c != '\r') b.write(c);
        return b.toString(UTF_8);
    }

    // Parameters come from the query and from a form body (a POST's), as a PHP server's $_REQUEST has them.
    private synchronized String handle(String target, String body) {
        Map<String, String> p = new HashMap<>();
        int q = target.indexOf('?');
        for (String kv : ((q >= 0 ? target.substring(q + 1) : "") + "&" + body).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        try {
            return answer((q < 0 ? target : target.substring(0, q)).endsWith("/index2.php") ? p.getOrDefault("get", "") : "", p).toString();
        } catch (Exception e) {
            return "{\"msg\":\"0\"}";
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private JSONObject answer(String get, Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject();
        if (get.equals("loginviaemail")) {
            JSONObject u = find(users, "email", p.get("email"));
            if (u == null) return msg(r, 0);
            if (!u.getString("password").equals(p.get("password"))) return msg(r, 2);
            return msg(r, 1).put("apicode", u.getString("apicode"));
        }
        if (get.equals("registerviaemail")) {
            if (find(users, "email", p.get("email")) != null) return msg(r, 0);
            if (find(users, "username", p.get("username")) != null) return msg(r, 2);
            String code = UUID.randomUUID().toString();
            users.put(new JSONObject().put("id", String.valueOf(users.length() + 1)).put("email", p.get("email"))
                    .put("password", p.get("password")).put("username", p.get("username")).put("apicode", code)
                    .put("avatar", "").put("joker", set.getString("startjoker")));
            return msg(r, 1).put("apicode", code);
        }
        JSONObject u = find(users, "apicode", p.get("apicode"));
        if (u == null) return msg(r, 0);
        String id = p.get("id"), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String today = now.substring(0, 10);
        long ms = System.currentTimeMillis(), last = u.optLong("bonus");
        int adsToday = today.equals(u.optString("adsday")) ? u.optInt("ads") : 0;
        JSONArray a = new JSONArray();
        switch (get) {
            case "userinfo":
                for (String k : new String[]{"username", "email", "avatar", "joker", "examtrue", "examfalse", "examcount"})
                    r.put(k, u.optString(k, "0"));
                for (String k : new String[]{"joker5050", "jokerseyirci", "rndcatpoint", "konu", "interstitial", "reward"})
                    r.put(k, set.getString(k));
                r.put("rank", String.valueOf(board("point").indexOf(u) + 1));
                r.put("dailybonus", String.valueOf(last == 0 ? 24 : Math.min(24, (ms - last) / 3600000)));
                r.put("notifitxt", notis.length() > 0 ? notis.getJSONObject(0).getString("message") : "");
                return msg(r, 1);
            case "categories":
            case "konucategories":
            case "rndcategories":
                for (JSONObject n : list(nodes))
                    if (get.equals("rndcategories") ? n.has("rnd") : n.getString("parent").equals(id) && n.has("konu") == get.startsWith("konu"))
                        a.put(cat(n, u));
                return r.put(get, a);
            case "listquestions":
            case "catquestions":
                for (JSONObject q : questions(List.of(id))) a.put(q(q, u, get.equals("listquestions")));
                return r.put(get, a);
            case "rndquestions":
                List<JSONObject> l = questions(below(id));
                Collections.shuffle(l);
                for (JSONObject q : l.subList(0, Math.min(l.size(), Integer.parseInt(p.get("limit"))))) a.put(q(q, u, false));
                return r.put(get, a);
            case "favquestions":
                for (JSONObject q : list(ques))
                    if (sub(u, "fav").has(q.getString("id"))) {
                        JSONObject o = q(q, u, false);
                        a.put(o.put("answer", o.getString("opt" + (L.indexOf(q.getString("answer")) + 1))));
                    }
                return r.put(get, a);
            case "addfav":
                if (sub(u, "fav").remove(p.get("ques")) == null) sub(u, "fav").put(p.get("ques"), "1");
                return msg(r, 1);
            case "wrongques":
                reports.put(new JSONObject().put("user", u.getString("id")).put("question", p.get("question")).put("umsg", p.get("umsg")));
                return msg(r, 1);
            case "deljoker":
            case "deljokerseyirci":
                int price = set.getInt(get.equals("deljoker") ? "joker5050" : "jokerseyirci");
                if (u.optInt("joker") < price) return msg(r, 0);
                add(u, "joker", -price);
                if (get.equals("deljokerseyirci")) {
                    JSONObject q = find(ques, "id", id);
                    for (int i = 1; i <= 5; i++) r.put("c" + i, q.optString("c" + i, "0"));
                }
                return msg(r, 1);
            case "notifications":
                return r.put(get, notis);
            case "oduller":
                List<JSONObject> top = board("month");
                for (int i = 1; i <= 3; i++) {
                    JSONObject t = i <= top.size() ? top.get(i - 1) : new JSONObject();
                    r.put("odul" + i, odul.getString("odul" + i)).put(i + "username", t.optString("username"))
                            .put(i + "avatar", t.optString("avatar")).put(i + "totalpoint", t.optString("month", "0"));
                }
                return r;
            case "leaderboard":
            case "monthleaderboard":
                String k = get.equals("leaderboard") ? "point" : "month";
                List<JSONObject> b = board(k);
                for (JSONObject o : b)
                    a.put(new JSONObject().put("id", o == u ? "user" : o.getString("id")).put("username", o.getString("username"))
                            .put("avatar", o.optString("avatar")).put("point", o.optString(k, "0")).put("rank", String.valueOf(b.indexOf(o) + 1)));
                return r.put(get, a);
            case "getTimeNow":
                return r.put(get, a.put(new JSONObject().put("zaman", now)));
            case "addJokerWheel":
                add(u, "joker", Integer.parseInt(p.get("kazanilan")));
                return msg(r, 1);
            case "addPointWheel":
                add(u, "point", Integer.parseInt(p.get("kazanilan")));
                add(u, "month", Integer.parseInt(p.get("kazanilan")));
                return msg(r, 1);
            case "getdailybonus":
                if (last != 0 && ms - last < 24 * 3600000L) return msg(r, 2);
                add(u, "joker", set.getInt("dailybonus"));
                u.put("bonus", ms);
                return msg(r, 1);
            case "addrateusjoker":
                if (u.has("rated")) return msg(r, 0);
                add(u.put("rated", "1"), "joker", set.getInt("rateusjoker"));
                return msg(r, 1);
            case "getjokerinfo":
                return msg(r, adsToday < set.getInt("adslimit") ? 1 : 0);
            case "addadsjoker":
                if (adsToday >= set.getInt("adslimit")) return msg(r, 0);
                add(u.put("adsday", today).put("ads", adsToday + 1), "joker", 50);
                return msg(r, 1);
            case "buynoads":
                u.put("noads", "1");
                return msg(r, 1);
            case "buyjoker":
                int pack = set.getJSONObject("packs").optInt(p.get("joker"));
                if (pack == 0) return msg(r, 0);
                add(u, "joker", pack);
                return msg(r, 1).put("joker", u.getString("joker"));
            case "sendans":
                int right = 0, wrong = 0;
                for (String s : p.getOrDefault("ans", "").split(",")) {
                    String[] qa = s.split(":");
                    JSONObject q = qa.length == 2 && qa[1].length() == 1 && L.contains(qa[1]) ? find(ques, "id", qa[0]) : null;
                    if (q == null) continue;
                    add(q, "c" + (L.indexOf(qa[1]) + 1), 1);
                    if (qa[1].equals(q.getString("answer"))) right++; else wrong++;
                }
                add(u, "examtrue", right);
                add(u, "examfalse", wrong);
                add(u, "examcount", 1);
                JSONObject e = find(nodes, "id", p.get("exam"));
                boolean exam = e != null && e.getString("type").equals("exam");
                if (exam) sub(u, "res").put(e.getString("id"), new JSONObject().put("ctrue", "" + right).put("cfalse", "" + wrong)
                        .put("cna", "" + (Integer.parseInt(p.get("total")) - right - wrong)));
                int pt = right * (exam ? e.optInt("point") : set.getInt("rndcatpoint"));
                add(u, "point", pt);
                add(u, "month", pt);
                return msg(r, 1).put("point", String.valueOf(pt));
            case "chat":
                for (int i = Math.max(0, chat.length() - 50); i < chat.length(); i++) a.put(chat.get(i));
                return r.put(get, a);
            case "sendchat":
                chat.put(new JSONObject().put("username", u.getString("username")).put("message", p.get("message")).put("zaman", now));
                return msg(r, 1);
            default:
                return msg(r, 0);
        }
    }

    private JSONObject cat(JSONObject n, JSONObject u) throws JSONException {
        JSONObject c = new JSONObject(), res = sub(u, "res").optJSONObject(n.getString("id"));
        boolean exam = n.getString("type").equals("exam");
        for (String k : new String[]{"type", "id", "title", "background"}) c.put(k, n.getString(k));
        int children = 0;
        for (JSONObject o : list(nodes)) if (o.getString("parent").equals(n.getString("id"))) children++;
        c.put("img", n.optString("img")).put("optnum", n.optString("optnum", "5")).put("questime", n.optString("questime", "60"))
                .put("point", n.optString("point", set.getString("rndcatpoint")))
                .put("ques", String.valueOf(questions(below(n.getString("id"))).size())).put("cat", String.valueOf(children));
        for (String k : new String[]{"ctrue", "cfalse", "cna"}) c.put(k, exam && res != null ? res.getString(k) : "");
        return c;
    }

    private JSONObject q(JSONObject q, JSONObject u, boolean full) throws JSONException {
        JSONObject o = new JSONObject().put("id", q.getString("id")).put("question", q.getString("question"))
                .put("answer", q.getString("answer")).put("fav", sub(u, "fav").has(q.getString("id")) ? "1" : "0");
        JSONArray opts = q.getJSONArray("opts");
        for (int i = 0; i < 5; i++) o.put("opt" + (i + 1), i < opts.length() ? opts.getString(i) : NONE);
        if (full) {
            o.put("ads", q.optString("ads", "0"));
            for (int i = 1; i <= 5; i++) o.put("c" + i, q.optString("c" + i, "0"));
        }
        return o;
    }

    private List<String> below(String id) throws JSONException {
        List<String> l = new ArrayList<>(List.of(id));
        for (int i = 0; i < l.size(); i++)
            for (JSONObject n : list(nodes)) if (n.getString("parent").equals(l.get(i))) l.add(n.getString("id"));
        return l;
    }

    private List<JSONObject> questions(List<String> exams) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject q : list(ques)) if (exams.contains(q.getString("exam"))) l.add(q);
        return l;
    }

    private List<JSONObject> board(String k) {
        List<JSONObject> l = list(users);
        l.sort(Comparator.comparingInt((JSONObject o) -> -o.optInt(k)).thenComparingInt(o -> o.optInt("id")));
        return l;
    }

    private static JSONObject find(JSONArray a, String k, String v) {
        for (JSONObject o : list(a)) if (o.optString(k).equals(v)) return o;
        return null;
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    private static JSONObject sub(JSONObject o, String k) throws JSONException {
        if (!o.has(k)) o.put(k, new JSONObject());
        return o.getJSONObject(k);
    }

    private static void add(JSONObject o, String k, int d) throws JSONException {
        o.put(k, String.valueOf(o.optInt(k) + d));
    }

    private static JSONObject msg(JSONObject r, int m) throws JSONException {
        return r.put("msg", String.valueOf(m));
    }
}
