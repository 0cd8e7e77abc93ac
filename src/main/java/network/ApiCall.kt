package network

import retrofit2.Call

/** A live-events request as the repositories hand it on: the Retrofit call of an API method. */
typealias ApiCall<T> = Call<T>
