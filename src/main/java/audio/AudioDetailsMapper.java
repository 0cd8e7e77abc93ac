/*
 * Converts one AudioDetailsResponse.Data into an AudioDetailBusiness. A missing text field becomes
 * an empty string and a missing length becomes 0, so the contract id is the only value that can
 * reach the result as null. The image URL and the audio URL are each picked from the asset list in
 * a separate pass. The audio URL gets a dist query parameter when it has none.
 */
package audio;

import android.net.Uri;

import com.jalrevex.common_functions.data.network.entities.response.media.AudioDetailsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.content.model2.ContentStatus;
import data.business.AudioDetailBusiness;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public abstract class AudioDetailsMapper {

    /**
     * dist is read only when the chosen audio URL has no dist parameter of its own.
     */
    public static final AudioDetailBusiness toAudioItem(
            AudioDetailsResponse.Data data,
            String dist
    ) {
        String id_external = data.getId_external();
        if (id_external == null) {
            id_external = "";
        }
        String author = data.getAuthor();
        if (author == null) {
            author = "";
        }
        String name = data.getName();
        if (name == null) {
            name = "";
        }
        String description = data.getDescription();
        if (description == null) {
            description = "";
        }
        Integer length = data.getLength();
        int duration = length != null ? length.intValue() : 0;
        String idref = data.getIdref();
        if (idref == null) {
            idref = "";
        }
        String imageUrl = null;
        // A null asset list skips both URL searches, which leaves the image and audio URLs empty.
        List<AudioDetailsResponse.Asset> asset = data.getAsset();
        if (asset != null) {
            // First URL of every asset, then the first of those typed as an image
            ArrayList arrayList = new ArrayList();
            for (AudioDetailsResponse.Asset item : asset) {
                List<AudioDetailsResponse.Url> urls = item.getUrl();
                // Only the first URL of each asset is considered, and an asset whose list is null
                // or empty adds nothing. For example, an asset with a video URL followed by an
                // image URL adds only the video entry, so its image is never found.
                AudioDetailsResponse.Url firstUrl = urls != null ? (AudioDetailsResponse.Url) CollectionsKt.firstOrNull(urls) : null;
                if (firstUrl != null) {
                    arrayList.add(firstUrl);
                }
            }
            Iterator it = arrayList.iterator();
            Object imageEntry;
            while (true) {
                if (!it.hasNext()) {
                    imageEntry = null;
                    break;
                }
                Object candidate = it.next();
                AudioDetailsResponse.TypeUrl type_url = ((AudioDetailsResponse.Url) candidate).getType_url();
                // The type name is compared ignoring case, so IMAGE matches, and a missing
                // type_url compares null and never matches.
                if (StringsKt.equals(type_url != null ? type_url.getName() : null, "image", true)) {
                    imageEntry = candidate;
                    break;
                }
            }
            AudioDetailsResponse.Url imageUrlEntry = (AudioDetailsResponse.Url) imageEntry;
            if (imageUrlEntry != null) {
                // The chosen entry's url can itself be null, and the check below turns that into
                // an empty string.
                imageUrl = imageUrlEntry.getUrl();
            }
        }
        if (imageUrl == null) {
            imageUrl = "";
        }
        String audioUrl = null;
        if (asset != null) {
            Iterator iterator = asset.iterator();
            Object audioAsset;
            while (true) {
                if (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    String mimetype = ((AudioDetailsResponse.Asset) candidate).getMimetype();
                    // Picks the first asset whose mimetype contains audio in any case, such as
                    // audio/mpeg or Audio/AAC, and skips any asset with a null mimetype.
                    if (mimetype != null && StringsKt.contains(mimetype, "audio", true)) {
                        audioAsset = candidate;
                        break;
                    }
                } else {
                    audioAsset = null;
                    break;
                }
            }
            AudioDetailsResponse.Asset audioEntry = (AudioDetailsResponse.Asset) audioAsset;
            if (audioEntry != null) {
                List<AudioDetailsResponse.Url> audioUrls = audioEntry.getUrl();
                if (audioUrls != null) {
                    // Only the first URL of that audio asset is used, so if it has none, later
                    // audio assets are not tried and the URL stays empty.
                    AudioDetailsResponse.Url firstAudioUrl = (AudioDetailsResponse.Url) CollectionsKt.firstOrNull(audioUrls);
                    if (firstAudioUrl != null) {
                        String rawAudioUrl = firstAudioUrl.getUrl();
                        if (rawAudioUrl != null) {
                            Uri uri = Uri.parse(rawAudioUrl);
                            if (uri != null) {
                                // Keep an existing "dist" parameter, otherwise append the given one
                                Uri distUri;
                                // For example, a.mp3?dist=web is kept as it is, while a.mp3 with
                                // dist set to app becomes a.mp3?dist=app.
                                if (uri.getQueryParameterNames().contains("dist")) {
                                    distUri = uri;
                                } else {
                                    distUri = null;
                                }
                                if (distUri == null) {
                                    Uri.Builder builder = uri.buildUpon();
                                    builder.appendQueryParameter("dist", dist);
                                    distUri = builder.build();
                                }
                                if (distUri != null) {
                                    audioUrl = distUri.toString();
                                }
                            }
                        }
                    }
                }
            }
        }
        if (audioUrl == null) {
            audioUrl = "";
        }
        // The audio URL comes first in the argument order, and the contract id is passed through
        // unchanged. The last three values are always two empty strings and ContentStatus.UNKNOWN.
        return new AudioDetailBusiness(
                audioUrl,
                id_external,
                author,
                name,
                description,
                idref,
                duration,
                imageUrl,
                data.getId_contract(),
                "",
                "",
                ContentStatus.UNKNOWN
        );
    }
}
