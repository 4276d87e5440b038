/*
 * Checks server chains with the wrapped default trust manager first. Only if that rejects the
 * chain does it retry: the chain is reordered by CertChainSorter and validated by PKIX against the
 * supplied KeyStore. If the retry fails for any reason, the default manager's exception is
 * rethrown.
 */
package app.ui;

import android.annotation.SuppressLint;

import java.security.KeyStore;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.X509TrustManager;

public final class ChainRebuildTrustManager implements X509TrustManager {

    public final X509TrustManager defaultTrustManager;
    public final KeyStore trustStore;

    public ChainRebuildTrustManager(X509TrustManager defaultTrustManager, KeyStore trustStore) {
        this.defaultTrustManager = defaultTrustManager;
        this.trustStore = trustStore;
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(
            X509Certificate[] chain,
            String authType
    ) {
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // Reorder the chain and validate it against the custom trust store.
            try {
                // A PKIX CertPath must run from the end certificate toward the trust anchor, which
                // the sorted order provides.
                X509Certificate[] newChainOrderedX509 = CertChainSorter.orderChain(chain);
                // Null slots that orderChain leaves at the front are dropped, because a CertPath
                // cannot hold nulls.
                ArrayList path = new ArrayList();
                for (X509Certificate cert : newChainOrderedX509) {
                    if (cert != null)
                        path.add(cert);
                }

                CertPathValidator validator = CertPathValidator.getInstance("PKIX");
                CertPath certPath = CertificateFactory.getInstance("X509").generateCertPath(path);

                // The KeyStore's trusted certificate entries become the trust anchors; a store
                // without any makes this constructor throw, which ends in the rethrow below.
                PKIXParameters params = new PKIXParameters(trustStore);
                // No CRL or OCSP checks are made for the rebuilt path.
                params.setRevocationEnabled(false);
                validator.validate(certPath, params);

            } catch (Exception e_) {
                // The first exception, from the default manager, is thrown rather than the
                // retry's.
                throw e;
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
