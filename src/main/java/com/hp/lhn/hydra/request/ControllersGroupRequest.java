/*
 * Configures GroupRequest for controllers with the controller group path, an Nsm.Controller
 * factory and cached BeanInfo for Nsm.Controller. The constructor installs the list that the base
 * class fills.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.util.ArrayList;

public class ControllersGroupRequest extends GroupRequest<Nsm.Controller> 
{
	static BeanInfo bi;
	/**
	 * Computed once when the class loads; on failure the stack trace is printed and bi stays null.
	 */
	static
	{
		try
		{
			bi = Introspector.getBeanInfo(Nsm.Controller.class);
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
	}
	
	public ControllersGroupRequest(HydraAdapter ha)
	{
		super(ha);
		result = new ArrayList<Nsm.Controller>();
	}

	@Override
	public String toString()
	{
		return "get:/lhn/private/hal/info/controller/group/";
	}

	@Override
	protected Nsm.Controller newElement()
	{
		return new Nsm.Controller();
	}

	@Override
	protected BeanInfo getBeanInfo()
	{
		return bi;
	}
}
