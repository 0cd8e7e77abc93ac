// Part of the content service's local replacement (ContentServer): videos, reels and audios (VideoApi, ReelsApi,
// AudioApi) and the pages of the reels and games sections.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code GET /short/ACCOUNT/videoprovider/idref/ID} answers the video data/videos/ID.json of that account (its
 * provider and the provider's details); {@code GET /api/v2/search/ACCOUNT/audio/idref/ID} the audio data/audios/ID.json
 * and {@code GET /idrefs=ID,ID...&size=N} the reels data/reels/ID.json named (unknown and repeated ids left out, N at
 * most), both as the media service's list {@code {"data":[{idref, name, description, author, length, account,
 * provider, asset:[{mimetype, url:[{url}]}], url_video_still, created_at}]}}, their files at BASE media/FILE.
 * {@code GET /api/v1/player/audio/tts?arcAssetId=ID,...} answers the text-to-speech references of those articles:
 * {@code [{arcAssetId, accountName, audioIdRef}]}, one for each audio of data/audios that reads one of them (its
 * {@code arcAssetId}).
 * {@code GET /app/reels/} is the reels section's page: one content whose link names every reel ({@code idrefs=...});
 * {@code GET /app/juegos/} the games section's page: one item a game of data/games (its provider, title, subtitle,
 * image, link and restriction, when it has one). {@code GET /media/FILE} answers data/media/FILE (an audio, video or
 * still that these answers link; the games' images are photos of {@link PhotoHandler}) with its type. Anything of
 * these that does not exist is a 404.
 */
final class MediaHandler implements ContentServer.Handler {
    private static final Pattern VIDEO = Pattern.compile("^/short/([^/]+)/videoprovider/idref/([^/]+)$");
    private static final Pattern AUDIO = Pattern.compile("^/api/v2/search/([^/]+)/audio/idref/([^/]+)$");
    private static final Pattern REELS = Pattern.compile("^/idrefs=([^&]*)(?:&size=(\\d+))?$");
    private static final Pattern FILE = Pattern.compile("^/media/([^/]+)\\.(mp3|mp4|jpg)$");
    private static final String TTS = "/api/v1/player/audio/tts";

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        if (!request.isGet()) return null;
        Matcher video = VIDEO.matcher(request.path), audio = AUDIO.matcher(request.path), reels = REELS.matcher(request.path);
        Matcher media = FILE.matcher(request.path);
        if (media.matches()) {
            byte[] file = request.data.file("media", media.group(1) + "." + media.group(2));
            String type = media.group(2).equals("mp3") ? "audio/mpeg" : media.group(2).equals("mp4") ? "video/mp4" : "image/jpeg";
            return file == null ? ContentServer.Answer.status(404) : ContentServer.Answer.bytes(file, type);
        }
        if (video.matches()) {
            JsonObject file = ofAccount(request.data.get("videos", video.group(2)), video.group(1));
            if (file == null) return ContentServer.Answer.status(404);
            file.remove("account");
            return ContentServer.Answer.json(file);
        }
        if (audio.matches()) {
            JsonObject file = ofAccount(request.data.get("audios", audio.group(2)), audio.group(1));
            if (file == null) return ContentServer.Answer.status(404);
            JsonArray data = new JsonArray();
            data.add(media(request, audio.group(2), file, "audio/mpeg"));
            return list(data);
        }
        if (request.path.equals(TTS)) {
            JsonArray refs = new JsonArray();
            List<String> assets = Arrays.asList(request.query.getOrDefault("arcAssetId", "").split(","));
            for (String id : request.data.ids("audios")) {
                JsonObject file = request.data.get("audios", id).getAsJsonObject();
                String asset = Articles.string(file, "arcAssetId");
                if (asset.isEmpty() || !assets.contains(asset)) continue;
                JsonObject ref = new JsonObject();
                ref.addProperty("arcAssetId", asset);
                ref.addProperty("accountName", Articles.string(file, "account"));
                ref.addProperty("audioIdRef", id);
                refs.add(ref);
            }
            return ContentServer.Answer.json(refs);
        }
        if (reels.matches()) {
            int size = reels.group(2) == null ? Integer.MAX_VALUE : Integer.parseInt(reels.group(2));
            JsonArray data = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (String id : reels.group(1).split(",")) {
                JsonElement file = request.data.get("reels", id);
                if (file == null || !seen.add(id) || data.size() >= size) continue;
                data.add(media(request, id, file.getAsJsonObject(), "video/mp4"));
            }
            return list(data);
        }
        if (request.path.equals("/app/reels/")) {
            JsonObject content = new JsonObject();
            content.addProperty("type", "item");
            content.addProperty("uri", "idrefs=" + String.join(",", request.data.ids("reels")));
            return page("reels", "Reels", content);
        }
        if (request.path.equals("/app/juegos/")) {
            JsonObject[] games = new JsonObject[request.data.ids("games").size()];
            for (int i = 0; i < games.length; i++) {
                String id = request.data.ids("games").get(i);
                JsonObject game = request.data.get("games", id).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("adID", id);
                item.addProperty("type", "item");
                JsonObject headlines = new JsonObject();
                headlines.addProperty("title", Articles.string(game, "title"));
                headlines.addProperty("subTitle", Articles.string(game, "subtitle"));
                item.add("headlines", headlines);
                item.addProperty("uri", request.base + "juegos/" + id + ".html");
                JsonObject properties = new JsonObject();
                properties.addProperty("gameProvider", Articles.string(game, "provider"));
                if (game.has("restriction")) item.addProperty("contentRestrictions", Articles.string(game, "restriction"));
                item.add("additionalProperties", properties);
                JsonObject image = new JsonObject();
                image.addProperty("uri", request.base + "media/" + Articles.string(game, "image"));
                JsonObject photo = new JsonObject();
                photo.add("image", image);
                photo.add("additionalProperties", new JsonObject());
                for (String field : new String[] {"caption", "author", "agency"}) photo.addProperty(field, "");
                // The card's image: its photo element.
                JsonObject element = new JsonObject();
                element.addProperty("elementType", "elementPhoto");
                element.add("photo", photo);
                JsonArray elements = new JsonArray();
                elements.add(element);
                item.add("elements", elements);
                JsonObject comments = new JsonObject();
                comments.addProperty("allow", false);
                comments.addProperty("display", false);
                comments.addProperty("type", "");
                comments.addProperty("closeDate", 0);
                item.add("comments", comments);
                games[i] = item;
            }
            return page("juegos", "Juegos", games);
        }
        return null;
    }

    /** The file as an object when it belongs to [account], else null. */
    private static JsonObject ofAccount(JsonElement file, String account) {
        if (file == null || !account.equals(Articles.string(file.getAsJsonObject(), "account"))) return null;
        return file.getAsJsonObject().deepCopy();
    }

    /** A reel or audio [file] as the media list gives it, its media of [mimetype] at BASE media/FILE. */
    private static JsonObject media(ContentServer.Request request, String id, JsonObject file, String mimetype) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Math.abs(id.hashCode()));
        item.addProperty("idref", id);
        for (String field : new String[] {"name", "description", "author", "created_at"}) {
            item.addProperty(field, Articles.string(file, field));
        }
        item.addProperty("length", file.has("length") ? file.get("length").getAsInt() : 0);
        item.addProperty("url_video_still", file.has("still") ? request.base + "media/" + Articles.string(file, "still") : "");
        JsonObject account = new JsonObject();
        account.addProperty("name", Articles.string(file, "account"));
        item.add("account", account);
        JsonObject provider = new JsonObject();
        provider.addProperty("name", file.has("provider") ? Articles.string(file, "provider") : "internal");
        item.add("provider", provider);
        JsonObject details = new JsonObject();
        details.addProperty("id", Math.abs(id.hashCode()));
        item.add("details", details);
        JsonObject url = new JsonObject();
        url.addProperty("url", request.base + "media/" + Articles.string(file, "file"));
        JsonArray urls = new JsonArray();
        urls.add(url);
        JsonObject asset = new JsonObject();
        asset.addProperty("mimetype", mimetype);
        asset.add("url", urls);
        JsonArray assets = new JsonArray();
        assets.add(asset);
        item.add("asset", assets);
        return item;
    }

    private static ContentServer.Answer list(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return ContentServer.Answer.json(answer);
    }

    /** A section page of one area and one group holding [contents]. */
    private static ContentServer.Answer page(String section, String title, JsonObject... contents) {
        JsonArray items = new JsonArray();
        for (JsonObject content : contents) items.add(content);
        JsonObject group = new JsonObject();
        group.addProperty("name", section);
        group.addProperty("type", "asset");
        group.add("contents", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject area = new JsonObject();
        area.addProperty("name", section);
        JsonObject header = new JsonObject();
        header.addProperty("title", title);
        header.add("link", new JsonObject());
        area.add("header", header);
        area.add("groups", groups);
        JsonArray areas = new JsonArray();
        areas.add(area);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", section);
        answer.addProperty("language", "es");
        JsonObject metas = new JsonObject();
        metas.addProperty("title", title);
        answer.add("metas", metas);
        JsonObject site = new JsonObject();
        site.addProperty("section", section);
        answer.add("siteStructure", site);
        answer.add("areas", areas);
        return ContentServer.Answer.json(answer);
    }
}
