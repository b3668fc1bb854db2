// Stand-in for the MongoDB server (no MongoDB can run here). Built on de.bwaldvogel:mongo-java-server
// with its memory backend, which does all normal work. This class adds only what the project needs
// and that package lacks: the SCRAM-SHA-1 login that DatabaseConfig performs outside production
// (checking the configured user and password), $geoWithin with $centerSphere (and flat $center) in
// find/count filters and a leading aggregate $match, and the geoNear command as Spring Data MongoDB
// 1.10's MongoTemplate.geoNear sends it.
package stubs;

import de.bwaldvogel.mongo.MongoCollection;
import de.bwaldvogel.mongo.MongoDatabase;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import io.netty.channel.Channel;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class MongoStandIn {

    static final double EARTH_RADIUS_KM = 6378.137;
    private static final int ITERATIONS = 10000;

    private final String database;
    private final String user;
    private final byte[] salt = new byte[16];
    private final byte[] storedKey;
    private final byte[] serverKey;
    private final SecureRandom random = new SecureRandom();
    private MongoServer server;

    public MongoStandIn(String database, String user, String password) {
        this.database = database;
        this.user = user;
        random.nextBytes(salt);
        // MongoDB's SCRAM-SHA-1 uses the legacy password digest as the SCRAM password.
        String digest = hex(hash("MD5", (user + ":mongo:" + password).getBytes(StandardCharsets.UTF_8)));
        byte[] saltedPassword = hi(digest, salt, ITERATIONS);
        this.storedKey = hash("SHA-1", hmac(saltedPassword, "Client Key"));
        this.serverKey = hmac(saltedPassword, "Server Key");
    }

    public synchronized void start(String host, int port) {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = new MongoServer(new Backend());
        server.bind(host, port);
    }

    public synchronized void stop() {
        if (server != null) {
            server.shutdownNow();
            server = null;
        }
    }

    /** Serves with the mongo.* settings of classpath*:&lt;profile&gt;/*.properties until killed. */
    public static void main(String[] args) throws Exception {
        String profile = System.getProperty("spring.profiles.active", "local");
        Properties props = new Properties();
        for (Resource r : new PathMatchingResourcePatternResolver().getResources("classpath*:" + profile + "/*.properties")) {
            InputStream in = r.getInputStream();
            try {
                props.load(in);
            } finally {
                in.close();
            }
        }
        final MongoStandIn standIn = new MongoStandIn(required(props, "mongo.db"),
                required(props, "mongo.username"), required(props, "mongo.password"));
        String host = required(props, "mongo.hostname");
        int port = Integer.parseInt(required(props, "mongo.port").trim());
        standIn.start(host, port);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                standIn.stop();
            }
        }));
        System.out.println("MongoDB stand-in serving database " + standIn.database + " on " + host + ":" + port);
        new CountDownLatch(1).await();
    }

    private static String required(Properties props, String key) {
        String value = props.getProperty(key);
        if (value == null) {
            throw new IllegalStateException("missing setting " + key);
        }
        return value;
    }

    /** The memory backend with the added commands. Every command of every connection passes here. */
    private class Backend extends MemoryBackend {
        private final Map<Channel, Scram> conversations = new ConcurrentHashMap<Channel, Scram>();

        @Override
        public Document handleCommand(Channel channel, String db, String command, Document query) {
            if (command.equalsIgnoreCase("isMaster") || command.equals("hello")) {
                Document reply = super.handleCommand(channel, db, command, query);
                if (query.containsKey("saslSupportedMechs")) {
                    // SCRAM-SHA-1 is listed for whatever user name the client asks about. A real
                    // mongod lists the mechanisms stored for that user and omits the field when
                    // the user does not exist.
                    reply.put("saslSupportedMechs", Collections.singletonList("SCRAM-SHA-1"));
                }
                return reply;
            }
            if (command.equals("saslStart")) {
                return saslStart(channel, db, query);
            }
            if (command.equals("saslContinue")) {
                return saslContinue(channel, query);
            }
            if (command.equals("geoNear")) {
                return geoNear(db, query);
            }
            if (command.equals("find") && query.get("filter") instanceof Document) {
                query.put("filter", withoutGeo(db, (String) query.get("find"), (Document) query.get("filter")));
            }
            if (command.equals("count") && query.get("query") instanceof Document) {
                query.put("query", withoutGeo(db, (String) query.get("count"), (Document) query.get("query")));
            }
            if (command.equals("aggregate") && query.get("aggregate") instanceof String && query.get("pipeline") instanceof List
                    && !((List<?>) query.get("pipeline")).isEmpty()) {
                // A leading $match (as countDocuments sends it) may hold $geoWithin too.
                Object first = ((List<?>) query.get("pipeline")).get(0);
                if (first instanceof Document && ((Document) first).get("$match") instanceof Document) {
                    Document match = (Document) ((Document) first).get("$match");
                    ((Document) first).put("$match", withoutGeo(db, (String) query.get("aggregate"), match));
                }
            }
            // Commands reach the memory backend whether or not the connection has completed
            // saslStart and saslContinue. A real mongod with access control refuses them until the
            // connection has authenticated.
            return super.handleCommand(channel, db, command, query);
        }

        @Override
        public void handleClose(Channel channel) {
            conversations.remove(channel);
            super.handleClose(channel);
        }

        // ---------------------------------------------------------------- SCRAM-SHA-1 (RFC 5802)

        private Document saslStart(Channel channel, String db, Document query) {
            if (!"SCRAM-SHA-1".equals(query.get("mechanism"))) {
                throw new MongoServerError(334, "MechanismUnavailable",
                        "Received authentication for mechanism " + query.get("mechanism") + " which is not enabled");
            }
            String clientFirst = payload(query);
            // gs2 header: "n,," (no channel binding, no authzid), then the bare message.
            int comma = clientFirst.indexOf(',', clientFirst.indexOf(',') + 1);
            if (!clientFirst.startsWith("n,") && !clientFirst.startsWith("y,") || comma < 0) {
                return authFailed();
            }
            String gs2Header = clientFirst.substring(0, comma + 1);
            String clientFirstBare = clientFirst.substring(comma + 1);
            Map<String, String> attrs = attributes(clientFirstBare);
            String name = attrs.get("n");
            String clientNonce = attrs.get("r");
            // Only the one configured user, logging in against the served database, can
            // authenticate. A real mongod looks the user up in its stored users, which often live
            // in the admin database.
            if (name == null || clientNonce == null
                    || !db.equals(database) || !name.replace("=2C", ",").replace("=3D", "=").equals(user)) {
                return authFailed();
            }
            byte[] nonceBytes = new byte[24];
            random.nextBytes(nonceBytes);
            Scram scram = new Scram();
            scram.gs2Header = gs2Header;
            scram.nonce = clientNonce + Base64.getEncoder().encodeToString(nonceBytes);
            scram.clientFirstBare = clientFirstBare;
            scram.serverFirst = "r=" + scram.nonce + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i=" + ITERATIONS;
            conversations.put(channel, scram);
            return saslReply(false, scram.serverFirst);
        }

        private Document saslContinue(Channel channel, Document query) {
            Scram scram = conversations.get(channel);
            if (scram == null) {
                throw new MongoServerError(17, "ProtocolError", "No SASL session state found");
            }
            if (scram.serverFinalSent) {
                conversations.remove(channel);
                return saslReply(true, "");
            }
            String clientFinal = payload(query);
            Map<String, String> attrs = attributes(clientFinal);
            int proofAt = clientFinal.lastIndexOf(",p=");
            String channelBinding = Base64.getEncoder().encodeToString(scram.gs2Header.getBytes(StandardCharsets.UTF_8));
            if (proofAt < 0 || !channelBinding.equals(attrs.get("c")) || !scram.nonce.equals(attrs.get("r"))) {
                conversations.remove(channel);
                return authFailed();
            }
            String authMessage = scram.clientFirstBare + "," + scram.serverFirst + "," + clientFinal.substring(0, proofAt);
            byte[] proof = Base64.getDecoder().decode(attrs.get("p"));
            byte[] clientSignature = hmac(storedKey, authMessage);
            if (proof.length != clientSignature.length) {
                conversations.remove(channel);
                return authFailed();
            }
            byte[] clientKey = new byte[proof.length];
            for (int i = 0; i < proof.length; i++) {
                clientKey[i] = (byte) (proof[i] ^ clientSignature[i]);
            }
            if (!MessageDigest.isEqual(hash("SHA-1", clientKey), storedKey)) {
                conversations.remove(channel);
                return authFailed();
            }
            scram.serverFinalSent = true;
            // This server signature answers the client's proof. The next saslContinue call on the
            // same channel then gets the empty final reply that ends the conversation.
            return saslReply(false, "v=" + Base64.getEncoder().encodeToString(hmac(serverKey, authMessage)));
        }

        private Document saslReply(boolean done, String payload) {
            Document reply = new Document("conversationId", 1);
            reply.put("done", done);
            reply.put("payload", new BinData(payload.getBytes(StandardCharsets.UTF_8)));
            reply.put("ok", 1.0);
            return reply;
        }

        private String payload(Document query) {
            Object payload = query.get("payload");
            if (payload instanceof BinData) {
                return new String(((BinData) payload).getData(), StandardCharsets.UTF_8);
            }
            return payload == null ? "" : payload.toString();
        }

        // ---------------------------------------------------------------- $geoWithin

        /**
         * Takes the $geoWithin clauses out of a filter and replaces them by {_id: {$in: [...]}} with
         * the ids of the documents that match the rest of the filter and lie inside every circle. The
         * rewritten filter then goes through the package's own matcher, sort, skip, limit and cursor.
         */
        private Document withoutGeo(String db, String collectionName, Document filter) {
            List<GeoClause> clauses = new ArrayList<GeoClause>();
            Document rest = stripGeo(filter, clauses);
            if (clauses.isEmpty()) {
                return filter;
            }
            List<Object> ids = new ArrayList<Object>();
            for (Document doc : documents(db, collectionName, rest)) {
                boolean inside = true;
                for (GeoClause clause : clauses) {
                    inside = inside && clause.contains(point(path(doc, clause.field)));
                }
                if (inside) {
                    ids.add(doc.get("_id"));
                }
            }
            Document idIn = new Document("_id", new Document("$in", ids));
            if (rest.isEmpty()) {
                return idIn;
            }
            List<Object> and = new ArrayList<Object>();
            and.add(rest);
            and.add(idIn);
            return new Document("$and", and);
        }

        private Document stripGeo(Document filter, List<GeoClause> clauses) {
            Document rest = new Document();
            for (Map.Entry<String, Object> e : filter.entrySet()) {
                String key = e.getKey();
                Object value = e.getValue();
                if (key.equals("$and") && value instanceof List) {
                    List<Object> parts = new ArrayList<Object>();
                    for (Object part : (List<?>) value) {
                        Document stripped = part instanceof Document ? stripGeo((Document) part, clauses) : null;
                        if (stripped == null) {
                            parts.add(part);
                        } else if (!stripped.isEmpty()) {
                            parts.add(stripped);
                        }
                    }
                    if (!parts.isEmpty()) {
                        rest.put(key, parts);
                    }
                } else if (!key.startsWith("$") && value instanceof Document
                        && (((Document) value).containsKey("$geoWithin") || ((Document) value).containsKey("$within"))) {
                    Document operators = ((Document) value).clone();
                    Object shape = operators.remove("$geoWithin");
                    if (shape == null) {
                        shape = operators.remove("$within");
                    }
                    clauses.add(new GeoClause(key, (Document) shape));
                    if (!operators.isEmpty()) {
                        rest.put(key, operators);
                    }
                } else {
                    rest.put(key, value);
                }
            }
            return rest;
        }

        // ---------------------------------------------------------------- geoNear

        private Document geoNear(String db, Document command) {
            String collectionName = (String) command.get("geoNear");
            Object near = command.get("near");
            boolean geoJson = near instanceof Document && ((Document) near).containsKey("coordinates");
            boolean spherical = geoJson || Boolean.TRUE.equals(command.get("spherical"));
            double[] center = point(near);
            if (center == null) {
                throw new MongoServerError(2, "BadValue", "geoNear: 'near' must be a point");
            }
            // Legacy pairs measure in radians (spherical) or coordinate units (flat); GeoJSON in meters.
            double unit = geoJson ? EARTH_RADIUS_KM * 1000 : 1.0;
            double maxDistance = number(command.get("maxDistance"), Double.MAX_VALUE);
            double minDistance = number(command.get("minDistance"), 0);
            double multiplier = number(command.get("distanceMultiplier"), 1);
            int num = (int) number(command.containsKey("num") ? command.get("num") : command.get("limit"), 100);
            Document filter = command.get("query") instanceof Document ? (Document) command.get("query") : new Document();
            filter = withoutGeo(db, collectionName, filter);
            // The field comes from a 2d or 2dsphere index, then from the first field holding a
            // point, and finally falls back to "location". A real geoNear fails with an error when
            // the collection has no geo index.
            String field = command.get("key") instanceof String ? (String) command.get("key") : geoField(db, collectionName);

            List<Object[]> hits = new ArrayList<Object[]>();
            for (Document doc : documents(db, collectionName, filter)) {
                double[] p = point(path(doc, field));
                if (p == null) {
                    continue;
                }
                double d = (spherical ? sphereRadians(center, p) : flat(center, p)) * unit;
                if (d <= maxDistance && d >= minDistance) {
                    hits.add(new Object[] {d, doc});
                }
            }
            Collections.sort(hits, (a, b) -> Double.compare((Double) a[0], (Double) b[0]));
            List<Document> results = new ArrayList<Document>();
            double total = 0;
            double farthest = 0;
            for (Object[] hit : hits.subList(0, Math.min(num, hits.size()))) {
                double dis = (Double) hit[0] * multiplier;
                Document result = new Document("dis", dis);
                result.put("obj", hit[1]);
                results.add(result);
                total += dis;
                farthest = dis;
            }
            // Both nscanned and objectsLoaded count only the documents found within range, and
            // time is fixed at 0. A real mongod reports the documents it actually scanned and the
            // milliseconds taken.
            Document stats = new Document("nscanned", hits.size());
            stats.put("objectsLoaded", hits.size());
            stats.put("avgDistance", results.isEmpty() ? 0.0 : total / results.size());
            stats.put("maxDistance", farthest);
            stats.put("time", 0);
            Document reply = new Document("results", results);
            reply.put("stats", stats);
            reply.put("ok", 1.0);
            return reply;
        }

        /** The field of the collection's 2d/2dsphere index; without one, the first field holding a point. */
        private String geoField(String db, String collectionName) {
            for (Document index : documents(db, "system.indexes", new Document("ns", db + "." + collectionName))) {
                Object key = index.get("key");
                if (key instanceof Document) {
                    for (Map.Entry<String, Object> e : ((Document) key).entrySet()) {
                        if ("2d".equals(e.getValue()) || "2dsphere".equals(e.getValue())) {
                            return e.getKey();
                        }
                    }
                }
            }
            for (Document doc : documents(db, collectionName, new Document())) {
                for (Map.Entry<String, Object> e : doc.entrySet()) {
                    if (!e.getKey().equals("_id") && point(e.getValue()) != null) {
                        return e.getKey();
                    }
                }
            }
            return "location";
        }

        private Iterable<Document> documents(String db, String collectionName, Document filter) {
            MongoDatabase database = resolveDatabase(db);
            MongoCollection<?> collection = database == null ? null : database.resolveCollection(collectionName, false);
            if (collection == null) {
                return Collections.<Document>emptyList();
            }
            return collection.handleQuery(filter);
        }
    }

    private static class Scram {
        String gs2Header;
        String nonce;
        String clientFirstBare;
        String serverFirst;
        boolean serverFinalSent;
    }

    /** One {$centerSphere: [[lng, lat], radians]} or flat {$center: [[x, y], radius]}. */
    private static class GeoClause {
        final String field;
        final boolean spherical;
        final double[] center;
        final double radius;

        GeoClause(String field, Document shape) {
            this.field = field;
            this.spherical = shape.containsKey("$centerSphere");
            Object circle = spherical ? shape.get("$centerSphere") : shape.get("$center");
            // A $box, $polygon or $geometry shape ends up here and is refused with BadValue. A
            // real mongod accepts all of these shapes in $geoWithin.
            if (!(circle instanceof List) || ((List<?>) circle).size() != 2 || point(((List<?>) circle).get(0)) == null) {
                throw new MongoServerError(2, "BadValue",
                        "stand-in supports $geoWithin only with $centerSphere or $center: " + shape);
            }
            this.center = point(((List<?>) circle).get(0));
            this.radius = number(((List<?>) circle).get(1), 0);
        }

        boolean contains(double[] p) {
            return p != null && (spherical ? sphereRadians(center, p) : flat(center, p)) <= radius;
        }
    }

    // -------------------------------------------------------------------- helpers

    /** [x, y] of a GeoJSON Point, a legacy [x, y] array or a legacy {x: .., y: ..} document; else null. */
    static double[] point(Object value) {
        if (value instanceof Document && ((Document) value).containsKey("coordinates")) {
            Document geo = (Document) value;
            return "Point".equals(geo.get("type")) ? point(geo.get("coordinates")) : null;
        }
        List<Object> values = new ArrayList<Object>();
        if (value instanceof List) {
            values.addAll((List<?>) value);
        } else if (value instanceof Document) {
            values.addAll(((Document) value).values());
        }
        if (values.size() < 2 || !(values.get(0) instanceof Number) || !(values.get(1) instanceof Number)) {
            return null;
        }
        return new double[] {((Number) values.get(0)).doubleValue(), ((Number) values.get(1)).doubleValue()};
    }

    /** Great-circle distance in radians between two [lng, lat] points given in degrees (haversine). */
    static double sphereRadians(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    static double flat(double[] a, double[] b) {
        return Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    private static Object path(Document doc, String dottedPath) {
        Object value = doc;
        for (String part : dottedPath.split("\\.")) {
            if (!(value instanceof Document)) {
                return null;
            }
            value = ((Document) value).get(part);
        }
        return value;
    }

    private static double number(Object value, double otherwise) {
        return value instanceof Number ? ((Number) value).doubleValue() : otherwise;
    }

    private static Map<String, String> attributes(String message) {
        Map<String, String> attrs = new HashMap<String, String>();
        for (String part : message.split(",")) {
            if (part.length() > 1 && part.charAt(1) == '=') {
                attrs.put(part.substring(0, 1), part.substring(2));
            }
        }
        return attrs;
    }

    /** The reply MongoDB gives to a failed login (returned rather than thrown, so no stack trace is logged). */
    private static Document authFailed() {
        Document reply = new Document("ok", 0.0);
        reply.put("errmsg", "Authentication failed.");
        reply.put("code", 18);
        reply.put("codeName", "AuthenticationFailed");
        return reply;
    }

    /** Hi() of RFC 5802, which is PBKDF2 with HMAC-SHA-1 and one block of output. */
    private static byte[] hi(String password, byte[] salt, int iterations) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, 160)).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String text) {
        return hmac(key, text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hash(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
