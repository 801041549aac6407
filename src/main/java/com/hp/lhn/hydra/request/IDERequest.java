/*
 * Builds a list of Nsm.IDE records from the comma-separated drive list returned by the adapter's
 * shared IdeList invocation. Each trimmed token becomes the drive number and is passed as a String
 * element id to six per-drive queries: cache, capacity, driver, geometry, media and model. Each
 * inner class yields a path under /lhn/public/system/info/ide/drive/, with the drive id in the
 * middle and the property as the last segment.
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
import java.util.StringTokenizer;

public class IDERequest implements HydraInvocation<List<Nsm.IDE>> {
    /**
     * Appended to on each invocationRequest; getResult returns this same list.
     */
    private List<Nsm.IDE> ideList = new ArrayList<Nsm.IDE>();
    private final HydraAdapter ha;

    public IDERequest(HydraAdapter ha) {
        if (ha == null)
            throw new IllegalArgumentException("The hydra adapter cannot be null");

        this.ha = ha;
    }

    @Override
    public List<Nsm.IDE> getResult() {
        return ideList;
    }
    @Override
    public void invocationRequest() throws IOException {
        ha.IdeList.invocationRequest();
        String diskListStr = ha.IdeList.getResult();
        // StringTokenizer skips empty tokens, so "a,,b" gives two drives. Spaces around a token
        // are removed by the trim below, not by the tokenizer.
        StringTokenizer st = new StringTokenizer(diskListStr, ",");
        while (st.hasMoreTokens()) {
            Nsm.IDE ide = new Nsm.IDE();
            // The IDE is added before its queries run, so an IOException from any later query
            // leaves a partly filled entry in the list.
            ideList.add(ide);
            ide.setIdeDiskNumber(st.nextToken().trim());

            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, ide.getIdeDiskNumber());

            DiskCache cache = new DiskCache(props);
            cache.invocationRequest();
            // The drive name is set to the drive number itself; no separate name query is made.
            ide.setIdeDriveName(ide.getIdeDiskNumber());
            ide.setCache(cache.getResult());

            IdeCapacity capacity = new IdeCapacity(props);
            capacity.invocationRequest();
            ide.setIdeCapacity(capacity.getResult());

            IdeDriver driver = new IdeDriver(props);
            driver.invocationRequest();
            ide.setDriver(driver.getResult());

            IdeGeometry geometry = new IdeGeometry(props);
            geometry.invocationRequest();
            ide.setGeometry(geometry.getResult());

            IdeMedia media = new IdeMedia(props);
            media.invocationRequest();
            ide.setMedia(media.getResult());

            IdeModel model = new IdeModel(props);
            model.invocationRequest();
            ide.setModel(model.getResult());
        }
    }

    private class DiskCache extends HydraAdapter.ListElementPropertyInvocation {
        private DiskCache(Properties props) {
            IDERequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            // For drive id a this yields get:/lhn/public/system/info/ide/drive/a/cache/.
            return "get:/lhn/public/system/info/ide/drive/" + elementId + "/cache/";
        }
    }

    private class IdeCapacity extends HydraAdapter.ListElementPropertyInvocation {
        private IdeCapacity(Properties props) {
            IDERequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/public/system/info/ide/drive/" + elementId + "/capacity/";
        }
    }

    private class IdeDriver extends HydraAdapter.ListElementPropertyInvocation {
        private IdeDriver(Properties props) {
            IDERequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/public/system/info/ide/drive/" + elementId + "/driver/";
        }
    }

    private class IdeGeometry extends HydraAdapter.ListElementPropertyInvocation {
        private IdeGeometry(Properties props) {
            IDERequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/public/system/info/ide/drive/" + elementId + "/geometry/";
        }
    }

    private class IdeMedia extends HydraAdapter.ListElementPropertyInvocation {
        private IdeMedia(Properties props) {
            IDERequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/public/system/info/ide/drive/" + elementId + "/media/";
        }
    }

    private class IdeModel extends HydraAdapter.ListElementPropertyInvocation {
        private IdeModel(Properties props) {
            IDERequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/public/system/info/ide/drive/" + elementId + "/model/";
        }
    }

}
