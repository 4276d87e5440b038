/*
 * Builds one OkHttpClient limited to TLS 1.2 and three AES-128-GCM cipher suites, and posts string
 * bodies through it synchronously. The default constructor allows 30 seconds to connect and 10
 * seconds each to read and write. post hands the OkHttp Response back for the caller to read, and
 * throws IOException on a network failure or timeout.
 */
package ru.lorvimex.tds.sdk.network;

import okhttp3.CipherSuite;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HttpTransport {

    public final OkHttpClient httpClient;

    public HttpTransport() {
        httpClient = buildHttpClient(30, 10, 10);
    }

    public static OkHttpClient buildHttpClient(long connectTimeout, long readTimeout, long writeTimeout) {
        // Starts from MODERN_TLS and narrows it to one TLS version and three suites, so a server
        // that offers none of them fails the handshake.
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                .build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        // read timeout
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        // Keeps up to 5 idle connections, each alive for twice the connect timeout; with the
        // default 30 seconds, that is 60 seconds.
        builder.connectionPool(new ConnectionPool(5, connectTimeout * 2, TimeUnit.SECONDS));
        List<ConnectionSpec> connectionSpecs = Collections.singletonList(spec);
        builder.connectionSpecs(connectionSpecs);
        return builder.build();
    }

    public Response post(String url, String body, MediaType mediaType) throws IOException {
        // The whole byte array is sent, from offset 0 through its full length.
        byte[] bytes = body.getBytes();
        Request request = new Request.Builder()
                .url(url)
                .method("POST", RequestBody.create(bytes, mediaType, 0, bytes.length))
                .build();
        // execute blocks the calling thread until a response arrives or a timeout throws.
        return httpClient.newCall(request).execute();
    }
}
