package renrano.driverapplication.common.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a Google Maps web-service request for a client id: an HMAC-SHA1 of path and query under
 * the URL-safe Base64 key, appended as the signature parameter.
 */
public class UrlSigner {

    private final byte[] key;

    public UrlSigner(String keyString) {
        key = Base64.decode(keyString.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
    }

    /** Returns path?query&signature=..., the part of the URL after the host. */
    public String signRequest(String path, String query) {
        String resource = path + '?' + query;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] sigBytes = mac.doFinal(resource.getBytes());
            String signature = Base64.encodeToString(sigBytes, Base64.NO_WRAP)
                    .replace('+', '-').replace('/', '_');
            return resource + "&signature=" + signature;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
