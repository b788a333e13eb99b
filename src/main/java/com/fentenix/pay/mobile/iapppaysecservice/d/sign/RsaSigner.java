/*
 * Creates and checks SHA1withRSA signatures over the UTF-8 bytes of a string, with keys and
 * signatures carried as Base64 text. Both methods catch every exception, so sign reports failure
 * as null and verify reports it as false. Callers therefore see a bad key and a bad signature the
 * same way.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 功能：RSA签名验签工具类
 */
public final class RsaSigner {

    public static String sign(String content, String privateKey) {
        String signed = null;
        try {
            // After Base64 decoding, the private key must be PKCS#8-encoded. A key in another
            // encoding fails here, and sign returns null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            byte[] signed2 = signature.sign();
            signed = Base64.encode(signed2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signed;
    }

    public static boolean verify(String content, String sign, String publicKey) {
        boolean bverify = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] publicKeyByte = Base64.decode(publicKey);
            // After Base64 decoding, the public key must be an X.509 SubjectPublicKeyInfo
            // encoding, or generatePublic throws and verify returns false.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(
                    publicKeyByte));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));
            Log.i("Result", "content :   " + content);
            Log.i("Result", "sign:   " + sign);

            // The signature is Base64-decoded only here, so a malformed sign string throws inside
            // the try and leaves bverify false.
            bverify = signature.verify(Base64.decode(sign));
            Log.i("Result", "bverify = " + bverify);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bverify;
    }

}
