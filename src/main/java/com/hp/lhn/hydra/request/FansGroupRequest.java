/*
 * Reads all fans in one group query, letting GroupRequest parse the reply into Nsm.Fan beans
 * through the BeanInfo that the static block introspects once.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.util.ArrayList;

public class FansGroupRequest extends GroupRequest<Nsm.Fan> {
    static BeanInfo bi;

    static {
        try {
            // If introspection fails, the trace is printed and bi stays null, which the lookup in
            // GroupRequest asserts against.
            bi = Introspector.getBeanInfo(Nsm.Fan.class);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public FansGroupRequest(HydraAdapter ha) {
        super(ha);
        // GroupRequest.setResult appends to result, so this list must exist before a reply is
        // read.
        result = new ArrayList<Nsm.Fan>();
    }

    @Override
    public String toString() {
        return "get:/lhn/private/hal/info/fan/group/";
    }

    @Override
    protected Nsm.Fan newElement() {
        return new Nsm.Fan();
    }

    @Override
    protected BeanInfo getBeanInfo() {
        return bi;
    }
}
