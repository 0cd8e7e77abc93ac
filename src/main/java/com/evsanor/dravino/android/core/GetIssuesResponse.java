/*
 * Holds the result of an issue request: a string map of response fields, the in-app and bundle
 * products that can be bought, the related Service, and a few flags. It is Parcelable.
 * writeToParcel and readFromParcel must keep the same field order, and readFromParcel rebuilds the
 * object through the full constructor. The issue getters read fixed keys from the response map:
 * cid, date, issue-title, price, price-formatted and price-currency. The price getters return ""
 * or 0 instead of throwing when a value is missing or malformed. setIapData later trims the
 * product list down to the SKUs for which store details were found.
 */
package com.evsanor.dravino.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.ProductDetails;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.core.purchase.BundleProduct;
import com.evsanor.dravino.android.iap.IapProduct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class GetIssuesResponse implements Parcelable {

    private HashMap<String, String> mResponseInfo;
	private List<IapProduct> mIapProducts;
	private List<BundleProduct> mBundleProducts;
	private Service mService;
	private boolean mIncludeSupplements;
	private boolean mOpenOnReady;
	private boolean mIsSkipDownload;
	private String mSubscriptionPlanId;

    /**
     * Both shorter constructors delegate here through the next one: openOnReady defaults to false
     * and subscriptionPlanId to null.
     */
    public GetIssuesResponse(HashMap<String, String> responseInfo, List<IapProduct> iapProducts,
							 List<BundleProduct> bundleProducts, Service service, boolean includeSupplements, boolean isSkipDownload) {
		this(responseInfo, iapProducts, bundleProducts, service, includeSupplements, isSkipDownload, false);
    }

	public GetIssuesResponse(HashMap<String, String> responseInfo, List<IapProduct> iapProducts,
							 List<BundleProduct> bundleProducts, Service service, boolean includeSupplements, boolean isSkipDownload, boolean openOnReady) {
		this(responseInfo, iapProducts, bundleProducts, service, includeSupplements, isSkipDownload, openOnReady, null);
	}

	public GetIssuesResponse() {
		this(new HashMap<String, String>(), new ArrayList<>(), new ArrayList<>(),
				com.google.android.libraries.places.internal.a_2.f(), false, true, false, null);
	}

	/**
	 * Only iapProducts is replaced when null, by an empty LinkedList. bundleProducts may stay
	 * null, and responseInfo must be non-null because the getters read it directly.
	 */
	public GetIssuesResponse(HashMap<String, String> responseInfo, List<IapProduct> iapProducts,
							 List<BundleProduct> bundleProducts, Service service, boolean includeSupplements,
							 boolean isSkipDownload, boolean openOnReady, String subscriptionPlanId) {
		mResponseInfo = responseInfo;
		mIapProducts = iapProducts != null ? iapProducts : new LinkedList<IapProduct>();
		mBundleProducts = bundleProducts;
		mService = service;
		mIncludeSupplements = includeSupplements;
		mOpenOnReady = openOnReady;
		mIsSkipDownload = isSkipDownload;
		mSubscriptionPlanId = subscriptionPlanId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The field order must match readFromParcel exactly: map, IAP list, bundle list, service,
		// includeSupplements, isSkipDownload, plan id, openOnReady. Booleans are written as 1 or
		// 0.
		out.writeMap(mResponseInfo);
		out.writeTypedList(mIapProducts);
		out.writeTypedList(mBundleProducts);
		out.writeParcelable(mService, flags);
		out.writeInt(mIncludeSupplements ? 1 : 0);
		out.writeInt(mIsSkipDownload ? 1 : 0);
		out.writeString(mSubscriptionPlanId);
		out.writeInt(mOpenOnReady ? 1 : 0);
	}

	public static final Creator<GetIssuesResponse> CREATOR = new Creator<GetIssuesResponse>() {
		@Override
		public GetIssuesResponse createFromParcel(Parcel in) {
			return GetIssuesResponse.readFromParcel(in);
		}

		@Override
		public GetIssuesResponse[] newArray(int size) {
			return new GetIssuesResponse[size];
		}
	};

	public static GetIssuesResponse readFromParcel(Parcel in) {

		HashMap<String, String> responseInfo = new HashMap<>();
		ArrayList<IapProduct> iapProducts = new ArrayList<>();
		ArrayList<BundleProduct> bundleProducts = new ArrayList<>();
		// Reads the fields in the order writeToParcel wrote them, so the plan id is read before
		// openOnReady. Any value other than 1 reads as false.
		in.readMap(responseInfo, HashMap.class.getClassLoader());
		in.readTypedList(iapProducts, IapProduct.CREATOR);
		in.readTypedList(bundleProducts, BundleProduct.CREATOR);
		Service service = in.readParcelable(Service.class.getClassLoader());
		boolean includeSupplements = in.readInt() == 1;
		boolean isSkipDownload = in.readInt() == 1;
		String subscriptionPlanId = in.readString();
		boolean openOnReady = in.readInt() == 1;

		return  new GetIssuesResponse(responseInfo, iapProducts, bundleProducts, service, includeSupplements, isSkipDownload, openOnReady, subscriptionPlanId);
	}

	public List<BundleProduct> getBundleProducts() {
		return mBundleProducts;
	}

	/**
	 * Returns a new list of SKUs in product order. It is empty when there are no products.
	 */
	public List<String> getIapProductSkus() {

		List<String> skus;

		int productsCount = mIapProducts != null ? mIapProducts.size() : 0;
		skus = new ArrayList<String>(productsCount);

		for (int i = 0; i < productsCount; ++i)
			skus.add(mIapProducts.get(i).getSku());

		return skus;
	}

    public List<IapProduct> getIapProducts() {
        return mIapProducts;
    }

	public String getIssueCid() {
		return mResponseInfo.get("cid");
	}

	public Date getIssueDate() {
		try {
			// The "date" value must match IssueService's date format. A parse failure is logged
			// and rethrown as an unchecked RuntimeException.
			return IssueService.getDateFormat().parse(mResponseInfo.get("date"));
		} catch (ParseException e) {
			Timber.Forest.e(e, "No valid issue data");
			throw new RuntimeException(e);
		}
	}

	public String getIssuePrice() {
		try {
            // The server's preformatted price wins. Otherwise "price" is formatted to two decimals
            // in the default locale, so "3.5" becomes "3.50", or "3,50" where the comma is the
            // decimal separator. A missing or non-numeric price is caught and gives "".
            String price = mResponseInfo.get("price-formatted");
            if (price == null) {
                price = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(mResponseInfo.get("price")));
            }

            return price;
		} catch (Exception e) {
			Timber.e(e);
			return "";
		}
	}

	public String getIssueTitle() {
		return mResponseInfo.get("issue-title");
	}

	public String getPriceCurrency() {
		String priceCurrency;
		try {
			priceCurrency = mResponseInfo.get("price-currency");
			return priceCurrency;
		} catch (Exception e) {
			Timber.e(e);
			return "";
		}
	}

	/**
	 * The value is parsed as a float and then widened to double. A missing or non-numeric "price"
	 * is caught and gives 0.
	 */
	public double getPriceRaw() {
		double priceRaw;
		try {
			String price = mResponseInfo.get("price");
			priceRaw = Float.parseFloat(price);
			return priceRaw;
		} catch (Exception e) {
			Timber.e(e);
			return 0d;
		}
	}

	public HashMap<String, String> getResponseInfo() {
		return mResponseInfo;
	}

	public Service getService() {
		return mService;
	}

	public String getSubscriptionPlanId() {
		return mSubscriptionPlanId;
	}

    public boolean isIncludeSupplements() {
        return mIncludeSupplements;
    }

	public boolean isOpenOnReady() {
		return mOpenOnReady;
	}

	public boolean isSkipDownload() {
		return mIsSkipDownload;
	}

	public void setBundleProducts(List<BundleProduct> bundleProducts) {
		mBundleProducts = bundleProducts;
	}

	/**
	 * Keeps only the products whose SKU has an entry in the map and attaches those details to
	 * them. For example, products A and B with details only for A leave [A]. The removal goes
	 * through the iterator, so the list must be mutable.
	 */
	public void setIapData(Map<String, ProductDetails> skuDetailsMap) {
		if (mIapProducts == null) return;
		for (Iterator<IapProduct> i = mIapProducts.iterator(); i.hasNext();) {
			IapProduct product = i.next();
			ProductDetails skuDetails = skuDetailsMap.get(product.getSku());
			if (skuDetails == null)
				i.remove();
			else
				product.setSkuDetailsData(skuDetails);
		}
	}

    /**
     * Replaces null with an empty list, which matches the constructor's rule that the product list
     * is never null.
     */
    public void setIapProducts(List<IapProduct> iapProducts) {
        mIapProducts = iapProducts != null ? iapProducts : new LinkedList<IapProduct>();
    }

	public void setOpenOnReady(boolean openOnReady) {
		mOpenOnReady = openOnReady;
	}

	public void setService(Service service) {
		mService = service;
	}

	public void setSubscriptionPlanId(String subscriptionPlanId) {
		mSubscriptionPlanId = subscriptionPlanId;
	}

	/**
	 * Merges the given map in: new keys are added and existing keys are overwritten, while keys
	 * missing from info are kept.
	 */
	public void updateResponseInfo(HashMap<String, String> info) {
		for (String key : info.keySet())
			mResponseInfo.put(key, info.get(key));
	}
}
