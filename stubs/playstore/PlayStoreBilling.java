// Stand-in for the Play Store's billing service (package com.android.vending), which the served Play Billing library binds to: the products of data/products.json, nothing bought, no purchase taken.
package playstore;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing service's binder as the library calls it: each call carries the API version and the app's package,
 * then its own strings and bundles, and is answered with a response code or a bundle. A device gets it by
 * binding {@link #BIND} in {@link #PACKAGE}. It answers billing supported; product details for the products
 * asked for, from the products file; no purchases owned; and a purchase request with an error, as no payment can
 * be taken here (the library then reports it to the app's purchases listener). Other calls are not served.
 */
public final class PlayStoreBilling extends Binder {
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final int OK = 0, ERROR = 6;

    private final File products;

    /** [dataDir] holds products.json: the store's products, each as the store describes it to the library. */
    public PlayStoreBilling(File dataDir) {
        products = new File(dataDir, "products.json");
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        data.readInt();
        String packageName = data.readString();
        Bundle answer = new Bundle();
        switch (code) {
            case 1: // is billing supported (type)
            case 10: // the same with extra parameters
                reply.writeNoException();
                reply.writeInt(OK);
                return true;
            case 901: { // product details (type, the ids asked for, extra parameters)
                String type = data.readString();
                Bundle asked = readBundle(data);
                ArrayList<String> details = new ArrayList<>();
                try {
                    List<String> ids = asked == null ? null : asked.getStringArrayList("ITEM_ID_LIST");
                    JSONArray all = new JSONArray(new String(Files.readAllBytes(products.toPath()), StandardCharsets.UTF_8));
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject product = all.getJSONObject(i);
                        if (ids != null && ids.contains(product.getString("productId")) && type.equals(product.optString("type"))) {
                            details.add(product.put("packageName", packageName).toString());
                        }
                    }
                    answer.putInt("RESPONSE_CODE", OK);
                    answer.putStringArrayList("DETAILS_LIST", details);
                } catch (IOException | JSONException e) {
                    answer.putInt("RESPONSE_CODE", ERROR);
                    answer.putString("DEBUG_MESSAGE", "products unreadable: " + e);
                }
                break;
            }
            case 4: // purchases owned (type, continuation token)
            case 11: // the same with extra parameters: none is ever bought here
                answer.putInt("RESPONSE_CODE", OK);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                break;
            case 3: // buy intent (product, type, payload)
            case 8: // the same with extra parameters
                answer.putInt("RESPONSE_CODE", ERROR);
                answer.putString("DEBUG_MESSAGE", "No payment can be taken on this device.");
                break;
            default:
                return false;
        }
        reply.writeNoException();
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }
}
