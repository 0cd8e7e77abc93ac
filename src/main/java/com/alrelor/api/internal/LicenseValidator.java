/*
 * Fetches an RSA public key from a platform host and uses it to encrypt a fresh random seed.
 * getPublicKey posts a publicKey request through PECommunicator, reads the x509 field of the reply
 * and decodes it with decodeKey. generateSeed then draws 32 random bytes from SHA1PRNG, encrypts
 * them with RSA and PKCS#1 padding, and returns the ciphertext Base64-encoded. Each step logs and
 * returns null on failure, so callers must check the key for null before seeding and the seed for
 * null afterwards.
 */
package com.alrelor.api.internal;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseValidator {
	private static final String LOG_TAG = "LicenseValidator";
	private static final String SEED_ALGORITHM = "SHA1PRNG";
    private static final int SEED_LENGTH = 32;
    private static final String SEED_TRANSFORMATION = "RSA/None/PKCS1Padding";
    private static final String KEY_ALGORITHM = "RSA";
    
    public LicenseValidator(){
    	
    }
 
    /**
     * Base64-decodes the text and parses it as an X.509-encoded RSA public key. On an algorithm or
     * key-spec error it logs and returns null.
     */
    private static PublicKey decodeKey(String x509key){    	
    	byte[] encodedKey = Base64.decode(x509key);
    	 
        try {
             KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
             X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(encodedKey);
             return keyFactory.generatePublic(pubKeySpec);
             
         } catch (NoSuchAlgorithmException e) {
             e.printStackTrace();
             GSLogger.error(LOG_TAG, e.toString());
         } catch (InvalidKeySpecException e) {
             e.printStackTrace();
             GSLogger.error(LOG_TAG, e.toString());
         }
        GSLogger.debug(LOG_TAG, "Decoding Public Key failed.");
         return null;
    }

	

	/**
	 * @return the publicKey
	 */
	public static PublicKey getPublicKey(String PlatformEngineHost) {
		String x509Key;
		PublicKey publicKey = null;
		JSONObject formJson;
		
	try {
		formJson = new JSONObject();
		formJson.put(JsonKeys.Request, JsonKeys.PublicKey);
    	// The reply is used only when it is non-null. A null reply leaves publicKey null.
    	JSONObject returnJson = PECommunicator.postData(PlatformEngineHost, formJson);
    		if(returnJson!=null){
    			// optString with a null fallback yields null when the reply has no x509 field, and
    			// that value is passed on to decodeKey.
    			x509Key = returnJson.optString(JsonKeys.X509,null);
    			publicKey = decodeKey(x509Key);
    		}
      
    } catch (JSONException e) {
    	e.printStackTrace();
    	GSLogger.error(LOG_TAG, e.toString());
    }
    	return publicKey;
	}
	
	
	
	
	/**
	 * Returns null when pubkey is null or any crypto step throws. The plaintext seed never leaves
	 * the method, so only the holder of the matching private key can recover it. The RSA
	 * ciphertext is as long as the key modulus, for example 256 bytes for a 2048-bit key, before
	 * Base64.
	 */
	public static String generateSeed(PublicKey pubkey) {
		
		String encodedSeed = null;
		SecureRandom sr;
		if(pubkey == null){
			GSLogger.debug(LOG_TAG, "Seed Generation Falied. Pkey is null" );
		}
		
		else{
			try {
				sr  = SecureRandom.getInstance(SEED_ALGORITHM);
				byte[] seed = new byte[SEED_LENGTH];
				sr.nextBytes(seed); 
				Cipher rsa = Cipher.getInstance(SEED_TRANSFORMATION);
		        rsa.init(Cipher.ENCRYPT_MODE, pubkey);
		        encodedSeed =  Base64.encodeToString(rsa.doFinal(seed), false);
		        return encodedSeed;
				} catch (NoSuchAlgorithmException e) {
					GSLogger.error(LOG_TAG, e.toString());
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					GSLogger.error(LOG_TAG, e.toString());
					e.printStackTrace();
				} catch (InvalidKeyException e) {
					GSLogger.error(LOG_TAG, e.toString());
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					GSLogger.error(LOG_TAG, e.toString());
					e.printStackTrace();
				} catch (BadPaddingException e) {
					GSLogger.error(LOG_TAG, e.toString());
					e.printStackTrace();
				}
			GSLogger.debug(LOG_TAG, "Seed Generation Falied." );
			}
		return null;
	}
		

}
