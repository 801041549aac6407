/*
 * Asks the device to launch the upgrade server for a given IP address and parses the reply into a
 * LaunchUpgradeServerResult. The constructor requires the IP address property, and toString builds
 * the set path from it. validate checks that the reply splits into exactly three '/'-separated
 * tokens and keeps the tokenizer. setResult then consumes that same tokenizer, so validate must
 * run before setResult on the same reply.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraPropertyNames;
import com.hp.lhn.hydra.HydraValidationException;
import com.hp.lhn.hydra.result.LaunchUpgradeServerResult;

import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class implements a HydraInvocation that issues a request to launch the upgrade server for running an
 * upgrade. The result holds the port and magic number returned by the request.
 */
public class  LaunchUpgradeServer extends HydraAdapter.DynamicHydraInvocation<LaunchUpgradeServerResult> {
    /**
     * Shared by validate and setResult; setResult consumes its tokens, so it can be read only once
     * per reply.
     */
    private StringTokenizer resultTokenizer = null;

    public LaunchUpgradeServer(HydraAdapter ha, Properties props) {
        ha.super(props);

        if (!updateProperties.containsKey(HydraPropertyNames.IP_ADDRESS)) {
            throw new HydraValidationException(this, "Expected ipAddress Property to be specified for " + getClass().getName());
        }
    }

    @Override
    protected void validate(HydraAdapter.HydraReader reader) {
        assert reader != null;

        String strResult = new String(reader.getBytes());
        resultTokenizer = new StringTokenizer(strResult, "/");
        if (resultTokenizer.countTokens() != 3) {
            throw new HydraValidationException(this, "Expected three tokens with '/' delimeter. The hydra result is: "
                    + strResult);
        }
    }

    @Override
    protected void setResult(HydraAdapter.HydraReader reader) {
        assert reader != null;
        result = new LaunchUpgradeServerResult();
        assert resultTokenizer != null;
        assert resultTokenizer.countTokens() == 3;
        // Example: the reply "x/5000/abc" gives port 5000 and magic number "abc". The first token
        // is read only to move past it. A non-numeric second token makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < 3; i++) {
            String token = resultTokenizer.nextToken();
            if (i == 1) {
                result.setPort(Integer.parseInt(token));
            } else if (i == 2) {
                result.setMagicNumber(token);
            }
            //The first token is not parsed
        }
    }

    @Override
    public String toString() {
        String ipAddress = updateProperties.getProperty(HydraPropertyNames.IP_ADDRESS);
        assert ipAddress != null;

        return "set:/lhn/public/version/upgrade/" + ipAddress;
    }
}
