/*
 * Presents a hardware-held key as RSA key parameters. The modulus and exponent passed to the
 * superclass are either caller-supplied or fixed static values, while the key itself is identified
 * by the index and password of the wrapped XdjaPrivateKey.
 */
package com.ralvalor.jce.base.key.hard;

import com.ralvalor.jce.base.params.RSAKeyParameters;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigInteger;

/**
 * 硬件安全模块密钥
 */
public class XdjaRSAPrivateKeyParameters extends RSAKeyParameters {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private XdjaPrivateKey privateKey;

    /**
     * Fixed modulus used by every instance built with the one-argument constructor; the hex is
     * parsed as an unsigned big-endian integer.
     */
    private static BigInteger modulus = BigIntegers.fromUnsignedByteArray(
            Hex.decode("becdb35e4e42aba7fe81152163c520816ce19ba18ef755aabe837f879a66090d89f54de327e679d94dcbb81e0b3df5542466" +
                    "75e4840acc7ba88deb12b442b5cde6e0368f0af0a940f1c9cb2b057eb3bcfe246dd6da2a1637c8052c49d4d1e32da356fc107f" +
                    "68ee2eb5be2e25be89547a6f124ca348392495f442ab5b9750fcf7e83f4d642ffcda6d2969598b97ea1fb9d5ba4a8d479e6cb8" +
                    "3037ee498cfe6a6d40e1eb45f940390ac35f88a5db211399f00703df37e33a09cdcf07ca37034e741b5ddca0fc0d18df0ad5fbc" +
                    "fd774109cfa00c7db758d8275231e46aca0086742c784f11e56701326b58f46eea26533bff1a90777e58ed06dbae5c4657f0ddb85"));
    /**
     * Fixed exponent paired with the fixed modulus, parsed the same way.
     */
    private static BigInteger exponent = BigIntegers.fromUnsignedByteArray(
            Hex.decode("010001"));

    /**
     * Use this constructor when no real modulus is at hand; the fixed pair fills the superclass
     * fields.
     */
    public XdjaRSAPrivateKeyParameters(XdjaPrivateKey privateKey) {
        super(true,modulus,exponent);
        this.privateKey = privateKey;
    }

    /**
     * Lets the caller supply the modulus and exponent that match the wrapped key.
     */
    public XdjaRSAPrivateKeyParameters(BigInteger m,BigInteger e,XdjaPrivateKey privateKey) {
        super(true,m,e);
        this.privateKey = privateKey;
    }

    public int getRsaIndex() {
        // Reads through to the wrapped key; a null key fails here with a NullPointerException.
        return privateKey.getIndex();
    }

    public byte[] getPassword() {
        return privateKey.getPassword();
    }

    public XdjaPrivateKey getPrivateKey(){
        return privateKey;
    }
}
