/*
 * Pairs certificate bytes with an integer version number kept in version.
 */
package app.signing;

public final class VersionedCertificate extends CertificateBytes {
    public final int version;

    public VersionedCertificate(int certVersion, byte[] certificateBytes) {
        super(certificateBytes);
        version = certVersion;
    }
}
