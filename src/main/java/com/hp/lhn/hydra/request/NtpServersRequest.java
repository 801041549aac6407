/*
 * Reads the device's NTP server entries. The adapter's shared NtpCount invocation gives the number
 * of entries. For each index from 0 to count-1, an NtpRequest fetches one '/'-separated string
 * that is parsed into an Nsm.NtpServer. Results build up in one list per instance, so a second
 * invocationRequest appends repeated entries.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Implementation of HydraInvocation that sends a series of web services requests to get the NTP servers of the NSM.
 */
public class NtpServersRequest implements HydraInvocation<List<Nsm.NtpServer>> {

    private List<Nsm.NtpServer> ntpServerList = new ArrayList<Nsm.NtpServer>();
    private HydraAdapter ha;

    public NtpServersRequest(HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }

        this.ha = ha;
    }

    @Override
    public List<Nsm.NtpServer> getResult() {
        return ntpServerList;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.NtpCount.invocationRequest();
        int count = ha.NtpCount.getResult();
        // Declared outside the loop but reassigned on each pass, so every index gets its own
        // object.
        Nsm.NtpServer ntp = null;

        for (int num = 0; num < count; num++) {
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            ntp = new Nsm.NtpServer();

            NtpRequest ntpRequest = new NtpRequest(props);
            ntpRequest.invocationRequest();
            String ntpStr = ntpRequest.getResult();

            //TODO - It would be good to validate the IP address portion of the tokens here.
            String[] tokens = ntpStr.split("/");
            // Field 2 is the server id, and an optional field 3 equal to "prefer" marks the server
            // preferred. For example, "a/b/ntp1/prefer" gives id ntp1, preferred, while "a/b/ntp1"
            // gives ntp1, not preferred. With fewer than three fields and assertions disabled,
            // tokens[2] throws ArrayIndexOutOfBoundsException.
            assert tokens.length >= 3;

            ntp.setServerId(tokens[2]);
            if (tokens.length > 3 && tokens[3].equals("prefer")) {
                ntp.setPrefered(true);
            }

            ntpServerList.add(ntp);
        }
    }

    private class NtpRequest extends HydraAdapter.ListElementPropertyInvocation {
        private NtpRequest(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/network/ntp/server/" + elementId + "/";
        }
    }
}
