/*
 * Provides a TLS socket factory whose single trust manager, PubKeyTrustManager, accepts a server
 * chain only if three checks pass. The auth type must end in "RSA", the platform's default trust
 * managers must accept the chain, and the leaf certificate's hex-encoded public key must equal a
 * fixed value. RetrofitClient installs the factory together with a separate PubKeyTrustManager
 * instance. A null factory makes RetrofitClient return no Retrofit.
 */
package cn.lorbevio.taldabex.igosdk.mvp.network;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

/**
 * 验证SSL证书
 */

public class SslUtils {

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new PubKeyTrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.logWithTag("RetrofitLog", "getPubKeySSLSocketFactory " + e);
        }

        // Null when the TLS context cannot be created or initialised, and the exception is only
        // logged.
        return ssfFactory;
    }

    public static class PubKeyTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A null or empty chain fails with IllegalArgumentException rather than
            // CertificateException.
            if (chain == null) {
                throw new IllegalArgumentException(
                        "checkServerTrusted:x509Certificate array isnull");
            }

            if (!(chain.length > 0)) {
                throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
            }
            LogUtil2.logWithOptionalTag("RetrofitLog", "authType: " + authType);
            // An auth type that is null or does not end in "RSA" is refused.
            if (null != authType && authType.endsWith("RSA")) {
                // Perform customary SSL/TLS checks
                try {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance("");
                    // Any failure in the default trust checks, including a failed cast, is
                    // rethrown as CertificateException.
                    tmf.init((KeyStore) null);

                    for (TrustManager trustManager : tmf.getTrustManagers()) {
                        ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                    }
                } catch (Exception e) {
                    throw new CertificateException(e);
                }

                // Compare the hex-encoded public key with the pinned key
                RSAPublicKey rsaPublickey = (RSAPublicKey) chain[0].getPublicKey();
                // Reads the key's encoded bytes as a non-negative number, so leading zero bytes
                // disappear; bytes 00 0A give "a". The comparison ignores case.
                String pubkeyString = new BigInteger(1, rsaPublickey.getEncoded())
                        .toString(16);

                if (!("".equalsIgnoreCase(pubkeyString))) {
                    throw new CertificateException("" + pubkeyString);
                }
            } else {
                throw new CertificateException("checkServerTrusted: AuthType is not RSA");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
