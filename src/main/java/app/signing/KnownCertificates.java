package app.signing;

/**
 * Holds a fixed static array of two versioned certificates, with version numbers 0 and 1.
 */
public abstract class KnownCertificates {
    public static final SignatureCertificate[] knownCertificates = new SignatureCertificate[]{
            new VersionedCertificate(0, SignatureCertificate.stringToBytes("")),
            new VersionedCertificate(1, SignatureCertificate.stringToBytes("")),
    };
}
