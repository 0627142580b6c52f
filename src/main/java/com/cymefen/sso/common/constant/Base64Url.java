/*
 * Converts bytes to and from a Base64 variant by swapping three characters after standard
 * BouncyCastle encoding: '+' becomes '*', '/' becomes '-', and '=' padding becomes '_'.
 */
package com.cymefen.sso.common.constant;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.DecoderException;

public class Base64Url {
    public static byte[] base64EncodeUrl(byte[] in_str) {
        byte[] ret = Base64.encode(in_str);
        // Example: bytes 0xFB 0xFF encode to "+/8=", which this loop turns into "*-8_".
        for (int i = 0; i < ret.length; i++) {
            switch (ret[i]) {
                case '+':
                    ret[i] = '*';
                    break;
                case '/':
                    ret[i] = '-';
                    break;
                case '=':
                    ret[i] = '_';
                    break;
            }
        }
        return ret;
    }

    public static byte[] base64DecodeUrl(byte[] in_str) throws DecoderException {

        // Works on a copy so the caller's array keeps its URL form; the reverse mapping restores
        // "+/8=" before decoding, and malformed input surfaces as DecoderException.
        byte[] ret = in_str.clone();

        for (int i = 0; i < ret.length; i++) {
            switch (ret[i]) {
                case '*':
                    ret[i] = '+';
                    break;
                case '-':
                    ret[i] = '/';
                    break;
                case '_':
                    ret[i] = '=';
                    break;
            }
        }

        return Base64.decode(ret);
    }
}
