/*
 * Builds Retrofit clients for three base URLs and keeps each one in a nullable field the first
 * time it is requested. The createService methods turn those clients into API interfaces. The
 * socket client shares okHttpClient, which has 60-second timeouts and no logging. Each of the
 * other clients builds its own OkHttpClient with 2-minute connect and read timeouts, a 5-minute
 * write timeout, body logging and AuthInterceptor. On the clients with both converters, Retrofit
 * tries them in the order added, so Scalars handles String and primitive bodies and Gson handles
 * the rest.
 */
package com.weldetor.ApiClient

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {
    private var retrofit: Retrofit? = null
    private var retrofitWeb: Retrofit? = null
    private var retrofitSocket: Retrofit? = null
    /**
     * Lenient parsing accepts malformed JSON. Turning off HTML escaping keeps characters such as <
     * and > literal in serialized output.
     */
    var gson = GsonBuilder().disableHtmlEscaping().setLenient().create()

    /**
     * cache(null) turns off HTTP response caching. Only the socket client uses this instance.
     */
    private var okHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .cache(null)
        .build()

    /**
     * Built once on first access through Kotlin's synchronized lazy. Calling getAppRetrofit
     * directly builds a new client each time.
     */
    val instance: ApiInterface by lazy {
        getAppRetrofit()
    }


    /**
     * Adds no call adapter, so ApiInterface can use only Retrofit's built-in return types. It uses
     * a default Gson instead of the lenient gson field, and has no Scalars converter.
     */
    fun getAppRetrofit(): ApiInterface {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val httpBuilder = OkHttpClient.Builder()
        httpBuilder.connectTimeout(2, TimeUnit.MINUTES)
        httpBuilder.readTimeout(2, TimeUnit.MINUTES)
        httpBuilder.writeTimeout(5, TimeUnit.MINUTES)
        // Interceptors run in the order added, so logging sees each request before AuthInterceptor
        // and each response after it.
        httpBuilder.addInterceptor(httpLoggingInterceptor)
        httpBuilder.addInterceptor(AuthInterceptor())
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrl.of("https://appsapi.crm.example/api/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpBuilder.build())
            // replies on the main thread, where Retrofit's Android platform delivers them (a JVM host has no such default)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
        return retrofit.create(ApiInterface::class.java)
    }


    /**
     * Has no logging or AuthInterceptor, since it reuses the shared okHttpClient.
     */
    fun getClientSocket(): Retrofit? {
        if (retrofitSocket == null) {
            retrofitSocket = Retrofit.Builder()
                .baseUrl(ServerUrl.of("http://203.0.113.10:83/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
        }
        return retrofitSocket
    }

    /**
     * Lets Java callers write ApiClient.getClient() without going through INSTANCE.
     */
    @JvmStatic
    fun getClient(): Retrofit? {
        if (retrofit == null) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val httpBuilder = OkHttpClient.Builder()
            httpBuilder.connectTimeout(2, TimeUnit.MINUTES)
            httpBuilder.readTimeout(2, TimeUnit.MINUTES)
            httpBuilder.writeTimeout(5, TimeUnit.MINUTES)
            httpBuilder.addInterceptor(httpLoggingInterceptor)
            httpBuilder.addInterceptor(AuthInterceptor())

            retrofit = Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://appsapi.crm.example/api/"))
                // Call.enqueue answers on the main thread, as Retrofit does on Android (a JVM host isn't taken for one)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpBuilder.build())
                .build()
        }
        return retrofit
    }

    /**
     * Same setup as getClient but with a different host and no callback executor, so enqueue
     * callbacks use Retrofit's platform default.
     */
    fun getClientWeb(): Retrofit? {
        if (retrofitWeb == null) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val httpBuilder = OkHttpClient.Builder()
            httpBuilder.connectTimeout(2, TimeUnit.MINUTES)
            httpBuilder.readTimeout(2, TimeUnit.MINUTES)
            httpBuilder.writeTimeout(5, TimeUnit.MINUTES)
            httpBuilder.addInterceptor(httpLoggingInterceptor)
            httpBuilder.addInterceptor(AuthInterceptor())
            retrofitWeb = Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://api.crm.example/api/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpBuilder.build())
                .build()
        }
        return retrofitWeb
    }

    /**
     * Added to every client except the socket client.
     */
    class AuthInterceptor : Interceptor {
        // Passes the request on unchanged.
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val builder = original.newBuilder()
            val response = chain.proceed(builder.build())
            return response
        }

    }


    fun <S> createService(serviceClass: Class<S>): S {
        // The getters fill their field before returning, so these !! calls only see a built
        // client.
        return getClient()!!.create(serviceClass)
    }

    fun <S> createServiceSocket(serviceClass: Class<S>): S {
        return getClientSocket()!!.create(serviceClass)
    }

    fun <S> createServiceWeb(serviceClass: Class<S>): S {
        return getClientWeb()!!.create(serviceClass)
    }

}
