/*
 * Builds the XML body of one request. buildRequestBody first gets a format template from
 * getRequestTemplate, which can include a client-info block built from GeneralAppInfo, the locale,
 * the package name and the push id. It then fills the template's two placeholders: the first with
 * requestType, the second with the authentication block from buildAuthInfo (when enabled) followed
 * by requestBody. The service credentials feed both the authentication block and the check method.
 * Callers must run check separately, because buildRequestBody does not call it.
 */
package com.evsanor.dravino.android.network.request

import android.text.TextUtils

import com.evsanor.dravino.android.network.config.GeneralAppInfo

import java.util.Locale

class DqRequest(
    val service: DqActivation?,
    val requestType: String,
    val requestBody: String = "",
    private val appendAuthInfo: Boolean = true,
    private val appendClientInfo: Boolean = true
) {

    /**
     * Wraps the service name, user name, activation number and GeneralAppInfo.clientNumber in an
     * authentication element, and appends additionalAuthInfo verbatim just before the closing tag.
     */
    private fun buildAuthInfo(
        generalInfo: GeneralAppInfo,
        additionalAuthInfo: String = ""
    ): String {
        return StringBuilder()
            .append("<service-name>${encode(service?.serviceName)}</service-name>")
            .append("<authentication>")
            .append("<user-name>${encode(service?.userName)}</user-name>")
            .append("<activation-number>${service?.activationNumber}</activation-number>")
            .append("<client-number>${generalInfo.clientNumber}</client-number>")
            .append(additionalAuthInfo)
            .append("</authentication>")
            .toString()
    }

    /**
     * Encodes text to escape the & < > ' " chars.
     * This method is used to get X(H)TML 1.0 conforming
     * code for input text
     *
     * @param text Input string
     * @return encoded string
     */
    private fun encode(text: String?) =
        TextUtils.htmlEncode(text)

    /**
     * The returned string keeps two %s placeholders, one for the request type attribute and one
     * for the request content, which String.format fills in buildRequestBody.
     */
    private fun getRequestTemplate(
        generalInfo: GeneralAppInfo,
        pushId: String,
        locale: Locale,
        packageName: String
    ): String {
        // With client info, fixed software and client type values sit beside the encoded device,
        // locale, package and push id fields.
        return if (appendClientInfo) {
            StringBuilder()
                .append("<?xml version='1.0' encoding='UTF-8'?>")
                .append("<nd version='1.0'>")
                .append("<client-info>")
                .append("<software>PRAndroid</software>")
                .append("<version>${encode(generalInfo.codeVersion)}</version>")
                .append("<app-version>${encode(generalInfo.appVersion)}</app-version>")
                .append("<client-type>PC</client-type>")
                .append("<client-subtype>Tablet</client-subtype>")
                .append("<system-manufacturer>${encode(generalInfo.systemManufacturer)}</system-manufacturer>")
                .append("<system-model>${encode(generalInfo.systemModel)}</system-model>")
                .append("<installkey1>${encode(generalInfo.affiliation)}</installkey1>")
                .append("<client-locale-language>${encode(locale.language)}</client-locale-language>")
                .append("<client-locale-country>${encode(locale.country)}</client-locale-country>")
                .append("<client-locale-variant>${encode(locale.variant)}</client-locale-variant>")
                .append("<application-id>${encode(packageName)}</application-id>")
                .append("<default-service-name>${encode(generalInfo.serviceName)}</default-service-name>")
                .append("<device-token>${encode(pushId)}</device-token>")
                .append("</client-info>")
                .append("<request id='0' type='%s'>%s</request></nd>")
                .toString()
        } else {
            // Without client info, the template holds only the XML declaration, the nd root and
            // the request element.
            StringBuilder()
                .append("<?xml version='1.0' encoding='UTF-8'?>")
                .append("<nd version='1.0'>")
                .append("<request id='0' type='%s'>%s</request></nd>")
                .toString()
        }
    }

    fun buildRequestBody(
        generalInfo: GeneralAppInfo,
        pushId: String,
        locale: Locale,
        packageName: String
    ): String {
        // Example: requestType "login", requestBody "<x/>" and both flags false give <?xml
        // version='1.0' encoding='UTF-8'?><nd version='1.0'><request id='0'
        // type='login'><x/></request></nd>.
        return String.format(
                getRequestTemplate(generalInfo, pushId, locale, packageName),
                requestType,
                StringBuilder()
                        .append(
                                if (appendAuthInfo) {
                                    buildAuthInfo(generalInfo)
                                } else {
                                    ""
                                }
                        )
                        .append(requestBody)
                        .toString()
        )
    }

    fun check() {
        // Only an explicit isValid of false fails. A null service passes, because null == false
        // evaluates to false, and when appendAuthInfo is off the service is not checked at all.
        if (appendAuthInfo && service?.isValid == false) {
            throw IllegalArgumentException("Service is not valid")
        }
    }
}
