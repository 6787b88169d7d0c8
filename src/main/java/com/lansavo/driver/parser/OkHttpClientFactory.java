/*
 * Builds an OkHttp client builder whose TLS trusts only the certificate bundled as a raw resource,
 * with fixed timeouts and basic logging; ApiClient's static getRetrofit builds its shared client
 * from it. The certificate is parsed, stored alone in an empty keystore, and turned into trust
 * managers and an SSL context. The socket factory and the first trust manager then go on the
 * builder. Any failure along the way is rethrown as a RuntimeException.
 */
package com.lansavo.driver.parser;

import android.content.Context;

import com.lansavo.driver.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientFactory {
    public static OkHttpClient.Builder createClientBuilder(Context context) {
        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = context.getResources().openRawResource(R.raw.driverzonecertificate);
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // The close sits in finally so the resource stream is released even when parsing
                // throws.
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // A keystore must be loaded before entries are added; passing null loads an empty one.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            final TrustManager[] trustManagers = tmf.getTrustManagers();

            // Install the KeyStore-backed trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Create an ssl socket factory with that trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs request and response lines with status, size and time, but no headers or
            // bodies.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor);

            // OkHttp needs the trust manager behind the socket factory; the cast assumes the first
            // one from the factory is an X509 trust manager.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
