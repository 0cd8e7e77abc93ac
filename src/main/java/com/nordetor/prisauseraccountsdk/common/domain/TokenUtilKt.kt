package com.nordetor.prisauseraccountsdk.common.domain

/**
 * Extension form of TokenUtil.createTokenMd5 whose receiver is the public token.
 */
fun String.createTokenMd5(privateToken: String): String = TokenUtil.createTokenMd5(this, privateToken)
