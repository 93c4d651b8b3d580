// Stand-in for the app's PHP backend (its database), which cannot be had here: in-memory state seeded
// from stubs/backend/seed.json, plus the tiny PNG and PDF files the stand-in serves.
package csky.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The backend stand-in's state: users, catalogue, articles and each user's records. */
class Store {
    /** A request the backend turns down; its message goes back as the answer's "msg". */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String msg) {
            super(msg);
        }
    }

    final JSONObject seed;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final List<JSONObject> goods, outlets, banners, kinds, classify, lcyj, tyfa, messages, profits, sales, cards, addresses, orders;
    final List<JSONObject> cart = new ArrayList<>(), pickups = new ArrayList<>(),
            withdrawals = new ArrayList<>(), feedback = new ArrayList<>();
    /** userid -> goods_id -> number in stock. */
    final Map<String, Map<String, Integer>> stock = new HashMap<>();
    /** "userid|type|id" of likes and "userid|type2|id" of collections, oldest first. */
    final Set<String> zans = new LinkedHashSet<>(), shoucangs = new LinkedHashSet<>();
    /** "userid|messageid" of notices read. */
    final Set<String> read = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> heads = new HashMap<>();

    Store(File file) throws IOException, JSONException {
        seed = new JSONObject(new String(readAll(new FileInputStream(file)), StandardCharsets.UTF_8));
        for (JSONObject u : list("users")) {
            u.put("password", md5(u.getString("password")));
            users.put(u.getString("id"), u);
        }
        goods = list("goods");
        outlets = list("outlets");
        banners = list("banners");
        kinds = list("card_kinds");
        classify = list("classify_lcyj");
        lcyj = list("lcyj");
        tyfa = list("tyfa");
        messages = list("messages");
        profits = list("profits");
        sales = list("sales");
        cards = list("cards");
        addresses = list("addresses");
        orders = list("orders");
        for (JSONObject s : list("stock")) addStock(s.getString("userid"), s.getString("goods_id"), s.getInt("number"));
    }

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = seed.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static JSONObject find(List<JSONObject> l, String key, String value) {
        for (JSONObject o : l) if (o.optString(key).equals(value)) return o;
        return null;
    }

    static JSONObject need(List<JSONObject> l, String id, String msg) {
        JSONObject o = find(l, "id", id);
        if (o == null) throw new Refused(msg);
        return o;
    }

    static String newId(Iterable<JSONObject> l) {
        int max = 0;
        for (JSONObject o : l) {
            try {
                max = Math.max(max, Integer.parseInt(o.optString("id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    JSONObject byTel(String tel) {
        for (JSONObject u : users.values()) if (u.optString("tel").equals(tel)) return u;
        return null;
    }

    int stockOf(String uid, String gid) {
        Integer n = stock.containsKey(uid) ? stock.get(uid).get(gid) : null;
        return n == null ? 0 : n;
    }

    void addStock(String uid, String gid, int n) {
        if (!stock.containsKey(uid)) stock.put(uid, new LinkedHashMap<String, Integer>());
        int left = stockOf(uid, gid) + n;
        if (left > 0) stock.get(uid).put(gid, left);
        else stock.get(uid).remove(gid);
    }

    /** Parses a goods list ([{goods_id, number}, ...] as JSON text) into goods_id -> number, checking the stock. */
    Map<String, Integer> takeFromStock(String uid, String json) {
        Map<String, Integer> want = new LinkedHashMap<>();
        try {
            JSONArray a = new JSONArray(json);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                String gid = o.optString("goods_id");
                int n = Integer.parseInt(o.optString("number", "0").trim());
                need(goods, gid, "商品不存在");
                if (n > 0) want.put(gid, (want.containsKey(gid) ? want.get(gid) : 0) + n);
            }
        } catch (JSONException | NumberFormatException e) {
            throw new Refused("商品信息有误");
        }
        if (want.isEmpty()) throw new Refused("请选择商品数量");
        for (Map.Entry<String, Integer> e : want.entrySet()) {
            if (stockOf(uid, e.getKey()) < e.getValue()) throw new Refused("库存不足");
        }
        for (Map.Entry<String, Integer> e : want.entrySet()) addStock(uid, e.getKey(), -e.getValue());
        return want;
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal sum(List<JSONObject> l, String uid) {
        BigDecimal s = BigDecimal.ZERO;
        for (JSONObject o : l) if (o.optString("userid").equals(uid)) s = s.add(dec(o.optString("money")));
        return s;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A 32x32 PNG of one colour, picked from the name. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() | 0x404040, size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        d.write(raw.toByteArray());
        d.close();
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /** A one-page PDF showing the given (ASCII) text. */
    static byte[] pdf(String text) {
        String t = text.replaceAll("[^A-Za-z0-9 _.-]", "");
        String content = "BT /F1 18 Tf 40 100 Td (" + t + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) b.append(String.format(java.util.Locale.ROOT, "%010d 00000 n \n", a));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
