/*
 * Supplies the app's Retrofit ApiService over one shared OkHttp client whose interceptor adds a
 * JSON Accept header and, when Session holds a token, a Bearer Authorization header. The service
 * is built on first use and rebuilt whenever the resolved base URL changes.
 */
package com.prinovia.app.data

import com.prinovia.app.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

    private val http = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val b = chain.request().newBuilder()
                .header("Accept", "application/json")
            // The token is read on each request, so login or logout takes effect without
            // rebuilding the client.
            Session.token?.let { b.header("Authorization", "Bearer $it") }
            chain.proceed(b.build())
        }
        .addInterceptor(logging)
        .build()

    /**
     * A null or blank session URL falls back to the build-time default.
     */
    private fun baseAtual(): String = Session.baseUrl
        ?.takeIf { it.isNotBlank() }
        ?: BuildConfig.API_BASE_URL

    // Reuses the service while the base URL stays the same
    @Volatile private var cache: Pair<String, ApiService>? = null

    val service: ApiService get() {
        val base = baseAtual()
        // The local copy makes the check and the return use one snapshot of the volatile pair.
        val c = cache
        if (c != null && c.first == base) return c.second
        val svc = Retrofit.Builder()
            .baseUrl(base)
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        cache = base to svc
        return svc
    }
}
