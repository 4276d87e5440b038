/*
 * Reorders an X.509 chain by comparing issuer and subject names, for ChainRebuildTrustManager to
 * validate. orderChain finds the top certificate first and then walks down. At each step it takes
 * the first certificate, in input order, that the previous one issued.
 */
package app.ui;

import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class CertChainSorter {
    /**
     * Puts the top certificate (self-signed or without an issuer in the chain) last,
     * and before each certificate the one it issued.
     */
    public static X509Certificate[] orderChain(X509Certificate[] raw) {
        // Filled from the end backwards, so slots in front of the last one placed stay null, for
        // example when an input certificate is not on the walked path.
        X509Certificate[] chain = new X509Certificate[raw.length];
        List<X509Certificate> origList = Arrays.asList(raw);
        int start = chain.length - 1;
        X509Certificate ca = null;

        for (X509Certificate thisCert : origList) {
            X509Certificate issuer = null;
            Iterator<X509Certificate> candidates = origList.iterator();
            while (candidates.hasNext()) {
                X509Certificate candidate = candidates.next();
                if (candidate.getSubjectDN().equals(thisCert.getIssuerDN())) {
                    issuer = candidate;
                    break;
                }
            }
            if (issuer == null || issuer.equals(thisCert)) {
                ca = thisCert;
                break;
            }
        }
        // Example: input [root, leaf, intermediate] puts root at index 2, the intermediate it
        // issued at 1, then leaf at 0.
        chain[start] = ca;
        while (true) {
            X509Certificate last = ca;
            ca = null;
            Iterator<X509Certificate> iterator = origList.iterator();

            while (iterator.hasNext()) {
                X509Certificate issuer = iterator.next();
                Principal lastSubject = last.getSubjectDN();
                // Excluding last keeps a self-signed top from being picked as its own child.
                if (issuer.getIssuerDN().equals(lastSubject) && !issuer.equals(last)) {
                    ca = issuer;
                    break;
                }
            }

            if (ca == null || start <= 0) {
                return chain;
            }
            --start;
            chain[start] = ca;
        }
    }
}
