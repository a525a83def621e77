// Stand-in for Play services basement's certificate that holds its own bytes
// (GoogleCertificates' CertData with a byte array).
package app.signing;

public class CertificateBytes extends SignatureCertificate {
    private final byte[] certificateBytes;

    public CertificateBytes(byte[] certificateBytes) {
        super(certificateBytes);
        this.certificateBytes = certificateBytes;
    }

    @Override
    public byte[] getCertificateBytes() {
        return certificateBytes;
    }
}
