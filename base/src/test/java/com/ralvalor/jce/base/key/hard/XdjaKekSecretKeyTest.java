/*
 * Checks that an XdjaKekSecretKey rebuilt from another key's getEncoded output keeps the
 * algorithm, the getKekIndex value and the wrapped bytes. It also checks that XdjaKekKeyParameter
 * exposes the same bytes and that toString leaves out their hex form.
 */
package com.ralvalor.jce.base.key.hard;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class XdjaKekSecretKeyTest {

    @Test
    public void encodingReadsBack() {
        byte[] wrapped = {1, 2, 3, 4, 5};
        XdjaKekSecretKey key = new XdjaKekSecretKey(new XdjaKekSecretKey("SM4", 7, wrapped).getEncoded());
        assertEquals("SM4", key.getAlgorithm());
        assertEquals(7, key.getKekIndex());
        assertArrayEquals(wrapped, key.getKey());
        assertArrayEquals(wrapped, new XdjaKekKeyParameter(key).getKey());
        assertFalse(key.toString().contains("0102030405"));
    }
}
