// Part of the content service's local replacement (ContentServer): the subscriptions' concurrent-session ("fraud")
// check (subscriptions.api.FraudCheckApi: GET /{event}?user&device&brand&tolerance&mode).
package contentserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code GET /start|check|keep|stop?user=U&device=D&brand=B&tolerance=N&mode=M} keeps, for each user of a brand,
 * the devices whose sessions are open: start, check and keep open (or refresh) device D's session, stop closes it,
 * and a session not heard of for {@link #EXPIRY_MS} is over. It answers {@code {"pause":false,"block":B}}, B true
 * while the user has more open sessions than the tolerance allows (at least one). A request without a user or
 * device is a 400. The sessions live as long as the server runs.
 */
final class FraudCheckHandler implements ContentServer.Handler {
    static final long EXPIRY_MS = 5 * 60_000L;
    private final Map<String, Map<String, Long>> sessions = new HashMap<>();

    @Override
    public synchronized ContentServer.Answer answer(ContentServer.Request request) {
        String event = request.path.length() > 1 ? request.path.substring(1) : "";
        if (!request.isGet() || !event.matches("start|check|keep|stop")) return null;
        String user = request.query.get("user"), device = request.query.get("device");
        if (user == null || user.isEmpty() || device == null) return ContentServer.Answer.status(400);
        int tolerance;
        try {
            tolerance = Integer.parseInt(request.query.getOrDefault("tolerance", "0"));
        } catch (NumberFormatException e) {
            return ContentServer.Answer.status(400);
        }
        long now = System.currentTimeMillis();
        Map<String, Long> open = sessions.computeIfAbsent(request.query.getOrDefault("brand", "") + "/" + user, k -> new HashMap<>());
        open.values().removeIf(seen -> now - seen > EXPIRY_MS);
        if (event.equals("stop")) open.remove(device);
        else open.put(device, now);
        JsonObject answer = new JsonObject();
        answer.addProperty("pause", false);
        answer.addProperty("block", open.size() > Math.max(1, tolerance));
        return ContentServer.Answer.json(answer);
    }
}
