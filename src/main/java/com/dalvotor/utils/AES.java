/*
 * Instance wrapper that passes hex decryption and encryption straight to AESImpl's static methods.
 */
package com.dalvotor.utils;

@Deprecated
public class AES {

    public String getDesString(String Input, String Key) {

        return AESImpl.decryptHex(Input, Key);
    }

    public String getEncString(String Input, String Key) {

        return AESImpl.encryptToHex(Input, Key);
    }

}
