/*
 * Configures GroupRequest for disks with the disk group path, an Nsm.Disk factory and cached
 * BeanInfo, and creates the list that the base class fills.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.util.ArrayList;

public class DisksGroupRequest extends GroupRequest<Nsm.Disk>
{
	static BeanInfo bi;
	/**
	 * Runs once when the class loads; a failure prints the stack trace and leaves bi null.
	 */
	static
	{
		try
		{
			bi = Introspector.getBeanInfo(Nsm.Disk.class);
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
	}
	
	public DisksGroupRequest(HydraAdapter ha)
	{
		super(ha);
		result = new ArrayList<Nsm.Disk>();
	}
	
	@Override
	public String toString()
	{
		return "get:/lhn/private/hal/info/disk/group/";
	}
	
	@Override
	protected Nsm.Disk newElement()
	{
		return new Nsm.Disk();
	}

	@Override
	protected BeanInfo getBeanInfo()
	{
		return bi;
	}
}
