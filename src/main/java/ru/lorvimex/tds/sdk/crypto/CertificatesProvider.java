package ru.lorvimex.tds.sdk.crypto;

/**
 * Supplies the directory server certificates for a directory server id.
 */
public interface CertificatesProvider {

    /**
     * Returns both certificates for one directory server id.
     */
    TransactionCertificates getCerts(String directoryServerID);
}
