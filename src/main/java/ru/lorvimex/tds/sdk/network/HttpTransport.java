package ru.lorvimex.tds.sdk.network;

import b6.b0_2;
import b6.c0_2;
import b6.g0_2;
import b6.i_2;
import b6.j_2;
import b6.k_2;
import b6.w;
import b6.x_2;
import b6.z_2;

import c6.c_2;

import f6.e_2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wraps one HTTP client built with 30, 10 and 10 second connect, read and write timeouts.
 */
public final class HttpTransport {

    public final x_2 httpClient;

    public HttpTransport() {
        httpClient = buildHttpClient(30, 10, 10);
    }

    /**
     * Timeouts are in seconds; the connection spec pins TLS 1.2 and three listed cipher suites.
     */
    public static x_2 buildHttpClient(long connectTimeout, long readTimeout, long writeTimeout) {
        k_2 spec = new k_2.a_2(k_2.e)
                .e(g0_2.TLS_1_2)
                .b(
                        i_2.l,
                        i_2.n,
                        i_2.i)
                .a();

        x_2.a_2 builder = new x_2.a_2();
        builder.a(connectTimeout, TimeUnit.SECONDS);
        // read timeout
        builder.u = c_2.b(readTimeout, TimeUnit.SECONDS);
        builder.b(writeTimeout, TimeUnit.SECONDS);
        // Sized from twice the connect timeout, so 30 gives 60 seconds.
        builder.b = new j_2(connectTimeout * 2, TimeUnit.SECONDS);
        List<k_2> connectionSpecs = Collections.singletonList(spec);
        // Connection specs are checked before being stored on the builder.
        j5.k_2.a(connectionSpecs, builder.o);
        builder.o = c_2.w(connectionSpecs);
        return new x_2(builder);
    }

    public c0_2 post(String url, String body, w mediaType) throws IOException {
        // Encodes with the platform default charset, while the media types declare UTF-8.
        byte[] bytes = body.getBytes();
        z_2 request = new z_2.a_2()
                .d(url)
                .c("POST", b0_2.a_2.a(bytes, mediaType, 0, bytes.length))
                .a();
        // Runs the call synchronously on the calling thread; callers must be off the UI thread.
        return new e_2(httpClient, request, false).c();
    }
}
