// Stand-in for the app's PHP backend (/massage/index.php?s=/<Module>/<action>), which cannot be had here:
// a small HTTP server on the JDK's com.sun.net.httpserver with real in-memory state (see Store, seed.json).
package csky.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The backend stand-in: answers every endpoint the app calls, as JSON {"status","msg","data"}, and the H5 pages. */
public class BackendServer {
    private static final int PAGE = 10;
    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";

    private final Store st;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Random random = new Random();

    private BackendServer(int port) throws Exception {
        st = new Store(new File("stubs/backend/seed.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port); reads stubs/backend/seed.json from the working directory. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8123).url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last made for that phone (null if none is pending). */
    public synchronized String lastCode(String tel) {
        return st.codes.get(tel);
    }

    /** Takes the goods off the shelf: carts keep it, listed with status 0. */
    public synchronized void delist(String goodsId) {
        st.goods.remove(Store.find(st.goods, "id", goodsId));
    }

    /** The feedback texts the user sent, oldest first (no endpoint reads them back). */
    public synchronized List<String> feedback(String userid) {
        List<String> l = new ArrayList<>();
        for (JSONObject f : st.feedback) if (f.optString("userid").equals(userid)) l.add(f.optString("content"));
        return l;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                image(ex, path.substring(5, path.length() - 4));
            } else if (path.startsWith("/files/") && path.endsWith(".pdf")) {
                send(ex, 200, "application/pdf", Store.pdf(path.substring(7, path.length() - 4)));
            } else if (path.equals("/massage/index.php")) {
                String route = p.containsKey("s") ? p.remove("s").replaceFirst("^/+", "") : "";
                if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                    p.putAll(form(new String(Store.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                }
                if (route.startsWith("H5/")) {
                    String html = page(route.substring(3), v(p, "userid"));
                    send(ex, html == null ? 404 : 200, HTML, (html == null ? html("页面不存在", "<p>没有这个页面</p>") : html)
                            .getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, JSON, api(route, p).toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, JSON, err("服务器错误").toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (this) {
            b = name.startsWith("head_") ? st.heads.get(name.substring(5)) : Store.png(name);
        }
        if (b == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, (b[0] & 0xff) == 0xff ? "image/jpeg" : b[0] == 'G' ? "image/gif" : b[0] == 'R' ? "image/webp" : "image/png", b);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static String v(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null ? "" : s.trim();
    }

    private static String raw(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null ? "" : s;
    }

    private static JSONObject ok(String msg, Object data) throws JSONException {
        return new JSONObject().put("status", "OK").put("msg", msg).put("data", data == null ? "" : data);
    }

    private static JSONObject err(String msg) throws JSONException {
        return new JSONObject().put("status", "ERROR").put("msg", msg).put("data", "");
    }

    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    /** Page "page" (1-based, 10 a page) of the items; an empty page is an ERROR, as the paging callers expect. */
    private static JSONObject paged(List<JSONObject> items, Map<String, String> p) throws JSONException {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(v(p, "page")));
        } catch (NumberFormatException ignored) {
        }
        int from = (page - 1) * PAGE;
        if (from >= items.size()) return err(page > 1 ? "没有更多数据了" : "暂无数据");
        return ok("获取成功", new JSONArray(items.subList(from, Math.min(items.size(), from + PAGE))));
    }

    private static boolean has(String text, String keywords) {
        return keywords.isEmpty() || text.toLowerCase().contains(keywords.toLowerCase());
    }

    private static boolean isMobile(String tel) {
        return tel.matches("1[3-9]\\d{9}");
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private String img(String name) {
        return url() + "/img/" + name + ".png";
    }

    private JSONObject user(Map<String, String> p) {
        JSONObject u = st.users.get(v(p, "userid"));
        if (u == null) throw new Store.Refused("用户不存在");
        return u;
    }

    /** Requests that carry a token must carry MD5("massage" + tel). */
    private static void token(Map<String, String> p, String tel) {
        String t = v(p, "token");
        if (!t.isEmpty() && !t.equalsIgnoreCase(Store.md5("massage" + tel))) throw new Store.Refused("请求校验失败");
    }

    private static String name(JSONObject u) {
        return u == null ? "" : u.optString("nickname").isEmpty() ? u.optString("tel") : u.optString("nickname");
    }

    // ---------------------------------------------------------------- dispatcher

    private synchronized JSONObject api(String route, Map<String, String> p) throws JSONException {
        try {
            switch (route) {
                case "App/login_pwd": return login(p);
                case "App/sendcode": return sendcode(p);
                case "App/register": return register(p);
                case "App/change_pwd": return changePwd(p);
                case "App/check_pwd": return checkPwd(p);
                case "App/getUserInfo": return userInfo(p);
                case "App/change_nickname": return changeNickname(p);
                case "App/update_headimg": return updateHead(p);
                case "App/getAccountInfo": return accountInfo(p);
                case "App/updateAccountInfo": return updateAccount(p);
                case "App/getInviteInfo": return inviteInfo(p);
                case "App/getServicePhone": return ok("获取成功", obj("tel", st.seed.optString("service_tel")));
                case "App2/getCartList": return cartList(p);
                case "App2/addCart": return addCart(p);
                case "App2/deleteCart": return deleteCart(p);
                case "App2/getGoodsList": return goodsList(p);
                case "App2/getGoodsInfo": return goodsInfo(p);
                case "App2/getOutletList": return outletList(p);
                case "App2/getOutletInfo": return outletInfo(p);
                case "App2/getBanner": return banners();
                case "App2/getClassify_lcyj": return classify();
                case "App2/getList_lcyj": return lcyjList(p);
                case "App2/getList_tyfa": return tyfaList(p);
                case "App2/getInfo_lcyj": return articleInfo(p, true);
                case "App2/getInfo_tyfa": return articleInfo(p, false);
                case "App2/zan": return zan(p);
                case "App2/shoucang": return shoucang(p);
                case "App2/getZanList": return zanList(p);
                case "App2/getShoucangList": return shoucangList(p);
                case "App2/getSearchList": return search(p);
                case "App2/getMyGoodsList": return myGoods(p);
                case "App2/getCardList": return cardKinds();
                case "App2/myGoods_to_card": return goodsToCard(p);
                case "App2/getMyCardList": return myCards(p);
                case "App2/getCardInfo": return cardInfo(p);
                case "App2/card_to_myGoods": return cardToGoods(p);
                case "App2/useCard": return useCard(p);
                case "App2/giveCard": return giveCard(p);
                case "App2/getTip_tihuo": return ok("获取成功", st.seed.optString("tip_tihuo"));
                case "App2/drawMyGoods": return drawGoods(p);
                case "App2/getAddressList": return addressList(p);
                case "App2/addAddress": return addAddress(p);
                case "App2/feedback": return feedback(p);
                case "Pay/createOrder": return createOrder(p);
                case "Pay/createOrder_server": return createServiceOrder(p);
                case "Pay/getOrderList_server": return serviceOrders(p);
                case "Pay/tixian": return tixian(p);
                default:
                    System.err.println("BackendServer: 未知接口 " + route + " " + p.keySet());
                    return err("未知接口");
            }
        } catch (Store.Refused r) {
            return err(r.getMessage());
        }
    }

    // ---------------------------------------------------------------- App: account

    private JSONObject profile(JSONObject u) throws JSONException {
        String head = st.heads.containsKey(u.getString("id"))
                ? img("head_" + u.getString("id")) + "?v=" + u.optInt("headv") : img("avatar");
        return obj("id", u.getString("id"), "nickname", u.optString("nickname"), "tel", u.optString("tel"),
                "type", u.optString("type", "0"), "headimgurl", head);
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject u = st.byTel(v(p, "tel"));
        if (u == null) return err("用户不存在");
        token(p, u.getString("tel"));
        if (!Store.md5(raw(p, "password")).equals(u.getString("password"))) return err("密码错误");
        return ok("登录成功", profile(u));
    }

    private JSONObject sendcode(Map<String, String> p) throws JSONException {
        String tel = v(p, "tel");
        if (!isMobile(tel)) return err("手机号格式不正确");
        token(p, tel);
        boolean known = st.byTel(tel) != null;
        if ("1".equals(v(p, "type")) && known) return err("该手机号已注册");
        if (!"1".equals(v(p, "type")) && !known) return err("该手机号未注册");
        String code = String.valueOf(100000 + random.nextInt(900000));
        st.codes.put(tel, code);
        return ok("验证码已发送", "");
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String tel = v(p, "tel"), invite = v(p, "invite_tel"), pwd = raw(p, "password");
        if (!isMobile(tel)) return err("手机号格式不正确");
        if (st.byTel(tel) != null) return err("该手机号已注册");
        if (v(p, "code").isEmpty() || !v(p, "code").equals(st.codes.get(tel))) return err("验证码错误");
        if (pwd.length() < 6) return err("密码不能少于6位");
        if (!invite.isEmpty() && st.byTel(invite) == null) return err("邀请人不存在");
        String id = Store.newId(st.users.values());
        st.users.put(id, obj("id", id, "tel", tel, "password", Store.md5(pwd), "nickname", "", "type", "0",
                "is_invented", "0", "balance", "0.00", "img_show", "0", "fathertel", invite));
        st.codes.remove(tel);
        return ok("注册成功", obj("id", id));
    }

    private JSONObject changePwd(Map<String, String> p) throws JSONException {
        String tel = v(p, "tel"), pwd = raw(p, "password"), sent = st.codes.get(tel);
        JSONObject u = st.byTel(tel);
        if (u == null) return err("用户不存在");
        token(p, tel);
        if (sent == null) return err("请先获取验证码");
        if (!v(p, "code").equals(sent)) return err("验证码错误");
        if (pwd.length() < 6) return err("密码不能少于6位");
        if (p.containsKey("password2") && !pwd.equals(raw(p, "password2"))) return err("两次密码不一致");
        u.put("password", Store.md5(pwd));
        st.codes.remove(tel);
        return ok("修改成功", "");
    }

    private JSONObject checkPwd(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        if (!Store.md5(raw(p, "password")).equals(u.getString("password"))) return err("密码错误");
        return ok("验证成功", "");
    }

    private JSONObject userInfo(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        String id = u.getString("id");
        int unread = 0;
        for (JSONObject m : st.messages) if (!st.read.contains(id + "|" + m.optString("id"))) unread++;
        return ok("获取成功", profile(u).put("message_number", String.valueOf(unread))
                .put("balance", Store.money(Store.dec(u.optString("balance"))))
                .put("total_profit", Store.money(Store.sum(st.profits, id)))
                .put("total_sell", Store.money(Store.sum(st.sales, id)))
                .put("img_show", u.optString("img_show", "0")).put("fathertel", u.optString("fathertel"))
                .put("is_invented", u.optString("is_invented", "0")));
    }

    private JSONObject changeNickname(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        if (v(p, "nickname").isEmpty()) return err("昵称不能为空");
        u.put("nickname", v(p, "nickname"));
        return ok("修改成功", "");
    }

    private JSONObject updateHead(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        String b64 = v(p, "base64").replaceFirst("^data:[^,]*,", "");
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return err("图片格式错误");
        }
        boolean known = b.length > 4 && ((b[0] & 0xff) == 0x89 && b[1] == 'P' || (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                || b[0] == 'G' && b[1] == 'I' || b[0] == 'R' && b[1] == 'I');
        if (!known) return err("图片格式错误");
        st.heads.put(u.getString("id"), b);
        u.put("headv", u.optInt("headv") + 1);
        return ok("上传成功", obj("headimgurl", profile(u).getString("headimgurl")));
    }

    private static final String[] ACCOUNT = {"account_type", "account_number", "bank_number", "account_name", "bank_name", "ali_account"};

    private JSONObject accountInfo(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        token(p, u.optString("tel"));
        JSONObject a = u.optJSONObject("account"), d = new JSONObject();
        for (String k : ACCOUNT) d.put(k, a == null ? "" : a.optString(k));
        return ok("获取成功", d);
    }

    private JSONObject updateAccount(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        token(p, u.optString("tel"));
        if (!v(p, "account_type").equals("1") && !v(p, "account_type").equals("2")) return err("请选择用户类型");
        JSONObject a = new JSONObject();
        for (String k : ACCOUNT) {
            if (v(p, k).isEmpty()) return err("请完善账户信息");
            a.put(k, v(p, k));
        }
        u.put("account", a);
        return ok("保存成功", "");
    }

    private JSONObject inviteInfo(Map<String, String> p) throws JSONException {
        String id = user(p).getString("id");
        return ok("获取成功", obj("image", img("invite_" + id), "url", url() + "/massage/index.php?s=/H5/invite&userid=" + id));
    }

    // ---------------------------------------------------------------- App2: cart, goods, outlets

    private JSONObject goodsItem(JSONObject g, String imageKey) throws JSONException {
        return obj("id", g.getString("id"), "title", g.optString("title"), imageKey, img("goods" + g.getString("id")),
                "price", g.optString("price"), "buy_number", g.optString("buy_number"));
    }

    private JSONObject cartList(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        JSONArray list = new JSONArray();
        int count = 0;
        for (JSONObject c : st.cart) {
            if (!c.optString("userid").equals(uid)) continue;
            JSONObject g = Store.find(st.goods, "id", c.optString("goods_id"));
            list.put(obj("id", c.getString("id"), "goods_id", c.optString("goods_id"), "number", c.optString("number"),
                    "title", g == null ? "" : g.optString("title"), "image", img("goods" + c.optString("goods_id")),
                    "status", g == null ? "0" : "1", "price", g == null ? "0.00" : g.optString("price")));
            count += num(c.optString("number"), 0);
        }
        return ok("获取成功", obj("list", list, "count", String.valueOf(count)));
    }

    private JSONObject addCart(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id"), gid = v(p, "goods_id");
        Store.need(st.goods, gid, "商品不存在");
        int n = p.containsKey("number") ? num(v(p, "number"), 0) : 1;
        if (n < 1) return err("请选择商品数量");
        for (JSONObject c : st.cart) {
            if (c.optString("userid").equals(uid) && c.optString("goods_id").equals(gid)) {
                c.put("number", String.valueOf(num(c.optString("number"), 0) + n));
                return ok("加入购物车成功", obj("id", c.getString("id")));
            }
        }
        String id = Store.newId(st.cart);
        st.cart.add(obj("id", id, "userid", uid, "goods_id", gid, "number", String.valueOf(n)));
        return ok("加入购物车成功", obj("id", id));
    }

    private JSONObject deleteCart(Map<String, String> p) throws JSONException {
        List<String> ids = Arrays.asList(v(p, "id").split("\\s*,\\s*"));
        boolean gone = false;
        for (Iterator<JSONObject> it = st.cart.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().optString("id"))) {
                it.remove();
                gone = true;
            }
        }
        return gone ? ok("删除成功", "") : err("购物车中没有该商品");
    }

    private JSONObject goodsList(Map<String, String> p) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject g : st.goods) if (has(g.optString("title"), v(p, "keywords"))) items.add(goodsItem(g, "image1"));
        return paged(items, p);
    }

    private JSONObject goodsInfo(Map<String, String> p) throws JSONException {
        JSONObject g = Store.need(st.goods, v(p, "id"), "商品不存在");
        return ok("获取成功", goodsItem(g, "image1").put("content", g.optString("content"))
                .put("is_shoucang", collected(v(p, "userid"), "1", g.getString("id"))));
    }

    private String distance(JSONObject o, Map<String, String> p) {
        JSONObject c = st.seed.optJSONObject("center");
        double lat = Store.dec(v(p, "lat")).doubleValue(), lng = Store.dec(v(p, "lng")).doubleValue();
        if (lat == 0 && lng == 0 && c != null) {
            lat = c.optDouble("lat");
            lng = c.optDouble("lng");
        }
        return String.format(java.util.Locale.ROOT, "%.1fkm", Store.km(lat, lng, o.optDouble("lat"), o.optDouble("lng")));
    }

    private JSONObject outletItem(JSONObject o, Map<String, String> p) throws JSONException {
        return obj("id", o.getString("id"), "nickname", o.optString("nickname"), "logo", img("outlet" + o.getString("id")),
                "lat", o.optString("lat"), "lng", o.optString("lng"), "address", o.optString("address"),
                "distance", distance(o, p), "buy_number", o.optString("buy_number"), "price", o.optString("price"));
    }

    private List<JSONObject> outlets(Map<String, String> p) throws JSONException {
        String area = v(p, "area").replaceAll("[市省]$", "");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : st.outlets) {
            boolean inArea = area.isEmpty() || area.equals("全国") || area.equals("定位中") || o.optString("area").contains(area);
            if (inArea && has(o.optString("nickname") + " " + o.optString("address"), v(p, "keywords"))) items.add(outletItem(o, p));
        }
        return items;
    }

    private JSONObject outletList(Map<String, String> p) throws JSONException {
        List<JSONObject> items = outlets(p);
        final String sort = v(p, "sort");
        Collections.sort(items, (a, b) -> {
            switch (sort) {
                case "1": return Store.dec(a.optString("distance").replace("km", "")).compareTo(Store.dec(b.optString("distance").replace("km", "")));
                case "2": return Store.dec(a.optString("price")).compareTo(Store.dec(b.optString("price")));
                case "3": return Integer.compare(num(b.optString("buy_number"), 0), num(a.optString("buy_number"), 0));
                default: return Integer.compare(num(a.optString("id"), 0), num(b.optString("id"), 0));
            }
        });
        return paged(items, p);
    }

    private JSONObject outletByIdOrService(String id) {
        JSONObject o = Store.find(st.outlets, "id", id);
        if (o == null) o = Store.find(st.outlets, "goods_id", id);
        if (o == null) throw new Store.Refused("服务不存在");
        return o;
    }

    private JSONObject outletInfo(Map<String, String> p) throws JSONException {
        JSONObject o = outletByIdOrService(v(p, "id"));
        return ok("获取成功", obj("id", o.getString("id"), "nickname", o.optString("nickname"), "logo", img("outlet" + o.getString("id")),
                "address", o.optString("address"), "tel", o.optString("tel"), "price", o.optString("price"),
                "buy_number", o.optString("buy_number"), "content", o.optString("service") + ":" + o.optString("content"),
                "is_shoucang", collected(v(p, "userid"), "2", o.getString("id")), "goods_id", o.optString("goods_id")));
    }

    private JSONObject banners() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject b : st.banners) a.put(obj("id", b.optString("id"), "image", img("banner" + b.optString("id"))));
        return ok("获取成功", a);
    }

    // ---------------------------------------------------------------- App2: articles, likes, collections

    private JSONObject category(String id) {
        return Store.find(st.classify, "id", id);
    }

    private JSONObject articleItem(JSONObject a, boolean lcyj) throws JSONException {
        JSONObject c = lcyj ? category(a.optString("classifyid")) : null;
        return obj("id", a.getString("id"), "title", a.optString("title"), "image", img((lcyj ? "lcyj" : "tyfa") + a.getString("id")),
                "video_time", a.optString("video_time"), "writer", a.optString("writer"), "slogan", a.optString("slogan"),
                "classifyid", lcyj ? a.optString("classifyid") : "", "classifyname", c == null ? (lcyj ? "" : "调养方案") : c.optString("title"),
                "viewpoint_number", a.optString("viewpoint_number", "0"));
    }

    private JSONObject classify() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject c : st.classify) {
            if (!c.optString("parent", "0").equals("0")) continue;
            JSONArray son = new JSONArray();
            for (JSONObject s : st.classify) {
                if (s.optString("parent").equals(c.optString("id"))) son.put(obj("id", s.optString("id"), "title", s.optString("title")));
            }
            a.put(obj("id", c.optString("id"), "title", c.optString("title"), "son", son.length() == 0 ? "全部" : son.toString()));
        }
        return ok("获取成功", a);
    }

    private JSONObject lcyjList(Map<String, String> p) throws JSONException {
        String cid = v(p, "classifyid");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : st.lcyj) {
            JSONObject c = category(a.optString("classifyid"));
            boolean in = cid.isEmpty() || cid.equals("all") || cid.equals(a.optString("classifyid"))
                    || c != null && cid.equals(c.optString("parent"));
            if (in && has(a.optString("title"), v(p, "keywords"))) items.add(articleItem(a, true));
        }
        return paged(items, p);
    }

    private JSONObject tyfaList(Map<String, String> p) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : st.tyfa) {
            boolean in = !v(p, "type").equals("1") || a.optString("tuijian").equals("1");
            if (in && has(a.optString("title"), v(p, "keywords"))) items.add(articleItem(a, false));
        }
        return paged(items, p);
    }

    private JSONObject articleInfo(Map<String, String> p, boolean lcyj) throws JSONException {
        JSONObject a = Store.need(lcyj ? st.lcyj : st.tyfa, v(p, "id"), "内容不存在");
        String uid = v(p, "userid"), id = a.getString("id");
        a.put("viewpoint_number", String.valueOf(num(a.optString("viewpoint_number", "0"), 0) + 1));
        String pdf = a.optString("pdf");
        String content = a.optString("content", "<p>" + a.optString("slogan") + "</p><p>" + a.optString("title")
                + "(" + a.optString("writer") + ")</p>");
        return ok("获取成功", obj("id", id, "title", a.optString("title"), "image", img((lcyj ? "lcyj" : "tyfa") + id),
                "content", content, "writer", a.optString("writer"), "pdf", pdf.isEmpty() ? "" : url() + "/files/" + pdf + ".pdf",
                "is_zan", st.zans.contains(uid + "|" + (lcyj ? "1" : "2") + "|" + id) ? "1" : "0",
                "is_shoucang", collected(uid, lcyj ? "3" : "4", id)));
    }

    private JSONObject zan(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id"), type = v(p, "type");
        if (!type.equals("1") && !type.equals("2")) return err("参数错误");
        String key = uid + "|" + type + "|" + Store.need(type.equals("1") ? st.lcyj : st.tyfa, v(p, "id"), "内容不存在").getString("id");
        if (st.zans.remove(key)) return ok("取消点赞", obj("is_zan", "0"));
        st.zans.add(key);
        return ok("点赞成功", obj("is_zan", "1"));
    }

    private String collected(String uid, String type2, String id) {
        return st.shoucangs.contains(uid + "|" + type2 + "|" + id) ? "1" : "0";
    }

    private JSONObject shoucang(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id"), type2 = v(p, "type2"), id = v(p, "id");
        if (type2.equals("3") && v(p, "type").equals("2")) type2 = "4";
        switch (type2) {
            case "1": Store.need(st.goods, id, "商品不存在"); break;
            case "2": id = outletByIdOrService(v(p, "outletid").isEmpty() ? id : v(p, "outletid")).getString("id"); break;
            case "3": Store.need(st.lcyj, id, "内容不存在"); break;
            case "4": Store.need(st.tyfa, id, "内容不存在"); break;
            default: return err("参数错误");
        }
        String key = uid + "|" + type2 + "|" + id;
        if (st.shoucangs.remove(key)) return ok("取消收藏", obj("is_shoucang", "0"));
        st.shoucangs.add(key);
        return ok("收藏成功", obj("is_shoucang", "1"));
    }

    /** The user's keys of a like/collect set, newest first, split into [type, id]. */
    private static List<String[]> keys(Iterable<String> set, String uid) {
        List<String[]> l = new ArrayList<>();
        for (String k : set) if (k.startsWith(uid + "|")) l.add(0, k.substring(uid.length() + 1).split("\\|"));
        return l;
    }

    private JSONObject zanList(Map<String, String> p) throws JSONException {
        JSONArray a = new JSONArray();
        for (String[] k : keys(st.zans, user(p).getString("id"))) {
            JSONObject art = Store.find(k[0].equals("1") ? st.lcyj : st.tyfa, "id", k[1]);
            if (art != null) a.put(articleItem(art, k[0].equals("1")).put("type", k[0]));
        }
        return ok("获取成功", a);
    }

    private JSONObject shoucangList(Map<String, String> p) throws JSONException {
        JSONArray a = new JSONArray();
        for (String[] k : keys(st.shoucangs, user(p).getString("id"))) {
            JSONObject o = Store.find(k[0].equals("1") ? st.goods : k[0].equals("2") ? st.outlets : k[0].equals("3") ? st.lcyj : st.tyfa, "id", k[1]);
            if (o == null) continue;
            if (k[0].equals("1")) {
                a.put(goodsItem(o, "image").put("type", "").put("type2", "1").put("outletid", ""));
            } else if (k[0].equals("2")) {
                a.put(obj("id", k[1], "title", o.optString("nickname"), "image", img("outlet" + k[1]), "price", o.optString("price"),
                        "type", "", "type2", "2", "outletid", k[1]));
            } else {
                a.put(articleItem(o, k[0].equals("3")).put("type", k[0].equals("3") ? "1" : "2").put("type2", "3")
                        .put("price", "").put("outletid", ""));
            }
        }
        return ok("获取成功", a);
    }

    private JSONObject search(Map<String, String> p) throws JSONException {
        String kw = v(p, "keywords");
        JSONArray l1 = new JSONArray(), l2 = new JSONArray(), l3 = new JSONArray(), l4 = new JSONArray();
        for (JSONObject a : st.lcyj) if (has(a.optString("title"), kw)) l1.put(articleItem(a, true));
        for (JSONObject a : st.tyfa) if (has(a.optString("title"), kw)) l2.put(articleItem(a, false));
        for (JSONObject o : st.outlets) if (has(o.optString("nickname"), kw)) l3.put(outletItem(o, p));
        for (JSONObject g : st.goods) if (has(g.optString("title"), kw)) l4.put(goodsItem(g, "image1"));
        return ok("获取成功", obj("list1_lcyj", l1, "list2_tyfa", l2, "list3_outlet", l3, "list4_goods", l4));
    }

    // ---------------------------------------------------------------- App2: stock, cards, pickups, addresses

    /** goods_id -> number as [{goods_id, number, title, price, image}] with the catalogue's titles and prices. */
    private JSONArray goodsLines(Map<String, Integer> m) throws JSONException {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, Integer> e : m.entrySet()) {
            JSONObject g = Store.find(st.goods, "id", e.getKey());
            a.put(obj("goods_id", e.getKey(), "number", String.valueOf(e.getValue()), "title", g == null ? "" : g.optString("title"),
                    "price", g == null ? "0.00" : g.optString("price"), "image", img("goods" + e.getKey())));
        }
        return a;
    }

    private static Map<String, Integer> lines(JSONObject holder) {
        Map<String, Integer> m = new LinkedHashMap<>();
        JSONArray a = holder.optJSONArray("goods");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            m.put(o.optString("goods_id"), num(o.optString("number"), 0));
        }
        return m;
    }

    private static BigDecimal total(JSONArray lines) {
        BigDecimal s = BigDecimal.ZERO;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject o = lines.optJSONObject(i);
            s = s.add(Store.dec(o.optString("price")).multiply(new BigDecimal(num(o.optString("number"), 0))));
        }
        return s;
    }

    private JSONObject myGoods(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        Map<String, Integer> m = st.stock.containsKey(uid) ? st.stock.get(uid) : new HashMap<String, Integer>();
        return ok("获取成功", goodsLines(m));
    }

    private JSONObject cardKinds() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject k : st.kinds) a.put(obj("id", k.optString("id"), "title", k.optString("title"), "image", img("card" + k.optString("id"))));
        return ok("获取成功", a);
    }

    private JSONObject goodsToCard(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        JSONObject kind = Store.find(st.kinds, "id", v(p, "cardid"));
        if (kind == null) return err("请选择礼品卡类型");
        Map<String, Integer> m = st.takeFromStock(uid, v(p, "goodslist"));
        String id = Store.newId(st.cards);
        JSONArray g = new JSONArray();
        for (Map.Entry<String, Integer> e : m.entrySet()) g.put(obj("goods_id", e.getKey(), "number", String.valueOf(e.getValue())));
        st.cards.add(obj("id", id, "kind", kind.optString("id"), "owner", uid, "giver", "", "status", "0",
                "create_time", Store.now(), "goods", g));
        return ok("转换成功", obj("id", id));
    }

    /** Type "1": the user's own cards, "2": cards the user gave away, "3": cards the user received. */
    private static boolean ofType(JSONObject c, String uid, String type) {
        boolean own = c.optString("owner").equals(uid), given = !c.optString("giver").isEmpty();
        return type.equals("1") ? own && !given : type.equals("2") ? c.optString("giver").equals(uid) : own && given;
    }

    private JSONObject myCards(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id"), type = v(p, "type");
        List<JSONObject> a = new ArrayList<>();
        for (JSONObject c : st.cards) {
            if (!ofType(c, uid, type)) continue;
            JSONObject kind = Store.find(st.kinds, "id", c.optString("kind"));
            String who = type.equals("3") ? c.optString("giver") : c.optString("owner");
            a.add(0, obj("id", c.optString("id"), "title", kind == null ? "" : kind.optString("title"),
                    "image", img("card" + c.optString("kind")), "money", Store.money(total(goodsLines(lines(c)))),
                    "nickname", name(st.users.get(who)), "status", c.optString("status")));
        }
        return a.isEmpty() ? err("暂无礼品卡") : ok("获取成功", new JSONArray(a));
    }

    private JSONObject cardInfo(Map<String, String> p) throws JSONException {
        JSONObject c = Store.need(st.cards, v(p, "id"), "礼品卡不存在");
        JSONObject kind = Store.find(st.kinds, "id", c.optString("kind"));
        JSONArray g = goodsLines(lines(c));
        return ok("获取成功", obj("id", c.optString("id"), "title", kind == null ? "" : kind.optString("title"),
                "status", c.optString("status"), "money", Store.money(total(g)), "create_time", c.optString("create_time"),
                "goodslist", g));
    }

    private void cardGoodsToStock(JSONObject c, String uid) {
        for (Map.Entry<String, Integer> e : lines(c).entrySet()) st.addStock(uid, e.getKey(), e.getValue());
    }

    private JSONObject cardToGoods(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        JSONObject c = Store.need(st.cards, v(p, "id"), "礼品卡不存在");
        if (!ofType(c, uid, "1") || !c.optString("status").equals("0")) return err("该礼品卡不能退回库存");
        cardGoodsToStock(c, uid);
        st.cards.remove(c);
        return ok("已转为库存", "");
    }

    private JSONObject useCard(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        JSONObject c = Store.need(st.cards, v(p, "id"), "礼品卡不存在");
        if (!ofType(c, uid, "3")) return err("该礼品卡不能兑换");
        if (c.optString("status").equals("1")) return err("该礼品卡已兑换");
        cardGoodsToStock(c, uid);
        c.put("status", "1").put("use_time", Store.now());
        return ok("兑换成功,商品已转入库存", "");
    }

    private JSONObject giveCard(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        JSONObject c = Store.need(st.cards, v(p, "id"), "礼品卡不存在");
        if (!ofType(c, uid, "1") || !c.optString("status").equals("0")) return err("该礼品卡不能赠送");
        JSONObject friend = st.byTel(v(p, "tel"));
        if (friend == null) return err("该用户不存在");
        if (friend.optString("id").equals(uid)) return err("不能赠送给自己");
        c.put("owner", friend.optString("id")).put("giver", uid).put("message", v(p, "message")).put("give_time", Store.now());
        return ok("赠送成功", "");
    }

    private JSONObject drawGoods(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        JSONObject addr = Store.find(st.addresses, "id", v(p, "address_id"));
        if (addr == null || !addr.optString("userid").equals(uid)) return err("请选择收货地址");
        Map<String, Integer> m = st.takeFromStock(uid, v(p, "goodslist"));
        String id = Store.newId(st.pickups);
        st.pickups.add(obj("id", id, "userid", uid, "date", Store.now(), "goods", goodsLines(m), "status", "待发货",
                "address", addr.optString("name") + " " + addr.optString("tel") + " " + addr.optString("area") + addr.optString("address"),
                "fapiao", (v(p, "fapiao1") + " " + v(p, "fapiao2") + " " + v(p, "fapiao3")).trim()));
        return ok("提取成功", obj("id", id));
    }

    private JSONObject addressList(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        JSONArray a = new JSONArray();
        for (JSONObject o : st.addresses) {
            if (o.optString("userid").equals(uid)) {
                a.put(obj("id", o.optString("id"), "name", o.optString("name"), "tel", o.optString("tel"),
                        "area", o.optString("area"), "address", o.optString("address")));
            }
        }
        return ok("获取成功", a);
    }

    private JSONObject addAddress(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        if (v(p, "name").isEmpty()) return err("请填写收货人姓名");
        if (!isMobile(v(p, "tel"))) return err("请填写正确的手机号");
        if (v(p, "area").isEmpty()) return err("请填写所在地区");
        if (v(p, "address").isEmpty()) return err("请填写详细地址");
        String id = Store.newId(st.addresses);
        st.addresses.add(obj("id", id, "userid", uid, "name", v(p, "name"), "tel", v(p, "tel"), "area", v(p, "area"),
                "address", v(p, "address")));
        return ok("添加成功", obj("id", id));
    }

    private JSONObject feedback(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        if (v(p, "content").isEmpty()) return err("反馈内容不得为空");
        st.feedback.add(obj("id", Store.newId(st.feedback), "userid", uid, "content", v(p, "content"), "date", Store.now()));
        return ok("感谢您的反馈", "");
    }

    // ---------------------------------------------------------------- Pay

    /**
     * What the pay SDKs take for an order, by the app's payment code (1 Alipay, 2 WeChat): WeChat's PayReq fields, or
     * Alipay's order string. The order records the pay way; nothing here marks it paid.
     */
    private Object payData(JSONObject order, String payment) throws JSONException {
        boolean wechat = payment.equals("2");
        order.put("paytype", wechat ? "微信" : "支付宝");
        String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = Store.md5(ts + random.nextInt()).substring(0, 16);
        if (wechat) {
            String prepay = "wx" + ts + order.getString("id");
            String sign = Store.md5("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                    + prepay + "&timestamp=" + ts + "&key=standin").toUpperCase();
            return obj("appid", "wx0000000000000000", "noncestr", nonce, "partnerid", "1900000000", "prepayid", prepay,
                    "timestamp", ts, "sign", sign);
        }
        String biz = obj("out_trade_no", order.getString("no"), "total_amount", order.getString("money"),
                "subject", order.getString("name"), "product_code", "QUICK_MSECURITY_PAY").toString();
        try {
            String s = "app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + java.net.URLEncoder.encode(Store.now() + ":00", "UTF-8") + "&version=1.0";
            // The sign here is an MD5 hex of the query string, even though the string says
            // sign_type=RSA2. Alipay's service expects an RSA2 signature made with the app's
            // private key, so a real PayTask would not accept this order string.
            return s + "&sign=" + Store.md5(s);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject newOrder(String uid, String kind, String name, String image, BigDecimal money) throws JSONException {
        String id = Store.newId(st.orders);
        JSONObject o = obj("id", id, "no", "CS" + System.currentTimeMillis() + id, "userid", uid, "kind", kind, "name", name,
                "image", image, "date", Store.now(), "money", Store.money(money), "type", "1");
        st.orders.add(o);
        return o;
    }

    private JSONObject createOrder(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        Map<String, Integer> m = new LinkedHashMap<>();
        try {
            JSONArray a = new JSONArray(v(p, "goods"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                String gid = Store.need(st.goods, o.optString("goods_id"), "商品不存在").getString("id");
                int n = num(o.optString("number"), 0);
                if (n > 0) m.put(gid, (m.containsKey(gid) ? m.get(gid) : 0) + n);
            }
        } catch (JSONException e) {
            return err("商品信息有误");
        }
        if (m.isEmpty()) return err("请选择商品");
        String pay = v(p, "payment");
        if (!pay.equals("1") && !pay.equals("2")) return err("请选择支付方式");
        boolean card = v(p, "is_card").equals("1");
        if (card && Store.find(st.kinds, "id", v(p, "card_id")) == null) return err("请选择礼品卡类型");
        JSONArray lines = goodsLines(m);
        JSONObject first = lines.getJSONObject(0);
        JSONObject order = newOrder(uid, "goods", first.getString("title") + (lines.length() > 1 ? "等" + lines.length() + "件商品" : ""),
                first.getString("image"), total(lines))
                .put("goods", lines).put("is_card", card ? "1" : "0").put("card_id", card ? v(p, "card_id") : "");
        List<String> gwc = Arrays.asList(v(p, "gwc_id").split("\\s*,\\s*"));
        for (Iterator<JSONObject> it = st.cart.iterator(); it.hasNext(); ) {
            JSONObject c = it.next();
            if (c.optString("userid").equals(uid) && gwc.contains(c.optString("id"))) it.remove();
        }
        return ok("下单成功", payData(order, pay));
    }

    private JSONObject createServiceOrder(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id");
        JSONObject o = outletByIdOrService(v(p, "goods_id"));
        if (v(p, "name").isEmpty()) return err("请输入联系人姓名");
        if (!isMobile(v(p, "tel"))) return err("请输入正确的联系人手机号");
        String pay = v(p, "payment");
        if (!pay.equals("1") && !pay.equals("2")) return err("请选择支付方式");
        JSONObject order = newOrder(uid, "service", o.optString("nickname") + " " + o.optString("service"),
                img("outlet" + o.getString("id")), Store.dec(o.optString("price")))
                .put("outletid", o.getString("id")).put("contact", v(p, "name") + " " + v(p, "tel"))
                .put("remark", v(p, "remark"));
        return ok("下单成功", payData(order, pay));
    }

    private JSONObject serviceOrders(Map<String, String> p) throws JSONException {
        String uid = user(p).getString("id"), type = v(p, "type");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : st.orders) {
            if (o.optString("userid").equals(uid) && o.optString("kind").equals("service") && (type.isEmpty() || type.equals(o.optString("type")))) {
                items.add(0, obj("id", o.getString("id"), "name", o.optString("name"), "image", o.optString("image"),
                        "date", o.optString("date"), "money", o.optString("money"), "type", o.optString("type")));
            }
        }
        return paged(items, p);
    }

    private JSONObject tixian(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        token(p, u.optString("tel"));
        BigDecimal m;
        try {
            m = new BigDecimal(v(p, "money"));
        } catch (NumberFormatException e) {
            return err("请输入正确的提现金额");
        }
        BigDecimal balance = Store.dec(u.optString("balance"));
        if (m.signum() <= 0 || m.scale() > 2) return err("请输入正确的提现金额");
        if (m.compareTo(balance) > 0) return err("余额不足");
        u.put("balance", Store.money(balance.subtract(m)));
        st.withdrawals.add(obj("id", Store.newId(st.withdrawals), "userid", u.getString("id"), "money", Store.money(m),
                "date", Store.now(), "status", "审核中"));
        return ok("提现申请已提交", "");
    }

    // ---------------------------------------------------------------- H5 pages

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}"
                + "table{width:100%;border-collapse:collapse}td,th{border-bottom:1px solid #ddd;padding:6px;font-size:14px}</style>"
                + "</head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String table(String title, String[] head, List<String[]> rows, String empty) {
        if (rows.isEmpty()) return html(title, "<p>" + esc(empty) + "</p>");
        StringBuilder b = new StringBuilder("<table><tr>");
        for (String h : head) b.append("<th>").append(esc(h)).append("</th>");
        b.append("</tr>");
        for (String[] r : rows) {
            b.append("<tr>");
            for (String c : r) b.append("<td>").append(esc(c)).append("</td>");
            b.append("</tr>");
        }
        return html(title, b.append("</table>").toString());
    }

    private String text(String where, String extra) {
        String[] lines = st.seed.optJSONObject("pages").optString(where).split("\n");
        StringBuilder b = new StringBuilder();
        for (int i = 1; i < lines.length; i++) b.append("<p>").append(esc(lines[i])).append("</p>");
        return html(lines[0], b.append(extra).toString());
    }

    private static List<String[]> rows(List<JSONObject> l, String uid, String sign, String... keys) {
        List<String[]> rows = new ArrayList<>();
        for (JSONObject o : l) {
            if (!o.optString("userid").equals(uid)) continue;
            String[] r = new String[keys.length];
            for (int i = 0; i < keys.length; i++) r[i] = (keys[i].equals("money") ? sign : "") + o.optString(keys[i]);
            rows.add(0, r);
        }
        return rows;
    }

    private static String goodsText(JSONArray lines) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject o = lines.optJSONObject(i);
            b.append(i > 0 ? "," : "").append(o.optString("title")).append(" x").append(o.optString("number"));
        }
        return b.toString();
    }

    private synchronized String page(String where, String uid) {
        JSONObject u = st.users.get(uid);
        if (Arrays.asList("FWXY", "YSTK", "example", "questions", "about", "FWS", "zero", "invite").contains(where)) return text(where, "");
        if (where.equals("be")) {
            return text(where, u == null ? "" : "<p>您当前的身份:" + (u.optString("type").equals("0") ? "普通用户" : "代理商") + "</p>");
        }
        List<String> records = Arrays.asList("TXMX", "TQJL", "DDGL", "ZHMX", "SYMX", "XSMX", "MESSAGE");
        if (!records.contains(where)) return null;
        if (u == null) return html("提示", "<p>请先登录</p>");
        List<String[]> rows = new ArrayList<>();
        switch (where) {
            case "TXMX":
                return table("提现明细", new String[]{"时间", "金额", "状态"}, rows(st.withdrawals, uid, "-", "date", "money", "status"), "暂无提现记录");
            case "SYMX":
                return table("收益明细", new String[]{"时间", "来源", "金额"}, rows(st.profits, uid, "+", "date", "title", "money"), "暂无收益记录");
            case "XSMX":
                return table("销售明细", new String[]{"时间", "商品", "金额"}, rows(st.sales, uid, "", "date", "title", "money"), "暂无销售记录");
            case "ZHMX":
                rows.addAll(rows(st.profits, uid, "+", "date", "title", "money"));
                for (String[] r : rows(st.withdrawals, uid, "-", "date", "status", "money")) rows.add(new String[]{r[0], "提现(" + r[1] + ")", r[2]});
                Collections.sort(rows, (a, b) -> b[0].compareTo(a[0]));
                return table("账户明细", new String[]{"时间", "摘要", "金额"}, rows, "暂无账户记录");
            case "TQJL":
                for (JSONObject o : st.pickups) {
                    if (o.optString("userid").equals(uid)) {
                        rows.add(0, new String[]{o.optString("date"), goodsText(o.optJSONArray("goods")), o.optString("address"), o.optString("status")});
                    }
                }
                return table("提取记录", new String[]{"时间", "商品", "收货地址", "状态"}, rows, "暂无提取记录");
            case "DDGL":
                Map<String, String> state = new HashMap<>();
                state.put("1", "待支付");
                state.put("2", "待使用");
                state.put("3", "已完成");
                for (JSONObject o : st.orders) {
                    if (o.optString("userid").equals(uid)) {
                        rows.add(0, new String[]{o.optString("date"), o.optString("name"), "¥" + o.optString("money"), state.get(o.optString("type"))});
                    }
                }
                return table("订单管理", new String[]{"时间", "订单", "金额", "状态"}, rows, "暂无订单");
            default:
                for (JSONObject m : st.messages) {
                    rows.add(0, new String[]{m.optString("date"), m.optString("title"), m.optString("content")});
                    st.read.add(uid + "|" + m.optString("id"));
                }
                return table("消息通知", new String[]{"时间", "标题", "内容"}, rows, "暂无消息");
        }
    }
}
