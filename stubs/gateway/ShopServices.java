// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Shop services: products, cart, addresses, orders (of every order type), payment, refunds, shipments,
 * customer service, and the generic top-level comment list select_stair_comment.
 * <p>
 * Tables (one row per item, ids as JSON numbers):
 * <ul>
 * <li>"products" {id, productName, price, oldPrice, cover, pictures (comma-joined URLs), details (HTML),
 * expressFee, categoryParentId, categoryChildId, salesNum, isShow ("0" = taken down), extension ("1" =
 * in the shop banner), kindIds (comma-joined course-kind ids for select_recommend_product)}</li>
 * <li>"productSpecs" {id, productId, name, price, value (a JSON-object string such as {"颜色":"红,蓝"},
 * or "{}")}; "productParams" {id, productId, name, value}</li>
 * <li>"productTypes" {id, name, picture, parentId (0 = top level), extension ("1" = shown as a shop
 * icon)}; "productTags" {id, name, productIds (comma-joined)}</li>
 * <li>"shoppingCarts" {id, userId, productId, specId, specValue, number, createTime}</li>
 * <li>"addresses" {id, userId, userName, phone, provinceName, cityName, countyName, address, isDefault
 * "1"/"0"}</li>
 * <li>"orders" {id, orderNo, type ("1" product, "2" course, "3" gold recharge, "4" course bundle), buyerId,
 * status ("0" unpaid, "1" paying, "2" to ship, "3" shipped, "4" completed, "5" cancelled), createTime (ms),
 * totalPrice, payType, payTime, extPara3, courseIds (comma-joined, types 2 and 4), prefectureId (type 4),
 * addressId}</li>
 * <li>"orderProducts" {id, orderId, orderNo, type, productId, productName, productPic, specId, specValue,
 * number, unitPrice, totalPrice, expressFee, createTime, status, refundStatus (absent = none; "0" asked,
 * "1" agreed, "2" awaiting the return, "3" refund to confirm, "4" refunded, "5" refused, "6" returned, the
 * merchant awaits the goods), refundMessage, returnWaybill, refundRejectReason, sendNo, addressInfo
 * {userName, phone, provinceName, cityName, countyName, address}}</li>
 * <li>"shipments" {id, transNo, expName, list [{time, status}]}; "callCenters" {id, gender, phone, photo,
 * wxCode (QR code image URL), wxNumber}; "tradeRecords" {id, userId, orderId, createTime,
 * transactionMoney, transactionType ("1" spent), subjectType ("1" product, "2" course, "3" recharge)}</li>
 * </ul>
 * Payment: WeChat (pay_type 1) and Alipay (2) get what the SDK call needs, and the order stays unpaid (the
 * SDKs cannot complete a payment here). Gold (4) is the user's own balance on this server, so it settles the
 * order when the balance covers it; a zero-price order settles with pay_type 5.
 */
public final class ShopServices {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Days after ordering in which a completed order may still be refunded. */
    static final long REFUND_DAYS = 7;

    private ShopServices() {
    }

    static void register(Registry r) {
        r.service("query_product_info", ShopServices::queryProductInfo);
        r.service("query_product_paramter", ShopServices::queryProductParamter);
        r.service("query_product_type", ShopServices::queryProductType);
        r.service("query_product_by_condition", ShopServices::queryProductByCondition);
        r.service("query_product_tag_and_products", ShopServices::queryProductTagAndProducts);
        r.service("query_extension_product", ShopServices::queryExtensionProduct);
        r.service("query_extension_product_type", ShopServices::queryExtensionProductType);
        r.service("select_recommend_product", ShopServices::selectRecommendProduct);
        r.service("save_shopping_cart", ShopServices::saveShoppingCart);
        r.service("query_shopping_cart_by_user", ShopServices::queryShoppingCartByUser);
        r.service("update_shopping_cart_to_delete", ShopServices::updateShoppingCartToDelete);
        r.service("create_shopping_cart_order", ShopServices::createShoppingCartOrder);
        r.service("create_order", ShopServices::createOrder);
        r.service("pay_order", ShopServices::payOrder);
        r.service("query_address_by_user", ShopServices::queryAddressByUser);
        r.service("save_shopping_address", ShopServices::saveShoppingAddress);
        r.service("update_shopping_address", ShopServices::updateShoppingAddress);
        r.service("delete_address", ShopServices::deleteAddress);
        r.service("set_default_address", ShopServices::setDefaultAddress);
        r.service("query_order_by_user", ShopServices::queryOrderByUser);
        r.service("query_order_info", ShopServices::queryOrderInfo);
        r.service("do_order_status", ShopServices::doOrderStatus);
        r.service("do_order_refund_status", ShopServices::doOrderRefundStatus);
        r.service("query_trans_info", ShopServices::queryTransInfo);
        r.service("select_stair_comment", ShopServices::selectStairComment);
        r.service("select_online_customer", ShopServices::selectOnlineCustomer);
        r.service("select_call_center", ShopServices::selectCallCenter);
    }

    // ---- helpers ----

    static long number(JsonObject row, String field) {
        return CommentServices.number(row, field);
    }

    static double money(JsonObject row, String field) {
        String v = Table.text(row, field);
        if (v == null || v.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A money amount rounded to cents. */
    static double cents(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A money parameter: a non-negative number, else "-30". */
    static double moneyParam(GatewayRequest req, String name) {
        String v = req.require(name).replace("¥", "").replace("￥", "").trim();
        try {
            double d = Double.parseDouble(v);
            if (d < 0 || Double.isNaN(d) || Double.isInfinite(d)) {
                throw ApiException.malformed(name);
            }
            return cents(d);
        } catch (NumberFormatException e) {
            throw ApiException.malformed(name);
        }
    }

    /** One page (from 1) of a list, "-30" for a page or limit below 1. */
    static List<JsonObject> page(GatewayRequest req, List<JsonObject> rows, long defLimit) {
        return CommentServices.page(rows, req.longParam("page", 1), req.longParam("limit", defLimit));
    }

    static boolean isShown(JsonObject product) {
        return !"0".equals(Table.text(product, "isShow"));
    }

    /** A product that can be bought: known and not taken down. */
    static JsonObject product(Tables t, long id) {
        JsonObject p = t.table("products").byId(id);
        if (p == null) {
            throw ApiException.refused("商品不存在");
        }
        if (!isShown(p)) {
            throw ApiException.refused("该商品已下架");
        }
        return p;
    }

    static List<JsonObject> specsOf(Tables t, long productId) {
        List<JsonObject> specs = t.table("productSpecs").where("productId", Long.toString(productId));
        sortById(specs);
        return specs;
    }

    static void sortById(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(number(a, "id"), number(b, "id"));
            }
        });
    }

    static void newestFirst(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(number(b, "createTime"), number(a, "createTime"));
                return c != 0 ? c : Long.compare(number(b, "id"), number(a, "id"));
            }
        });
    }

    /** The spec a buyer picked: it must be one of the product's; a product without specs takes none. */
    static JsonObject spec(GatewayRequest req, Tables t, JsonObject product) {
        List<JsonObject> specs = specsOf(t, number(product, "id"));
        String specId = req.param("spec_id");
        if (specs.isEmpty()) {
            return null;
        }
        if (specId == null || specId.trim().isEmpty()) {
            throw ApiException.missing("spec_id");
        }
        long id = req.longParam("spec_id", 0);
        for (JsonObject s : specs) {
            if (number(s, "id") == id) {
                return s;
            }
        }
        throw ApiException.refused("请选择商品规格");
    }

    static int quantity(GatewayRequest req) {
        String v = req.param("number");
        int n = v == null || v.trim().isEmpty() ? 1 : req.requireInt("number");
        if (n < 1) {
            throw ApiException.malformed("number");
        }
        return n;
    }

    /** The buyer's own address, else "1". */
    static JsonObject ownAddress(Tables t, JsonObject user, long addressId) {
        JsonObject a = t.table("addresses").byId(addressId);
        if (a == null || !Table.text(user, "id").equals(Table.text(a, "userId"))) {
            throw ApiException.refused("收货地址不存在");
        }
        return a;
    }

    static final String[] ADDRESS_INFO = {"userName", "phone", "provinceName", "cityName", "countyName", "address"};

    static JsonObject addressInfo(JsonObject address) {
        return Reply.pick(address, ADDRESS_INFO);
    }

    static JsonObject productBrief(JsonObject p) {
        return Reply.pick(p, "id", "productName", "price", "oldPrice", "cover", "salesNum", "details");
    }

    // ---- orders ----

    static String orderNo(long id, long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + id;
    }

    static JsonObject newOrder(Tables t, String type, JsonObject buyer, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("buyerId", buyer.get("id"));
        o.addProperty("status", "0");
        o.addProperty("createTime", now);
        o.addProperty("totalPrice", 0.0);
        o.addProperty("payType", "");
        o.addProperty("extPara3", "");
        t.table("orders").insert(o);
        o.addProperty("orderNo", orderNo(number(o, "id"), now));
        return o;
    }

    static JsonObject addLine(Tables t, JsonObject order, long productId, String name, String pic, String specValue,
                              int number, double unitPrice, double expressFee, JsonObject address) {
        JsonObject line = new JsonObject();
        line.add("orderId", order.get("id"));
        line.add("orderNo", order.get("orderNo"));
        line.add("type", order.get("type"));
        line.addProperty("productId", productId);
        line.addProperty("productName", name);
        line.addProperty("productPic", pic == null ? "" : pic);
        line.addProperty("specValue", specValue == null ? "" : specValue);
        line.addProperty("number", number);
        line.addProperty("unitPrice", cents(unitPrice));
        line.addProperty("expressFee", cents(expressFee));
        line.addProperty("totalPrice", cents(unitPrice * number + expressFee));
        line.add("createTime", order.get("createTime"));
        line.addProperty("status", "0");
        line.addProperty("sendNo", "");
        if (address != null) {
            line.add("addressInfo", addressInfo(address));
        }
        t.table("orderProducts").insert(line);
        order.addProperty("totalPrice", cents(money(order, "totalPrice") + money(line, "totalPrice")));
        return line;
    }

    static List<JsonObject> linesOf(Tables t, JsonObject order) {
        List<JsonObject> lines = t.table("orderProducts").where("orderId", Table.text(order, "id"));
        sortById(lines);
        return lines;
    }

    /** The order as the order beans read it (QueryOrderBean.orderInfo, QueryQuanBuOrderBean.orderInfoList[]). */
    static JsonObject orderInfo(Tables t, JsonObject order) {
        JsonObject o = Reply.pick(order, "id", "orderNo", "type", "status", "createTime", "totalPrice", "payType",
                "extPara3");
        JsonArray lines = new JsonArray();
        for (JsonObject l : linesOf(t, order)) {
            JsonObject item = Reply.pick(l, "id", "orderNo", "type", "productId", "productName", "productPic",
                    "specValue", "number", "unitPrice", "totalPrice", "expressFee", "createTime", "status",
                    "refundStatus", "refundRejectReason", "sendNo", "addressInfo");
            // no refund yet reads "" (what the app's presenter makes of a null), not an absent key
            for (String f : new String[]{"refundStatus", "refundRejectReason", "sendNo"}) {
                if (!item.has(f)) {
                    item.addProperty(f, "");
                }
            }
            // a line shipped nowhere (a course ordered without an address) reads an address of empty fields
            if (!item.has("addressInfo")) {
                JsonObject none = new JsonObject();
                for (String f : ADDRESS_INFO) {
                    none.addProperty(f, "");
                }
                item.add("addressInfo", none);
            }
            lines.add(item);
        }
        o.add("orderProducts", lines);
        return o;
    }

    static JsonObject createdReply(JsonObject order) {
        JsonObject reply = Reply.ok("下单成功");
        JsonObject info = new JsonObject();
        info.add("id", order.get("id"));
        info.add("createTime", order.get("createTime"));
        reply.add("orderInfo", info);
        return reply;
    }

    /**
     * Marks an order paid: lines and order go to "2" (to ship) when goods are sent (product orders, a
     * bundle with an address), else to "4" (completed); a gold recharge adds the gold to the buyer. Used
     * by the gold and zero-price payments; test code may call it to stand for a completed payment.
     */
    public static void settle(Tables t, JsonObject order, String payType) {
        String type = Table.text(order, "type");
        boolean ships = "1".equals(type) || ("4".equals(type) && Table.text(order, "addressId") != null);
        String status = ships ? "2" : "4";
        order.addProperty("status", status);
        order.addProperty("payType", payType);
        order.addProperty("payTime", System.currentTimeMillis());
        for (JsonObject l : linesOf(t, order)) {
            l.addProperty("status", status);
        }
        if ("3".equals(type)) {
            JsonObject buyer = t.table("users").byId(number(order, "buyerId"));
            if (buyer != null) {
                buyer.addProperty("gold", cents(money(buyer, "gold") + money(order, "totalPrice")));
            }
            trade(t, order, "2", "3");
        }
    }

    static void trade(Tables t, JsonObject order, String transactionType, String subjectType) {
        JsonObject r = new JsonObject();
        r.add("userId", order.get("buyerId"));
        r.add("orderId", order.get("id"));
        r.addProperty("createTime", System.currentTimeMillis());
        r.addProperty("transactionMoney", money(order, "totalPrice"));
        r.addProperty("transactionType", transactionType);
        r.addProperty("subjectType", subjectType);
        t.table("tradeRecords").insert(r);
    }

    /** An order's status from its lines: the earliest stage any live line is in; all cancelled -> "5". */
    static void restate(Tables t, JsonObject order) {
        String best = null;
        for (JsonObject l : linesOf(t, order)) {
            String s = Table.text(l, "status");
            if ("5".equals(s)) {
                continue;
            }
            if (best == null || s.compareTo(best) < 0) {
                best = s;
            }
        }
        order.addProperty("status", best == null ? "5" : best);
    }

    // ---- products ----

    static JsonObject queryProductInfo(GatewayRequest req, Tables t) {
        long id = req.requireLong("product_id");
        JsonObject p = t.table("products").byId(id);
        if (p == null) {
            throw ApiException.refused("商品不存在");
        }
        if (!isShown(p)) {
            // ShopActivity reads this reply in its success branch: status other than "0" with exactly
            // this message closes the page.
            JsonObject down = Reply.ok("该商品已下架");
            down.addProperty("status", "1");
            return down;
        }
        Long viewer = CommentServices.viewer(req, t, "user_id");
        boolean collected = CollectServices.isCollected(t, viewer, "6", Long.toString(id));
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("isCollection", collected);
        reply.add("product", Reply.pick(p, "id", "productName", "price", "oldPrice", "cover", "pictures", "details",
                "expressFee", "categoryParentId"));
        JsonArray specs = new JsonArray();
        for (JsonObject s : specsOf(t, id)) {
            specs.add(Reply.pick(s, "id", "productId", "name", "price", "value"));
        }
        reply.add("specifications", specs);
        reply.add("paramterList", params(t, id));
        return reply;
    }

    static JsonArray params(Tables t, long productId) {
        List<JsonObject> rows = t.table("productParams").where("productId", Long.toString(productId));
        sortById(rows);
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(Reply.pick(r, "name", "value"));
        }
        return a;
    }

    static JsonObject queryProductParamter(GatewayRequest req, Tables t) {
        long id = req.requireLong("product_id");
        if (t.table("products").byId(id) == null) {
            throw ApiException.refused("商品不存在");
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("paramters", params(t, id));
        return reply;
    }

    static JsonObject queryProductType(GatewayRequest req, Tables t) {
        List<JsonObject> types = t.table("productTypes").rows();
        sortById(types);
        JsonArray list = new JsonArray();
        for (JsonObject top : types) {
            if (number(top, "parentId") != 0) {
                continue;
            }
            JsonObject o = Reply.pick(top, "id", "name", "picture");
            JsonArray childs = new JsonArray();
            for (JsonObject c : types) {
                if (number(c, "parentId") == number(top, "id")) {
                    childs.add(Reply.pick(c, "id", "name", "picture"));
                }
            }
            o.add("childs", childs);
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("productTypeList", list);
        return reply;
    }

    /** Shown products by key word and category, best sellers first when order_by_of_type is "1". */
    static JsonObject queryProductByCondition(GatewayRequest req, Tables t) {
        String keyWord = req.param("key_word");
        long child = req.longParam("category_child_id", req.longParam("categoryChildId", 0));
        long parent = req.longParam("categoryParentId", 0);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject p : t.table("products").rows()) {
            if (!isShown(p)) {
                continue;
            }
            if (keyWord != null && !keyWord.trim().isEmpty()
                    && !Table.text(p, "productName").contains(keyWord.trim())) {
                continue;
            }
            if (child != 0 && number(p, "categoryChildId") != child) {
                continue;
            }
            if (parent != 0 && number(p, "categoryParentId") != parent) {
                continue;
            }
            found.add(p);
        }
        sortById(found);
        if ("1".equals(req.param("order_by_of_type"))) {
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(number(b, "salesNum"), number(a, "salesNum"));
                }
            });
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page(req, found, 25)) {
            list.add(Reply.pick(p, "id", "productName", "cover", "price", "oldPrice", "salesNum"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", found.size());
        reply.add("productList", list);
        return reply;
    }

    static JsonObject queryProductTagAndProducts(GatewayRequest req, Tables t) {
        List<JsonObject> tags = t.table("productTags").rows();
        sortById(tags);
        JsonArray out = new JsonArray();
        for (JsonObject tag : tags) {
            JsonArray relations = new JsonArray();
            String ids = Table.text(tag, "productIds");
            for (String s : ids == null ? new String[0] : ids.split(",")) {
                if (s.trim().isEmpty()) {
                    continue;
                }
                JsonObject p = t.table("products").byId(Long.parseLong(s.trim()));
                if (p != null && isShown(p)) {
                    JsonObject rel = new JsonObject();
                    rel.add("productId", p.get("id"));
                    rel.add("product", productBrief(p));
                    relations.add(rel);
                }
            }
            JsonObject o = Reply.pick(tag, "id", "name");
            o.add("relations", relations);
            out.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("tags", out);
        return reply;
    }

    static JsonObject queryExtensionProduct(GatewayRequest req, Tables t) {
        List<JsonObject> products = t.table("products").where("extension", "1");
        sortById(products);
        JsonArray list = new JsonArray();
        for (JsonObject p : products) {
            if (isShown(p)) {
                list.add(Reply.pick(p, "id", "cover"));
            }
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("productList", list);
        return reply;
    }

    static JsonObject queryExtensionProductType(GatewayRequest req, Tables t) {
        List<JsonObject> types = t.table("productTypes").where("extension", "1");
        sortById(types);
        JsonArray list = new JsonArray();
        for (JsonObject ty : types) {
            list.add(Reply.pick(ty, "id", "name", "picture"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("productTypes", list);
        return reply;
    }

    /**
     * The shown products recommended with one course kind (products.kindIds); kindId 1 is the course
     * tab's leading page 全部: those of every kind.
     */
    static JsonObject selectRecommendProduct(GatewayRequest req, Tables t) {
        String kind = Long.toString(req.requireLong("kindId"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject p : t.table("products").rows()) {
            String kinds = Table.text(p, "kindIds");
            if (kinds != null && !kinds.trim().isEmpty() && isShown(p)
                    && (kind.equals("1") || ("," + kinds.replace(" ", "") + ",").contains("," + kind + ","))) {
                found.add(p);
            }
        }
        sortById(found);
        JsonArray list = new JsonArray();
        for (JsonObject p : page(req, found, 10)) {
            list.add(Reply.pick(p, "id", "productName", "price", "cover"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", found.size());
        reply.add("list", list);
        return reply;
    }

    // ---- cart ----

    /** Adds to the cart; the same product and spec again raises its number. */
    static JsonObject saveShoppingCart(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        JsonObject p = product(t, req.requireLong("product_id"));
        JsonObject spec = spec(req, t, p);
        int n = quantity(req);
        String specId = spec == null ? "0" : Table.text(spec, "id");
        Table carts = t.table("shoppingCarts");
        for (JsonObject c : carts.where("userId", Table.text(user, "id"))) {
            if (Table.text(p, "id").equals(Table.text(c, "productId")) && specId.equals(Table.text(c, "specId"))) {
                c.addProperty("number", number(c, "number") + n);
                return Reply.ok("已加入购物车");
            }
        }
        JsonObject c = new JsonObject();
        c.add("userId", user.get("id"));
        c.add("productId", p.get("id"));
        c.addProperty("specId", Long.parseLong(specId));
        String value = req.param("spec_value");
        c.addProperty("specValue", value != null && !value.trim().isEmpty() ? value.trim()
                : spec == null ? "" : Table.text(spec, "name"));
        c.addProperty("number", n);
        c.addProperty("createTime", System.currentTimeMillis());
        carts.insert(c);
        return Reply.ok("已加入购物车");
    }

    /** A cart row as QueryCardBean / the cart page read it. */
    static JsonObject cartItem(Tables t, JsonObject c) {
        JsonObject item = Reply.pick(c, "id", "productId", "number", "specValue");
        JsonObject p = t.table("products").byId(number(c, "productId"));
        if (p != null) {
            item.add("product", Reply.pick(p, "id", "productName", "cover", "price", "expressFee"));
        }
        JsonObject s = t.table("productSpecs").byId(number(c, "specId"));
        if (s != null) {
            item.add("specifications", Reply.pick(s, "id", "name", "price", "value"));
        } else if (p != null) {
            JsonObject price = new JsonObject();
            price.add("price", p.get("price"));
            price.addProperty("value", "{}");
            item.add("specifications", price);
        }
        return item;
    }

    static JsonObject queryShoppingCartByUser(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        List<JsonObject> carts = t.table("shoppingCarts").where("userId", Table.text(user, "id"));
        newestFirst(carts);
        JsonArray list = new JsonArray();
        for (JsonObject c : page(req, carts, 10)) {
            list.add(cartItem(t, c));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", carts.size());
        reply.add("shoppingCarts", list);
        return reply;
    }

    static List<JsonObject> cartRows(GatewayRequest req, Tables t, String param) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String s : req.require(param).split(",")) {
            if (s.trim().isEmpty()) {
                continue;
            }
            long id;
            try {
                id = Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                throw ApiException.malformed(param);
            }
            JsonObject c = t.table("shoppingCarts").byId(id);
            if (c == null) {
                throw ApiException.refused("购物车商品不存在");
            }
            rows.add(c);
        }
        if (rows.isEmpty()) {
            throw ApiException.missing(param);
        }
        return rows;
    }

    static JsonObject updateShoppingCartToDelete(GatewayRequest req, Tables t) {
        for (JsonObject c : cartRows(req, t, "ids")) {
            t.table("shoppingCarts").remove(number(c, "id"));
        }
        return Reply.ok("删除成功");
    }

    /** One order of the buyer's cart rows (they leave the cart), to the given address. */
    static JsonObject createShoppingCartOrder(GatewayRequest req, Tables t) {
        JsonObject buyer = UserServices.byUserId(req, t, "buyer_id");
        List<JsonObject> rows = cartRows(req, t, "cart_ids");
        JsonObject address = ownAddress(t, buyer, req.requireLong("address_id"));
        for (JsonObject c : rows) {
            if (!Table.text(buyer, "id").equals(Table.text(c, "userId"))) {
                throw ApiException.refused("购物车商品不存在");
            }
            product(t, number(c, "productId"));
        }
        long now = System.currentTimeMillis();
        JsonObject order = newOrder(t, "1", buyer, now);
        order.add("addressId", address.get("id"));
        for (JsonObject c : rows) {
            JsonObject p = t.table("products").byId(number(c, "productId"));
            JsonObject s = t.table("productSpecs").byId(number(c, "specId"));
            double unit = s != null ? money(s, "price") : money(p, "price");
            JsonObject line = addLine(t, order, number(p, "id"), Table.text(p, "productName"), Table.text(p, "cover"),
                    Table.text(c, "specValue"), (int) number(c, "number"), unit, money(p, "expressFee"), address);
            line.addProperty("specId", number(c, "specId"));
            t.table("shoppingCarts").remove(number(c, "id"));
        }
        return createdReply(order);
    }

    // ---- create_order / pay_order: every order type ----

    /**
     * type 1 product (product_id, spec_id, spec_value = the spec text, number, address_id), 2 one course
     * (product_id = course id; a "courses" row costs its actualAmount, else spec_value), 3 gold recharge
     * (product_id = the buyer's id, spec_value = amount), 4 course bundle (product_id = bundle id, courseArrId
     * "1,2", spec_value = price, address_id optional).
     */
    static JsonObject createOrder(GatewayRequest req, Tables t) {
        String type = Long.toString(req.requireLong("type"));
        JsonObject buyer = UserServices.byUserId(req, t, "buyer_id");
        long now = System.currentTimeMillis();
        JsonObject order;
        if (type.equals("1")) {
            JsonObject p = product(t, req.requireLong("product_id"));
            JsonObject spec = spec(req, t, p);
            int n = quantity(req);
            JsonObject address = ownAddress(t, buyer, req.requireLong("address_id"));
            order = newOrder(t, type, buyer, now);
            order.add("addressId", address.get("id"));
            String value = req.param("spec_value");
            String specValue = value != null && !value.trim().isEmpty() ? value.trim()
                    : spec == null ? "" : Table.text(spec, "name");
            JsonObject line = addLine(t, order, number(p, "id"), Table.text(p, "productName"), Table.text(p, "cover"),
                    specValue, n, spec != null ? money(spec, "price") : money(p, "price"), money(p, "expressFee"),
                    address);
            line.addProperty("specId", spec == null ? 0 : number(spec, "id"));
        } else if (type.equals("2")) {
            long courseId = req.requireLong("product_id");
            double price = moneyParam(req, "spec_value");
            JsonObject course = t.table("courses").byId(courseId);
            if (course != null && Table.text(course, "actualAmount") != null) {
                // the course's own price, not the one the app passed on
                price = cents(money(course, "actualAmount"));
            }
            order = newOrder(t, type, buyer, now);
            order.addProperty("courseIds", Long.toString(courseId));
            addCourseLine(t, order, courseId, course, price);
        } else if (type.equals("3")) {
            if (req.requireLong("product_id") != number(buyer, "id")) {
                throw ApiException.refused("只能为自己充值");
            }
            double amount = moneyParam(req, "spec_value");
            if (amount <= 0) {
                throw ApiException.malformed("spec_value");
            }
            order = newOrder(t, type, buyer, now);
            addLine(t, order, number(buyer, "id"), "金币充值", "", Double.toString(amount), 1, amount, 0, null);
        } else if (type.equals("4")) {
            long prefectureId = req.requireLong("product_id");
            double price = moneyParam(req, "spec_value");
            List<Long> courseIds = new ArrayList<Long>();
            for (String s : req.require("courseArrId").split(",")) {
                if (!s.trim().isEmpty()) {
                    try {
                        courseIds.add(Long.parseLong(s.trim()));
                    } catch (NumberFormatException e) {
                        throw ApiException.malformed("courseArrId");
                    }
                }
            }
            if (courseIds.isEmpty()) {
                throw ApiException.missing("courseArrId");
            }
            JsonObject address = null;
            String addressId = req.param("address_id");
            if (addressId != null && !addressId.trim().isEmpty() && !addressId.trim().equals("null")) {
                address = ownAddress(t, buyer, req.requireLong("address_id"));
            }
            order = newOrder(t, type, buyer, now);
            order.addProperty("prefectureId", prefectureId);
            StringBuilder ids = new StringBuilder();
            for (Long c : courseIds) {
                ids.append(ids.length() == 0 ? "" : ",").append(c);
            }
            order.addProperty("courseIds", ids.toString());
            if (address != null) {
                order.add("addressId", address.get("id"));
            }
            // The bundle's price is the one the buyer was shown (select_course_price); it goes on the
            // first line, the other courses follow at 0.
            for (int i = 0; i < courseIds.size(); i++) {
                JsonObject line = addCourseLine(t, order, courseIds.get(i), t.table("courses").byId(courseIds.get(i)),
                        i == 0 ? price : 0);
                if (address != null) {
                    line.add("addressInfo", addressInfo(address));
                }
            }
        } else {
            throw ApiException.malformed("type");
        }
        return createdReply(order);
    }

    static JsonObject addCourseLine(Tables t, JsonObject order, long courseId, JsonObject course, double price) {
        String name = course == null ? "课程" + courseId : Table.text(course, "courseName");
        String pic = course == null || Table.text(course, "surfacePlot") == null ? ""
                : Table.text(course, "surfacePlot").split(",")[0];
        return addLine(t, order, courseId, name == null ? "课程" + courseId : name, pic, "", 1, price, 0, null);
    }

    static JsonObject payOrder(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        int payType = req.requireInt("pay_type");
        JsonObject order = t.table("orders").byId(req.requireLong("order_id"));
        if (order == null || number(order, "buyerId") != number(user, "id")) {
            throw ApiException.refused("订单不存在");
        }
        String status = Table.text(order, "status");
        if ("5".equals(status)) {
            throw ApiException.refused("订单已取消");
        }
        if (!"0".equals(status) && !"1".equals(status)) {
            throw ApiException.refused("订单已支付");
        }
        double total = money(order, "totalPrice");
        double gold = money(user, "gold");
        String type = Table.text(order, "type");
        JsonObject reply = Reply.ok("下单成功");
        JsonObject info = new JsonObject();
        info.add("id", order.get("id"));
        reply.add("orderInfo", info);
        switch (payType) {
            case 1:
            case 2:
                order.addProperty("payType", Integer.toString(payType));
                reply.addProperty("data", payType == 1 ? wechatPrepay(order, total) : alipayOrder(order, total));
                break;
            case 4:
                if ("3".equals(type)) {
                    throw ApiException.refused("金币充值不能使用金币支付");
                }
                if (gold < total) {
                    throw ApiException.refused("金币不足");
                }
                user.addProperty("gold", cents(gold - total));
                settle(t, order, "4");
                trade(t, order, "1", "1".equals(type) ? "1" : "2");
                reply = Reply.ok("支付成功");
                reply.add("orderInfo", info);
                break;
            case 5:
                if (total != 0) {
                    throw ApiException.refused("订单金额不为零");
                }
                settle(t, order, "5");
                reply = Reply.ok("支付成功");
                reply.add("orderInfo", info);
                break;
            case 6:
            case 7:
                if ("3".equals(type)) {
                    throw ApiException.refused("金币充值不能使用金币支付");
                }
                // The gold part is only taken when the WeChat / Alipay part completes, which it cannot
                // here: the balance stays and the order stays unpaid.
                double rest = cents(Math.max(0, total - gold));
                order.addProperty("payType", Integer.toString(payType));
                reply.addProperty("data", payType == 6 ? wechatPrepay(order, rest) : alipayOrder(order, rest));
                break;
            default:
                throw ApiException.malformed("pay_type");
        }
        JsonObject u = new JsonObject();
        u.add("gold", user.get("gold"));
        reply.add("user", u);
        return reply;
    }

    private static String nonce() {
        StringBuilder sb = new StringBuilder();
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 32; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /**
     * The WeChat pay request the app hands to the WeChat SDK, wrapped in one more character each side (the
     * app strips the first and the last). A prepay id is made here; no WeChat server knows it.
     */
    static String wechatPrepay(JsonObject order, double amount) {
        JsonObject w = new JsonObject();
        w.addProperty("appid", "YOUR_WX_APP_ID");
        w.addProperty("partnerid", "standin");
        w.addProperty("prepayid", "standin-" + Table.text(order, "orderNo") + "-" + nonce().substring(0, 8));
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", nonce());
        w.addProperty("timestamp", Long.toString(System.currentTimeMillis() / 1000));
        // WeChat Pay accepts an APP pay request only when sign is a valid signature over the other
        // fields. Here sign stays empty, so WeChat cannot verify this request.
        w.addProperty("sign", "");
        w.addProperty("total_fee", Math.round(amount * 100));
        return "[" + Reply.GSON.toJson(w) + "]";
    }

    /** The order string the app hands to Alipay's PayTask (unsigned: no Alipay server takes it). */
    static String alipayOrder(JsonObject order, double amount) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", Table.text(order, "orderNo"));
        biz.addProperty("total_amount", String.format(java.util.Locale.ROOT, "%.2f", amount));
        biz.addProperty("subject", "订单" + Table.text(order, "orderNo"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        try {
            // Alipay's app pay order string also carries sign_type, sign and timestamp parameters.
            // This one has none of them and a fixed app_id, so only the method, charset, version
            // and biz_content parts match what Alipay expects.
            return "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&version=1.0&biz_content="
                    + java.net.URLEncoder.encode(Reply.GSON.toJson(biz), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- addresses ----

    static List<JsonObject> addressesOf(Tables t, JsonObject user) {
        List<JsonObject> rows = t.table("addresses").where("userId", Table.text(user, "id"));
        sortById(rows);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : rows) {
            if ("1".equals(Table.text(a, "isDefault"))) {
                out.add(0, a);
            } else {
                out.add(a);
            }
        }
        return out;
    }

    /** The buyer's addresses, the default one first. */
    static JsonObject queryAddressByUser(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        JsonArray list = new JsonArray();
        for (JsonObject a : addressesOf(t, user)) {
            list.add(Reply.pick(a, "id", "userName", "phone", "provinceName", "cityName", "countyName", "address",
                    "isDefault"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("address", list);
        return reply;
    }

    static void addressFields(GatewayRequest req, JsonObject a) {
        a.addProperty("userName", req.require("user_name"));
        String phone = req.require("phone").replaceAll("\\s+", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException(ApiException.BAD_PARAM, "手机号格式不正确");
        }
        a.addProperty("phone", phone);
        a.addProperty("provinceName", req.require("province_name"));
        a.addProperty("cityName", req.require("city_name"));
        String county = req.param("county_name");
        a.addProperty("countyName", county == null ? "" : county.trim());
        a.addProperty("address", req.require("address"));
    }

    static void makeDefault(Tables t, JsonObject address) {
        for (JsonObject o : t.table("addresses").where("userId", Table.text(address, "userId"))) {
            o.addProperty("isDefault", o == address ? "1" : "0");
        }
    }

    static JsonObject saveShoppingAddress(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        JsonObject a = new JsonObject();
        a.add("userId", user.get("id"));
        addressFields(req, a);
        boolean first = addressesOf(t, user).isEmpty();
        a.addProperty("isDefault", "0");
        t.table("addresses").insert(a);
        if ("1".equals(req.param("is_default")) || first) {
            makeDefault(t, a);
        }
        return Reply.ok("添加成功");
    }

    static JsonObject address(GatewayRequest req, Tables t, String param) {
        JsonObject a = t.table("addresses").byId(req.requireLong(param));
        if (a == null) {
            throw ApiException.refused("收货地址不存在");
        }
        return a;
    }

    static JsonObject updateShoppingAddress(GatewayRequest req, Tables t) {
        JsonObject a = address(req, t, "id");
        JsonObject changed = a.deepCopy();
        addressFields(req, changed);
        for (String f : new String[]{"userName", "phone", "provinceName", "cityName", "countyName", "address"}) {
            a.add(f, changed.get(f));
        }
        return Reply.ok("修改成功");
    }

    /** Deletes an address; when it was the default, the oldest remaining one becomes the default. */
    static JsonObject deleteAddress(GatewayRequest req, Tables t) {
        JsonObject a = address(req, t, "address_id");
        t.table("addresses").remove(number(a, "id"));
        if ("1".equals(Table.text(a, "isDefault"))) {
            List<JsonObject> rest = t.table("addresses").where("userId", Table.text(a, "userId"));
            sortById(rest);
            if (!rest.isEmpty()) {
                makeDefault(t, rest.get(0));
            }
        }
        return Reply.ok("删除成功");
    }

    static JsonObject setDefaultAddress(GatewayRequest req, Tables t) {
        makeDefault(t, address(req, t, "address_id"));
        return Reply.ok("设置成功");
    }

    // ---- orders ----

    /** The buyer's orders, newest first, optionally of one status. */
    static JsonObject queryOrderByUser(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        String status = req.param("status");
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject o : t.table("orders").where("buyerId", Table.text(user, "id"))) {
            if (status == null || status.trim().isEmpty() || status.trim().equals(Table.text(o, "status"))) {
                orders.add(o);
            }
        }
        newestFirst(orders);
        JsonArray list = new JsonArray();
        for (JsonObject o : page(req, orders, 15)) {
            list.add(orderInfo(t, o));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", orders.size());
        reply.add("orderInfoList", list);
        return reply;
    }

    static JsonObject queryOrderInfo(GatewayRequest req, Tables t) {
        JsonObject order = t.table("orders").byId(req.requireLong("order_id"));
        if (order == null) {
            throw ApiException.refused("订单不存在");
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("orderInfo", orderInfo(t, order));
        return reply;
    }

    static JsonObject line(GatewayRequest req, Tables t) {
        JsonObject l = t.table("orderProducts").byId(req.requireLong("order_product_id"));
        if (l == null) {
            throw ApiException.refused("订单商品不存在");
        }
        return l;
    }

    /**
     * "5" cancels an unpaid order (all of it: it is paid as a whole); "4" confirms receipt of a shipped
     * item, and the order is completed when every item is.
     */
    static JsonObject doOrderStatus(GatewayRequest req, Tables t) {
        JsonObject l = line(req, t);
        JsonObject order = t.table("orders").byId(number(l, "orderId"));
        String to = req.require("status");
        if (to.equals("5")) {
            String s = Table.text(order, "status");
            if (!"0".equals(s) && !"1".equals(s)) {
                throw ApiException.refused("订单当前状态不能取消");
            }
            for (JsonObject x : linesOf(t, order)) {
                x.addProperty("status", "5");
            }
            order.addProperty("status", "5");
            return Reply.ok("订单已取消");
        }
        if (to.equals("4")) {
            if (!"3".equals(Table.text(l, "status"))) {
                throw ApiException.refused("商品还未发货");
            }
            l.addProperty("status", "4");
            restate(t, order);
            return Reply.ok("已确认收货");
        }
        throw ApiException.malformed("status");
    }

    /**
     * refund_status 0: asks a refund of a paid item with a reason (a completed order only within
     * {@link #REFUND_DAYS} days of ordering; not while one is open or done); 6: the waybill of the goods
     * sent back, once the merchant asked for them (refundStatus "2").
     */
    static JsonObject doOrderRefundStatus(GatewayRequest req, Tables t) {
        JsonObject l = line(req, t);
        String to = req.require("refund_status");
        String message = req.require("refund_message");
        String status = Table.text(l, "status");
        String refund = Table.text(l, "refundStatus");
        if (to.equals("0")) {
            if (!"2".equals(status) && !"3".equals(status) && !"4".equals(status)) {
                throw ApiException.refused("该商品不能申请退款");
            }
            if (refund != null && !refund.isEmpty() && !"5".equals(refund)) {
                throw ApiException.refused("退款申请已提交");
            }
            if ("4".equals(status)
                    && System.currentTimeMillis() - number(l, "createTime") > REFUND_DAYS * 24 * 60 * 60 * 1000L) {
                throw ApiException.refused("订单已超过7天，不能申请退款");
            }
            l.addProperty("refundStatus", "0");
            l.addProperty("refundMessage", message);
            l.addProperty("refundTime", System.currentTimeMillis());
            return Reply.ok("提交成功");
        }
        if (to.equals("6")) {
            if (!"2".equals(refund)) {
                throw ApiException.refused("商家还未同意退货");
            }
            l.addProperty("refundStatus", "6");
            l.addProperty("returnWaybill", message);
            return Reply.ok("提交成功");
        }
        throw ApiException.malformed("refund_status");
    }

    /** The tracking of a waybill; info is a JSON string {"result":{"expName", "list":[{time, status}]}}. */
    static JsonObject queryTransInfo(GatewayRequest req, Tables t) {
        String transNo = req.require("transNo");
        JsonObject s = t.table("shipments").first("transNo", transNo);
        if (s == null) {
            throw ApiException.refused("暂无物流信息");
        }
        JsonObject result = new JsonObject();
        result.add("expName", s.get("expName"));
        JsonElement list = s.get("list");
        result.add("list", list == null ? new JsonArray() : list.deepCopy());
        JsonObject info = new JsonObject();
        info.add("result", result);
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("info", Reply.GSON.toJson(info));
        return reply;
    }

    // ---- comments and customer service ----

    /**
     * Comments of one subject of one content type (type: 1 question, 2 information article, 3 product,
     * 4 course/chapter, 6 real-exam paper): commentRank "1" the top-level ones with their replies, "2" the
     * replies under superiorId. Newest first for products (the shop's review list), else oldest first.
     */
    static JsonObject selectStairComment(GatewayRequest req, Tables t) {
        String subjectId = Long.toString(req.requireLong("subjectId"));
        String type = Long.toString(req.requireLong("type"));
        String rank = req.param("commentRank");
        Long viewer = CommentServices.viewer(req, t, "userId");
        List<JsonObject> all;
        boolean replies = "2".equals(rank == null ? null : rank.trim());
        if (replies) {
            all = CommentServices.replies(t, req.requireLong("superiorId"));
        } else {
            all = CommentServices.topLevel(t, type, subjectId);
            if (type.equals("3")) {
                CommentServices.sort(all, "3");
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(req, all, 20)) {
            list.add(replies ? CommentServices.replyItem(t, c, viewer) : CommentServices.commentItem(t, c, viewer));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", all.size());
        reply.add("list", list);
        return reply;
    }

    static List<JsonObject> callCenters(Tables t) {
        List<JsonObject> rows = t.table("callCenters").rows();
        sortById(rows);
        return rows;
    }

    static JsonObject selectOnlineCustomer(GatewayRequest req, Tables t) {
        JsonArray list = new JsonArray();
        for (JsonObject c : callCenters(t)) {
            list.add(Reply.pick(c, "id", "gender", "phone", "photo", "wxCode", "wxNumber"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("callCenterEntities", list);
        return reply;
    }

    static JsonObject selectCallCenter(GatewayRequest req, Tables t) {
        JsonArray list = new JsonArray();
        for (JsonObject c : callCenters(t)) {
            list.add(Reply.pick(c, "id", "phone", "wxCode", "wxNumber"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }
}
