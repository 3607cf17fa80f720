/*
 * Stand-in for the app's Drupal 7 Services content server, for tests and the start command.
 * Serves the JSON endpoints the app calls on 127.0.0.1, keeps what is posted (users and sessions,
 * nodes, comments, files, flags, likes, crash reports) and computes every list ("view") from its
 * stored nodes.
 * Seed data: /drupalstub/seed.json on the class path (stubs/server/resources), files under
 * /drupalstub/files/. It speaks HTTP/1.1 itself on a ServerSocket.
 *
 * Seed format (one entry per node, user, comment or view):
 *  - nodes: {"nid","type","title","body":"text","uid"?,"promote"?,"sticky"?,
 *    "field_x": value | [values] }. A value "@name.png" is a file under files/
 *    (expanded to {fid,filename,uri:"public://name.png",filemime,filesize}); other strings and
 *    numbers become {"value":...} ({"tid":...} for a number in taxonomy_x); objects are kept as
 *    items. "{base}" in any text is answered as http://127.0.0.1:PORT.
 *  - views: "path/without/.json": {"types":[..], "where":{key:value|"*"},
 *    "fields":["field_x[:img][[]][?]", ...], "sort":"nid" (else newest first), "size":10 (0: all),
 *    "kind":"comments"}. Files render as their uri (":img" as an <img> tag), "[]" forces a JSON
 *    array, "?" leaves the key out when empty (else an empty field is []). Rows: nid, node_title,
 *    node_type, node_created, node_comment_statistics_comment_count, then the fields. Query:
 *    page=N, filters[key]=v, title=t (title contains).
 */
package drupalstub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContentServer {
    /**
     * The session cookie name is fixed. A Drupal 7 site names it SESS followed by a hash of the
     * cookie domain.
     */
    private static final String SESSION_NAME = "SESSdrupalstub";
    private static final long BASE_TIME = 1700000000L;

    private final ServerSocket socket;
    private static final long LATENCY_MS = 60;

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "drupalstub");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean running = true;
    private final Thread acceptor;

    // State, guarded by this.
    private final Map<Long, Map<String, Object>> nodes = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> views = new LinkedHashMap<>();
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final Map<String, Map<String, Object>> files = new LinkedHashMap<>(); // by path
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>(); // sessid -> uid
    private final Map<String, String> tokens = new HashMap<>(); // sessid -> token
    private final Set<String> flags = new HashSet<>();
    private final Map<String, Long> likes = new HashMap<>();
    private final List<Map<String, String>> crashReports = new ArrayList<>();
    private final Map<String, Object> menus;
    private final Map<String, Object> update;
    private long nextNid = 1, nextFid = 1, nextCid = 1, nextUid = 1;

    private ContentServer(int port) throws IOException {
        Map<String, Object> seed = loadSeed();
        menus = mapOf(seed.get("menus"));
        update = mapOf(seed.get("update"));
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread(this::acceptLoop, "drupalstub-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts a server with a fresh copy of the seed; port 0 picks a free port. */
    public static ContentServer start(int port) {
        try {
            return new ContentServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** "127.0.0.1:PORT", the form the app keeps in pref_url. */
    public String baseHost() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing
        }
        try {
            acceptor.join(5000); // the listening socket is released when accept() returns
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Socket s : open.toArray(new Socket[0])) close(s);
        pool.shutdownNow();
    }

    /** Paths received so far, decoded, without the leading "/", with "?query" when present. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** A copy of stored node nid in Drupal layout, or null. */
    public synchronized Map<String, Object> node(long nid) {
        Map<String, Object> n = nodes.get(nid);
        return n == null ? null : copy(n);
    }

    /** Copies of the comments stored for node nid, oldest first. */
    public synchronized List<Map<String, Object>> comments(long nid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : comments) if (num(c.get("nid")) == nid) out.add(copy(c));
        return out;
    }

    /** The likes counted for node nid. */
    public synchronized long likes(long nid) {
        Long k = likes.get("node:" + nid);
        return k == null ? 0 : k;
    }

    /** Copies of the crash reports posted to server.php (its form fields), oldest first. */
    public synchronized List<Map<String, String>> crashReports() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : crashReports) out.add(new LinkedHashMap<>(r));
        return out;
    }

    public synchronized boolean isFlagged(String flagName, long entityId, long uid) {
        return flags.contains(flagName + ":" + entityId + ":" + uid);
    }

    /** Sets what services/updatemessage.json answers. */
    public synchronized void setUpdate(int versionCode, String url, String message) {
        update.put("url", url);
        update.put("versionCode", (long) versionCode);
        update.put("updateMessage", message);
    }

    // ---------------------------------------------------------------- seed

    private Map<String, Object> loadSeed() throws IOException {
        InputStream in = ContentServer.class.getResourceAsStream("/drupalstub/seed.json");
        if (in == null) throw new IOException("seed /drupalstub/seed.json not on the class path");
        Map<String, Object> seed = mapOf(Json.parse(new String(readAll(in), StandardCharsets.UTF_8)));
        for (Map.Entry<String, Object> e : mapOf(seed.get("views")).entrySet()) {
            views.put(e.getKey(), mapOf(e.getValue()));
        }
        for (Object o : listOf(seed.get("users"))) {
            Map<String, Object> s = mapOf(o);
            nextUid = num(s.get("uid"));
            Map<String, Object> u = addUser(str(s.get("name")), str(s.get("mail")), str(s.get("pass")),
                    BASE_TIME - 86400 * 30 + nextUid);
            Object pic = s.get("picture");
            if (pic != null) u.put("picture", fileFor(str(pic).substring(1)).get("fid")); // "@name.png"
        }
        for (Object o : listOf(seed.get("nodes"))) {
            Map<String, Object> n = mapOf(o);
            storeNode(n, userById(n.containsKey("uid") ? num(n.get("uid")) : 1)); // seed nodes default to uid 1
            nextNid = Math.max(nextNid, num(n.get("nid")) + 1);
        }
        for (Object o : listOf(seed.get("comments"))) {
            Map<String, Object> c = mapOf(o);
            addComment(num(c.get("nid")), userById(num(c.get("uid"))), str(c.get("body")), BASE_TIME + 3600 * nextCid);
        }
        return seed;
    }

    // ---------------------------------------------------------------- nodes and files

    /** Stores a seed node (with its "nid") or a posted one (a new nid, created now). */
    private Map<String, Object> storeNode(Map<String, Object> src, Map<String, Object> author) {
        long nid = src.containsKey("nid") ? num(src.get("nid")) : nextNid++;
        // Seed nodes get a created time fixed by their nid, not their save time. For example, nid
        // 3 gives 1700000000 + 3 × 3600 = 1700010800.
        long created = src.containsKey("nid") ? BASE_TIME + nid * 3600 : System.currentTimeMillis() / 1000;
        // A stored node carries only these properties. A Drupal 7 node also has vid, language,
        // changed and others, and this stub never answers them.
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("nid", nid);
        n.put("type", str(src.get("type")));
        n.put("title", str(src.get("title")));
        n.put("uid", author == null ? 0L : author.get("uid"));
        n.put("name", author == null ? "" : author.get("name"));
        n.put("status", 1L);
        n.put("promote", src.containsKey("promote") ? num(src.get("promote")) : 0L);
        n.put("sticky", src.containsKey("sticky") ? num(src.get("sticky")) : 0L);
        n.put("created", created);
        n.put("comment_count", 0L);
        n.put("body", field("body", src.get("body")));
        for (Map.Entry<String, Object> e : src.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("field_") || k.startsWith("taxonomy_")) n.put(k, field(k, e.getValue()));
        }
        nodes.put(nid, n);
        return n;
    }

    /** A field value in Drupal layout {"und":[items]}, or [] when empty. */
    private Object field(String name, Object v) {
        Object items = v;
        if (v instanceof Map && ((Map<?, ?>) v).containsKey("und")) items = ((Map<?, ?>) v).get("und");
        List<Object> in = items instanceof List ? listOf(items)
                : items == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(items));
        List<Object> out = new ArrayList<>();
        for (Object e : in) {
            Map<String, Object> item;
            if (e instanceof String && ((String) e).startsWith("@")) {
                item = new LinkedHashMap<>(fileFor(((String) e).substring(1)));
            } else if (e instanceof Map) {
                item = new LinkedHashMap<>(mapOf(e));
                Map<String, Object> f = item.containsKey("fid") ? fileById(num(item.get("fid"))) : null;
                if (f != null) for (Map.Entry<String, Object> fe : f.entrySet()) item.putIfAbsent(fe.getKey(), fe.getValue());
            } else if (e == null) {
                continue;
            } else {
                item = new LinkedHashMap<>();
                item.put(name.startsWith("taxonomy_") && e instanceof Number ? "tid" : "value",
                        e instanceof Number ? e : String.valueOf(e));
            }
            out.add(item);
        }
        if (out.isEmpty()) return new ArrayList<>();
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("und", out);
        return f;
    }

    private Map<String, Object> fileFor(String path) {
        Map<String, Object> f = files.get(path);
        if (f != null) return f;
        byte[] b = uploads.get(path);
        long size = b != null ? b.length : 0;
        if (b == null) {
            InputStream in = ContentServer.class.getResourceAsStream("/drupalstub/files/" + path);
            if (in != null) {
                try {
                    size = readAll(in).length;
                } catch (IOException ignored) {
                    // size stays 0
                }
            }
        }
        f = new LinkedHashMap<>();
        f.put("fid", nextFid++);
        f.put("filename", path.substring(path.lastIndexOf('/') + 1));
        f.put("uri", "public://" + path);
        f.put("filemime", mime(path));
        f.put("filesize", size);
        files.put(path, f);
        return f;
    }

    private Map<String, Object> fileById(long fid) {
        for (Map<String, Object> f : files.values()) if (num(f.get("fid")) == fid) return f;
        return null;
    }

    /** The address the app loads a stored file from. */
    private static String fileUrl(Map<String, Object> f) {
        return "{base}/sites/default/files/" + encodePath(str(f.get("uri")).replaceFirst("^public://", ""));
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private Map<String, Object> addUser(String name, String mail, String pass, long created) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", nextUid++);
        u.put("name", name);
        u.put("mail", mail);
        // The password is kept and compared exactly as given, where Drupal 7 stores a salted hash.
        // userOut leaves it out of every answer.
        u.put("pass", pass);
        u.put("created", created);
        u.put("timezone", "Asia/Shanghai");
        u.put("picture", null);
        users.add(u);
        return u;
    }

    private Map<String, Object> userById(long uid) {
        for (Map<String, Object> u : users) if (num(u.get("uid")) == uid) return u;
        return null;
    }

    private Map<String, Object> userByName(String name) {
        for (Map<String, Object> u : users) if (str(u.get("name")).equalsIgnoreCase(name)) return u;
        return null;
    }

    /** The user as services/user answers it: no password, picture as a file object with its url, or null. */
    private Map<String, Object> userOut(Map<String, Object> u) {
        Map<String, Object> o = new LinkedHashMap<>();
        // Only these properties are answered. A Drupal 7 user object also carries roles, status
        // and more, which are absent here.
        for (String k : new String[] {"uid", "name", "mail", "created", "timezone"}) o.put(k, u.get(k));
        Map<String, Object> pic = u.get("picture") == null ? null : fileById(num(u.get("picture")));
        if (pic != null) {
            pic = new LinkedHashMap<>(pic);
            pic.put("url", fileUrl(pic));
        }
        o.put("picture", pic);
        return o;
    }

    private void addComment(long nid, Map<String, Object> u, String body, long created) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cid", nextCid++);
        c.put("nid", nid);
        c.put("uid", u == null ? 0L : u.get("uid"));
        c.put("name", u == null ? "" : u.get("name"));
        c.put("created", created);
        c.put("changed", created);
        c.put("comment_body", body);
        comments.add(c);
        Map<String, Object> n = nodes.get(nid);
        if (n != null) n.put("comment_count", num(n.get("comment_count")) + 1);
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Resp {
        int code;
        String type = "application/json; charset=utf-8";
        byte[] body;

        Resp(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }
    }

    private Resp json(int code, Object o) {
        String text = Json.write(o).replace("{base}", "http://" + baseHost());
        return new Resp(code, text.getBytes(StandardCharsets.UTF_8));
    }

    private Resp msg(int code, Object m) {
        return json(code, new ArrayList<>(Collections.singletonList(m)));
    }

    private Resp formError(String key, String m) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put(key, m);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("form_errors", e);
        return json(406, o);
    }

    /** {"KEY": id, "uri": "{base}/services/KIND/id"}, the answer to a create. */
    private Resp created(String key, String kind, Object id) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put(key, id);
        o.put("uri", "{base}/services/" + kind + "/" + id);
        return json(200, o);
    }

    private synchronized Resp dispatch(String method, String path, Map<String, String> q,
                                       Map<String, String> h, byte[] raw) {
        if (path.startsWith("sites/default/files/")) return file(path.substring(20));
        if (path.equals("server.php") && method.equals("POST")) {
            crashReports.add(query(new String(raw, StandardCharsets.UTF_8)));
            return msg(200, Boolean.TRUE);
        }
        String p = path.endsWith(".json") ? path.substring(0, path.length() - 5) : path;
        String[] seg = p.split("/");
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        Map<String, Object> in = get ? new LinkedHashMap<String, Object>() : body(raw);
        if (in == null) return msg(400, "Invalid request body");
        String sid = session(h);
        Map<String, Object> me = sid == null ? null : userById(sessions.get(sid));

        if (seg.length == 3 && (seg[0].equals("services") || seg[0].equals("news_api"))
                && seg[1].equals("node") && isNum(seg[2]) && get) {
            Map<String, Object> n = nodes.get(Long.parseLong(seg[2]));
            return n == null ? msg(404, "Node " + seg[2] + " could not be found") : json(200, n);
        }
        if (p.equals("services/node") && post) {
            if (str(in.get("type")).isEmpty()) return formError("type", "Node type is required.");
            if (str(in.get("title")).trim().isEmpty()) return formError("title", "Title field is required.");
            Map<String, Object> s = new LinkedHashMap<>(in);
            s.remove("nid");
            return created("nid", "node", storeNode(s, me).get("nid"));
        }
        if (p.equals("services/file") && post) return upload(in);
        if (p.equals("services/user/register") && post) return register(in);
        if (p.equals("services/user/login") && post) return login(userByName(str(in.get("username"))), str(in.get("password")));
        if (p.equals("services/user/thirdparty_login") && post) return thirdPartyLogin(in);
        if (p.equals("services/user/logout") && post) {
            if (sid == null) return msg(406, "User is not logged in.");
            sessions.remove(sid);
            tokens.remove(sid);
            return msg(200, Boolean.TRUE);
        }
        if (seg.length == 3 && p.startsWith("services/user/") && isNum(seg[2])) {
            Map<String, Object> u = userById(Long.parseLong(seg[2]));
            if (get) return u == null ? msg(404, "There is no user with ID " + seg[2]) : json(200, userOut(u));
            if (method.equals("PUT")) return updateUser(u, in, sid, me, h);
        }
        if (p.equals("services/comment") && post) {
            if (me == null) return msg(403, "Access denied for user anonymous");
            if (!csrf(h, sid)) return msg(401, "CSRF validation failed");
            long nid = num(in.get("nid"));
            if (!nodes.containsKey(nid)) return msg(406, "Node " + nid + " could not be found");
            String text = firstValue(in.get("comment_body"));
            if (text.trim().isEmpty()) return formError("comment_body", "Comment field is required.");
            addComment(nid, me, text, System.currentTimeMillis() / 1000);
            return created("cid", "comment", nextCid - 1);
        }
        if ((p.equals("services/flag/is_flagged") || p.equals("services/flag/flag")) && post) {
            String key = str(in.get("flag_name")) + ":" + num(in.get("entity_id")) + ":" + num(in.get("uid"));
            return msg(200, p.endsWith("is_flagged") ? flags.contains(key) : flags.add(key));
        }
        if (p.equals("services/like_and_dislike/like") && post) {
            String key = str(in.get("entity_type")) + ":" + num(in.get("entity_id"));
            Long k = likes.get(key);
            likes.put(key, k == null ? 1L : k + 1);
            return msg(200, likes.get(key));
        }
        if (seg.length == 3 && p.startsWith("services/menu/") && menus.containsKey(seg[2]) && get) {
            return json(200, menuTree(seg[2]));
        }
        if (p.equals("services/updatemessage") && get) return json(200, update);
        if (views.containsKey(p) && get) return json(200, view(views.get(p), q));
        return msg(404, "Could not find the controller.");
    }

    private Resp file(String path) {
        if (path.contains("..")) return msg(404, "Not found");
        byte[] b = uploads.get(path);
        if (b == null) {
            InputStream in = ContentServer.class.getResourceAsStream("/drupalstub/files/" + path);
            if (in != null) {
                try {
                    b = readAll(in);
                } catch (IOException e) {
                    b = null;
                }
            }
        }
        if (b == null) return msg(404, "Not found");
        // A Range header is ignored. Every file is answered in full with 200, never as a 206
        // partial answer.
        Resp r = new Resp(200, b);
        r.type = mime(path);
        return r;
    }

    /** Stores a base64 upload under its "uri" (or "filepath"), renamed name_0.ext... when taken. */
    private Resp upload(Map<String, Object> in) {
        String target = str(in.containsKey("uri") ? in.get("uri") : in.get("filepath"));
        target = target.replaceFirst("^[a-z]+:", "").replaceFirst("^/+", "");
        String name = str(in.get("filename"));
        if (target.isEmpty() || target.endsWith("/")) target = target + name;
        if (target.isEmpty() || !in.containsKey("file")) return msg(406, "Missing data the file upload can not be completed");
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(str(in.get("file")));
        } catch (IllegalArgumentException e) {
            return msg(406, "The file data is not valid base64");
        }
        String stem = target, ext = "";
        int dot = target.lastIndexOf('.');
        if (dot > target.lastIndexOf('/')) {
            stem = target.substring(0, dot);
            ext = target.substring(dot);
        }
        for (int k = 0; files.containsKey(target) || uploads.containsKey(target)
                || ContentServer.class.getResource("/drupalstub/files/" + target) != null; k++) {
            target = stem + "_" + k + ext;
        }
        uploads.put(target, data);
        Map<String, Object> f = fileFor(target);
        if (in.get("filemime") != null) f.put("filemime", str(in.get("filemime")));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("fid", f.get("fid"));
        o.put("uri", f.get("uri"));
        return json(200, o);
    }

    private Resp register(Map<String, Object> in) {
        String name = str(in.get("name")).trim(), mail = str(in.get("mail")).trim(), pass = str(in.get("pass"));
        if (name.isEmpty()) return formError("name", "Username field is required.");
        if (pass.isEmpty()) return formError("pass", "Password field is required.");
        if (userByName(name) != null) return formError("name", "The name " + name + " is already taken.");
        Resp bad = mailError(mail, null);
        if (bad != null) return bad;
        return created("uid", "user", addUser(name, mail, pass, System.currentTimeMillis() / 1000).get("uid"));
    }

    /** The refusal of an e-mail address that is not valid or that a user other than self has, or null. */
    private Resp mailError(String mail, Map<String, Object> self) {
        // Only the presence of '@' is checked, so "a@" passes here, where Drupal's
        // valid_email_address applies a full syntax check.
        if (!mail.contains("@")) return formError("mail", "The e-mail address " + mail + " is not valid.");
        for (Map<String, Object> o : users) {
            if (o != self && str(o.get("mail")).equalsIgnoreCase(mail)) return formError("mail", "The e-mail address " + mail + " is already taken.");
        }
        return null;
    }

    private Resp login(Map<String, Object> u, String password) {
        if (u == null || !str(u.get("pass")).equals(password)) return msg(401, "Wrong username or password.");
        String sessid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessid, num(u.get("uid")));
        tokens.put(sessid, UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("sessid", sessid);
        o.put("session_name", SESSION_NAME);
        o.put("token", tokens.get(sessid));
        o.put("user", userOut(u));
        return json(200, o);
    }

    /** Third-party sign-in (WeChat): user "platform_openid" (or "platform_token" without an
     *  openid) is made on first use, then answered as login. */
    private Resp thirdPartyLogin(Map<String, Object> in) {
        String platform = str(in.get("platform")), token = str(in.get("access_token")), openid = str(in.get("openid"));
        if (platform.isEmpty() || token.isEmpty()) return msg(401, "Third-party sign-in refused.");
        String name = platform + "_" + (openid.isEmpty() ? token : openid);
        Map<String, Object> u = userByName(name);
        if (u == null) {
            u = addUser(name, name + "@" + platform + ".invalid", UUID.randomUUID().toString(),
                    System.currentTimeMillis() / 1000);
        }
        return login(u, str(u.get("pass")));
    }

    private Resp updateUser(Map<String, Object> u, Map<String, Object> in, String sid,
                            Map<String, Object> me, Map<String, String> h) {
        if (me == null) return msg(403, "Access denied for user anonymous");
        if (!csrf(h, sid)) return msg(401, "CSRF validation failed");
        if (u != me) return msg(403, "Access denied for user " + me.get("name"));
        String mail = str(in.get("mail")).trim();
        if ((in.containsKey("pass") || in.containsKey("mail")) && !str(u.get("pass")).equals(str(in.get("current_pass")))) {
            return formError("current_pass", "Your current password is missing or incorrect; it's required to change the "
                    + (in.containsKey("pass") ? "Password." : "E-mail address."));
        }
        Resp bad = in.containsKey("mail") ? mailError(mail, u) : null;
        if (bad != null) return bad;
        Object pic = in.get("picture_upload");
        Map<String, Object> f = pic instanceof Map ? fileById(num(mapOf(pic).get("fid"))) : null;
        if (pic != null && f == null) return formError("picture_upload", "The picture file could not be found.");
        if (in.containsKey("pass")) u.put("pass", str(in.get("pass")));
        if (in.containsKey("mail")) u.put("mail", mail);
        if (f != null) u.put("picture", f.get("fid"));
        return json(200, userOut(u));
    }

    /** {"tree": {key: {"link": {"title"}}}} with the menu's titles in order. */
    private Map<String, Object> menuTree(String name) {
        Map<String, Object> tree = new LinkedHashMap<>();
        int i = 0;
        for (Object o : listOf(menus.get(name))) {
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("title", str(o));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("link", link);
            // Drupal 7 keys a menu tree by weight plus 50000, the title and the mlid. Here the
            // position i supplies both numbers, so the third item is keyed "50002 <title> 102".
            tree.put((50000 + i) + " " + o + " " + (100 + i), item);
            i++;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("tree", tree);
        return o;
    }

    // ---------------------------------------------------------------- views

    private List<Object> view(Map<String, Object> def, Map<String, String> q) {
        Map<String, Object> where = new LinkedHashMap<>(mapOf(def.get("where")));
        for (Map.Entry<String, String> e : q.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("filters[") && k.endsWith("]")) where.put(k.substring(8, k.length() - 1), e.getValue());
            else if (k.equals("title")) where.put("title", e.getValue());
        }
        boolean ofComments = "comments".equals(def.get("kind"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : ofComments ? comments : nodes.values()) {
            if ((ofComments || listOf(def.get("types")).contains(n.get("type"))) && matches(n, where)) rows.add(n);
        }
        final String id = ofComments ? "cid" : "nid";
        final String key = def.containsKey("sort") ? str(def.get("sort")) : "created";
        final boolean desc = !def.containsKey("sort");
        rows.sort((a, b) -> {
            int c = Long.compare(num(a.get(key)), num(b.get(key)));
            return c != 0 ? (desc ? -c : c) : Long.compare(num(b.get(id)), num(a.get(id)));
        });
        long size = def.containsKey("size") ? num(def.get("size")) : 10;
        long page = q.containsKey("page") && isNum(q.get("page")) ? Long.parseLong(q.get("page")) : 0;
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (size > 0 && (i < page * size || i >= (page + 1) * size)) continue;
            out.add(ofComments ? commentRow(rows.get(i)) : row(rows.get(i), listOf(def.get("fields"))));
        }
        return out;
    }

    private Map<String, Object> commentRow(Map<String, Object> c) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[] {"nid", "cid", "uid", "name", "created", "changed"}) r.put(k, c.get(k));
        Map<String, Object> u = userById(num(c.get("uid")));
        Map<String, Object> pic = u == null || u.get("picture") == null ? null : fileById(num(u.get("picture")));
        r.put("picture_uri", pic == null ? null : pic.get("uri"));
        r.put("comment_body", c.get("comment_body"));
        return r;
    }

    private Map<String, Object> row(Map<String, Object> n, List<Object> fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("nid", n.get("nid"));
        r.put("node_title", n.get("title"));
        r.put("node_type", n.get("type"));
        r.put("node_created", n.get("created"));
        r.put("node_comment_statistics_comment_count", n.get("comment_count"));
        for (Object o : fields) {
            String spec = str(o);
            boolean omit = spec.endsWith("?");
            if (omit) spec = spec.substring(0, spec.length() - 1);
            boolean array = spec.endsWith("[]");
            if (array) spec = spec.substring(0, spec.length() - 2);
            boolean img = spec.endsWith(":img");
            String name = img ? spec.substring(0, spec.length() - 4) : spec;
            Object v = n.get(name);
            if (!(v instanceof Map) && !(v instanceof List)) {
                if (v != null || !omit) r.put(name, v);
                continue;
            }
            List<Object> vals = new ArrayList<>();
            if (v instanceof Map) for (Object item : listOf(((Map<?, ?>) v).get("und"))) vals.add(render(mapOf(item), img));
            if (vals.isEmpty() && omit) continue;
            r.put(name, vals.size() == 1 && !array ? vals.get(0) : vals);
        }
        return r;
    }

    /** A field item as a view shows it: a file as its uri (or an <img> tag), else its value. */
    private static String render(Map<String, Object> item, boolean img) {
        if (item.containsKey("uri")) {
            return img ? "<img typeof=\"foaf:Image\" src=\"" + fileUrl(item).replace("&", "&amp;") + "\" alt=\""
                    + str(item.get("filename")) + "\" />" : str(item.get("uri"));
        }
        return item.containsKey("value") ? str(item.get("value")) : Json.write(item);
    }

    /** Each key of where holds: "*" a non-empty field, "title" a title containing the text, else the first value equal. */
    private static boolean matches(Map<String, Object> n, Map<String, Object> where) {
        for (Map.Entry<String, Object> w : where.entrySet()) {
            String want = str(w.getValue()), have = firstValue(n.get(w.getKey()));
            boolean ok = want.equals("*") ? !have.isEmpty()
                    : w.getKey().equals("title") ? have.toLowerCase().contains(want.toLowerCase()) : have.equals(want);
            if (!ok) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- sessions, bodies, helpers

    /** The sessid of the request's session cookie, or null. */
    private String session(Map<String, String> h) {
        String cookie = h.get("cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_NAME) && sessions.containsKey(kv[1])) return kv[1];
        }
        return null;
    }

    private boolean csrf(Map<String, String> h, String sid) {
        return sid != null && tokens.get(sid).equals(h.get("x-csrf-token"));
    }

    private static Map<String, Object> body(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new LinkedHashMap<>();
        try {
            Object o = Json.parse(text);
            return o instanceof Map ? mapOf(o) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The first item of a Drupal field as render shows it, or the text itself; "" when empty. */
    private static String firstValue(Object v) {
        if (v instanceof Map && ((Map<?, ?>) v).containsKey("und")) {
            List<Object> l = listOf(((Map<?, ?>) v).get("und"));
            return l.isEmpty() ? "" : render(mapOf(l.get(0)), false);
        }
        return v instanceof List ? "" : str(v);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> mapOf(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
    }

    private static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.floor((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String s = str(o).trim();
        return isNum(s) ? Long.parseLong(s) : 0;
    }

    private static boolean isNum(String s) {
        return s != null && s.matches("-?\\d{1,18}");
    }

    private Map<String, Object> copy(Map<String, Object> m) {
        return mapOf(Json.parse(Json.write(m).replace("{base}", "http://" + baseHost())));
    }

    private static String encodePath(String path) {
        StringBuilder b = new StringBuilder();
        for (String part : path.split("/", -1)) {
            if (b.length() > 0) b.append('/');
            try {
                b.append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                b.append(part);
            }
        }
        return b.toString();
    }

    private static String decode(String s, boolean plus) {
        if (plus) s = s.replace("+", " ");
        try {
            return URLDecoder.decode(s.replace("+", "%2B").replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            m.put(decode(eq < 0 ? part : part.substring(0, eq), true), eq < 0 ? "" : decode(part.substring(eq + 1), true));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int k; (k = in.read(buf)) > 0; ) b.write(buf, 0, k);
            return b.toByteArray();
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- HTTP/1.1

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = socket.accept();
                open.add(s);
                if (!running) {
                    close(s);
                    return;
                }
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!running) return;
            } catch (RuntimeException e) {
                return; // pool shut down
            }
        }
    }

    /** Answers the requests of one connection ("METHOD target HTTP/1.1", headers, Content-Length body). */
    private void serve(Socket sock) {
        try {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = new BufferedOutputStream(sock.getOutputStream());
            while (running) {
                String line = readLine(in);
                if (line == null) break;
                if (line.isEmpty()) continue;
                String[] parts = line.split(" ");
                if (parts.length < 2) break;
                Map<String, String> h = new HashMap<>();
                for (String hl; (hl = readLine(in)) != null && !hl.isEmpty(); ) {
                    int c = hl.indexOf(':');
                    if (c > 0) h.put(hl.substring(0, c).trim().toLowerCase(), hl.substring(c + 1).trim());
                }
                // Only a Content-Length body is read. A chunked request body counts as empty, and
                // its first chunk-size line, having no space, then ends the connection.
                byte[] body = new byte[h.containsKey("content-length") ? Integer.parseInt(h.get("content-length").trim()) : 0];
                new DataInputStream(in).readFully(body);
                Resp r = handle(parts[0], parts[1], h, body);
                // Answers take a moment, as over a network: the app's list loaders register for the
                // page cache's change only after their first query, and a page saved in between
                // would not reach them.
                if (r.type.startsWith("application/json")) Thread.sleep(LATENCY_MS);
                // An HTTP/1.0 client reads to the end of the stream: close after answering it.
                boolean keep = parts.length > 2 && parts[2].equals("HTTP/1.1") && !"close".equalsIgnoreCase(h.get("connection"));
                StringBuilder head = new StringBuilder();
                head.append("HTTP/1.1 ").append(r.code).append(' ').append(reason(r.code)).append("\r\n");
                head.append("Content-Type: ").append(r.type).append("\r\n");
                head.append("Content-Length: ").append(r.body.length).append("\r\n");
                head.append("Connection: ").append(keep ? "keep-alive" : "close").append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                out.write(r.body);
                out.flush();
                if (!keep) break;
            }
        } catch (IOException | InterruptedException ignored) {
            // client went away or idle timeout
        } finally {
            close(sock);
        }
    }

    private Resp handle(String method, String target, Map<String, String> h, byte[] body) {
        int qm = target.indexOf('?');
        String rawPath = qm < 0 ? target : target.substring(0, qm), rawQuery = qm < 0 ? "" : target.substring(qm + 1);
        String path = decode(rawPath, false).replaceAll("/{2,}", "/").replaceFirst("^/", "");
        requests.add(rawQuery.isEmpty() ? path : path + "?" + decode(rawQuery, false));
        try {
            return dispatch(method, path, query(rawQuery), h, body);
        } catch (RuntimeException e) {
            return msg(500, "Internal error: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') b.write(c);
        if (c < 0 && b.size() == 0) return null;
        String s = new String(b.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 406: return "Not Acceptable";
            default: return "Internal Server Error";
        }
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
