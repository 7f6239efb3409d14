/*
 * Stand-in for the app's backend (a sign-in and account service that can't be had): a plain HTTP
 * server on 127.0.0.1 for the README's start and the tests. It serves the config file ("set"),
 * whose [addr_N] keys point back at itself, and the product file ("palt", in the app's
 * FileXorTransformer format), keeps registered users, checks passwords and SMS codes, answers the
 * session, balance, time and exchange requests in the formats the app's parsers read, and always
 * answers no time left: every expiry date it gives is in the past and no exchange adds time.
 * It holds one account from the start (DEMO_PHONE, DEMO_PASSWORD) for the README's start.
 * start() picks a free port and sets the system property "uc.server" that ServerUrls reads.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import mm.qmt.com.spring.uc.utils.file.FileXorTransformer;

public class StandInServer {

    /** The account the README's start logs in with. */
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    /** The expiry date of every account: in the past, so no usage time is left. */
    public static final String EXPIRED = "2000-01-01 00:00:00";

    private static HttpServer server;
    private static String base;
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static int nextUid = 10001;

    static class User {
        String phone, password, uid, token;
        int coins, points;
    }

    /** Starts the server once per class loader and returns its base address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", StandInServer::handle);
            User demo = new User();
            demo.phone = DEMO_PHONE;
            demo.password = DEMO_PASSWORD;
            demo.uid = String.valueOf(nextUid++);
            demo.token = "";
            users.put(demo.phone, demo);
            server.start();
            System.setProperty("uc.server", base);
        }
        return base;
    }

    /** The code the stand-in SMS service "sent" to a phone, as the user would read it. */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Gives a registered account coins and points, as a payment on the web pages would. */
    public static void credit(String phone, int coins, int points) {
        User u = users.get(phone);
        u.coins += coins;
        u.points += points;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server at " + start());
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        String type = "text/plain; charset=UTF-8";
        byte[] out;
        switch (path) {
            case "/set":
            case "/set2":
                out = configFile().getBytes(StandardCharsets.UTF_8);
                break;
            case "/palt":
            case "/palt2":
                out = productFile().getBytes(StandardCharsets.UTF_8);
                FileXorTransformer.xor(out, out.length, 0);
                break;
            case "/send":
                out = sms(p);
                break;
            case "/reg":
                out = register(p);
                break;
            case "/pwd":
                out = password(p);
                break;
            case "/login":
                out = login(p);
                break;
            case "/logincheck":
                out = text(user(p.get("tuid")) != null && user(p.get("tuid")).token.equals(p.get("token")) ? "ok" : "error");
                break;
            case "/device":
                out = text(user(p.get("tuid")) != null ? "ok" : "error");
                break;
            case "/pallet":
                out = balance(p, false);
                break;
            case "/time":
                out = balance(p, true);
                break;
            case "/dh":
                out = exchange(p, false);
                break;
            case "/dhjf":
                out = exchange(p, true);
                break;
            case "/apk":
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            default:
                type = "text/html; charset=UTF-8";
                out = ("<html><body><h3>" + path.substring(1) + "</h3><p>stand-in page of the local server"
                        + (path.startsWith("/cz") ? "; no payment is taken here" : "") + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static User user(String uid) {
        if (uid == null) {
            return null;
        }
        for (User u : users.values()) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    /** The body (form text, not URL-encoded, as the app sends it) and the query. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        String body = buf.toString("UTF-8");
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return map;
    }

    private static byte[] sms(Map<String, String> p) {
        String phone = p.get("mob");
        if (phone == null || phone.length() != 11) {
            return text("err:手机号码错误");
        }
        String code = String.valueOf(10000 + random.nextInt(90000));
        smsCodes.put(phone, code);
        return text("短信已发送");
    }

    private static String checkForm(Map<String, String> p) {
        String phone = p.get("mob");
        if (phone == null || !p.getOrDefault("sms", "").equals(smsCodes.get(phone))) {
            return "err:验证码错误";
        }
        String pws = p.getOrDefault("pws", "");
        if (pws.length() < 6 || !pws.equals(p.get("pws2"))) {
            return "err:两次密码不一致";
        }
        return null;
    }

    private static synchronized byte[] register(Map<String, String> p) {
        String error = checkForm(p);
        if (error != null) {
            return text(error);
        }
        if (users.containsKey(p.get("mob"))) {
            return text("err:该手机号已注册");
        }
        User u = new User();
        u.phone = p.get("mob");
        u.password = p.get("pws");
        u.uid = String.valueOf(nextUid++);
        u.token = "";
        users.put(u.phone, u);
        smsCodes.remove(u.phone);
        return text("reg succ");
    }

    private static byte[] password(Map<String, String> p) {
        String error = checkForm(p);
        if (error != null) {
            return text(error);
        }
        User u = users.get(p.get("mob"));
        if (u == null) {
            return text("err:该手机号未注册");
        }
        u.password = p.get("pws");
        smsCodes.remove(u.phone);
        return text("pwd succ");
    }

    private static String reply(String result) {
        return "{\"type\":1,\"error_code\":0,\"result\":{" + result + "}}";
    }

    private static byte[] login(Map<String, String> p) {
        User u = users.get(p.getOrDefault("mob", ""));
        if (u == null || !u.password.equals(p.get("pws"))) {
            return text("err:账号或密码错误");
        }
        u.token = Long.toHexString(random.nextLong());
        return text(reply("\"uid\":\"" + u.uid + "\",\"wxname\":\"用户" + u.uid + "\",\"uname\":\"" + u.phone
                + "\",\"token\":\"" + u.token + "\",\"tgy\":\"0\",\"lev\":\"1\",\"ptid\":\"0\",\"ucoin\":\""
                + u.coins + "\",\"expdate\":\"" + EXPIRED + "\""));
    }

    private static byte[] balance(Map<String, String> p, boolean withTime) {
        User u = user(p.get("uid"));
        if (u == null) {
            return text("err:用户不存在");
        }
        String result = "\"uid\":\"" + u.uid + "\",\"coin\":\"" + u.coins + "\",\"jfs\":\"" + u.points + "\"";
        if (withTime) {
            result += ",\"indate\":\"" + EXPIRED + "\",\"indate2\":\"" + EXPIRED + "\",\"indate3\":\"" + EXPIRED + "\"";
        }
        return text(reply(result));
    }

    /** Takes the price from the balance; refused beyond it. The stand-in adds no time. */
    private static synchronized byte[] exchange(Map<String, String> p, boolean points) {
        User u = user(p.get("uid"));
        int price;
        try {
            price = Integer.parseInt(p.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            return text("err:参数错误");
        }
        if (u == null || price <= 0) {
            return text("err:参数错误");
        }
        if (price > (points ? u.points : u.coins)) {
            return text(points ? "err:积分不足" : "err:乐币不足");
        }
        if (points) {
            u.points -= price;
        } else {
            u.coins -= price;
        }
        return text("succ");
    }

    /** The config file in the format ConfigLoader reads: "[section]", then key=value lines. */
    static String configFile() {
        String[][] addr = {
                {"login_url", "/login"}, {"reg_url", "/reg"}, {"pwd_url", "/pwd"}, {"send_url", "/send"},
                {"pallet_url", "/pallet"}, {"time_url", "/time"}, {"dh_url", "/dh"}, {"dh_jf_url", "/dhjf"},
                {"logincheck", "/logincheck"}, {"device_url", "/device"}, {"tongji_cnzz", "/tongji"},
                {"tongji_seach", "/seach"}, {"mad_jl", "/mad"}, {"app_dw_web", "/download"}, {"app_log", "/log"},
                {"cz_url", "/cz"}, {"cz_time_url", "/cz_time"}, {"cz_yuming", "/cz"}, {"kf_url", "/kf"},
                {"wxkf_url", "/wxkf"}, {"help_url", "/help"}, {"about_url", "/about"}, {"dingzhi", "/dingzhi"},
                {"feedback_url", "/feedback"}, {"jf_detail", "/jf_detail"}, {"jfdh_url", "/jfdh"},
                {"reg_xixeyi_url", "/xieyi"}, {"xieyi_ys_jl", "/xieyi_ys"}, {"apk_url", "/apk"},
                {"tg_uc_url", "/tg_uc"}, {"tg_url", "/tg"}};
        StringBuilder s = new StringBuilder();
        s.append("[eth]\n");
        for (int i = 1; i <= 12; i++) {
            s.append("e").append(i).append("=").append(i == 1 ? "10000" : i == 2 ? "kf_standin" : "0").append('\n');
        }
        s.append("\n[ost]\nappVersion=1.0\nconfigVersion=1.0\npallet=1\nshelp=1\nkfpage=0\nroot=1\nnotes=本地服务\nost8=0\n");
        // comFileCount, -, -, menuCount, extCount, -, addrCount, adCount, fadCount, -, comMdsCount, buyTimesCount, jfCount
        s.append("\n[base]\nb1=0\nb2=0\nb3=0\nb4=1\nb5=2\nb6=0\nb7=").append(addr.length)
                .append("\nb8=0\nb9=0\nb10=0\nb11=0\nb12=1\nb13=2\n");
        s.append("\n[menu0]\nname=时长\nd1=2\nd7=10\nd30=30\nd90=80\nd180=150\n");
        // days, cost, bonus, amount, two more, name
        s.append("\n[ext0]\ndays=7\ncost=10\nbonus=0\namount=7\nx5=0\nx6=0\nname=7天\n");
        s.append("\n[ext1]\ndays=30\ncost=30\nbonus=3\namount=30\nx5=0\nx6=0\nname=30天\n");
        s.append("\n[buyxt_0]\ndays=30\ncost=30\nbonus=0\namount=30\nx5=0\nx6=0\nname=30天\n");
        s.append("\n[jfdh_0]\ndays=1\ncost=100\nextra=0\nvalue=1\nx5=0\nx6=0\nname=1天\n");
        s.append("\n[jfdh_1]\ndays=7\ncost=600\nextra=0\nvalue=7\nx5=0\nx6=0\nname=7天\n");
        for (int i = 0; i < addr.length; i++) {
            s.append("\n[addr_").append(i).append("]\nkey=").append(addr[i][0]).append("\nvalue=")
                    .append(base).append(addr[i][1]).append('\n');
        }
        return s.append('\n').toString();
    }

    /** The product file in the format ConfigParser reads. */
    static String productFile() {
        // id, name, display mode, type
        String[][] plats = {{"1001", "微乐", "横版", "1"}, {"1002", "通用玩法", "横版", "1"},
                {"1003", "边锋二打一", "网页", "1"}, {"1004", "JJ-微信小程序", "微信小程序", "1"},
                {"1005", "哈狗游戏-新竖版", "竖版", "1"}};
        String[][] games = {{"2001", "1001", "微乐斗地主54张"}, {"2002", "1001", "微乐跑得快48张"},
                {"2003", "1002", "斗地主1副牌3人"}, {"2004", "1003", "斗地主3人"}, {"2005", "1004", "斗地主3人"},
                {"2006", "1005", "斗地主3人"}};
        StringBuilder s = new StringBuilder();
        s.append("[base]\nres=0\nplat=").append(plats.length).append("\ngame=").append(games.length)
                .append("\nappVersion=1.0\nserver=").append(base).append("\nversion=1.0\npackage=mm.qmt.com.spring\nchannel=local\n");
        for (int i = 0; i < plats.length; i++) {
            s.append("\n[plat_").append(i).append("]\nid=").append(plats[i][0]).append("\nname=").append(plats[i][1])
                    .append("\ncover=\nurl=\npackageName=local.").append(plats[i][0]).append("\nserverCode=")
                    .append(plats[i][1]).append("\nversion=1\ndisplayMode=").append(plats[i][2])
                    .append("\nspare=0\ntype=").append(plats[i][3]).append('\n');
        }
        for (int i = 0; i < games.length; i++) {
            s.append("\n[game_").append(i).append("]\nappCode=").append(games[i][0]).append("\npackageName=local.")
                    .append(games[i][1]).append("\nplatformCode=").append(games[i][1]).append("\nname=").append(games[i][2])
                    .append("\nflag=1\nlevel=1\nversion=1\ncover=\nurl=\nicon=\nfeatures=\nrules=\nqq=\n");
        }
        return s.append('\n').toString();
    }
}
