/*
 * Also reads the public key of the certificate the app was signed with. The two methods share no
 * state.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request: HMAC-SHA256 over nonce, body and timestamp with the app's private key, in hex.
 */
public class SignUtil {

    /**
     * The public key of the certificate that signed the app, in Base64; empty when there is none.
     */
    public static String getPublicKey(Context context) {
        try {
            // Only the first signature is used; its bytes are parsed as an X.509 certificate.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
            return Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String sign(String nonce, String params, long timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SecretKeyUtil.getSecretKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The three parts are joined with no separator: nonce "ab", params "{}" and timestamp
            // 17 give "ab{}17".
            byte[] digest = mac.doFinal((nonce + params + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two lowercase digits, and a negative byte as its
                // unsigned value, so the 32-byte digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // No checked exception reaches the caller; a missing algorithm or a bad key surfaces
            // as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
