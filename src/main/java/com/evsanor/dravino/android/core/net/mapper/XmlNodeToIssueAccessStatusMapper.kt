/*
 * Reads an issue access XML reply into an IssueAccessStatus. It takes two flags from the issue
 * node's result code, the offered products as IapProduct items, the balance of active bundles and
 * the issue's formatted price, and passes the optional command through unchanged.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.network.requesthelper.DqCommand
import com.evsanor.dravino.android.utils.xml.XmlNode

class XmlNodeToIssueAccessStatusMapper {
    fun map(node: XmlNode, command: DqCommand? = null): IssueAccessStatus {
        // A bundle counts as active only if it has a balance attribute and its is-expired is
        // exactly "0". The balance is taken from the last active bundle, not summed, so balances 3
        // then 5 give 5, and no active bundle gives 0.
        val bundles = node.getChild("user-bundles").getChildren().filter {
            it.attributes.containsKey("balance") && it.attributes["is-expired"] == "0"
        }
        // The first flag is true only for result "0" and the second only for "10"; any other
        // result leaves both false.
        return IssueAccessStatus(
            node.getChild("issue")
                .attributes["result"] == "0",
            node.getChild("issue")
                .attributes["result"] == "10",
            node.getChild("products").getChildren().map {
                IapProduct(
                    it.attributes["product-name"],
                    it.attributes["sku"],
                    it.attributes["is-subscription"] == "1",
                    it.attributes["non-consumable"] == "1",
                    it.attributes["is-renewable"] == "1",
                    it.attributes["back-issues"],
                    it.attributes["internal-bundle-id"]
                )
            }.toMutableList(),
            bundles.lastOrNull()?.attributes?.get("balance")?.toInt() ?: 0,
            bundles.any(),
            node.getChild("issue").attributes["price-formatted"],
            command
        )
    }
}
