/*
 * Base for classes that register algorithms on a ConfigurableProvider through configure.
 */
package com.ralvalor.jce.base.provider.config;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public abstract class AlgorithmProvider {
    public abstract void configure(ConfigurableProvider provider);
}
