/*
 * Masthead image data read from JSON through Gson field names: a size plus ids for a color and a
 * white image. The nested builder makes a PNG download URL for a masthead id, either from a
 * SmartFlowConfig the caller already has or by taking the first config that
 * SmartFlowConfig.getInstance emits.
 */
package com.evsanor.dravino.android.core.catalog;

import com.google.gson.annotations.SerializedName;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;

import io.reactivex.Observable;
import io.reactivex.Single;

public class MastheadInfo {

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("colorImageId")
    public String colorImageId;

    @SerializedName("whiteImageId")
    public String whiteImageId;

    public static class MastheadUrlBuilder {

        public static String buildUrl(String mastheadId, int width, SmartFlowConfig smartFlowConfig) {
            return buildDownloadUrl(mastheadId, width, smartFlowConfig);
        }

        public static Single<String> getUrl(final String mastheadId, final int width) {
            Observable<SmartFlowConfig> config = SmartFlowConfig.getInstance();
            // firstOrError takes only the first config; if the stream completes without one, the
            // Single fails with an error.
            return config.firstOrError().map(smartFlowConfig -> buildUrl(mastheadId, width, smartFlowConfig));
        }

        private static String buildDownloadUrl(String mastheadId, int width, SmartFlowConfig smartFlowConfig) {
            StringBuilder sb = new StringBuilder();
            sb.append(smartFlowConfig.getDownloadUrl());
            // The id is appended directly, so the download URL must already end where the id
            // belongs.
            sb.append(mastheadId);
            sb.append("?encoding=png&height=").append(width);
            return sb.toString();
        }
    }
}
