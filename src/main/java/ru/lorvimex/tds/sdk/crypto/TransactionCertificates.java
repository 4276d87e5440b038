package ru.lorvimex.tds.sdk.crypto;

import java.security.cert.X509Certificate;

/**
 * The device information is encrypted to the first certificate's key (EC or RSA); the ACS signed
 * content must chain up to the second.
 */
public class TransactionCertificates {

    private final X509Certificate deviceInfoCertificate;
    private final X509Certificate dsCaCertificate;

    /**
     * Both certificates are stored as given; neither is checked here for null or validity.
     */
    public TransactionCertificates(final X509Certificate deviceInfoCertificate, final X509Certificate dsCaCertificate) {
        this.deviceInfoCertificate = deviceInfoCertificate;
        this.dsCaCertificate = dsCaCertificate;
    }

    public X509Certificate getDeviceInfoCertificate() {
        return deviceInfoCertificate;
    }

    /**
     * Trust anchor for the ACS signed content.
     */
    public X509Certificate getDsCaCertificate() {
        return dsCaCertificate;
    }
}
