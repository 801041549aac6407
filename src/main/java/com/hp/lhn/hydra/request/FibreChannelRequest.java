/*
 * Collects fibre channel information into one flat list of strings. For each index up to the
 * adapter's FibreChannelCount, it appends the model and then every comma-separated value of that
 * channel's status. Each inner class supplies a request path ending in the channel index.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class FibreChannelRequest implements HydraInvocation<List<String>> {
    List<String> fibreChannelList = new ArrayList<String>();
    private final HydraAdapter ha;

    public FibreChannelRequest(HydraAdapter ha) {
        if (ha == null)
            throw new IllegalArgumentException("The hydra adapter cannot be null");

        this.ha = ha;
    }

    @Override
    public List<String> getResult() { return fibreChannelList; }

    @Override
    public void invocationRequest() throws IOException {
        ha.FibreChannelCount.invocationRequest();
        // No early return is needed, because a count of zero or less skips the loop and leaves the
        // list empty.
        int count = ha.FibreChannelCount.getResult().intValue();
        for (int num = 0; num < count; num++) {
            Properties props = new Properties();
            String retStr;

            props.put(HydraPropertyNames.ELEMENT_ID, num);
            FibreChannelModel model = new FibreChannelModel(props);

            model.invocationRequest();
            fibreChannelList.add(model.getResult());

            FibreChannelStatus status = new FibreChannelStatus(props);

            status.invocationRequest();
            retStr = status.getResult();

            // Status values are added one by one and untrimmed; for example, model "M" with status
            // "a,b" appends M, a and b. The number of entries per channel therefore varies, so the
            // list cannot be indexed by channel without knowing each status length.
            fibreChannelList.addAll(Arrays.asList(retStr.split(",")));
        }
    }

    private class FibreChannelModel extends HydraAdapter.ListElementPropertyInvocation {
        private FibreChannelModel(Properties props) {
            FibreChannelRequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/public/system/info/fc/model/" + elementId + "/";
        }
    }

    private class FibreChannelStatus extends HydraAdapter.ListElementPropertyInvocation {
        private FibreChannelStatus(Properties props) {
            FibreChannelRequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/public/system/info/fc/status/" + elementId + "/";
        }
    }
}
