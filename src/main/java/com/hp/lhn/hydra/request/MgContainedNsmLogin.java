/*
 * Performs a login request with the user name and password held in the supplied properties and
 * keeps the server's reply text as the result. The constructor rejects properties that lack either
 * key, and toString assembles the login request string. validate requires "OK" somewhere in the
 * reply up to and including the colon. setResult then keeps the text after the colon when the
 * invocation requires a colon, or else the whole reply.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraPropertyNames;
import com.hp.lhn.hydra.HydraValidationException;

import java.util.Properties;

/**
 * This class implements the NSM login for Nsm session
 */
public class MgContainedNsmLogin extends HydraAdapter.DynamicHydraInvocation<String> {

    public MgContainedNsmLogin(HydraAdapter ha, Properties props) {
        ha.super(props);

        if (!updateProperties.containsKey(HydraPropertyNames.USER_NAME)) {
            throw new HydraValidationException(this, "Expected userName Property to be specified for " + getClass().getName());
        }

        if (!updateProperties.containsKey(HydraPropertyNames.PASSWORD)) {
            throw new HydraValidationException(this, "Expected password Property to be specified for " + getClass().getName());
        }
    }

    @Override
    protected void validate(HydraAdapter.HydraReader reader) {
        assert reader != null;

        String result = new String(reader.getBeforeAndIncludingColonBytes());
        // indexOf accepts "OK" anywhere in that prefix, so both "OK:" and "LOGIN OK:" pass, while
        // a reply without it throws HydraValidationException.
        if (result.indexOf("OK") == -1) {
            throw new HydraValidationException(this, "Expected the result to contain \"OK\" actual = " + result);
        }
    }

    @Override
    protected void setResult(HydraAdapter.HydraReader reader) {
        assert reader != null;
        result = new String(requiresColonInResponse() ? reader.getAfterColonBytes() : reader.getBytes());
    }

    @Override
    public String toString() {
        String userName = updateProperties.getProperty(HydraPropertyNames.USER_NAME);
        assert userName != null;
        String password = updateProperties.getProperty(HydraPropertyNames.PASSWORD);
        assert password != null;
        String ret = "login:/" + userName + "/" + password + "/en_US.utf8/Version \"99.9.99\", Build \"9999\"";

        // The printed copy replaces the password with asterisks; only the returned string carries
        // it.
        System.out.println("login key spec = login:/" + userName + "/****/en_US.utf8/Version \"99.9.99\", Build \"9999\"");
        return ret;
    }
}
