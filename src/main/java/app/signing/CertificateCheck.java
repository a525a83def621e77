/*
 * When run as a Callable, builds a diagnostic message about a package's signing certificate. It
 * picks a reason string from a RowStyle certificate check, takes the SHA-1 digest of the
 * certificate bytes and hex-encodes it, then formats these together with the package name and the
 * debug flag.
 */
package app.signing;

import com.google.android.gms.common.util.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

public final class CertificateCheck implements Callable {
    public final boolean debug;
    public final String packageName;
    public final SignatureCertificate certificate;

    public CertificateCheck(boolean checkDebugSign, String appPackageName, SignatureCertificate checkCertificate) {
        debug = checkDebugSign;
        packageName = appPackageName;
        certificate = checkCertificate;
    }

    @Override
    public Object call() {
        // The reason is "debug cert rejected" only when debug is false and the check with
        // arguments true and false succeeds; every other case gives "not whitelisted".
        String callerMessage = !debug && RowStyle.checkCertificate(packageName, certificate, true, false).success
                ? "debug cert rejected" : "not whitelisted";

        // Up to two attempts to obtain a SHA-1 digest.
        MessageDigest digest = null;
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                // getInstance either returns a digest or throws, so the loop stops at the first
                // success and retries once after a NoSuchAlgorithmException.
                digest = MessageDigest.getInstance("SHA-1");
                if (digest != null) {
                    break;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }

        // Hex-encode the certificate fingerprint.
        byte[] fingerprint = digest.digest(certificate.getCertificateBytes());
        char[] hex = new char[fingerprint.length * 2];
        for (int i = 0; i < fingerprint.length; i++) {
            // The mask stops sign extension: byte -85 becomes 171, which splits into nibbles 10
            // and 11 for the two Hex.b lookups.
            int value = fingerprint[i] & 0xff;
            hex[i * 2] = Hex.b[value >>> 4];
            hex[i * 2 + 1] = Hex.b[value & 0xf];
        }

        return String.format("", callerMessage, packageName, new String(hex), debug, "12451009.false");
    }
}
