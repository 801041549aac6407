package com.hp.lhn.core.builder;

import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.Volume;

/**
 * Parses a volume, handing off to the chain or stack builder by volume type.
 */
public class VolumeBuilder extends AbstractBuilder<Volume>
{
	private Volume volume = new Volume();

	public VolumeBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(volume);
    }

	@Override
    public void parse() throws Exception
    {
		// The management group must already be set on this volume, because each sub-builder
		// branches on its version.
		ManagementGroup  currentManagementGroup = volume.getManagementGroup();
		assert currentManagementGroup != null;

		VolumePropertiesBuilder vpr = new VolumePropertiesBuilder(msgBytes, byteIndex);
		// Each sub-builder's model gets the group before parse(), so its version checks can run.
		vpr.getModelObject().setManagementGroup(currentManagementGroup); //Pass down the mgrpMGR to model object
		vpr.parse();
		byteIndex  = vpr.getNextByteIndex();

		// get volume Type
		byte volType = msgBytes[byteIndex];
		byteIndex++;

		if (volType == 0)
		{
			VolumeChainBuilder vcb = new VolumeChainBuilder(msgBytes, byteIndex, vpr.getModelObject());
			vcb.getModelObject().setManagementGroup(currentManagementGroup); //Pass down the mgrpMGR to model object
			vcb.parse();
			// The model is replaced by the chain or stack, which wraps the same properties object.
			// Callers must read getModelObject() after parse().
			volume     = vcb.getModelObject();
			byteIndex  = vcb.getNextByteIndex();
		}
		else if (volType == 1)
		{
			VolumeStackBuilder vsb = new VolumeStackBuilder(msgBytes, byteIndex, vpr.getModelObject());
			vsb.getModelObject().setManagementGroup(currentManagementGroup); //Pass down the mgrpMGR to model object
			vsb.parse();
			volume      = vsb.getModelObject();
			byteIndex   = vsb.getNextByteIndex();
		}
		else
		{
			assert(false) : "Unknown volume type = " + volType;
		}

		setModelObject(volume);
    }

}
