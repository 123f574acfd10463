/*
 * Stand-in for the maker's ProtectorAES (cryptogwt library, not served by any registry).
 * It encrypts and decrypts text with real AES (CBC, padded, hex text) through gwt-crypto's
 * AESCipher, under the one key held here. Only the members that this library calls are written.
 */
package com.obsania.cryptogwt.client;

import com.googlecode.gwt.crypto.bouncycastle.InvalidCipherTextException;
import com.googlecode.gwt.crypto.client.AESCipher;

public class ProtectorAES {
	
	private static final String KEY = "SSOCookie-AESKey";
	private AESCipher cipher = new AESCipher();
	
	public ProtectorAES() {
		cipher.setKey(KEY.getBytes());
	}
	
	public String singleIterateEncrypt(String text) {
		try {
			return cipher.encrypt(text);
		} catch (InvalidCipherTextException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public String singleIterateDecrypt(String text) throws InvalidCipherTextException {
		return cipher.decrypt(text);
	}
}
