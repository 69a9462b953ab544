/*
 * Builds the TLS socket factory that PostRunnable installs for https URLs. Its trust manager
 * forwards client checks, server checks and the accepted-issuer list to the platform's default
 * X509 trust manager. That default manager is created lazily on first use, from the default
 * algorithm and the system key store. Any exception while setting up the context yields null.
 */
package com.qd.stat.upload.https

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

//系统默认的证书校验
private val defaultTrustManager: X509TrustManager by lazy {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    // first() throws NoSuchElementException if no X509TrustManager is offered; because the value
    // is lazy, that would surface during the first certificate check.
    factory.trustManagers.filterIsInstance<X509TrustManager>().first()
}

var UnSafeTrustManager:X509TrustManager = object : X509TrustManager{
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
      return defaultTrustManager.acceptedIssuers
    }

}

fun createSSLSocketFactory(): SSLSocketFactory? = try {
    val sSLContext = SSLContext.getInstance("TLS")
    sSLContext.init(null, arrayOf<TrustManager>(UnSafeTrustManager), SecureRandom())
    sSLContext.socketFactory
} catch (ignored: Exception) {
    null
}
