package com.nordetor.prisauseraccountsdk.common.data.restapi

/**
 * Bound for RestApiBase's type parameter; it declares no endpoints itself.
 */
internal interface RestApi {
    //para propósitos genericos

}
