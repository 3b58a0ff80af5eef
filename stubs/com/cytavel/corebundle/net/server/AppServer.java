package com.cytavel.corebundle.net.server;

import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.LocationManager2;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (in process): answers the car module's actions from the state
 * loaded from a JSON data file (user, vehicles, parking lots, device location) and changed by the
 * requests: booking, car and order commands, return, current order, pre-pay, funds, verification.
 */
public class AppServer {

    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_NOT_IN_ZONE = 204;
    public static final int CODE_TOKEN_INVALID = 401;

    private static final int BOOKED = 0;
    private static final int RIDING = 1;
    private static final int PRE_BILLING = 2;
    private static final int TO_PAY = 3;
    private static final double EARTH_RADIUS = 6371000.79;

    private static AppServer instance;

    private final ObjectMapper mapper = new ObjectMapper();
    private final ObjectNode user;
    private final ArrayNode vehicles;
    private final ArrayNode parkingLots;
    private final JsonNode rules;
    private final Map<String, String> payments = new HashMap<String, String>();
    private Order order;
    private int sequence;

    /** The user's one open order. */
    private static class Order {
        String orderNo;
        String orderId;
        ObjectNode vehicle;
        int state;
        long bookTime;
        long fetchTime = Long.MAX_VALUE;
        long returnTime;
        double startLat;
        double startLng;
        String parkingFee;
    }

    public static synchronized AppServer get() {
        if (instance == null) {
            reload();
        }
        return instance;
    }

    /** The data file that the setting names: carbundle.data, else CARBUNDLE_DATA, else the default. */
    public static String dataFile() {
        String path = System.getProperty("carbundle.data");
        if (path == null || path.length() == 0) {
            path = System.getenv("CARBUNDLE_DATA");
        }
        return path == null || path.length() == 0 ? "stubs/carbundle-data.json" : path;
    }

    public static synchronized void reload() {
        String path = dataFile();
        try {
            instance = new AppServer(new ObjectMapper().readTree(new File(path)));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read the server data file " + path, e);
        }
    }

    private AppServer(JsonNode data) {
        user = (ObjectNode) data.get("user");
        vehicles = (ArrayNode) data.get("vehicles");
        parkingLots = (ArrayNode) data.get("parkingLots");
        rules = data.path("rules");
        JsonNode location = data.path("location");
        LocationManager2.getInstance().setLocation(
                new LatLng(location.path("latitude").getDoubleValue(), location.path("longitude").getDoubleValue()),
                location.path("city").getTextValue(), location.path("cityCode").getTextValue(),
                location.path("adCode").getTextValue());
    }

    public String userToken() {
        return user.path("token").getTextValue();
    }

    public synchronized String handle(String action, String token, String requestJson) {
        try {
            JsonNode request = requestJson == null ? mapper.createObjectNode() : mapper.readTree(requestJson);
            if ("coopbiz.vehicle.getVehicleListInfo".equals(action)) {
                ObjectNode data = mapper.createObjectNode();
                data.put("vehicleList", nearVehicles(request));
                data.put("parkingLotList", nearLots(request));
                return answer(CODE_OK, "", data);
            } else if ("coopbiz.vehicle.getParkingLotInfo".equals(action)) {
                return answer(CODE_OK, "", nearLots(request));
            } else if ("pay.notify".equals(action)) {
                return settle(request.path("payNo").getTextValue());
            }
            if (token == null || !token.equals(userToken())) {
                return answer(CODE_TOKEN_INVALID, "Please sign in", null);
            }
            if ("coopbiz.order.bookOrder".equals(action)) {
                return book(request);
            } else if ("coopbiz.order.operateVehicle".equals(action)) {
                return operateVehicle(request);
            } else if ("coopbiz.order.operateOrder".equals(action)) {
                return operateOrder(request);
            } else if ("coopbiz.order.returnVehicle".equals(action)) {
                return returnVehicle(request);
            } else if ("coopbiz.order.getCurrentOrder".equals(action)) {
                return answer(CODE_OK, "", order == null ? null : orderCheck());
            } else if ("coopbiz.order.prePay".equals(action)) {
                return prePay(request);
            } else if ("user.account.getFundsInfo".equals(action)) {
                ObjectNode data = mapper.createObjectNode();
                data.put("accountStatus", user.path("accountStatus").getIntValue());
                data.put("selfOccupied", user.path("selfOccupied").getBooleanValue());
                return answer(CODE_OK, "", data);
            } else if ("user.account.getVerifyStatus".equals(action)) {
                ObjectNode data = mapper.createObjectNode();
                data.put("idCardVerifed", user.path("idCardVerified").getBooleanValue());
                data.put("driveLicenceVerifed", user.path("driveLicenceVerified").getBooleanValue());
                return answer(CODE_OK, "", data);
            }
            return answer(CODE_FAILED, "Unknown action " + action, null);
        } catch (java.io.IOException e) {
            return answer(CODE_FAILED, "Bad request: " + e.getMessage(), null);
        }
    }

    private String answer(int code, String message, JsonNode data) {
        ObjectNode root = mapper.createObjectNode();
        root.put("code", code);
        root.put("message", message);
        root.put("data", data);
        return root.toString();
    }

    // ---- vehicles and parking lots ----

    private boolean isFree(JsonNode vehicle) {
        return vehicle.path("available").asBoolean(true) && (order == null || order.vehicle != vehicle);
    }

    private ObjectNode publicVehicle(JsonNode vehicle) {
        ObjectNode copy = mapper.createObjectNode();
        copy.putAll((ObjectNode) vehicle);
        copy.remove("available");
        return copy;
    }

    private ArrayNode nearVehicles(JsonNode request) {
        ArrayNode list = mapper.createArrayNode();
        double radius = rules.path("nearRadius").asDouble(3000);
        for (JsonNode vehicle : vehicles) {
            if (isFree(vehicle) && distance(request.path("lat").asDouble(), request.path("lng").asDouble(),
                    vehicle.path("latitude").asDouble(), vehicle.path("longitude").asDouble()) <= radius) {
                list.add(publicVehicle(vehicle));
            }
        }
        return list;
    }

    private ArrayNode nearLots(JsonNode request) {
        ArrayNode list = mapper.createArrayNode();
        double radius = rules.path("nearRadius").asDouble(3000);
        for (JsonNode lot : parkingLots) {
            if (distance(request.path("lat").asDouble(), request.path("lng").asDouble(), lot.path("latitude").asDouble(),
                    lot.path("longitude").asDouble()) <= radius + lot.path("radius").asDouble()) {
                list.add(lot);
            }
        }
        return list;
    }

    private ObjectNode findVehicle(String vehicleId) {
        for (JsonNode vehicle : vehicles) {
            if (vehicle.path("vehicleId").asText().equals(vehicleId)) {
                return (ObjectNode) vehicle;
            }
        }
        return null;
    }

    /** The lot whose zone holds the point, the highest parking mode first (as the app colours them); null if none. */
    private JsonNode lotAt(double lat, double lng) {
        JsonNode found = null;
        for (JsonNode lot : parkingLots) {
            if (inZone(lot, lat, lng) && (found == null
                    || lot.path("parkingMode").asInt() > found.path("parkingMode").asInt())) {
                found = lot;
            }
        }
        return found;
    }

    private static boolean inZone(JsonNode lot, double lat, double lng) {
        if (lot.path("parkType").asInt() == 1) {
            return distance(lat, lng, lot.path("latitude").asDouble(), lot.path("longitude").asDouble())
                    <= lot.path("radius").asDouble();
        }
        // "lng lat,lng lat,..." as the app's PositionParser reads it; ray casting on the outline.
        String[] points = lot.path("coordinatepoints").asText().split(",");
        boolean inside = false;
        for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
            String[] a = points[i].trim().split(" ");
            String[] b = points[j].trim().split(" ");
            double aLng = Double.parseDouble(a[0]), aLat = Double.parseDouble(a[1]);
            double bLng = Double.parseDouble(b[0]), bLat = Double.parseDouble(b[1]);
            if ((aLat > lat) != (bLat > lat) && lng < (bLng - aLng) * (lat - aLat) / (bLat - aLat) + aLng) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    // ---- orders ----

    private String book(JsonNode request) {
        ObjectNode vehicle = findVehicle(request.path("vehicleId").asText());
        boolean identity = user.path("idCardVerified").getBooleanValue();
        boolean licence = user.path("driveLicenceVerified").getBooleanValue();
        ObjectNode data = mapper.createObjectNode();
        data.put("freeTime", rules.path("freeMinutes").asInt(15));
        data.put("billingTime", rules.path("billingMinutes").asInt(15));
        data.put("identityStatus", identity);
        data.put("driverLicense", licence);
        boolean ok = order == null && vehicle != null && isFree(vehicle) && identity && licence;
        data.put("orderStatus", ok);
        if (ok) {
            order = new Order();
            sequence++;
            order.orderNo = String.format("CO%d%03d", System.currentTimeMillis(), sequence);
            order.orderId = "O" + order.orderNo.substring(2);
            order.vehicle = vehicle;
            order.state = BOOKED;
            order.bookTime = System.currentTimeMillis();
            order.startLat = vehicle.path("latitude").asDouble();
            order.startLng = vehicle.path("longitude").asDouble();
            data.put("orderNo", order.orderNo);
        }
        return answer(CODE_OK, "", data);
    }

    /** The user's order, when the request names it (by order number, and by vehicle if given). */
    private boolean isUserOrder(JsonNode request) {
        String vehicleId = request.path("vehicleId").getTextValue();
        return order != null && order.orderNo.equals(request.path("orderNo").getTextValue())
                && (vehicleId == null || vehicleId.equals(order.vehicle.path("vehicleId").asText()));
    }

    private String operateVehicle(JsonNode request) {
        if (!isUserOrder(request) || order.state == TO_PAY) {
            return answer(CODE_FAILED, "No car in use for this order", null);
        }
        int type = request.path("type").asInt();
        if (type < 0 || type > 2) {
            return answer(CODE_FAILED, "Unknown car command " + type, null);
        }
        if (type != 0 && order.state != RIDING) {
            return answer(CODE_FAILED, "Pick up the car first", null);
        }
        return answer(CODE_OK, "", null);
    }

    private String operateOrder(JsonNode request) {
        if (!isUserOrder(request) || order.state != BOOKED) {
            return answer(CODE_FAILED, "No booking for this order", null);
        }
        int command = request.path("commandType").asInt();
        if (command == 1) {
            order.state = RIDING;
            order.fetchTime = System.currentTimeMillis();
            order.startLat = order.vehicle.path("latitude").asDouble();
            order.startLng = order.vehicle.path("longitude").asDouble();
        } else if (command == -1) {
            order = null;
        } else {
            return answer(CODE_FAILED, "Unknown order command " + command, null);
        }
        return answer(CODE_OK, "", null);
    }

    private String returnVehicle(JsonNode request) {
        if (!isUserOrder(request) || order.state != RIDING) {
            return answer(CODE_FAILED, "No ride for this order", null);
        }
        double lat = request.path("lat").asDouble();
        double lng = request.path("lng").asDouble();
        JsonNode lot = lotAt(lat, lng);
        if (lot == null || lot.path("parkingMode").asInt() == 3) {
            return answer(CODE_NOT_IN_ZONE, "The car is outside a parking zone", null);
        }
        int mode = lot.path("parkingMode").asInt();
        order.parkingFee = mode == 1 || mode == 2 ? lot.path("parkingFeeMax").getTextValue() : null;
        order.vehicle.put("latitude", lat);
        order.vehicle.put("longitude", lng);
        order.returnTime = System.currentTimeMillis();
        order.state = TO_PAY;
        return answer(CODE_OK, "", null);
    }

    private static BigDecimal money(String value) {
        return value == null || value.length() == 0 ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String text(BigDecimal value) {
        return value.signum() == 0 ? null : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The order as the app's CarOrderCheck: fees from the vehicle's prices, time from the clock. */
    private ObjectNode orderCheck() {
        JsonNode vehicle = order.vehicle;
        ObjectNode check = mapper.createObjectNode();
        ObjectNode json = check.putObject("order");
        json.put("orderNo", order.orderNo);
        json.put("orderId", order.orderId);
        long billingStart = Math.min(order.fetchTime,
                order.bookTime + rules.path("billingMinutes").asInt(15) * 60000L);
        // A booking whose free minutes ran out before pick-up is billed as pre-billing.
        int showType = order.state == BOOKED && System.currentTimeMillis() >= billingStart ? PRE_BILLING : order.state;
        json.put("showType", showType);
        if (showType == BOOKED) {
            // Surplus time is a duration in milliseconds: the free time left, then the time billed.
            json.put("surplusTime", Math.max(0, order.bookTime + rules.path("freeMinutes").asInt(15) * 60000L
                    - System.currentTimeMillis()));
        } else {
            long end = order.state == TO_PAY ? order.returnTime : System.currentTimeMillis();
            long minutes = Math.max(1, (end - billingStart + 59999) / 60000);
            BigDecimal km = BigDecimal.valueOf(distance(order.startLat, order.startLng,
                    vehicle.path("latitude").asDouble(), vehicle.path("longitude").asDouble()) / 1000)
                    .setScale(1, RoundingMode.HALF_UP);
            BigDecimal timeFee = money(vehicle.path("minutePrice").getTextValue()).multiply(BigDecimal.valueOf(minutes));
            BigDecimal dayPrice = money(vehicle.path("dayPrice").getTextValue());
            if (dayPrice.signum() > 0) {
                timeFee = timeFee.min(dayPrice.multiply(BigDecimal.valueOf((minutes + 1439) / 1440)));
            }
            BigDecimal mileFee = money(vehicle.path("milePrice").getTextValue()).multiply(km);
            BigDecimal insurance = money(vehicle.path("insurancePrice").getTextValue());
            BigDecimal parkingFee = money(order.parkingFee);
            BigDecimal sum = timeFee.add(mileFee).add(insurance).add(parkingFee);
            BigDecimal reduce = money(user.path("coupon").getTextValue()).min(sum);
            json.put("surplusTime", end - billingStart);
            json.put("rentTime", minutes);
            json.put("driveDistance", km.toPlainString());
            json.put("rentalTimeFee", timeFee.setScale(2, RoundingMode.HALF_UP).toPlainString());
            json.put("mileageFee", mileFee.setScale(2, RoundingMode.HALF_UP).toPlainString());
            json.put("insurance", text(insurance));
            json.put("parkingFee", text(parkingFee));
            json.put("reduceFee", text(reduce));
            json.put("tolalFee", sum.subtract(reduce).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        check.put("vehicleInfo", publicVehicle(vehicle));
        return check;
    }

    // ---- payment ----

    private String prePay(JsonNode request) {
        if (order == null || order.state != TO_PAY || !order.orderId.equals(request.path("orderId").getTextValue())) {
            return answer(CODE_FAILED, "No order to pay", null);
        }
        String total = orderCheck().path("order").path("tolalFee").getTextValue();
        if (money(total).compareTo(money(request.path("amount").getTextValue())) != 0) {
            return answer(CODE_FAILED, "The amount does not match the order", null);
        }
        sequence++;
        String payNo = String.format("PAY%d%03d", System.currentTimeMillis(), sequence);
        payments.put(payNo, order.orderId);
        ObjectNode data = mapper.createObjectNode();
        data.put("payNo", payNo);
        data.put("orderId", order.orderId);
        data.put("amount", total);
        return answer(CODE_OK, "", data);
    }

    /** The pay channel reports a payment made: the order is settled and its car is free again. */
    private String settle(String payNo) {
        String orderId = payments.remove(payNo);
        if (orderId == null || order == null || order.state != TO_PAY || !orderId.equals(order.orderId)) {
            return answer(CODE_FAILED, "Unknown payment", null);
        }
        String reduce = orderCheck().path("order").path("reduceFee").getTextValue();
        user.put("coupon", text(money(user.path("coupon").getTextValue()).subtract(money(reduce))));
        order = null;
        return answer(CODE_OK, "", null);
    }
}
