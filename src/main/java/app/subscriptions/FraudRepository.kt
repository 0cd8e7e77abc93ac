package app.subscriptions

import billing.BillingAdapter

/** The fraud (capping) check's repository: FraudCheckManager sends its session events through [api]. */
class FraudRepository(val api: BillingAdapter)
