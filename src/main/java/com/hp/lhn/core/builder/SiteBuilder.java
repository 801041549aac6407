/*
 * Reads a site record from a message buffer into a Site model object: the constructor binds the
 * buffer and start index, and parse hands the fixed schema to parseSchema and stores the index it
 * returns.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqLongArrayProperty;
import com.hp.lhn.core.model.Site;

public class SiteBuilder extends AbstractBuilder<Site>
{
	private Site            site   = new Site();
	private PropertyMetaInfo schema[] = {
	        new PropertyMetaInfo("id", Long.class),
	        new PropertyMetaInfo("name", String.class),
	        new PropertyMetaInfo("description", String.class),
	        new PropertyMetaInfo("primary", Boolean.class),
	        new PropertyMetaInfo("failoverManagerId", Long.class),
	        new PropertyMetaInfo("moduleIds", SaniqLongArrayProperty.class)
	};

	public SiteBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    // Registers the site initialised above as the object getModelObject returns, so a caller
	    // can reach it before and after parse.
	    setModelObject(site);
    }

	@Override
    public void parse() throws Exception
    {
		byteIndex = super.parseSchema(byteIndex, schema);
    }

}
