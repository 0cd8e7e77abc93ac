/*
 * Distinguishes three kinds of payment content, and declaration order fixes each constant's
 * ordinal.
 */
package com.evsanor.dravino.android.paymentflow

enum class PaymentContentType {
	Landing,
	PaymentOptions,
	SingleIssue
}
