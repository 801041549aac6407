/*
 * Configures the generic GroupRequest for backplanes. It supplies the backplane group path, a
 * factory for empty Nsm.Backplane objects and Bean introspection data for that class, and its
 * constructor creates the list that the base class fills.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.util.ArrayList;

public class BackplanesGroupRequest extends GroupRequest<Nsm.Backplane> {
    static BeanInfo bi;
    /**
     * Runs once when the class loads; if introspection fails, the stack trace is printed and bi
     * stays null.
     */
    static
    {
            try
            {
                    bi = Introspector.getBeanInfo(Nsm.Backplane.class);
            }
            catch (Exception x)
            {
                    x.printStackTrace();
            }
    }
        
	public BackplanesGroupRequest(HydraAdapter ha) {
		super(ha);
		result = new ArrayList<Nsm.Backplane>();
	}

	@Override
	public String toString() {
		return "get:/lhn/private/hal/info/backplane/group/";
	}
	
	@Override
	protected Nsm.Backplane newElement() {
		return new Nsm.Backplane();
	}

        @Override
        protected BeanInfo getBeanInfo() {
                return bi;
        }
}
