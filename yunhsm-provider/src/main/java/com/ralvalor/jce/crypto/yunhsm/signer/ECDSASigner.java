/*
 * Configures the shared HSM ECC signer for NIST P-256 ECDSA, with SHA-256 unless another digest is
 * passed, and names it "ECDSA" in error messages.
 */
package com.ralvalor.jce.crypto.yunhsm.signer;

import com.ralvalor.hsm.api.alg.AlgId;
import com.ralvalor.jce.crypto.yunhsm.digest.SHA256Digest;
import org.bouncycastle.crypto.Digest;

public class ECDSASigner extends EccSignerBase {
    private static final int ALG = AlgId.SGD_ECC_NISTP256;



    public ECDSASigner(Digest digest) {
        super(digest, ALG);
    }


    public ECDSASigner() {
        super(new SHA256Digest(), ALG);
    }

    /**
     * Left empty because ECDSA hashes only the message, with nothing like SM2's Z prefix.
     */
    @Override
    protected void digestInit() {

    }

    @Override
    protected String getAlgorithmName() {
        return "ECDSA";
    }


}
