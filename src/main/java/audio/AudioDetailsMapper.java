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
     * Missing text fields become empty strings and a missing length becomes 0, so only the
     * contract id passes through unchanged.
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
        List<AudioDetailsResponse.Asset> asset = data.getAsset();
        if (asset != null) {
            // First URL of every asset, then the first of those typed as an image
            ArrayList arrayList = new ArrayList();
            // Assets whose URL list is null, or yields no URL, add nothing here.
            for (AudioDetailsResponse.Asset asset2 : asset) {
                List<AudioDetailsResponse.Url> url2 = asset2.getUrl();
                AudioDetailsResponse.Url url3 = url2 != null ? (AudioDetailsResponse.Url) CollectionsKt.firstOrNull(url2) : null;
                if (url3 != null) {
                    arrayList.add(url3);
                }
            }
            Iterator it = arrayList.iterator();
            Object imageEntry;
            while (true) {
                if (!it.hasNext()) {
                    imageEntry = null;
                    break;
                }
                Object next = it.next();
                AudioDetailsResponse.TypeUrl type_url = ((AudioDetailsResponse.Url) next).getType_url();
                if (StringsKt.equals(type_url != null ? type_url.getName() : null, "image", true)) {
                    imageEntry = next;
                    break;
                }
            }
            // With no matching URL, or no assets at all, imageUrl ends up as "".
            AudioDetailsResponse.Url url4 = (AudioDetailsResponse.Url) imageEntry;
            if (url4 != null) {
                imageUrl = url4.getUrl();
            }
        }
        if (imageUrl == null) {
            imageUrl = "";
        }
        // The audio asset is found by mimetype, separately from the image search above. The first
        // match wins even if it has no usable URL, which leaves audioUrl as "".
        String audioUrl = null;
        List<AudioDetailsResponse.Asset> asset3 = data.getAsset();
        if (asset3 != null) {
            Iterator it2 = asset3.iterator();
            Object audioAsset;
            while (true) {
                if (it2.hasNext()) {
                    Object next2 = it2.next();
                    String mimetype = ((AudioDetailsResponse.Asset) next2).getMimetype();
                    if (mimetype != null && StringsKt.contains(mimetype, "audio", true)) {
                        audioAsset = next2;
                        break;
                    }
                } else {
                    audioAsset = null;
                    break;
                }
            }
            AudioDetailsResponse.Asset asset4 = (AudioDetailsResponse.Asset) audioAsset;
            if (asset4 != null) {
                List<AudioDetailsResponse.Url> url5 = asset4.getUrl();
                if (url5 != null) {
                    AudioDetailsResponse.Url url6 = (AudioDetailsResponse.Url) CollectionsKt.firstOrNull(url5);
                    if (url6 != null) {
                        String url7 = url6.getUrl();
                        if (url7 != null) {
                            // Example: "a.mp3" with dist "x" becomes "a.mp3?dist=x". A URL that
                            // already has a dist parameter keeps its own value.
                            Uri uri = Uri.parse(url7);
                            if (uri != null) {
                                // Keep an existing "dist" parameter, otherwise append the given one
                                Uri distUri;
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
        // The two empty strings and ContentStatus.UNKNOWN are fixed defaults that this mapper
        // never fills.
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
