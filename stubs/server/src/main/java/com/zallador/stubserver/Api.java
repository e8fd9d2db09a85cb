// Stand-in for the app's server logic: one handler per api code over in-memory state and the published seed data.
package com.zallador.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Serves a JSON API from memory. The constructor reads a seed JSON file, turns its site paths into
 * full URLs, renders each seed colour as a PNG, copies the users, posts, comments, applications,
 * agreements and messages into mutable lists, and then registers one lambda per apiCode. call
 * picks the handler named by the request's apiCode and wraps its result, or the Fail it throws,
 * into a code/message/content JSON reply. Handlers share the user map, the token and SMS-code
 * maps, the record lists and the "a>b" key sets for follows, likes and reads. Rec.pub strips "_"
 * keys before a record is sent.
 */
class Api {
    /**
     * PARAM goes with code 400 for a missing or malformed parameter, and FAILED is the refusal
     * when an agreement cannot be signed. call copies the text into the reply's message field as
     * it stands.
     */
    private static final String PARAM = "参数错误", FAILED = "操作失败", ERROR = "服务器错误", NO_USER = "暂无该用户";
    /**
     * Lookup tables for label. Index 0 is empty, so a code such as "1" or "2" indexes the table
     * directly, and any code outside the table is returned unchanged.
     */
    private static final String[] WORLD = {"", "上班族", "企业主"}, TIMES = {"", "1-6个月", "6个月-1年", "1年以上"};

    /**
     * A handler returns the reply content. A Fail gives its own code, and any other exception
     * becomes code 500 in call.
     */
    interface H {
        Object run(Req r) throws Exception;
    }

    /**
     * call catches this and replies with the code and message only, with no content field.
     */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        /**
         * The one-argument form uses code 300 for business-rule refusals. This keeps them apart
         * from 400 parameter errors and 401 expired sessions.
         */
        Fail(String message) {
            this(300, message);
        }
    }

    /** A stored record: JSON keys to strings, lists or nested maps; keys starting with "_" stay on the server. */
    static class Rec extends LinkedHashMap<String, Object> {
        /**
         * A missing key reads as "", so a check such as s("real_status").isEmpty() also means
         * "never set".
         */
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : String.valueOf(v);
        }

        /**
         * A missing or non-numeric value reads as 0. For example, an empty stick_type counts as
         * not pinned, and an Integer stored by with (sign_day) parses through String.valueOf.
         */
        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Reading a missing key stores a new empty list under it, so reading a post's img also
         * creates the entry. The cast is unchecked and fails only when an element is used as a
         * String.
         */
        @SuppressWarnings("unchecked")
        List<String> l(String k) {
            return (List<String>) computeIfAbsent(k, x -> new ArrayList<String>());
        }

        /**
         * Takes alternating key/value arguments and writes into this record, not a copy, so it
         * also serves to update stored users. An odd number of arguments throws
         * ArrayIndexOutOfBoundsException on the last key.
         */
        Rec with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                put((String) kv[i], kv[i + 1]);
            }
            return this;
        }

        /**
         * A shallow copy: nested lists and maps stay shared with the stored record.
         */
        Rec pub() {
            Rec r = new Rec();
            forEach((k, v) -> {
                if (!k.startsWith("_")) r.put(k, v);
            });
            return r;
        }
    }

    /**
     * An inner class, so viewer and me can reach the enclosing Api's tokens and users maps.
     */
    class Req {
        final Map<String, String> p;
        /**
         * The default success message. A handler may overwrite it before call copies it into the
         * reply, as the post-delete handler does.
         */
        String msg = "操作成功";

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /**
         * A value of only whitespace counts as missing and gives a 400. The trimmed value is
         * returned, whereas s returns the raw one.
         */
        String need(String k) {
            String v = s(k).trim();
            if (v.isEmpty()) throw new Fail(400, PARAM);
            return v;
        }

        /**
         * d is used for a missing or non-numeric value. For example, page "abc" falls back to the
         * default 1 given by the page helper.
         */
        int i(String k, int d) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return d;
            }
        }

        /**
         * Gives null for a missing or unknown token, which lets public handlers serve guests. The
         * shown code never removes tokens.
         */
        Rec viewer() {
            String uid = tokens.get(s("userToken"));
            return uid == null ? null : users.get(uid);
        }

        /**
         * For handlers that need a login. Code 401 tells the client that the session is gone.
         */
        Rec me() {
            Rec u = viewer();
            if (u == null) throw new Fail(401, "登录已失效，请重新登录");
            return u;
        }
    }

    /**
     * With HTML escaping off, '<', '>' and '=' stay literal in replies, which keeps HTML message
     * content and seed strings readable.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, H> handlers = new HashMap<>();
    /**
     * A concurrent map, because image() reads it without the lock while saveImage writes to it
     * inside the synchronized call.
     */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final String base;
    private final JsonObject seed;
    private final Map<String, Rec> users = new LinkedHashMap<>();
    /**
     * tokens maps a session token to a user id. sms maps a mobile number to the last code sent to
     * it, so each number has at most one pending code.
     */
    private final Map<String, String> tokens = new HashMap<>(), sms = new HashMap<>();
    /**
     * Each list keeps insertion order, and readers get newest-first views through newest, filter
     * or mine. ledger holds sign-in rewards, circle holds like, comment and reply notices for
     * other users, and clicks only records operation hits.
     */
    private final List<Rec> posts = new ArrayList<>(), comments = new ArrayList<>(), apps = new ArrayList<>(),
            deals = new ArrayList<>(), notices = new ArrayList<>(), circle = new ArrayList<>(), ledger = new ArrayList<>(),
            clicks = new ArrayList<>();
    /**
     * Keys are "follower>followed", "postId>userId" and "userId>recordId". Being sets, they make a
     * repeated follow, like or read a no-op.
     */
    private final Set<String> follows = new LinkedHashSet<>(), likes = new LinkedHashSet<>(), reads = new LinkedHashSet<>();
    /**
     * One counter for every generated id and application number. It starts at 1000, so the first
     * generated id is "1001".
     */
    private int seq = 1000;

    Api(String base, File seedFile) throws IOException {
        this.base = base;
        try (Reader in = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            // absolute rewrites the whole tree before anything else reads the seed, so every later
            // use already sees full URLs.
            seed = absolute(new JsonParser().parse(in)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            // Each value is a one-character prefix followed by hex RGB; substring(1) drops the
            // prefix. For example, "#00ff00" gives a solid green 320x180 PNG served as
            // "<key>.png".
            images.put(e.getKey() + ".png", png(Integer.parseInt(e.getValue().getAsString().substring(1), 16)));
        }
        // Users are keyed by id, which is what tokens store. If two seed users share an id, the
        // later one wins.
        for (Rec u : recs("users")) users.put(u.s("id"), u);
        posts.addAll(recs("posts"));
        comments.addAll(recs("comments"));
        apps.addAll(recs("applications"));
        deals.addAll(recs("agreements"));
        notices.addAll(recs("messages"));
        for (Rec n : notices) {
            // A seeded message with action_type "1" points its action_id at itself.
            if (n.s("action_type").equals("1")) n.put("action_id", n.s("id"));
        }
        routes();
    }

    // ---------------------------------------------------------------- transport

    synchronized String call(Map<String, String> params) {
        // Every handler runs under this method's lock, so the shared maps and lists need no
        // further locking.
        Req r = new Req(params);
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            H h = handlers.get(r.s("apiCode"));
            // An unknown or absent apiCode counts as a parameter error.
            if (h == null) throw new Fail(400, PARAM);
            Object content = h.run(r);
            reply.put("code", 200);
            reply.put("message", r.msg);
            // A null result becomes "", so a successful reply always has a content field.
            reply.put("content", content == null ? "" : content);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("message", ERROR);
        }
        return gson.toJson(reply);
    }

    synchronized String smsCode(String mobile) {
        // Gives the pending code for a number, or null when none was sent or checkSms has already
        // used it.
        return sms.get(mobile);
    }

    byte[] image(String name) {
        // Not synchronized; it relies on the concurrent map. An unknown name gives null.
        return images.get(name);
    }

    synchronized String page(String name) {
        // "post/<id>" renders a live post, and any other name is looked up in the seed's pages
        // object. A null result means not found.
        if (name.startsWith("post/")) {
            Rec p = posts.stream().filter(x -> x.s("id").equals(name.substring(5))).findFirst().orElse(null);
            if (p == null) return null;
            // Nickname and content are escaped because users write them. Image URLs come from
            // saveImage or the rewritten seed.
            StringBuilder b = new StringBuilder("<p>").append(esc(users.get(p.s("user_id")).s("nickname")))
                    .append(" ").append(p.s("create_time")).append("</p><p>").append(esc(p.s("content"))).append("</p>");
            for (String img : p.l("img")) b.append("<img src=\"").append(img).append("\" width=\"100%\"/>");
            return html("帖子详情", b.toString());
        }
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(name);
        return page == null ? null : html(page.get("title").getAsString(), page.get("body").getAsString());
    }

    private static String html(String title, String body) {
        // title and body go in unescaped, because seed page bodies are HTML.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        // "&" is replaced first, so the entities added for '<' and '>' are not escaped a second
        // time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- handlers

    private void on(String code, H h) {
        // A later registration for the same code replaces an earlier one.
        handlers.put(code, h);
    }

    private void routes() {
        // account
        on("_sms_001", r -> sendSms(r.need("mobile")));
        on("_sms_002", r -> {
            // Registration checks that the number is free before sending a code. need checks that
            // the number is present, and sendSms checks its format.
            if (byMobile(r.need("mobile")) != null) throw new Fail("该手机号已注册");
            return sendSms(r.s("mobile"));
        });
        on("_register_001", r -> {
            String mobile = r.need("mobile");
            if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
            // The password is checked before checkSms, so a password error leaves the SMS code
            // pending for a retry.
            String pwd = password(r);
            checkSms(mobile, r.s("code"));
            // The nickname ends with digits 8–11 of the number, e.g. 13800001234 gives "1234".
            // checkSms only passes for numbers that sendSms accepted, which have 11 digits.
            Rec u = new Rec().with("id", id(), "mobile", mobile, "password", pwd,
                    "nickname", "用户" + mobile.substring(7), "avatar_url", url("/img/avatar.png"), "user_type", "1",
                    "limit_status", "1", "province", r.s("province"), "city", r.s("city"), "area", r.s("area"));
            users.put(u.s("id"), u);
            notice(u.s("id"), "注册成功", "欢迎加入，完成实名认证后即可使用全部功能", "4", "");
            // A new user is logged in at once with a fresh token.
            return session(u).with("nickname", u.s("nickname"), "mobile", mobile);
        });
        on("_login_001", r -> {
            Rec u = byMobile(r.need("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            if (!u.s("password").equals(r.s("password"))) throw new Fail("密码错误");
            // expireTime is now plus 30 days in milliseconds, e.g. 2592000000 ms. It is only
            // reported; the token itself stays valid.
            return session(u).with("expireTime", new Date().getTime() + 30L * 24 * 3600 * 1000,
                    "nickname", u.s("nickname"), "mobile", u.s("mobile"), "avatar_url", u.s("avatar_url"),
                    "user_type", u.s("user_type"), "sign_status", signedToday(u) ? "2" : "1");
        });
        on("_updatepassword_001", r -> {
            Rec u = byMobile(r.need("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            String pwd = password(r);
            // A reset needs no login, only the SMS code sent to the registered number.
            checkSms(u.s("mobile"), r.s("code"));
            u.put("password", pwd);
            return "修改成功";
        });
        on("_updatemobile_001", r -> {
            Rec u = r.me();
            String mobile = r.need("mobile");
            if (byMobile(mobile) != null) throw new Fail("该手机号已被绑定");
            // old_code must match the code pending for the current number. checkSms runs before
            // the old code is removed, so a wrong new code leaves the old one usable. On success
            // both codes are used up.
            if (!r.s("old_code").equals(sms.get(u.s("mobile")))) throw new Fail("当前手机验证码错误");
            checkSms(mobile, r.s("code"));
            sms.remove(u.s("mobile"));
            u.put("mobile", mobile);
            return "修改成功";
        });
        on("_userinfo_001", r -> {
            Rec u = r.me();
            String uid = u.s("id");
            // xiaoxi_num counts unread messages and circle notices. guanzhu_num and fensi_num are
            // the lengths of the user's following and fan lists.
            return new Rec().with("avatar_url", u.s("avatar_url"), "nickname", u.s("nickname"), "xiaoxi_num", unread(uid),
                    "guanzhu_num", following(uid).size(), "fensi_num", fans(uid).size(),
                    "post_num", filter(posts, p -> p.s("user_id").equals(uid)).size(), "user_limit", u.s("user_limit"),
                    "user_amount", u.i("user_amount"), "user_status", userStatus(u),
                    "limit_status", u.s("limit_status").isEmpty() ? "1" : u.s("limit_status"),
                    "province", u.s("province"), "city", u.s("city"), "area", u.s("area"));
        });
        on("_usertype_001", r -> {
            Rec u = r.viewer();
            // A guest gets an empty object rather than a 401.
            return u == null ? new Rec() : new Rec().with("user_type", u.s("user_type"), "sign_status", signedToday(u) ? "2" : "1");
        });
        on("_updateusername_001", r -> {
            String name = r.need("nickname");
            // length counts UTF-16 units, so 12 Chinese characters pass.
            if (name.length() > 12) throw new Fail("昵称12字以内");
            r.me().put("nickname", name);
            return "修改成功";
        });
        on("_updateaddress_001", r -> {
            // Only province is required. city and area are overwritten with "" when they are
            // absent.
            r.me().with("province", r.need("province"), "city", r.s("city"), "area", r.s("area"));
            return "修改成功";
        });
        on("_upload_001", r -> {
            Rec u = r.me();
            // The avatar_url parameter carries base64 image data. The reply is the URL it was
            // stored under.
            u.put("avatar_url", saveImage(r.need("avatar_url")));
            return u.s("avatar_url");
        });
        on("_realstatus_001", r -> {
            Rec u = r.me();
            // Status "0" means nothing was submitted. Otherwise the stored status and documents
            // come back, with remark read from real_remark.
            return u.s("real_status").isEmpty() ? new Rec().with("status", "0") : new Rec().with("status", u.s("real_status"),
                    "real_name", u.s("real_name"), "card_num", u.s("card_num"), "front_img", u.s("front_img"),
                    "side_img", u.s("side_img"), "remark", u.s("real_remark"));
        });
        on("_addrealname_001", r -> {
            Rec u = r.me();
            // Only an approved status "2" blocks a new submission, so a pending or other status
            // can submit again.
            if (u.s("real_status").equals("2")) throw new Fail("您已通过实名认证");
            // The card format is checked before checkSms, so a bad number leaves the SMS code
            // pending.
            String card = idCard(r.need("card_num"));
            checkSms(u.s("mobile"), r.s("code"));
            // real_status "1" marks a submission awaiting review, which userStatus reports as "4".
            u.with("real_name", r.need("real_name"), "card_num", card, "front_img", saveImage(r.need("front_img")),
                    "side_img", saveImage(r.need("side_img")), "real_status", "1", "real_remark", "");
            notice(u.s("id"), "实名认证已提交", "您的实名认证资料已提交，请耐心等待审核", "4", "");
            return "提交成功";
        });

        // config, home, sign-in
        on("_app_check_001", r -> {
            String v = r.s("app_version");
            String latest = seed.get("version").getAsString(), min = seed.get("min_version").getAsString();
            // An empty version or one at or above latest gives "1", one below min gives "3", and
            // anything between gives "2". With latest 2.0 and min 1.5: "2.1" gives 1, "1.8" gives
            // 2 and "1.2" gives 3.
            String code = v.isEmpty() || compareVersion(v, latest) >= 0 ? "1" : compareVersion(v, min) < 0 ? "3" : "2";
            return new Rec().with("code", code, "version", latest, "content", seed.get("version_note").getAsString());
        });
        on("_apptitle_001", r -> seed.get("titles"));
        on("_homepageinfo_001", r -> {
            JsonObject t = seed.getAsJsonObject("titles");
            JsonArray tools = new JsonArray();
            for (JsonElement c : seed.getAsJsonArray("tools")) {
                // Tools are grouped by category, each with a list. Only tools whose homepage is
                // "1" appear on the home page.
                for (JsonElement tool : c.getAsJsonObject().getAsJsonArray("list")) {
                    if (tool.getAsJsonObject().get("homepage").getAsString().equals("1")) tools.add(tool);
                }
            }
            List<JsonObject> loans = objects("loans").stream().filter(l -> l.has("home_img")).collect(Collectors.toList());
            // The home page shows the first five blacklist entries, relabelled by black, and the
            // first three cards.
            return new Rec().with("home_wy", t.get("home_wy"), "home_tj", t.get("home_tj"), "limit_img", seed.get("limit_img"),
                    "banner", seed.get("banners"), "blacklist", objects("blacklist").stream().limit(5).map(this::black).collect(Collectors.toList()),
                    "toollist", tools, "loanslist", loans, "bankcard", objects("cards").stream().limit(3).collect(Collectors.toList()));
        });
        on("_toollist_001", r -> seed.get("tools"));
        on("_servicephone_001", r -> new Rec().with("phonenum", seed.get("service_phone")));
        on("_useragreement_001", r -> url("/page/agreement"));
        on("_signlist_001", r -> {
            Rec u = r.viewer();
            // A guest sees a streak of 0.
            Rec list = new Rec().with("sign_day", u == null ? 0 : streak(u));
            String[] days = {"one_day", "two_day", "three_day", "four_day", "five_day", "six_day", "seven_day"};
            // Reports the reward for each of days 1–7 from the seed's sign_rewards array.
            for (int i = 0; i < 7; i++) list.put(days[i], reward(i + 1));
            return list;
        });
        on("_signin_001", r -> {
            Rec u = r.me();
            // Allows one sign-in per calendar day, by the server's local date.
            if (signedToday(u)) throw new Fail("今日已签到");
            // streak is 0 after a missed day or a finished 7-day cycle, so day runs 1..7 and then
            // back to 1. A user who signed day 7 yesterday gets day 1.
            int day = streak(u) + 1;
            String reward = reward(day);
            // The reward must be an integer string, or parseInt throws and the reply is 500.
            // sign_day is stored as an Integer, which Rec.i still reads.
            u.with("sign_day", day, "_last_sign", LocalDate.now().toString(), "user_amount", u.i("user_amount") + Integer.parseInt(reward));
            ledger.add(new Rec().with("id", id(), "_user", u.s("id"), "title", "每日签到", "remark", "连续签到第" + day + "天",
                    "num", "+" + reward, "create_time", now()));
            return "签到成功";
        });

        // loans, cards, blacklist, evaluation
        on("_loanslist_001", r -> {
            String type = r.s("loans_type"), pledge = r.s("pledge_type");
            int rate = r.i("rate", 0);
            // An empty type keeps all loans. The pledge filter applies only when type is "1".
            List<JsonObject> list = objects("loans").stream()
                    .filter(l -> type.isEmpty() || l.get("type").getAsString().equals(type))
                    .filter(l -> pledge.isEmpty() || !type.equals("1") || l.get("pledge").getAsString().equals(pledge))
                    .collect(Collectors.toList());
            if (rate != 0) {
                // rate 2 sorts by descending loans_rate, and any other non-zero value sorts
                // ascending.
                list.sort((a, b) -> Double.compare(rate(a), rate(b)) * (rate == 2 ? -1 : 1));
            }
            JsonObject t = seed.getAsJsonObject("titles");
            return new Rec().with("loans_wy", t.get("loans_wy"), "loans_xs", t.get("loans_xs"), "loans_yh", t.get("loans_yh"),
                    "list", page(list, r));
        });
        on("_creditlist_001", r -> new Rec().with("bankcard", page(objects("cards"), r)));
        on("_addoperatelist_001", r -> {
            Rec u = r.viewer();
            // Clicks are recorded for guests too, with an empty user id.
            clicks.add(new Rec().with("_user", u == null ? "" : u.s("id"), "type", r.need("type"), "real_id", r.need("real_id"), "create_time", now()));
            return "";
        });
        // The filter compares the seed's raw type code before black replaces it with a label.
        on("_blacklist_001", r -> page(objects("blacklist").stream().filter(b -> b.get("type").getAsString().equals(r.s("type")))
                .map(this::black).collect(Collectors.toList()), r));
        on("_blackinfo_001", r -> objects("blacklist").stream().filter(b -> b.get("id").getAsString().equals(r.s("id")))
                .findFirst().map(this::black).orElseThrow(() -> new Fail("黑名单信息不存在")));
        on("_titlelistinfo_001", r -> seed.get("quiz"));
        on("_addlimit_001", r -> {
            Rec u = r.me();
            int limit = 0;
            // limit is a comma-separated list of integers that are summed, e.g. "10,20,5" gives
            // 35. Any part that is not an integer gives 400. limit_status "2" then marks the limit
            // as set.
            for (String part : r.need("limit").split(",")) {
                try {
                    limit += Integer.parseInt(part.trim());
                } catch (NumberFormatException e) {
                    throw new Fail(400, PARAM);
                }
            }
            u.with("user_limit", String.valueOf(limit), "limit_status", "2");
            return String.valueOf(limit);
        });
        on("_sharetitle_001", r -> url("/page/share"));

        // channel applications
        on("_aislehelp_001", r -> url("/page/aislehelp"));
        on("_aisleclass_001", r -> seed.get("aisleclass"));
        on("_cardnumpass_001", r -> {
            String card = idCard(r.need("card_num"));
            // The card format is checked before the login, so a bad number is reported first.
            r.me();
            // Applications with status 1–3 count as in progress. The card is compared ignoring
            // case because of a trailing X.
            if (!filter(apps, a -> a.s("card_num").equalsIgnoreCase(card) && a.i("status") <= 3).isEmpty()) {
                throw new Fail("该客户已有进行中的申请");
            }
            return "校验通过";
        });
        on("_addaislelist_001", r -> {
            Rec u = r.me();
            boolean agent = r.need("type").equals("2");
            List<String> names = new ArrayList<>();
            // class_id is a comma-separated list matched against the seed's aisleclass ids.
            // Unknown ids are skipped, and the matching names are joined with "、".
            for (String cid : r.s("class_id").split(",")) {
                for (JsonObject c : objects("aisleclass")) {
                    if (c.get("id").getAsString().equals(cid.trim())) names.add(c.get("class_name").getAsString());
                }
            }
            // A direct application (any type but "2") needs at least one known class; an agent
            // application may have none.
            if (!agent && names.isEmpty()) throw new Fail("请选择贷款种类");
            // The amount must be a plain integer of 1 to 9 digits.
            if (!r.need("loans_num").matches("\\d{1,9}")) throw new Fail("贷款金额格式不正确");
            // Arguments run left to right, so id() bumps seq before id_num reads it, and both end
            // in the same number. For example, id "1005" gives "SQ" + today's yyyyMMdd + "1005".
            // credit_img is required, and the other image fields may be empty.
            Rec a = new Rec().with("id", id(), "_user", u.s("id"), "type", agent ? "2" : "1",
                    "id_num", "SQ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + seq, "status", "1", "create_time", now(),
                    "class_id", String.join("、", names), "loans_num", r.s("loans_num"),
                    "world_type", label(WORLD, r.s("world_type")), "social_time", label(TIMES, r.s("social_time")),
                    "social_num", r.s("social_num"), "fund_time", label(TIMES, r.s("fund_time")), "fund_num", r.s("fund_num"),
                    "credit_img", saveImages(r.need("credit_img")), "bill_img", saveImages(r.s("bill_img")),
                    "asset_img", saveImages(r.s("asset_img")), "pass_company", "", "pass_money", "", "pass_num", "",
                    "pass_rate", "", "pass_type", "", "remark", "");
            if (agent) {
                // An agent applies for another person and must supply that person's identity and
                // ID photos. A direct application copies the user's own real-name data.
                a.with("real_name", r.need("real_name"), "card_num", idCard(r.need("card_num")), "mobile", r.need("mobile"),
                        "front_img", saveImage(r.need("front_img")), "side_img", saveImage(r.need("side_img")),
                        "province", r.s("province"), "city", r.s("city"), "area", r.s("area"));
            } else {
                a.with("real_name", u.s("real_name"), "card_num", u.s("card_num"), "mobile", u.s("mobile"),
                        "province", u.s("province"), "city", u.s("city"), "area", u.s("area"));
            }
            apps.add(a);
            // A type "3" message points at the new application.
            notice(u.s("id"), "申请已提交", "申请编号" + a.s("id_num") + "已提交，正在审核中", "3", a.s("id"));
            return "提交成功";
        });
        // myApps filters by status and the page helper pages the result. Search results are not
        // paged.
        on("_myaislelist_001", r -> page(myApps(r, x -> true), r));
        on("_searchaisle_001", r -> {
            String q = r.s("sortnum").trim();
            return myApps(r, a -> a.s("mobile").contains(q) || a.s("id_num").contains(q) || a.s("real_name").contains(q));
        });
        on("_aisledetails_001", r -> {
            Rec u = r.me();
            Rec a = find(apps, r.s("id"), "申请不存在");
            // Another user's application gets the same "not found" reply as a missing one.
            if (!a.s("_user").equals(u.s("id"))) throw new Fail("申请不存在");
            return a.pub();
        });

        // intermediary agreements
        on("_usethehelp_001", r -> url("/page/help"));
        on("_businessmobile_001", r -> {
            Rec me = r.me();
            String q = r.need("mobile");
            // Any substring of a mobile matches. The caller is skipped by identity, and matches
            // come back with masked numbers.
            List<Rec> hits = users.values().stream().filter(u -> u != me && u.s("mobile").contains(q))
                    .map(u -> new Rec().with("id", u.s("id"), "mobile", mask(u.s("mobile")), "nickname", u.s("nickname")))
                    .collect(Collectors.toList());
            if (hits.isEmpty()) throw new Fail(NO_USER);
            return hits;
        });
        on("_addbusiness_001", r -> {
            Rec me = r.me();
            // on_user is a user id, not a mobile number.
            Rec to = users.get(r.need("on_user"));
            if (to == null) throw new Fail(NO_USER);
            if (to == me) throw new Fail("不能与自己签约");
            Rec d = new Rec().with("id", id(), "_from", me.s("id"), "_to", to.s("id"), "status", "1",
                    "content", r.need("content"), "create_time", now(), "add_time", "", "pass_time", "", "nopass_time", "", "remark", "");
            deals.add(d);
            // The invited party is told, with the sender's number masked.
            notice(to.s("id"), "居间协议待签约", mask(me.s("mobile")) + "向您发起了居间协议，请查看并签约", "2", d.s("id"));
            return "发起成功";
        });
        on("_mybusiness_001", r -> page(myDeals(r, x -> true), r));
        on("_searchbusiness_001", r -> {
            String q = r.s("mobile").trim();
            return myDeals(r, d -> d.s("mobile").contains(q));
        });
        // myDeal limits access to either party. deal gives the view from the caller's side.
        on("_businessdetails_001", r -> deal(myDeal(r), r.me()));
        // Only the invited party may accept or refuse, and only while status is "1". Accepting
        // sets "2" and add_time; refusing sets "5" and nopass_time.
        on("_passbusiness_001", r -> sign(r, "2", "add_time", "对方已同意签约，协议进入官方审核"));
        on("_nopassbusiness_001", r -> sign(r, "5", "nopass_time", "对方拒绝签约"));

        // posts
        on("_postlist_001", r -> {
            // Pinned posts (stick_type 1) come first, and each group is newest first. The page is
            // then taken over the combined list.
            List<Rec> list = filter(posts, p -> p.i("stick_type") == 1);
            list.addAll(filter(posts, p -> p.i("stick_type") != 1));
            return page(list, r).stream().map(p -> post(p, r.viewer())).collect(Collectors.toList());
        });
        on("_mypost_001", r -> {
            Rec me = r.me();
            return page(filter(posts, p -> p.s("user_id").equals(me.s("id"))), r).stream().map(p -> post(p, me)).collect(Collectors.toList());
        });
        on("_userpost_001", r -> {
            Rec u = users.get(r.s("user_id"));
            if (u == null) throw new Fail(NO_USER);
            Rec viewer = r.viewer();
            String uid = u.s("id");
            // guanzhu is 3 for the user's own page, 2 when the viewer follows them, and 1
            // otherwise, including for guests.
            return new Rec().with("id", uid, "nickname", u.s("nickname"), "avatar_url", u.s("avatar_url"),
                    "guanzhu", u == viewer ? 3 : viewer != null && follows.contains(viewer.s("id") + ">" + uid) ? 2 : 1,
                    "guanzhu_num", following(uid).size(), "fensi_num", fans(uid).size(),
                    "postlist", page(filter(posts, p -> p.s("user_id").equals(uid)), r).stream().map(p -> post(p, viewer)).collect(Collectors.toList()));
        });
        on("_postdetails_001", r -> {
            Rec p = find(posts, r.s("id"), "帖子不存在");
            Rec v = post(p, r.viewer());
            // Comments stay in insertion order, oldest first, which matches their floor numbers.
            List<Rec> list = comments.stream().filter(c -> c.s("_post").equals(p.s("id"))).collect(Collectors.toList());
            return v.with("pinglun", page(list, r).stream().map(c -> comment(c, p)).collect(Collectors.toList()));
        });
        // find makes an unknown id fail before a link is built.
        on("_sharepost_001", r -> url("/page/post/" + find(posts, r.s("id"), "帖子不存在").s("id")));
        on("_addpost_001", r -> {
            Rec me = r.me();
            // Only users with approved real-name status (userStatus "2") may post.
            if (!userStatus(me).equals("2")) throw new Fail("请先完成实名认证");
            // Images are decoded before the text checks, so a bad image is reported first.
            List<String> imgs = saveImages(r.s("img"));
            String text = r.s("content");
            if (text.trim().isEmpty() && imgs.isEmpty()) throw new Fail("请输入内容");
            // The limit counts UTF-16 units of the untrimmed text.
            if (text.length() > 140) throw new Fail("内容超过140个字");
            posts.add(new Rec().with("id", id(), "user_id", me.s("id"), "content", text, "img", imgs, "stick_type", "0", "create_time", now()));
            return "发布成功";
        });
        on("_deletepost_001", r -> {
            Rec me = r.me();
            Rec p = find(posts, r.s("id"), "帖子不存在");
            if (!p.s("user_id").equals(me.s("id"))) throw new Fail("只能删除自己的帖子");
            // Deleting a post also removes its comments, its likes (keys with the post-id prefix)
            // and its circle notices.
            posts.remove(p);
            comments.removeIf(c -> c.s("_post").equals(p.s("id")));
            likes.removeIf(k -> k.startsWith(p.s("id") + ">"));
            circle.removeIf(c -> c.s("post_id").equals(p.s("id")));
            r.msg = "删除成功";
            return r.msg;
        });
        on("_likepost_001", r -> {
            Rec me = r.me();
            Rec p = find(posts, r.need("id"), "帖子不存在");
            // Set.add is false for a repeat like, so the author is notified only once; circle also
            // skips self-likes.
            if (likes.add(p.s("id") + ">" + me.s("id"))) circle(p.s("user_id"), me, p.s("id"), "2", "");
            return "点赞成功";
        });
        on("_deletelikepost_001", r -> {
            // Removing a like that does not exist is a no-op.
            likes.remove(find(posts, r.need("id"), "帖子不存在").s("id") + ">" + r.me().s("id"));
            return "取消成功";
        });
        on("_remarkpost_001", r -> {
            Rec me = r.me();
            Rec p = find(posts, r.need("id"), "帖子不存在");
            // addComment bumps the post's floor counter. The notice goes to the post author unless
            // they wrote the comment.
            addComment(p, me, r.need("remark"), null);
            circle(p.s("user_id"), me, p.s("id"), "1", r.s("remark"));
            return "评论成功";
        });
        on("_remarkpostinfo_001", r -> {
            Rec me = r.me();
            Rec c = find(comments, r.need("id"), "评论不存在");
            Rec to = users.get(c.s("user_id"));
            Rec p = find(posts, c.s("_post"), "帖子不存在");
            // back_remark stores the target comment's author nickname, text and author id.
            addComment(p, me, r.need("remark"), new Rec().with("nickname", to.s("nickname"), "remarklist", c.s("remark"), "huifu_user", to.s("id")));
            // The reply notice goes to the author of the comment replied to, not to the post
            // author.
            circle(to.s("id"), me, p.s("id"), "3", r.s("remark"));
            return "回复成功";
        });
        on("_attentionuser_001", r -> {
            Rec me = r.me();
            Rec u = users.get(r.need("user_id"));
            if (u == null) throw new Fail(NO_USER);
            if (u == me) throw new Fail("不能关注自己");
            // Following someone already followed is a no-op.
            follows.add(me.s("id") + ">" + u.s("id"));
            return "关注成功";
        });
        on("_deleteattention_001", r -> {
            // Unfollowing does not check that the user exists.
            follows.remove(r.me().s("id") + ">" + r.need("user_id"));
            return "已取消关注";
        });
        on("_bodyonuser_001", r -> friends(r, true));
        on("_bodytouser_001", r -> friends(r, false));

        // messages, invite, contribution
        on("_infomationlist_001", r -> {
            String uid = r.me().s("id");
            List<Rec> list = page(mine(notices, uid), r);
            // Only the messages on the returned page are marked read.
            list.forEach(n -> reads.add(uid + ">" + n.s("id")));
            return list.stream().map(n -> new Rec().with("id", n.s("id"), "title", n.s("title"), "f_title", n.s("f_title"),
                    "create_time", n.s("create_time"), "action_type", n.s("action_type"), "action_id", n.s("action_id")))
                    .collect(Collectors.toList());
        });
        on("_infomationdetails_001", r -> {
            String uid = r.me().s("id");
            // Only messages addressed to the caller or to everyone can be opened.
            Rec n = mine(notices, uid).stream().filter(x -> x.s("id").equals(r.s("id"))).findFirst().orElseThrow(() -> new Fail("消息不存在"));
            reads.add(uid + ">" + n.s("id"));
            return new Rec().with("title", n.s("title"), "f_title", n.s("f_title"), "create_time", n.s("create_time"),
                    "content", n.s("content").isEmpty() ? "<p>" + esc(n.s("f_title")) + "</p>" : n.s("content"));
        });
        on("_otitlelist_001", r -> {
            String uid = r.me().s("id");
            // Shows likes, comments and replies on the caller's posts, newest first. The shown
            // page is marked read.
            List<Rec> list = page(mine(circle, uid), r);
            list.forEach(c -> reads.add(uid + ">" + c.s("id")));
            return list.stream().map(c -> {
                Rec actor = users.get(c.s("_actor"));
                return new Rec().with("post_id", c.s("post_id"), "avatar_url", actor.s("avatar_url"), "nickname", actor.s("nickname"),
                        "type", c.s("type"), "remark", c.s("remark"), "create_time", c.s("create_time"));
            }).collect(Collectors.toList());
        });
        on("_shareuser_001", r -> {
            JsonObject share = seed.getAsJsonObject("invite");
            return new Rec().with("title", share.get("title"), "f_title", share.get("f_title"), "img", share.get("img"),
                    "share_link", url("/page/invite?u=" + r.me().s("id")));
        });
        // pub hides the owner id "_user" from each ledger entry.
        on("_userrecharge_001", r -> page(mine(ledger, r.me().s("id")), r).stream().map(Rec::pub).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- account helpers

    private Rec byMobile(String mobile) {
        // Returns the first user in insertion order with exactly this number, or null.
        return users.values().stream().filter(u -> u.s("mobile").equals(mobile)).findFirst().orElse(null);
    }

    private String sendSms(String mobile) {
        // Accepts "1" followed by ten digits. The code is zero-padded to six digits, e.g. 42 gives
        // "000042", and replaces any code still pending.
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        // Printed to the console; smsCode is the other way to read it.
        System.out.println("[SMS] " + mobile + " 验证码 " + code);
        return "";
    }

    private void checkSms(String mobile, String code) {
        // A code works once, because a match removes it. An empty code is always refused.
        if (code.isEmpty() || !code.equals(sms.get(mobile))) throw new Fail("验证码错误");
        sms.remove(mobile);
    }

    private static String password(Req r) {
        String pwd = r.need("onepwd");
        // onepwd is the password and twopwd its confirmation. The length is checked only after
        // they match.
        if (!pwd.equals(r.s("twopwd"))) throw new Fail("两次密码输入不一致");
        if (pwd.length() < 6 || pwd.length() > 16) throw new Fail("密码长度为6-16位");
        return pwd;
    }

    private static String idCard(String card) {
        // Accepts 15 digits, or 17 digits followed by a digit or X in either case.
        if (!card.matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail("身份证号码格式不正确");
        return card;
    }

    private Rec session(Rec u) {
        // Two random longs in hex make a token of up to 32 characters. Earlier tokens stay valid,
        // so one user can hold many.
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.s("id"));
        return new Rec().with("userToken", token, "userId", u.s("id"));
    }

    private static String userStatus(Rec u) {
        // Maps real_status to the status the client shows: 1 (submitted) gives "4", 2 gives "2", 3
        // gives "3", and anything else, including unset, gives "1".
        switch (u.s("real_status")) {
            case "1": return "4";
            case "2": return "2";
            case "3": return "3";
            default: return "1";
        }
    }

    private static boolean signedToday(Rec u) {
        return u.s("_last_sign").equals(LocalDate.now().toString());
    }

    /** Days signed in the current 7-day cycle; a missed day or a finished cycle starts again. */
    private static int streak(Rec u) {
        // Signed today gives sign_day, and signed yesterday with sign_day 3 gives 3. Yesterday
        // with sign_day 7, or two days ago, gives 0.
        String last = u.s("_last_sign");
        if (last.equals(LocalDate.now().toString())) return u.i("sign_day");
        if (last.equals(LocalDate.now().minusDays(1).toString()) && u.i("sign_day") < 7) return u.i("sign_day");
        return 0;
    }

    private String reward(int day) {
        // day must be 1..7 and within the seed array. Anything else throws and call replies 500.
        return seed.getAsJsonArray("sign_rewards").get(day - 1).getAsString();
    }

    private int unread(String uid) {
        // Unread means no "uid>recordId" key in reads, counted over both messages and circle
        // notices.
        return (int) (mine(notices, uid).stream().filter(n -> !reads.contains(uid + ">" + n.s("id"))).count()
                + mine(circle, uid).stream().filter(c -> !reads.contains(uid + ">" + c.s("id"))).count());
    }

    private void notice(String uid, String title, String fTitle, String type, String actionId) {
        // Adds a message addressed to uid. action_type and action_id tell the client what to open;
        // "2" agreements and "3" applications, for example.
        notices.add(new Rec().with("id", id(), "_user", uid, "title", title, "f_title", fTitle, "create_time", now(),
                "action_type", type, "action_id", actionId));
    }

    // ---------------------------------------------------------------- business helpers

    private List<Rec> myApps(Req r, Predicate<Rec> match) {
        // Status 0 or absent keeps every status. match then narrows further, and pub hides
        // internal keys.
        String uid = r.me().s("id");
        int status = r.i("status", 0);
        return mine(apps, uid).stream().filter(a -> (status == 0 || a.i("status") == status) && match.test(a))
                .map(Rec::pub).collect(Collectors.toList());
    }

    private List<Rec> myDeals(Req r, Predicate<Rec> match) {
        Rec me = r.me();
        int status = r.i("status", 0);
        List<Rec> list = new ArrayList<>();
        // Newest first, keeping deals where the caller is either party.
        for (Rec d : newest(deals)) {
            if ((d.s("_from").equals(me.s("id")) || d.s("_to").equals(me.s("id"))) && (status == 0 || d.i("status") == status)) {
                Rec v = deal(d, me);
                // match tests the caller's view, so the agreement search matches the other party's
                // number.
                if (match.test(v)) list.add(v);
            }
        }
        return list;
    }

    private Rec myDeal(Req r) {
        String uid = r.me().s("id");
        Rec d = find(deals, r.s("id"), "协议不存在");
        if (!d.s("_from").equals(uid) && !d.s("_to").equals(uid)) throw new Fail("协议不存在");
        return d;
    }

    /** type "2": the viewer is the invited party (who signs); mobile is the other party's. */
    private Rec deal(Rec d, Rec me) {
        // The viewer counts as invited when they are the "_to" party.
        boolean invited = d.s("_to").equals(me.s("id"));
        Rec other = users.get(d.s(invited ? "_from" : "_to"));
        return d.pub().with("type", invited ? "2" : "1", "mobile", other.s("mobile"), "nickname", other.s("nickname"));
    }

    private String sign(Req r, String status, String timeKey, String text) {
        Rec d = myDeal(r);
        // myDeal already limits the deal to either party. This check narrows it to the invited
        // party while status is "1".
        if (!d.s("_to").equals(r.me().s("id")) || !d.s("status").equals("1")) throw new Fail(FAILED);
        d.with("status", status, timeKey, now());
        notice(d.s("_from"), "居间协议进度", text, "2", d.s("id"));
        return status.equals("2") ? "签约成功" : "已拒绝签约";
    }

    private static double rate(JsonObject loan) {
        // Strips everything but digits and dots, e.g. "0.35%" gives 0.35. A value with no digits
        // makes parseDouble throw.
        return Double.parseDouble(loan.get("loans_rate").getAsString().replaceAll("[^0-9.]", ""));
    }

    private JsonObject black(JsonObject b) {
        // deepCopy leaves the seed's type code as a number, so later filters on type still work.
        JsonObject v = b.deepCopy();
        v.addProperty("type", b.get("type").getAsString().equals("2") ? "同行" : "个人");
        return v;
    }

    // ---------------------------------------------------------------- post helpers

    private Rec post(Rec p, Rec viewer) {
        // Counters and statuses are worked out per call from the shared sets.
        Rec a = users.get(p.s("user_id"));
        String vid = viewer == null ? "" : viewer.s("id");
        return new Rec().with("id", p.s("id"), "user_id", a.s("id"), "nickname", a.s("nickname"), "avatar_url", a.s("avatar_url"),
                "content", p.s("content"), "img", p.l("img"), "create_time", p.s("create_time"), "stick_type", p.i("stick_type"),
                "dianzan", likes.stream().filter(k -> k.startsWith(p.s("id") + ">")).count(),
                "dianzan_status", likes.contains(p.s("id") + ">" + vid) ? 2 : 1,
                "pinglunshu", comments.stream().filter(c -> c.s("_post").equals(p.s("id"))).count(),
                "guanzhu_status", a.s("id").equals(vid) ? 3 : follows.contains(vid + ">" + a.s("id")) ? 2 : 1);
    }

    private void addComment(Rec p, Rec me, String remark, Rec back) {
        // The per-post floor counter "_floor" is hidden from pub and only ever goes up. The first
        // comment on a post gets floor 1.
        p.put("_floor", p.i("_floor") + 1);
        comments.add(new Rec().with("id", id(), "_post", p.s("id"), "user_id", me.s("id"), "remark", remark,
                "loucen", p.i("_floor"), "create_time", now(), "back_remark", back));
    }

    private Rec comment(Rec c, Rec p) {
        Rec a = users.get(c.s("user_id"));
        // tiezhu is 1 when the commenter wrote the post.
        return new Rec().with("id", c.s("id"), "user_id", a.s("id"), "nickname", a.s("nickname"), "avatar_url", a.s("avatar_url"),
                "loucen", c.i("loucen"), "create_time", c.s("create_time"), "remark", c.s("remark"),
                "tiezhu", a.s("id").equals(p.s("user_id")) ? 1 : 0, "back_remark", c.get("back_remark"));
    }

    private void circle(String to, Rec actor, String postId, String type, String remark) {
        // Acting on your own post or comment never creates a notice.
        if (!to.equals(actor.s("id"))) {
            circle.add(new Rec().with("id", id(), "_user", to, "_actor", actor.s("id"), "post_id", postId, "type", type,
                    "remark", remark, "create_time", now()));
        }
    }

    private List<String> following(String uid) {
        // Keys starting with "uid>" give the followed id, the part after the separator.
        return follows.stream().filter(k -> k.startsWith(uid + ">")).map(k -> k.substring(uid.length() + 1)).collect(Collectors.toList());
    }

    private List<String> fans(String uid) {
        // Keys ending in ">uid" give the follower id, the part before the first '>'.
        return follows.stream().filter(k -> k.endsWith(">" + uid)).map(k -> k.substring(0, k.indexOf('>'))).collect(Collectors.toList());
    }

    /** following: rows of (user_id → to_user) where user_id is the listed user; fans: where to_user is. */
    private List<Rec> friends(Req r, boolean following) {
        String uid = r.need("user_id");
        Rec viewer = r.viewer();
        String vid = viewer == null ? "" : viewer.s("id");
        List<String> others = following ? following(uid) : fans(uid);
        // follows keeps insertion order, so reversing lists the most recent follows first.
        Collections.reverse(others);
        List<Rec> list = new ArrayList<>();
        for (String o : others) {
            Rec u = users.get(o);
            // guanzhu tells whether the viewer, not the listed user, follows each row's other
            // user.
            list.add(new Rec().with("user_id", following ? uid : o, "to_user", following ? o : uid, "nickname", u.s("nickname"),
                    "avatar_url", u.s("avatar_url"), "guanzhu", follows.contains(vid + ">" + o) ? "2" : "1"));
        }
        return list;
    }

    // ---------------------------------------------------------------- images

    private String saveImage(String base64) {
        String b = base64.trim();
        // A "data:...;base64," prefix is cut at the first comma.
        if (b.startsWith("data:")) b = b.substring(b.indexOf(',') + 1);
        byte[] bytes;
        try {
            // Spaces go back to '+', as form encoding turns '+' into a space. The URL-safe '-' and
            // '_' map to the standard alphabet, and the MIME decoder skips line breaks.
            bytes = Base64.getMimeDecoder().decode(b.replace(' ', '+').replace('-', '+').replace('_', '/'));
        } catch (IllegalArgumentException e) {
            // Input that cannot be decoded becomes empty and is refused by the length check below.
            bytes = new byte[0];
        }
        if (bytes.length < 8) throw new Fail("图片格式错误");
        // A first byte of 0x89 is how PNG files start; anything else is stored as .jpg. The "u"
        // prefix keeps uploads apart from seed image names.
        String name = "u" + id() + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        images.put(name, bytes);
        return url("/img/" + name);
    }

    private List<String> saveImages(String joined) {
        List<String> urls = new ArrayList<>();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) urls.add(saveImage(part));
        }
        return urls;
    }

    private static byte[] png(int rgb) throws IOException {
        // Draws a solid 320x180 image in one colour and encodes it as PNG bytes.
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- generic helpers

    private String id() {
        // Ids are increasing decimal strings and are compared as strings throughout.
        return String.valueOf(++seq);
    }

    private String url(String path) {
        return base + path;
    }

    private static String now() {
        // This format sorts as text in time order, which newest relies on. Records made in the
        // same second tie.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String mask(String mobile) {
        // An 11-character number keeps its first three and last four characters, e.g. 13800001234
        // gives 138****1234. Other lengths come back unchanged.
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String label(String[] labels, String code) {
        try {
            // A non-numeric or out-of-range code comes back unchanged, and "0" gives "".
            return labels[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return code;
        }
    }

    private static int compareVersion(String a, String b) {
        // Compares part by part, treating missing parts as 0. So "1.10" is above "1.9", "1.2"
        // equals "1.2.0", and "1.0.3" is below "1.1".
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        // Non-digits are dropped from each part, so "2b" reads as 2, and a part with no digits
        // reads as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static <T> List<T> page(List<T> list, Req r) {
        // page is 1-based and size is at least 1, both with defaults. With size 10 and page 3 of a
        // 25-item list, from is 20 and items 20–24 come back. A page past the end gives an empty
        // list.
        int size = Math.max(1, r.i("size", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
        // The slice is copied, so later changes to the source list do not reach the result.
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Newest first (by create_time, then latest added). */
    private static List<Rec> newest(List<Rec> list) {
        List<Rec> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        // List.sort is stable, so after the reversal, records with equal create_time keep the
        // latest added first.
        copy.sort((a, b) -> b.s("create_time").compareTo(a.s("create_time")));
        return copy;
    }

    private static List<Rec> filter(List<Rec> list, Predicate<Rec> p) {
        // Returns a new list, so callers may add to it, as the post list does with pinned posts.
        return newest(list).stream().filter(p).collect(Collectors.toList());
    }

    /** Records addressed to the user ("_user"), or to everyone when "_user" is empty; newest first. */
    private static List<Rec> mine(List<Rec> list, String uid) {
        // Shared by messages, circle notices, ledger entries and applications.
        return filter(list, x -> x.s("_user").isEmpty() || x.s("_user").equals(uid));
    }

    private static Rec find(List<Rec> list, String id, String missing) {
        // Returns the first match by id in insertion order. A missing id throws a 300 Fail with
        // the given message.
        return list.stream().filter(x -> x.s("id").equals(id)).findFirst().orElseThrow(() -> new Fail(missing));
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        // The list holds the seed's own objects, so sorting the list leaves the seed order alone.
        seed.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private List<Rec> recs(String key) {
        List<Rec> list = new ArrayList<>();
        for (JsonObject o : objects(key)) {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                // Array values become lists of strings and other values become strings. Nested
                // objects are not expected in these seed sections.
                if (e.getValue().isJsonArray()) {
                    List<String> l = new ArrayList<>();
                    e.getValue().getAsJsonArray().forEach(x -> l.add(x.getAsString()));
                    r.put(e.getKey(), l);
                } else {
                    r.put(e.getKey(), e.getValue().getAsString());
                }
            }
            list.add(r);
        }
        return list;
    }

    /** Seed paths "/img/…" and "/page/…" (also in HTML src attributes) become URLs of this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            // Objects and arrays are rewritten in place. Strings are replaced, so the caller must
            // use the returned element.
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(absolute(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            // A whole value such as "/img/a.png" becomes base + "/img/a.png".
            if (s.startsWith("/img/") || s.startsWith("/page/")) return new JsonPrimitive(url(s));
            // Inside HTML, only the quoted "/img/ form is rewritten: src="/img/x.png" becomes
            // src="<base>/img/x.png". Quoted /page/ links are left as they are.
            if (s.contains("\"/img/")) return new JsonPrimitive(s.replace("\"/img/", "\"" + url("/img/")));
        }
        return e;
    }
}
