/*
 * Represents a certificate by a hash of its bytes and leaves storing the bytes to subclasses,
 * which return them from getCertificateBytes. The hash is computed once in the constructor and
 * returned by both c() and hashCode(). b() wraps the bytes in an ObjectWrapper. equals uses c()
 * and b() on any zzj, comparing hashes first and then the full byte contents.
 */
package app.signing;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzi;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Represents a signing certificate by its bytes.
 */
public abstract class SignatureCertificate extends zzi {
    public final int hashCode;
    public SignatureCertificate(byte[] certificate) {
        // Only the hash is kept here, so a subclass's getCertificateBytes must return bytes equal
        // to the constructor argument, or equals and hashCode disagree.
        Preconditions.a(certificate.length == 25);
        hashCode = Arrays.hashCode(certificate);
    }

    /** Get the certificate bytes. */
    public abstract byte[] getCertificateBytes();

    public static byte[] stringToBytes(String str) {
        try {
            // ISO-8859-1 maps each character up to U+00FF to exactly one byte, so the result is as
            // long as the string.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    @Override
    public final IObjectWrapper b() { return new ObjectWrapper<>(getCertificateBytes()); }

    @Override
    public final int c() { return hashCode; }

    @Override
    public final boolean equals(Object obj) {
        IObjectWrapper wrappedServerCertificate;
        if (obj == null) return false;
        if (obj instanceof zzj) {
            try {
                zzj serverCertificate = (zzj)obj;
                // The cheap hash comparison rejects most mismatches before the other side's bytes
                // are unwrapped.
                if (serverCertificate.c() != hashCode) return false;
                wrappedServerCertificate = serverCertificate.b();
                if (wrappedServerCertificate == null) return false;
                return Arrays.equals(getCertificateBytes(), (byte[])ObjectWrapper.unwrap(wrappedServerCertificate));
            } catch (RemoteException ex) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", ex);
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }
}
