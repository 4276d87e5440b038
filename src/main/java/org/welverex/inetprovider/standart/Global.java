/*
 * Application subclass whose onCreate runs at start-up. It reads the server address and proxy page
 * from string resources into static fields, which the activities build their URLs from. It then
 * installs a default TLS socket factory and hostname verifier for HttpsURLConnection, and lifts
 * StrictMode thread checks. Finally, it gives Picasso an OkHttp client with a disk cache and
 * ClientAuthenticator.
 */
package org.welverex.inetprovider.standart;

import android.app.Application;
import android.os.StrictMode;
import android.util.Log;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import auth.ClientAuthenticator;

import org.welverex.holinet.R;

import app.ui.ChainRebuildTrustManager;
import app.ui.HostAllowlistVerifier;

public class Global extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		currentApp = this;
		server = getString(R.string.server);
		proxyPage = getString(R.string.proxy_page);
		
		final ArrayList<String> trustedDomains = new ArrayList<String>();
		
		try {
			// A null KeyStore makes the factory use the platform's default trust store. Its first
			// manager is cast to X509TrustManager and wrapped below.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			TrustManager[] trustManagers = tmf.getTrustManagers();
			X509TrustManager defaultTrustManager = (X509TrustManager) trustManagers[0];
			CertificateFactory cf = CertificateFactory.getInstance("X509");
			// The certificate in the raw resource goes under alias ca into a keystore that starts
			// empty. The same keystore feeds both the key manager factory and
			// ChainRebuildTrustManager.
			final java.security.cert.X509Certificate caCert = (java.security.cert.X509Certificate) cf.generateCertificate(currentApp.getResources().openRawResource(R.raw.certificate));
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(null, null);
			ks.setCertificateEntry("ca", caCert);
			kmf.init(ks, "KEYSTORE_PASSWORD".toCharArray());
			KeyManager[] keyManagers = kmf.getKeyManagers();
			
			TrustManager[] wrappedTrustManagers = new TrustManager[]{ new ChainRebuildTrustManager(defaultTrustManager, ks) };
			
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(keyManagers, wrappedTrustManagers, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new HostAllowlistVerifier(trustedDomains));
		} catch (Exception e) {
			// Any failure in this block is only logged, and the previous HttpsURLConnection
			// defaults stay in place.
			Log.e("TLS_ERROR", e.toString());
		}
		
		// permitAll turns off the thread policy checks, including network access on the main
		// thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		// The cache sits in the app cache directory and is capped at 100 * 1024 * 1024 bytes,
		// which is 100 MiB.
		clientBuilder.cache(new Cache(getCacheDir(), 100 * 1024 * 1024));
		clientBuilder.authenticator(new ClientAuthenticator());
		OkHttpClient client = clientBuilder.build();
		
		Picasso.setSingletonInstance(new Picasso.Builder(currentApp)
			.downloader(new OkHttp3Downloader(client))
			.build());
	}
	
	public static Global currentApp;
	public static String server, proxyPage;
	
}
