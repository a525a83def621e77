// Stand-in for Play services basement's GoogleCertificates lookup. The list of Google
// certificates comes from Play services, which is not here, so no certificate is accepted.
package app.signing;

public final class RowStyle {
    private RowStyle() {
    }

    public static CheckResult checkCertificate(String packageName, SignatureCertificate certificate,
                                               boolean allowTestKeys, boolean ignoreTestKeysOverride) {
        return new CheckResult(false, "Google certificates are not available", null);
    }
}
