// Part of the content service's local replacement (ContentServer): the photos of the articles (their image files).
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * {@code GET /media/ID.png} answers the photo ID of data/photos/ID.json ({"width", "height", "color": "#rrggbb"}) as
 * a PNG of that size in that one colour (a plain placeholder for the picture); an unknown photo is a 404.
 */
final class PhotoHandler implements ContentServer.Handler {
    private static final Pattern PHOTO = Pattern.compile("^/media/([A-Za-z0-9_-]+)\\.png$");

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        Matcher matcher = PHOTO.matcher(request.path);
        if (!request.isGet() || !matcher.matches()) return null;
        JsonElement file = request.data.get("photos", matcher.group(1));
        if (file == null) return ContentServer.Answer.status(404);
        JsonObject photo = file.getAsJsonObject();
        BufferedImage image = new BufferedImage(photo.get("width").getAsInt(), photo.get("height").getAsInt(),
                BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(Articles.string(photo, "color")));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return ContentServer.Answer.bytes(png.toByteArray(), "image/png");
    }
}
