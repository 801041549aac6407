/*
 * Decodes a status message: starting at the second byte it reads an enabled flag, a server count
 * and a member count, then numMembers manager records laid end to end. Each ManagerMessage parses
 * its fields from a given start offset and reports where it stopped, and that offset becomes the
 * next record's start. toString prints the header fields and then every parsed manager record.
 */
package com.hp.lhn.core.messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusMessage extends SaniqMessage{
	
	protected boolean enabled;
	protected int numServers;
	protected int numMembers;
	
	public List<ManagerMessage> getManagerMessages() {
		return managerMessages;
	}


	public void setManagerMessages(List<ManagerMessage> managerMessages) {
		this.managerMessages = managerMessages;
	}

	protected List<ManagerMessage> managerMessages = new ArrayList<ManagerMessage>();
	
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("enabled", Boolean.class),
			new PropertyMetaInfo("numServers", Integer.class),
			new PropertyMetaInfo("numMembers", Integer.class)
			};
	
	public StatusMessage(byte[] msg) {
		super(msg);

	}
	
	@Override
	public void parse() throws Exception {
		int byteIndex = 1;
		byteIndex = parseSchema(byteIndex, schema);
		// numMembers is set by the parseSchema call just above, so the loop count comes from the
		// message, and zero reads no records. Each call appends, so running parse twice duplicates
		// the manager entries.
		for(int i= 0; i<numMembers; i++) {
			ManagerMessage mm = new ManagerMessage(byteIndex, msgBytes);
			mm.parse();
			managerMessages.add(mm);
			byteIndex = mm.getNextByteIndex();
		}
	}


	public String toString() {
		StringBuffer buf = new StringBuffer("Status Message\n");
		buf.append("   Enabled: " + enabled + "\n");
		buf.append("   Num Servers: " + numServers + "\n");
		buf.append("   Num Members: " + numMembers + "\n");
		for(ManagerMessage mm : managerMessages) {
			buf.append(mm.toString());
		}	
		return buf.toString();	
	}	
	
	public class ManagerMessage extends SaniqMessage {
		/**
		 * Read in this order: version string, name, md5 and client flag; name and md5 use their
		 * own property readers.
		 */
		PropertyMetaInfo[] schema = {
				new PropertyMetaInfo("version", String.class),
				new PropertyMetaInfo("name", SaniqStringProperty.class),
				new PropertyMetaInfo("md5", SaniqMd5Property.class),
				new PropertyMetaInfo("client", Boolean.class)
				};
		
		/**
		 * This record's read position: the start offset before parse and the offset just past the
		 * record after it.
		 */
		int byteIndex;

		protected String version;
		protected String name;
		protected byte[] md5;
		protected boolean client;
		
		private ManagerMessage(int startByteIndex, byte[] msg) {
			super(msg);
			this.byteIndex = startByteIndex;
		}
		
		public void parse() throws Exception {
			byteIndex = super.parseSchema(byteIndex, schema);
		}
		
		private int getNextByteIndex() {
			return byteIndex;
		}

		public String toString() {
			StringBuffer buf = new StringBuffer("Manager Message\n");
			buf.append("   Version: " + version + "\n");
			buf.append("   Name: " + name + "\n");
			// Arrays.toString prints the md5 bytes as a bracketed list of signed values, or null
			// if none was set.
			buf.append("   md5: " + Arrays.toString(md5) + "\n");
			buf.append("   Client: " + client + "\n");	
			return buf.toString();	
		}	
		
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public byte[] getMd5() {
			return md5;
		}
		public void setMd5(byte[] md5) {
			this.md5 = md5;
		}
		public boolean isClient() {
			return client;
		}
		public void setClient(boolean client) {
			this.client = client;
		}
	}
	
	public boolean isEnabled() {
		return enabled;
	}


	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public int getNumServers() {
		return numServers;
	}


	public void setNumServers(int numServers) {
		this.numServers = numServers;
	}


	public int getNumMembers() {
		return numMembers;
	}


	public void setNumMembers(int numMembers) {
		this.numMembers = numMembers;
	}
	
	
	
}
