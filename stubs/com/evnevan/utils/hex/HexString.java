/*
 * Replacement for the maker's HexString, written from its callers.
 */
package com.evnevan.utils.hex;

import java.util.Arrays;
import java.util.HexFormat;

/**
 * Bytes written as hexadecimal text.
 */
public class HexString {

    private byte[] bytes;

    /**
     * @param hex the bytes as hexadecimal text
     */
    public HexString(final String hex) {
        setString(hex);
    }

    /**
     * @param offset the first byte
     * @param length the number of bytes
     * @return those bytes
     */
    public HexString getSlice(final int offset, final int length) {
        return new HexString(HexFormat.of().formatHex(Arrays.copyOfRange(bytes, offset, offset + length)));
    }

    /**
     * @param hex the new bytes as hexadecimal text
     * @throws IllegalArgumentException if the text is not hexadecimal
     */
    public void setString(final String hex) {
        bytes = HexFormat.of().parseHex(hex);
    }

    @Override
    public String toString() {
        return HexFormat.of().withUpperCase().formatHex(bytes);
    }
}
