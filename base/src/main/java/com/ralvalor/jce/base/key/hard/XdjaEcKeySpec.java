/*
 * Key specification that names a key by its slot index and, optionally, an algorithm name, with
 * the index and password held by XdjaKeySpec.
 */
package com.ralvalor.jce.base.key.hard;

/**
 * 硬件安全模块中非对称加密算法的key规范
 */
public class XdjaEcKeySpec extends XdjaKeySpec {

    /**
     * 算法名称
     */
    private String algName;

    /**
     * This constructor leaves algName null until setAlgName is called.
     */
    public XdjaEcKeySpec(int keyIndex, String password){
        super(keyIndex,password);
    }

    public XdjaEcKeySpec(String algName, int keyIndex) {
        super(keyIndex);
        this.algName = algName;
    }

    public String getAlgName() {
        return algName;
    }

    public void setAlgName(String algName) {
        this.algName = algName;
    }

    @Override
    public String toString() {
        // Prints a fixed mask in place of the password, so the stored secret never appears in this
        // output.
        return "XdjaEcKeySpec{" +
                "algName='" + algName + '\'' +
                ", keyIndex=" + keyIndex +
                ", password=******" +
                "} ";
    }
}
