/*
 * Checks device-type selection and its config path, the text of return-code errors, and how large
 * key indexes are reduced.
 */
package com.ralvalor.hsm.api.utils;

import com.ralvalor.hsm.api.utils.exception.YunhsmException;
import com.ralvalor.jce.crypto.yunhsm.digest.SM3Digest;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HsmUtilsTest {

    @Test
    public void typeSelectionLoadsTheLibraryAndPicksTheConfigPath() {
        HsmUtils.setXDJAHsmType();
        assertTrue(HsmUtils.isInit());
        assertEquals(HsmType.XDJA_HSM, HsmUtils.getHsmType());
        String env = System.getenv("YUNHSMSDK_CONF");
        // Without the YUNHSMSDK_CONF variable, the built-in default path is expected.
        assertEquals(null != env ? env : "/usr/local/yunhsmsdk/conf/yunhsmsdk.conf", HsmUtils.getConfigPath());

        HsmUtils.setHsmType();
        // The path is set after the type is chosen, and the test expects the explicit path to
        // stick.
        HsmUtils.resetHsmconfigPath("/opt/xdsdfjni.json");
        assertEquals(HsmType.HSM, HsmUtils.getHsmType());
        assertEquals("/opt/xdsdfjni.json", HsmUtils.getConfigPath());

        // the pool opens a third-party device with its config path
        SM3Digest digest = new SM3Digest();
        digest.update("abc".getBytes(), 0, 3);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        // Same answer as the SM3 entry in YunhsmEnginesTest, so switching device types must not
        // change the digest.
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Hex.toHexString(out));
    }

    @Test
    public void checkRetRaisesTheCodesText() {
        HsmUtils.checkRet("ok", 0, 1, 2);
        try {
            HsmUtils.checkRet("getPrivateKeyAccessRight", 0x01000018, 1, 2);
            fail();
        } catch (YunhsmException e) {
            // The message carries the call name, the code in decimal and in hex, and a text for
            // that code.
            assertEquals("getPrivateKeyAccessRight error, ret = 16777240 HEX = 1000018 : private key access password wrong",
                    e.getMessage());
        }
    }

    @Test
    public void realIndexTakesTheUpperHalfOfLargeIndexes() {
        // Expected: above 16 bits the upper half is taken, a negative index is negated, and a
        // value that fits in 16 bits is kept.
        assertEquals(3, HsmUtils.getRealIndex(0x00030000));
        assertEquals(5, HsmUtils.getRealIndex(-5));
        assertEquals(0xffff, HsmUtils.getRealIndex(0xffff));
    }
}
