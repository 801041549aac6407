/*
 * Collects md status strings from the device. It first runs the adapter's shared MdStatCount
 * invocation to learn how many entries exist. It then issues one list-element request for each
 * index from 0 to count-1 and wraps each reply in an MdStat added to the result list. The list is
 * created once per instance, so a second invocationRequest appends a second set of entries.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Class for Storing the Mddisk details
 */
public class MdStatRequest implements HydraInvocation<List<MdStatRequest.MdStat>> {
    /**
     * getResult returns this list itself; it stays empty until invocationRequest runs, and with a
     * count of zero it stays empty.
     */
    List<MdStat> mdStatList = new ArrayList<>();
    private final HydraAdapter ha;
    public MdStatRequest(HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }

        this.ha = ha;
    }

    @Override
    public List<MdStat> getResult() {
        return mdStatList;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.MdStatCount.invocationRequest();
        int count = ha.MdStatCount.getResult();

        for (int num = 0; num < count; num++) {
            Properties props = new Properties();
            // The loop index goes under ELEMENT_ID, so each MdStatInfo asks for a different
            // element, from 0 to count-1.
            props.put(HydraPropertyNames.ELEMENT_ID, num);
            MdStat stat = new MdStat();
            MdStatInfo mdstat = new MdStatInfo(props);
            mdstat.invocationRequest();
            stat.setMdstat(mdstat.getResult());
            mdStatList.add(stat);
        }
    }

    private class MdStatInfo extends HydraAdapter.ListElementPropertyInvocation {
        private MdStatInfo(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/mdstat/" + elementId + "/";
        }
    }

    public static class MdStat {
        /**
         * Starts as an empty string rather than null.
         */
        private String mdstat = "";

        public String getMdstat() {
            return mdstat;
        }

        public void setMdstat(String mdstat) {
            this.mdstat = mdstat;
        }
    }
}
