/*
 * Stand-in for com.sun.net.ssl.internal.ssl.Provider, the old Sun JSSE provider
 * that left the JDK with Java 9. Each of its services hands on to the same
 * service of the JDK's own provider, SunJSSE.
 */
package com.sun.net.ssl.internal.ssl;

import java.security.NoSuchAlgorithmException;
import java.security.Security;

public final class Provider extends java.security.Provider {
    private static final long serialVersionUID = 1L;

    public Provider() {
        super("SunJSSE-compat", "1.0", "Hands on to the JDK's SunJSSE provider");
        for (final Service jdkService : Security.getProvider("SunJSSE").getServices()) {
            putService(new Service(this, jdkService.getType(), jdkService.getAlgorithm(),
                    jdkService.getClassName(), null, null) {
                @Override
                public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
                    return jdkService.newInstance(constructorParameter);
                }
            });
        }
    }
}
