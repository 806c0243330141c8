/*
 * Stand-in for the AiBao market back end (not the real service). It answers, over plain HTTP on the loopback
 * interface, as the target of the JVM's http.proxyHost/http.proxyPort (https through TlsTunnel): the MarketService.svc API
 * (soa.market.example), the mall web login (mall.market.example), Qiniu's form upload (upload.qiniu.com and
 * up.qiniu.com) and the avatar host that serves the uploaded files (face.shop.example). State lives in memory,
 * seeded from market-seed.json beside this file; SMS codes are printed to stdout instead of being sent.
 */
package market;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MarketServer implements HttpHandler {
    private static final String QINIU_AK = "market-ak", QINIU_BUCKET = "aibao-face", QINIU_SK = "market-sk",
            SALT = "AiBao#";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final int[] ORDER_STATUSES = {1, 2, 3, 7};

    private final HttpServer http;
    private final TlsTunnel tls;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> failing = new ArrayList<>();
    private Data d;

    public static class Data {
        public List<User> users;
        public List<Shop> shops;
        public List<Product> products;
        public List<Cart> carts;
        public List<Order> orders;
        public List<Coupon> coupons;
        public List<Msg> messages;
    }

    public static class User {
        public int UserId, Sex, Score;
        public String UserName, CellPhone, Password, Token, Nickname, RealName, Email, HeadPhoto, CreateDate,
                LastLoginDate;
        public double Balance, Freeze, Charge;
        public Addr Address;
    }

    public static class Addr {
        public int Id, RegionId;
        public String ShipTo, Phone, Address;
    }

    public static class Shop {
        public int ShopId;
        public String ShopName;
        public double Freight;
    }

    public static class Product {
        public int ProductId, ShopId, Stock;
        public String ProductName, ShowPic, Color, Size, Version, SkuId, Unit;
        public double SalePrice;
    }

    public static class Cart {
        public int ShopCartId, UserId, ProductId, Quantity;
    }

    public static class Line {
        public int ProductId, Quantity;
        public double Price;
    }

    public static class Order {
        public String Id;
        public int UserId, ShopId, OrderStatus, CouponRecordId;
        public double Total;
        public List<Line> Items;
    }

    public static class Coupon {
        public int CouponRecordId, UserId, ShopId;
        public String CouponName, StartTime, EndTime;
        public double Price, MinAmount;
        public boolean Used;
    }

    public static class Msg {
        public int UserId, Id, Flag;
        public String PushTitle, PushContent, PushTime;
    }

    /** Union of the request entities' fields; the JSON body of every call is read into it. */
    static class Req {
        String LoginCheckName, LoginCheckToken, Passowrd, LoginName, Password, UserName, CellPhone, VerifyCode,
                NewPassword, OldPassword, AgainNewPassword, MemberLogo, MemberNickName, OrderId, OrderNumber,
                username, password;
        int UserId, MemberId, ShopId, Status, PageIndex, PageSize, OrderStatus, CouponRecordId;
        Integer ShopCartId, ShippingAddressId;
        boolean IsPaging;
        float OrderAmount, Amount;
        List<Line> Products;
    }

    private MarketServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this);
        reset();
        http.start();
        tls = new TlsTunnel(port());
    }

    public static MarketServer start() throws IOException {
        return new MarketServer();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The https side: a CONNECT tunnel that hands what it decrypts to this server. */
    public TlsTunnel tls() {
        return tls;
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data; codes and uploaded files are forgotten. */
    public synchronized void reset() {
        InputStream in = MarketServer.class.getResourceAsStream("market-seed.json");
        d = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        codes.clear();
        files.clear();
        failing.clear();
    }

    /** Test hook: the next call of each named service method answers HTTP 500 with no body. */
    public synchronized void failNext(String... methods) {
        failing.addAll(Arrays.asList(methods));
    }

    public synchronized boolean failsPending() {
        return !failing.isEmpty();
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized User user(String nameOrPhone) {
        return findUser(nameOrPhone);
    }

    public synchronized Order order(String id) {
        for (Order o : d.orders) {
            if (o.Id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    public static String encrypt(String password) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest("MD5", (SALT + password).getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = uri.getPath();
            byte[] body = readAll(ex.getRequestBody());
            Object answer = null;
            if (host.equals("soa.market.example") && failing.remove(path.replaceFirst(".*/", ""))) {
                send(ex, 500, null, new byte[0]);
                return;
            } else if (host.equals("soa.market.example") && path.startsWith("/MarketService.svc/")) {
                answer = service(path.substring(19), request(body), ex.getResponseHeaders());
            } else if (host.equals("mall.market.example") && uri.getHost() == null && path.equalsIgnoreCase("/m-Wap/Login")) {
                // the mall signs in over https only: TlsTunnel's requests come in origin form, the plain proxy's
                // with the full URL
                answer = webLogin(request(body), ex.getResponseHeaders());
            } else if (host.endsWith("qiniu.com") && "POST".equals(ex.getRequestMethod())) {
                upload(ex, body);
                return;
            } else if (host.equals("face.shop.example") && files.containsKey(path.substring(1))) {
                byte[] f = files.get(path.substring(1));
                send(ex, 200, f.length > 0 && f[0] == (byte) 0x89 ? "image/png" : "image/jpeg", f);
                return;
            }
            if (answer == null) {
                send(ex, 404, null, new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, new byte[0]);
        }
    }

    private Object service(String method, Req q, Headers out) {
        User u;
        switch (method) {
            case "PassEncrypt":
                return empty(q.Passowrd) ? fail("密码不能为空") : ok(encrypt(q.Passowrd));
            case "SendMessage":
                if (empty(q.CellPhone) || empty(q.UserName)) {
                    return fail("请输入手机号和用户名");
                }
                return findUser(q.CellPhone) != null || findUser(q.UserName) != null ? fail("该手机号或用户名已注册")
                        : sendCode(q.CellPhone);
            case "register":
                return register(q);
            case "UserLogin":
                u = findUser(q.LoginName);
                return u == null || !u.Password.equals(q.Password) ? fail("用户名或密码错误") : login(u, "登录成功");
            case "GetTestCookie":
                String cookie = "TestCookie=" + Long.toHexString(random.nextLong());
                out.add("Set-Cookie", cookie + "; Path=/");
                return cookie;
            case "FindPassowordSendMsg":
                return findUser(q.CellPhone) == null ? fail("该手机号未注册") : sendCode(q.CellPhone);
            case "FindUserPassword":
                u = findUser(q.CellPhone);
                if (u == null || empty(q.NewPassword) || !useCode(q.CellPhone, q.VerifyCode)) {
                    return fail("验证码错误");
                }
                u.Password = encrypt(q.NewPassword);
                return ok("密码已重置");
        }
        u = auth(q);
        if (u == null) {
            return fail("登录已失效，请重新登录");
        }
        switch (method) {
            case "GetQiNiuToken":
                return ok(qiniuToken());
            case "UpdateMemberLogo":
                if (!empty(q.MemberLogo)) {
                    u.HeadPhoto = q.MemberLogo;
                }
                if (!empty(q.MemberNickName)) {
                    u.Nickname = q.MemberNickName;
                }
                return ok("修改成功");
            case "UpdateUserPassword":
                if (empty(q.NewPassword) || !q.NewPassword.equals(q.AgainNewPassword)) {
                    return fail("两次输入的新密码不一致");
                }
                if (!encrypt(q.OldPassword).equals(u.Password)) {
                    return fail("原密码错误");
                }
                u.Password = encrypt(q.NewPassword);
                return ok("密码修改成功");
            case "GetShoppingCartsList":
                return ok("", "LoginToken", u.Token, "CartList", cartList(u, q));
            case "CancelShoppingCarts":
                int before = d.carts.size();
                for (int i = d.carts.size() - 1; i >= 0; i--) {
                    Cart c = d.carts.get(i);
                    if (c.UserId == u.UserId && (q.ShopCartId == null || c.ShopCartId == q.ShopCartId)) {
                        d.carts.remove(i);
                    }
                }
                return q.ShopCartId == null ? ok("购物车已清空")
                        : before > d.carts.size() ? ok("删除成功") : fail("该商品不在购物车中");
            case "GetDefaultUserShippingAddressByUserId":
                Addr a = u.Address;
                return a == null ? fail("暂无默认收货地址") : ok("", "LoginToken", u.Token, "Id", a.Id, "UserId", u.UserId,
                        "ShipTo", a.ShipTo, "Phone", a.Phone, "Address", a.Address, "RegionId", a.RegionId);
            case "SubOrderPage":
                return subOrderPage(u, q);
            case "SubOrder":
                return subOrder(u, q);
            case "PayByBalance":
                Order o = userOrder(u, q.OrderId);
                if (o == null || o.OrderStatus != 1) {
                    return fail("订单不存在或不是待付款订单");
                }
                if (u.Balance < o.Total) {
                    return fail("余额不足，请选择其他支付方式");
                }
                u.Balance = round(u.Balance - o.Total);
                o.OrderStatus = 2;
                return ok("支付成功");
            case "GetCouponRecord":
                List<Map<String, Object>> coupons = new ArrayList<>();
                for (Coupon c : d.coupons) {
                    if (usable(c, u, q.ShopId, q.OrderAmount) && c.Used == (q.Status != 0)) {
                        coupons.add(map("CouponRecordId", c.CouponRecordId, "Price", c.Price, "CouponName", c.CouponName,
                                "StartTime", c.StartTime, "EndTime", c.EndTime));
                    }
                }
                return ok("", "LoginToken", u.Token, "Count", coupons.size(), "PageIndex", 1,
                        "PageSize", coupons.size(), "CouponRecordList", coupons);
            case "GetUserWallet":
                return ok("", "LoginToken", u.Token, "TotalMoney", round(u.Balance + u.Freeze), "TotalScoal", u.Score);
            case "GetPersonMoney":
                return ok("", "LoginToken", u.Token, "Balance", u.Balance, "FreezeAmount", u.Freeze,
                        "ChargeAmount", u.Charge);
            case "DepositMoneySendMsg":
                return sendCode(u.CellPhone);
            case "DepositMoeny":
                if (!(q.Amount > 0) || q.Amount > u.Balance) {
                    return fail("提现金额须大于0且不超过可用余额");
                }
                if (!useCode(u.CellPhone, q.VerifyCode)) {
                    return fail("验证码错误");
                }
                u.Balance = round(u.Balance - q.Amount);
                u.Freeze = round(u.Freeze + q.Amount);
                return ok("提现申请已提交");
            case "GetWaitForPayOrderByUserId":
                List<Map<String, Object>> orders = new ArrayList<>();
                for (int i = d.orders.size() - 1; i >= 0; i--) {
                    if (d.orders.get(i).UserId == u.UserId && d.orders.get(i).OrderStatus == q.OrderStatus) {
                        orders.add(orderMap(d.orders.get(i)));
                    }
                }
                return ok("", "LoginToken", u.Token, "PageIndex", q.PageIndex, "PageSize", q.PageSize,
                        "Count", orders.size(), "OrderList", page(orders, q.PageIndex, q.IsPaging ? q.PageSize : 0));
            case "CancelOrder":
                o = userOrder(u, q.OrderNumber);
                if (o == null || o.OrderStatus != 1) {
                    return fail("该订单不能取消");
                }
                o.OrderStatus = 4;
                for (Line l : o.Items) {
                    product(l.ProductId).Stock += l.Quantity;
                }
                for (Coupon c : d.coupons) {
                    c.Used &= c.CouponRecordId != o.CouponRecordId;
                }
                return ok("订单已取消");
            case "GetOrderCount":
                List<Map<String, Object>> counts = new ArrayList<>();
                for (int status : ORDER_STATUSES) {
                    int n = 0;
                    for (Order x : d.orders) {
                        n += x.UserId == u.UserId && x.OrderStatus == status ? 1 : 0;
                    }
                    if (n > 0) {
                        counts.add(map("OrderStatus", status, "OrderCount", n));
                    }
                }
                return ok("", "LoginToken", u.Token, "OrderCountList", counts);
            case "ReceivePushLogList":
                List<Msg> messages = new ArrayList<>();
                for (Msg m : d.messages) {
                    if (m.UserId == u.UserId) {
                        messages.add(m);
                    }
                }
                return ok("", "LoginToken", u.Token, "PageIndex", q.PageIndex, "PageSize", q.PageSize,
                        "Count", messages.size(), "ListResult", page(messages, q.PageIndex, q.PageSize));
            default:
                return null;
        }
    }

    private Object register(Req q) {
        if (empty(q.UserName) || empty(q.CellPhone) || empty(q.Password)) {
            return fail("请完整填写注册信息");
        }
        if (findUser(q.UserName) != null || findUser(q.CellPhone) != null) {
            return fail("该手机号或用户名已注册");
        }
        if (!useCode(q.CellPhone, q.VerifyCode)) {
            return fail("验证码错误");
        }
        User u = new User();
        for (User x : d.users) {
            u.UserId = Math.max(u.UserId, x.UserId + 1);
        }
        u.UserName = q.UserName;
        u.Nickname = q.UserName;
        u.CellPhone = q.CellPhone;
        u.Password = q.Password;
        u.HeadPhoto = "";
        u.CreateDate = now();
        d.users.add(u);
        return login(u, "注册成功");
    }

    private Object login(User u, String message) {
        u.Token = "TK-" + Long.toHexString(random.nextLong()).toUpperCase();
        u.LastLoginDate = now();
        return ok(message, "LoginToken", u.Token, "Member", map("UserId", u.UserId, "UserName", u.UserName,
                "RealName", u.RealName, "Sex", u.Sex, "Email", u.Email, "CellPhone", u.CellPhone,
                "CreateDate", u.CreateDate, "LastLoginDate", u.LastLoginDate, "Nickname", u.Nickname,
                "LoginToken", u.Token, "HeadPhoto", u.HeadPhoto));
    }

    private Object webLogin(Req q, Headers out) {
        User u = findUser(q.username);
        if (u == null || q.password == null
                || !(u.Password.equals(q.password) || u.Password.equals(encrypt(q.password)))) {
            return fail("用户名或密码错误");
        }
        out.add("Set-Cookie", "MallAuth=" + Long.toHexString(random.nextLong()) + "-" + u.UserId + "; Path=/");
        return ok("登录成功");
    }

    /** The user named by LoginCheckName (else UserId, else MemberId), if LoginCheckToken is that user's token. */
    private User auth(Req q) {
        User u = null;
        if (q.LoginCheckName != null) {
            u = findUser(q.LoginCheckName);
        } else {
            for (User x : d.users) {
                u = x.UserId == (q.UserId != 0 ? q.UserId : q.MemberId) ? x : u;
            }
        }
        return u != null && u.Token != null && u.Token.equals(q.LoginCheckToken) ? u : null;
    }

    private List<Map<String, Object>> cartList(User u, Req q) {
        List<Cart> mine = new ArrayList<>();
        for (Cart c : d.carts) {
            if (c.UserId == u.UserId) {
                mine.add(c);
            }
        }
        mine = page(mine, q.PageIndex, q.IsPaging ? q.PageSize : 0);
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Shop s : d.shops) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Cart c : mine) {
                Product p = product(c.ProductId);
                if (p.ShopId == s.ShopId) {
                    goods.add(map("ShopCartId", c.ShopCartId, "ProductId", p.ProductId, "SalePrice", p.SalePrice,
                            "ShowPic", p.ShowPic, "ProductName", p.ProductName, "Color", p.Color, "Size", p.Size,
                            "Version", p.Version, "SkuId", p.SkuId, "Stock", p.Stock, "Quantity", c.Quantity));
                }
            }
            if (!goods.isEmpty()) {
                shops.add(map("ShopId", s.ShopId, "ShopName", s.ShopName, "CartInfoList", goods));
            }
        }
        return shops;
    }

    /** Null when every line names a known product with enough stock, else why not. */
    private String checkLines(List<Line> lines) {
        if (lines == null || lines.isEmpty()) {
            return "请选择商品";
        }
        for (Line l : lines) {
            Product p = product(l.ProductId);
            if (p == null || l.Quantity < 1) {
                return "商品不存在";
            }
            if (l.Quantity > p.Stock) {
                return p.ProductName + "库存不足";
            }
        }
        return null;
    }

    private Object subOrderPage(User u, Req q) {
        String error = checkLines(q.Products);
        if (error != null) {
            return fail(error);
        }
        List<Map<String, Object>> stores = new ArrayList<>();
        double freight = 0;
        for (Shop s : d.shops) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Line l : q.Products) {
                Product p = product(l.ProductId);
                if (p.ShopId == s.ShopId) {
                    goods.add(map("ProductId", p.ProductId, "Color", p.Color, "Version", p.Version, "Size", p.Size,
                            "SkuId", p.SkuId, "Quantity", l.Quantity, "SalePrice", p.SalePrice, "ShowPic", p.ShowPic,
                            "ProductName", p.ProductName));
                }
            }
            if (!goods.isEmpty()) {
                freight += s.Freight;
                stores.add(map("ShopId", s.ShopId, "ShopName", s.ShopName, "Product", goods));
            }
        }
        Addr a = u.Address;
        return ok("", "LoginToken", u.Token, "Freight", freight, "Balance", u.Balance, "Products", stores,
                "ShoppingAddress", a == null ? null : map("Id", a.Id, "Phone", a.Phone, "Address", a.Address,
                        "ShipTo", a.ShipTo),
                "Integral", map("Integral", u.Score, "IntegralPerMoney", 100, "IntegralToMoney", u.Score / 100.0));
    }

    private Object subOrder(User u, Req q) {
        String error = checkLines(q.Products);
        if (error != null) {
            return fail(error);
        }
        Order o = new Order();
        o.ShopId = product(q.Products.get(0).ProductId).ShopId;
        o.Items = new ArrayList<>();
        double goods = 0;
        for (Line l : q.Products) {
            Product p = product(l.ProductId);
            if (p.ShopId != o.ShopId) {
                return fail("不同店铺的商品请分别结算");
            }
            Line item = new Line();
            item.ProductId = p.ProductId;
            item.Quantity = l.Quantity;
            item.Price = p.SalePrice;
            o.Items.add(item);
            goods += p.SalePrice * l.Quantity;
        }
        if (u.Address == null || q.ShippingAddressId == null || q.ShippingAddressId != u.Address.Id) {
            return fail("请选择收货地址");
        }
        double discount = 0;
        if (q.CouponRecordId != 0) {
            Coupon coupon = null;
            for (Coupon c : d.coupons) {
                coupon = c.CouponRecordId == q.CouponRecordId && !c.Used && usable(c, u, o.ShopId, goods) ? c : coupon;
            }
            if (coupon == null) {
                return fail("优惠券不可用");
            }
            coupon.Used = true;
            discount = coupon.Price;
            o.CouponRecordId = coupon.CouponRecordId;
        }
        long no = 0;
        for (Order x : d.orders) {
            no = Math.max(no, Long.parseLong(x.Id));
        }
        o.Id = String.valueOf(no + 1);
        o.UserId = u.UserId;
        o.OrderStatus = 1;
        o.Total = round(Math.max(0, goods + shop(o.ShopId).Freight - discount));
        for (Line l : o.Items) {
            product(l.ProductId).Stock -= l.Quantity;
            for (int i = d.carts.size() - 1; i >= 0; i--) {
                if (d.carts.get(i).UserId == u.UserId && d.carts.get(i).ProductId == l.ProductId) {
                    d.carts.remove(i);
                }
            }
        }
        d.orders.add(o);
        return ok("下单成功", "LoginToken", u.Token, "OrderId", o.Id);
    }

    private Map<String, Object> orderMap(Order o) {
        List<Map<String, Object>> items = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < o.Items.size(); i++) {
            Line l = o.Items.get(i);
            Product p = product(l.ProductId);
            count += l.Quantity;
            items.add(map("ProductId", p.ProductId, "Image", p.ShowPic, "ProductName", p.ProductName,
                    "Color", p.Color, "Version", p.Version, "Size", p.Size, "Price", l.Price, "Count", l.Quantity,
                    "VsShopId", p.ShopId, "ItemId", i + 1, "Unit", p.Unit));
        }
        return map("Id", o.Id, "OrderType", 1, "ProductCount", count, "OrderStatus", o.OrderStatus,
                "OrderTotalAmount", o.Total, "ShopName", shop(o.ShopId).ShopName,
                "PaymentType", o.OrderStatus == 1 ? 0 : 1, "ProductList", items);
    }

    private boolean usable(Coupon c, User u, int shopId, double amount) {
        return c.UserId == u.UserId && c.ShopId == shopId && amount >= c.MinAmount
                && c.StartTime.compareTo(now()) <= 0 && c.EndTime.compareTo(now().substring(0, 10)) >= 0;
    }

    private Object sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[market SMS to " + phone + "] 您的验证码是" + code);
        return ok("验证码已发送");
    }

    private boolean useCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** An upload token as Qiniu makes them: access key, HMAC-SHA1 signature, URL-safe base64 put policy. */
    private String qiniuToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", QINIU_BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return QINIU_AK + ":" + sign(encoded) + ":" + encoded;
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> form = multipart(body, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        String token = text(form.get("token")), key = text(form.get("key")), crc = text(form.get("crc32"));
        byte[] file = form.get("file");
        String error = null;
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[0].equals(QINIU_AK) || !t[1].equals(sign(t[2]))) {
            error = "bad token";
        } else {
            JsonObject policy = GSON.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8),
                    JsonObject.class);
            String scope = policy.get("scope").getAsString();
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                error = "expired token";
            } else if (!scope.equals(QINIU_BUCKET) && !scope.equals(QINIU_BUCKET + ":" + key)) {
                error = "scope not match";
            }
        }
        if (error == null && file == null) {
            error = "file is empty";
        }
        if (error == null && crc != null) {
            CRC32 c = new CRC32();
            c.update(file);
            error = crc.equals(String.valueOf(c.getValue())) ? null : "crc32 not match";
        }
        ex.getResponseHeaders().add("X-Reqid", Long.toHexString(random.nextLong()));
        JsonObject answer = new JsonObject();
        if (error != null) {
            answer.addProperty("error", error);
            send(ex, error.endsWith("token") ? 401 : 400, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Qiniu's hash puts 0x16 before the SHA-1 only for files that fit in one 4 MB block, and
        // uses 0x96 with a hash of the block hashes for larger ones; here every file gets the 0x16
        // form whatever its size.
        byte[] sha1 = digest("SHA-1", file), etag = new byte[21];
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, 20);
        String hash = base64(etag);
        key = key == null ? hash : key;
        // Qiniu refuses an existing key when the token's scope names only the bucket; here an
        // upload under a key already used always replaces the stored file.
        files.put(key, file);
        answer.addProperty("hash", hash);
        answer.addProperty("key", key);
        send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("\r\n--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(b, delimiter, 0); i >= 0; ) {
            int start = i + delimiter.length + 2, end = indexOf(b, delimiter, start), head = indexOf(b, blank, start);
            if (end < 0 || head < 0 || head > end) {
                break;
            }
            Matcher m = PART_NAME.matcher(new String(b, start, head - start, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(b, head + 4, end));
            }
            i = end;
        }
        return parts;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private User findUser(String nameOrPhone) {
        for (User u : d.users) {
            if (nameOrPhone != null && (nameOrPhone.equals(u.UserName) || nameOrPhone.equals(u.CellPhone))) {
                return u;
            }
        }
        return null;
    }

    private Order userOrder(User u, String id) {
        Order o = order(id);
        return o != null && o.UserId == u.UserId ? o : null;
    }

    private Product product(int id) {
        for (Product p : d.products) {
            if (p.ProductId == id) {
                return p;
            }
        }
        return null;
    }

    private Shop shop(int id) {
        for (Shop s : d.shops) {
            if (s.ShopId == id) {
                return s;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> list, int index, int size) {
        if (size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (Math.max(index, 1) - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static Req request(byte[] body) {
        Req q = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Req.class);
        return q == null ? new Req() : q;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String message, Object... keysAndValues) {
        Map<String, Object> m = map("IsSuccess", true, "Message", message);
        m.putAll(map(keysAndValues));
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return map("IsSuccess", false, "Message", message);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
