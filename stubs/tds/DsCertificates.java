// Stand-in for the payment SDK's directory-server certificate source (outside code): hands the stand-in directory servers' certificates to the 3-D Secure SDK.
package tds;

import ru.lorvimex.tds.sdk.crypto.CertificatesProvider;
import ru.lorvimex.tds.sdk.crypto.TransactionCertificates;

/**
 * The device data of {@link AcsServer#DS_RSA} is encrypted to an RSA key, that of any other
 * directory server to an EC key; the ACS signed content chains up to the stand-in DS CA.
 */
public final class DsCertificates implements CertificatesProvider {

    @Override
    public TransactionCertificates getCerts(String directoryServerID) {
        return new TransactionCertificates(
                AcsServer.DS_RSA.equals(directoryServerID) ? AcsServer.DS_RSA_CERT : AcsServer.DS_EC_CERT,
                AcsServer.DS_CA);
    }
}
