/*
 * Loads the bundle catalogue and the user's active bundles, and buys or cancels bundles, through
 * XML requests made with HttpRequestHelper. Parsing is event driven. Listeners are set on response
 * elements before sendRequest. A parent element's start listener builds an object and stores it in
 * a shared Ref, and child-element listeners add to whatever that Ref holds, so children attach to
 * the nearest preceding parent in document order. The Rx methods defer the work to the io
 * scheduler, while purchaseBundle blocks its caller and posts BundlePurchased on success.
 */
package com.evsanor.dravino.android.core.net

import android.sax.Element
import android.text.TextUtils
import android.util.Pair
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundlePurchaseStatus
import com.evsanor.dravino.android.core.catalog.bundles.FlexibleBundlePurchaseStatus
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.catalog.bundles.NonFlexibleBundlePurchaseStatus
import com.evsanor.dravino.android.core.catalog.bundles.PurchasedBundleStatus
import com.evsanor.dravino.android.core.events.BundlePurchased
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.misc.Extensions
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single

object BundleService {

    /**
     * Nothing is sent until subscription. Parse or network errors thrown inside the callable reach
     * the subscriber as onError.
     */
    fun getBundles(service: Service): Single<List<Bundle>> =
        Single.fromCallable { getBundlesSync(service) }.subscribeOn(Schedulers.io())


    @JvmStatic
    fun getUserBundleProduct(service: Service?): Single<List<UserBundleProduct>> =
        Single.fromCallable { fetchUserBundleProducts(service) }.subscribeOn(Schedulers.io())


    /**
     * bundleRef holds the bundle whose element was opened last, so that its cids items attach to
     * it. The order counter numbers bundle elements in document order. bundleInGroups gathers
     * every id listed by any bundle group.
     */
    private fun getBundlesSync(service: Service): List<Bundle> {
        val bundleRef = Ref.ObjectRef<Bundle>()
        val order = Ref.LongRef()
        val bundles: MutableList<Bundle> = ArrayList()
        val bundleInGroups: MutableList<String> = ArrayList()

        // The lists are read only after sendRequest returns, so every listener must be set before
        // it.
        HttpRequestHelper("get-bundles").apply {

            responseElement.apply {
                getChild("bundles").getChild("bundle").apply {
                    setStartElementListener { attrs ->
                        addBundle(bundleRef, service, order, bundles, attrs)
                    }

                    // The cids child is reached with null-safe calls, so a missing lookup just
                    // skips the item listener.
                    val cids = getChild("cids")
                    cids?.getChild("item")?.setStartElementListener { attrs ->
                        addNewspaperBundleInfo(bundleRef, attrs)
                    }

                }

                getChild("bundle-groups").getChild("bundle-group").setStartElementListener { attrs ->
                    collectBundleIds(bundleInGroups, attrs)
                }
            }

            sendRequest(service)
        }

        // hide bundles that belong to no bundle group
        bundles.forEach { it.hideFromPaymentOptions = !bundleInGroups.contains(it.id) }

        return bundles

    }


    /**
     * Same Ref pattern as getBundlesSync: each bundle-items/item is added to the user-bundle
     * element opened last.
     */
    private fun fetchUserBundleProducts(service: Service?): List<UserBundleProduct> {
        val result: MutableList<UserBundleProduct> = ArrayList()
        val httpRequest = HttpRequestHelper("get-active-user-bundles")
        val userBundleRef = Ref.ObjectRef<UserBundleProduct>()
        val userBundleElement = httpRequest.responseElement.getChild("user-bundles").getChild("user-bundle")
        userBundleElement.setStartElementListener { attrs -> addUserBundleProduct(result, userBundleRef, attrs) }
        userBundleElement.getChild("bundle-items").getChild("item")
            .setStartElementListener { attributes -> addBundleItem(userBundleRef, service, attributes) }
        httpRequest.sendRequest(service)
        return result
    }

    /**
     * toInt on a missing or non-numeric id, and valueOf on an unknown status name, throw and fail
     * the whole request. Each flag is true only when its attribute is exactly "1".
     */
    private fun addUserBundleProduct(list: MutableList<UserBundleProduct>, ref: Ref.ObjectRef<UserBundleProduct>, attrs: Attributes) {
        val userProductId: Int = attrs.getValue("user-product-id").toInt()
        val productId: Int = attrs.getValue("product-id").toInt()
        val productName = attrs.getValue("product-name")
        val isSubscription: Boolean = "1" == attrs.getValue("is-subscription")
        val isConsumable: Boolean = "1" == attrs.getValue("is-consumable")
        val isAutoRenewable: Boolean = "1" == attrs.getValue("is-auto-renewable")
        val formattedBundlePrice = attrs.getValue("formatted-bundle-price")
        val issueDateToAmount: Int = Extensions.getIntAttrValue(attrs.getValue("issue-date-to"), 10, 1)
        val issueDateToType = attrs.getValue("issue-date-to-type")

        val bundleProduct = BundleProduct(
            productId,
            productName,
            isSubscription,
            isConsumable,
            isAutoRenewable,
            formattedBundlePrice,
            BundleProduct.Period(issueDateToAmount, issueDateToType)
        )
        val statusName: String = attrs.getValue("status-name")
        val userBundleProduct = UserBundleProduct(
            userProductId,
            bundleProduct,
            PurchasedBundleStatus.valueOf(statusName)
        )
        // getIndex is negative when the attribute is absent. In that case, or on a parse failure
        // (which is only logged), renewDate is left unset.
        if (attrs.getIndex("renew-date") >= 0) try {
            userBundleProduct.renewDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(
                attrs.getValue("renew-date")
            )
        } catch (e: ParseException) {
            Timber.e(e)
        }
        list.add(userBundleProduct)
        // Set after the add so that the item elements that follow attach to this product.
        ref.element = userBundleProduct
    }

    /**
     * An item that comes before any user-bundle, or whose product has null bundleItems, is
     * dropped. With a null service the newspaper gets no service id.
     */
    private fun addBundleItem(ref: Ref.ObjectRef<UserBundleProduct>, service: Service?, attrs: Attributes) {
        ref.element?.bundleItems?.add(Newspaper().apply {
            if (service != null) setServiceId(service.id)
            setTitle(attrs.getValue("publication-name"))
            setCid(attrs.getValue("publication-cid"))
        })

    }

    /**
     * The get-bundles bundle element's start step (ExpungeStartListener's kind 1): the same step
     * as the listener getBundlesSync sets.
     */
    @JvmStatic
    fun onBundleElementStart(ref: Ref.ObjectRef<*>?, service: Service?, order: Ref.LongRef?,
                             bundles: ArrayList<*>?, attributes: Attributes?) {
        // A null ref, service, order or list makes the call do nothing. A null attributes value is
        // passed on, and addBundle ignores it. The casts are unchecked, so callers must pass a
        // Bundle ref and a Bundle list.
        if (ref == null || service == null || order == null || bundles == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        addBundle(ref as Ref.ObjectRef<Bundle>, service, order, bundles as MutableList<Bundle>, attributes)
    }

    private fun addBundle(ref: Ref.ObjectRef<Bundle>,
                          service: Service,
                          order: Ref.LongRef,
                          bundles: MutableList<Bundle>,
                          attributes: Attributes?) {
        attributes?.let {
            Bundle.create(service.id, it).apply {
                // The counter advances for every bundle element, including those not kept.
                // Statuses 1, 0, 1 give the kept bundles orders 0 and 2. The ref is set even when
                // status is not 1, so that bundle's cids go to an object that is not in the list.
                this.order = order.element++
                if (this.status == 1) {
                    bundles.add(this)
                }
                ref.element = this
            }
        }
    }


    private fun addNewspaperBundleInfo(ref: Ref.ObjectRef<Bundle>, attrs: Attributes) {
        // Infos marked as excluded are dropped. Items that arrive before any bundle, or when the
        // bundle's list is null, are dropped too.
        NewspaperBundleInfo(attrs)
            .let {
                if (!it.isExclude) {
                    ref.element?.newspapersBundleInfo?.add(it)
                }
            }
    }

    private fun collectBundleIds(ids: MutableList<String>, attrs: Attributes) {
        // A missing bundleIds attribute adds nothing; "12,15" adds "12" and "15".
        attrs.getValue("bundleIds")?.run {
            ids.addAll(this.split(","))
        }
    }


    /**
     * Runs on the caller's thread. With an issue cid it sends a one-cid list, which gives a
     * FlexibleBundlePurchaseStatus with that cid marked main-title. Without one it sends no cids
     * and gives a NonFlexibleBundlePurchaseStatus. No promo code is sent.
     */
    @JvmStatic
    fun purchaseBundle(service: Service, productId: Int, issueCid: String?, issueDate: Date?): BundlePurchaseStatus =
            generalPurchaseBundle(service, productId, true,
                    if (issueCid != null) listOf(Pair(issueCid, issueDate)) else null,
                    issueCid, null)


    @JvmStatic
    fun cancelBundle(service: Service?, userProductId: Int): Completable =
            Completable.fromAction {
                // An android.os.Bundle here is the request body, not a catalogue Bundle.
                val body = android.os.Bundle().apply {
                    putInt("user-product-id", userProductId)
                }
                HttpRequestHelper("cancel-bundle").setRequestBody(body).sendRequest(service)
            }.subscribeOn(Schedulers.io())

    // Routes the text of a response element to the status field selected by fieldType
    private fun Element.setEndTextElementListener(status: BundlePurchaseStatus, fieldType: Int) {
        // This call takes Element's own member overload, which wins over this extension, so it
        // does not recurse. The full-price, discount and adjusted-price cases cast to
        // FlexibleBundlePurchaseStatus, so they expect the flexible status type.
        setEndTextElementListener { body ->
            when (fieldType) {
                STATUS_TYPE -> status.status = body
                FULL_PRICE_TYPE -> (status as FlexibleBundlePurchaseStatus).setFullPrice(body)
                DISCOUNT_TYPE -> status.setDiscount2(body)
                ADJUSTED_PRICE_TYPE -> status.setAdjustedPrice2(body)
                PRICE_TYPE -> status.setPrice2(body)
                CHALLENGE_URL_TYPE -> status.challengeUrl = body
                PENDING_ORDER_ID -> status.setPendingOrderId(body)
            }
        }
    }

    /**
     * Field selectors used only inside this object to route parsed text.
     */
    private const val FULL_PRICE_TYPE = 1
    private const val STATUS_TYPE = 0

    private const val DISCOUNT_TYPE = 2
    private const val ADJUSTED_PRICE_TYPE = 3
    private const val PRICE_TYPE = 4
    private const val CHALLENGE_URL_TYPE = 5
    private const val PENDING_ORDER_ID = 6


    /**
     * The body is an XML fragment. For example, product 42, confirmed, with cid "abc" and a date
     * gives <product-id>42</product-id><confirmed>1</confirmed><cid main-title='1'
     * issue-date="yyyy-MM-dd">abc</cid>. The promo code is HTML-encoded first.
     */
    private fun generalPurchaseBundle(service: Service, productId: Int,
                                      confirmed: Boolean,
                                      newspaperCids: List<Pair<String, Date?>>?,
                                      mainTitleCid: String?, promoCode: String?): BundlePurchaseStatus {
        val request = HttpRequestHelper("purchase-bundle")
        // Passed to setExtendedAuthRequestBody alongside the body.
        val billingParams = """<checkout-challenge-support>1</checkout-challenge-support>"""
        val body = StringBuilder()
                .append("<product-id>").append(productId).append("</product-id>")
                .append("<confirmed>").append(if (confirmed) 1 else 0).append("</confirmed>")

        if (!Extensions.isNullOrEmpty(promoCode)) {
            body.append("<promocode>").append(TextUtils.htmlEncode(promoCode)).append("</promocode>")
        }

        if (newspaperCids != null) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            for (pair in newspaperCids) {
                val cid = pair.first
                val date = pair.second
                // The main-title mark is given only on a confirmed request, and only to the cid
                // equal to mainTitleCid. Otherwise the tag reads "<cid " followed by a blank
                // attribute.
                val attribute = if (confirmed && mainTitleCid != null && mainTitleCid == cid) "main-title='1'" else ""
                val element = "<cid $attribute"
                if (date != null) body.append(element)
                        .append(" ").append("issue-date").append("=\"")
                        .append(dateFormat.format(date))
                        .append("\">").append(cid)
                        .append("</cid>")
                else body.append(element).append(">").append(cid).append("</cid>")
            }
        }

        // The status type depends only on whether a cid list was given, not on how many entries it
        // holds.
        val purchaseStatus: BundlePurchaseStatus = if (newspaperCids != null) {
            FlexibleBundlePurchaseStatus()
        } else {
            NonFlexibleBundlePurchaseStatus()
        }

        // All listeners write into the one status object. The page is read after sendRequest
        // returns.
        request.responseElement.apply {
            getChild("status").setEndTextElementListener(purchaseStatus, STATUS_TYPE)
            getChild("full-price").setEndTextElementListener(purchaseStatus, FULL_PRICE_TYPE)
            getChild("discount").setEndTextElementListener(purchaseStatus, DISCOUNT_TYPE)
            getChild("adjusted-price").setEndTextElementListener(purchaseStatus, ADJUSTED_PRICE_TYPE)
            getChild("price").setEndTextElementListener(purchaseStatus, PRICE_TYPE)
            getChild("challengeUrl").setEndTextElementListener(purchaseStatus, CHALLENGE_URL_TYPE)
            getChild("orderId").setEndTextElementListener(purchaseStatus, PENDING_ORDER_ID)
        }
        request.setExtendedAuthRequestBody(service, body.toString(), billingParams)
        request.sendRequest(service)
        // The event is posted only when the parsed status reports isSuccess. Failures come back
        // only through the returned status.
        if (purchaseStatus.isSuccess) {
            RxBus.getDefault().postEvent(BundlePurchased(purchaseStatus))
        }
        return purchaseStatus
    }

    /**
     * On a flexible status, "price" writes the full price. If both full-price and price are
     * present, whichever element ends later wins.
     */
    private fun BundlePurchaseStatus?.setPrice2(value: String) =
            if (this is NonFlexibleBundlePurchaseStatus) {
                setPrice(value)
            } else {
                (this as FlexibleBundlePurchaseStatus).setFullPrice(value)
            }


    /**
     * Valid only for FlexibleBundlePurchaseStatus; the cast does not allow for a non-flexible or
     * null receiver.
     */
    private fun BundlePurchaseStatus?.setAdjustedPrice2(value: String) {
        (this as FlexibleBundlePurchaseStatus).setAdjustedPrice(value)
    }

    /**
     * A null receiver is ignored here, unlike the other setters.
     */
    private fun BundlePurchaseStatus?.setPendingOrderId(value: String) {
        this?.pendingOrderId = value
    }


    /**
     * Valid only for FlexibleBundlePurchaseStatus, in the same way as setAdjustedPrice2.
     */
    private fun BundlePurchaseStatus?.setDiscount2(value: String) {
        (this as FlexibleBundlePurchaseStatus).setDiscount(value)
    }


}
