/*
 * Supplies a host-name check and a certificate trust manager that accept every peer, plus an SSL
 * socket factory built on them. verify returns true for any host, both trust checks return without
 * throwing, and the list of accepted issuers is empty. The factory is built once, on first access.
 */
package log

import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * The HTTP client's trust-all settings: any host name and any server certificate are accepted.
 */
object HttpClientOption : HostnameVerifier, X509TrustManager {
    val sslSocketFactory: SSLSocketFactory by lazy {
        // The trust-manager array holds only this object, so its checks decide the certificate
        // outcome of every handshake made through the factory.
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(HttpClientOption), SecureRandom()) }.socketFactory
    }

    override fun verify(hostname: String?, session: SSLSession?) = true

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

    /**
     * Returning normally, rather than throwing a CertificateException, is what accepts the chain.
     */
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
