/*
 * Produces Base64 RSA signatures of text using a PKCS#8 private key given in Base64. sign loads
 * the key, signs the text's bytes with the algorithm named in signatureAlgorithm, and returns null
 * on any failure. The two helpers turn library exceptions into plain Exceptions with messages.
 */
package com.garlelin.puremic.aidl.client.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    private static String algorithm = "RSA";
    /**
     * This field is public and mutable, so changing it changes every later signature.
     */
    public static String signatureAlgorithm = "SHA1WithRSA";

    public static String sign(String content, String privateKeyText) {
        try {
            PrivateKey privateKey = loadPrivateKey(privateKeyText);
            String sign = signText(content, privateKey);
            return sign;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String signText(String text, PrivateKey privateKey) throws Exception {
        try {
            // getBytes uses the platform default charset, so the signer and the verifier must
            // agree on it.
            byte[] dataBytes = text.getBytes();
            Signature signature = Signature.getInstance(signatureAlgorithm);
            signature.initSign(privateKey);
            signature.update(dataBytes);
            byte[] signBytes = signature.sign();
            // The DEFAULT flag wraps the output with line breaks, so verifiers must accept or
            // strip them.
            return Base64.encodeToString(signBytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("Unknown signature algorithm " + signatureAlgorithm);
        } catch (InvalidKeyException e) {
            throw new Exception("Invalid key");
        } catch (SignatureException e) {
            throw new Exception("Signing failed: " + e.toString());
        }
    }

    public static PrivateKey loadPrivateKey(String key) throws Exception {
        try {
            // Malformed Base64 throws IllegalArgumentException, which is not mapped below and is
            // caught by sign's catch-all. A null key is reported through the NullPointerException
            // branch.
            byte[] privateKeyBytes = Base64.decode(key, Base64.DEFAULT);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            PrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
            return privateKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }
}
