/*
 * Describes one server entry as a mutable bean on ModelObject. It holds the server's AEBS, iSCSI
 * and fibre channel enable flags, CHAP settings, fibre channel node names, site and
 * controlling-server settings, boot volume, and the volume associations attached to it. Most
 * members just store or return a field. setDescription prints the value before storing it,
 * addVolumeAssociation drops null entries, and toString builds a multi-line text dump of selected
 * fields, including the inherited id and name. List fields start empty and are shared with callers
 * by reference.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

public class Server extends ModelObject {

	private static final long serialVersionUID = 8248118455568325262L;
	
	
	private String description;
	private boolean allEnabledAebs;
	private boolean enabledAebs;
	private boolean ipEnabledAebs;
	/**
	 * Starts empty; getIpAndMasks returns this list itself, so callers edit the server's entries
	 * in place.
	 */
	private List<IPAndMask> ipAndMasks = new ArrayList<IPAndMask>();
	
	private boolean allEnabledIscsi;
	private boolean iscsiEnabled;
	
	private boolean chapRequired;

	/**
	 * Kept separate from the CHAP, initiator and target secret name strings below; nothing in this
	 * class keeps the two in step.
	 */
	private List<HostSecret> hostSecrets = new ArrayList<HostSecret>();
	private boolean				allFlag;
	private boolean fibreChannelEnabled;
	/**
	 * Set independently of fibreChannelEnabled; toString prints this one under the label
	 * ipEnabled_fc.
	 */
	private boolean enabledFiberChannel;	// i.e. ipEnabled_fc
	private List<WorldWideName> fiberChannelWorldWideNodeNames = new ArrayList<WorldWideName>();
		
	
	/**
	 * A boxed Long, so unlike the primitive ids it is null until set, and toString then prints
	 * "null" for it.
	 */
	private Long volumeListId;
	private String volumeListName;
	private String iqnName;				// if exists, only one IQN
	private String chapName;
	private String initiatorSecretName;
	private String targetSecretName;

	
	private boolean loadBalancing;
	private long siteId;
	private boolean controllingServerEnable;
	private String controllingServerIpAddress;
	private long ltime;
	private boolean iscsiUnitAttention;
	private boolean hasFCUnitAttention;	// FC unit_attention
	private boolean deleting;
	/**
	 * bootVolumeId and bootVolumeLun are separate primitives that default to 0; nothing here ties
	 * them to volumeAssociations.
	 */
	private long bootVolumeId;
	private long bootVolumeLun;
	private boolean mpio;
	/**
	 * Starts empty and is filled through addVolumeAssociation or replaced wholesale by
	 * setVolumeAssociations.
	 */
	private List<VolumeServerAssociation> volumeAssociations = new ArrayList<VolumeServerAssociation>();
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		// Prints every value passed in, null included, to standard output before storing it, so
		// each call writes a console line.
		System.out.println("Description = " + description);
		this.description = description;
	}

	public boolean isAllEnabledAebs() {
		return allEnabledAebs;
	}

	public void setAllEnabledAebs(boolean allEnabledAebs) {
		this.allEnabledAebs = allEnabledAebs;
	}

	public boolean isEnabledAebs() {
		return enabledAebs;
	}

	public void setEnabledAebs(boolean enabledAebs) {
		this.enabledAebs = enabledAebs;
	}

	public boolean isIpEnabledAebs() {
		return ipEnabledAebs;
	}

	public void setIpEnabledAebs(boolean ipEnabledAebs) {
		this.ipEnabledAebs = ipEnabledAebs;
	}

	public boolean isAllEnabledIscsi() {
		return allEnabledIscsi;
	}

	public void setAllEnabledIscsi(boolean allEnabledIscsi) {
		this.allEnabledIscsi = allEnabledIscsi;
	}


	public boolean isIscsiEnabled() {
		return iscsiEnabled;
	}

	public void setIscsiEnabled(boolean iscsiEnabled) {
		this.iscsiEnabled = iscsiEnabled;
	}

	public boolean isChapRequired() {
		return chapRequired;
	}

	public void setChapRequired(boolean chapRequired) {
		this.chapRequired = chapRequired;
	}

	public List<IPAndMask> getIpAndMasks() {
		return ipAndMasks;
	}

	public void setIpAndMasks(List<IPAndMask> ipAndMasks) {
		this.ipAndMasks = ipAndMasks;
	}

	public boolean isFibreChannelEnabled() {
		return fibreChannelEnabled;
	}

	public void setFibreChannelEnabled(boolean fibreChannelEnabled) {
		this.fibreChannelEnabled = fibreChannelEnabled;
	}

	public boolean isEnabledFiberChannel() {
		return enabledFiberChannel;
	}

	/**
	 * Stores into enabledFiberChannel; the parameter keeps the name that toString uses as its
	 * label.
	 */
	public void setEnabledFiberChannel(boolean ipEnabled_fc) {
		enabledFiberChannel = ipEnabled_fc;
	}

	public List<WorldWideName> getFiberChannelWorldWideNodeNames() {
		return fiberChannelWorldWideNodeNames;
	}

	public void setFiberChannelWorldWideNodeNames(
			List<WorldWideName> fcWWNs) {
		// Keeps the passed list by reference. If it is null, toString fails at the wwns size line.
		this.fiberChannelWorldWideNodeNames = fcWWNs;
	}

	public Long getVolumeListId() {
		return volumeListId;
	}

	public void setVolumeListId(Long volumeListId) {
		this.volumeListId = volumeListId;
	}

	public String getVolumeListName() {
		return volumeListName;
	}

	public void setVolumeListName(String volumeListName) {
		this.volumeListName = volumeListName;
	}

	public String getIqnName() {
		return iqnName;
	}

	public void setIqnName(String iQNName) {
		iqnName = iQNName;
	}

	public String getChapName() {
		return chapName;
	}

	public void setChapName(String cHAPName) {
		chapName = cHAPName;
	}

	public String getInitiatorSecretName() {
		return initiatorSecretName;
	}

	public void setInitiatorSecretName(String initiator_SecretName) {
		initiatorSecretName = initiator_SecretName;
	}

	public String getTargetSecretName() {
		return targetSecretName;
	}

	public void setTargetSecretName(String target_SecretName) {
		targetSecretName = target_SecretName;
	}

	public boolean isLoadBalancing() {
		return loadBalancing;
	}

	public void setLoadBalancing(boolean loadBalancing) {
		this.loadBalancing = loadBalancing;
	}

	public long getSiteId() {
		return siteId;
	}

	public void setSiteId(long siteId) {
		this.siteId = siteId;
	}

	public boolean isControllingServerEnable() {
		return controllingServerEnable;
	}

	public void setControllingServerEnable(boolean controllingServerEnable) {
		this.controllingServerEnable = controllingServerEnable;
	}

	public String getControllingServerIpAddress() {
		return controllingServerIpAddress;
	}

	public void setControllingServerIpAddress(String controllingServerIpAddress) {
		this.controllingServerIpAddress = controllingServerIpAddress;
	}

	public long getLtime() {
		return ltime;
	}

	public void setLtime(long ltime) {
		this.ltime = ltime;
	}

	public boolean isIscsiUnitAttention() {
		return iscsiUnitAttention;
	}

	public void setIscsiUnitAttention(boolean iscsi_unit_attention) {
		iscsiUnitAttention = iscsi_unit_attention;
	}

	public boolean isHasFCUnitAttention() {
		return hasFCUnitAttention;
	}

	public void setHasFCUnitAttention(boolean hasFCUnitAttention) {
		this.hasFCUnitAttention = hasFCUnitAttention;
	}

	public boolean isDeleting() {
		return deleting;
	}

	public void setDeleting(boolean deleting) {
		this.deleting = deleting;
	}

	public long getBootVolumeId() {
		return bootVolumeId;
	}

	public void setBootVolumeId(long bootVolumeId) {
		this.bootVolumeId = bootVolumeId;
	}

	public long getBootVolumeLun() {
		return bootVolumeLun;
	}

	public void setBootVolumeLun(long bootVolumeLun) {
		this.bootVolumeLun = bootVolumeLun;
	}
	
	@Override
	public String toString() {
		// Builds the dump in a fixed order after a "Server" header line. id and name are the
		// inherited ModelObject fields, read directly rather than through getters.
		StringBuffer sb = new StringBuffer("Server \n");
		sb.append("       \t      id: " + id + "\n");
		sb.append(" \t        name: " + name + "\n");
		sb.append("    \tdescription: " + description + "\n");
		sb.append("\t enabledAebs: " + enabledAebs + "\n");			
		sb.append("   ipEnabledAebs: " + ipEnabledAebs + "\n");
		// Prints only the list size, so ipAndMasks must be non-null here. The same holds for
		// fiberChannelWorldWideNodeNames a few lines below.
		sb.append(" ipAndMasks.size: " + ipAndMasks.size() + "\n");
		sb.append(" \tiscsiEnabled: " + iscsiEnabled + "\n");
		sb.append(" \tchapRequired: " + chapRequired + "\n");
		sb.append(" fibreChannelEnabled: " + fibreChannelEnabled + "\n");
		sb.append(" \tipEnabled_fc: " + enabledFiberChannel + "\n");
		sb.append("   \t   wwns.size: " + fiberChannelWorldWideNodeNames.size() + "\n");
		sb.append("\tvolumeListId: " + volumeListId + "\n");
		sb.append("  volumeListName: " + volumeListName + "\n");
		
		// The secret names, host secrets, controlling server address, MPIO flag and volume
		// associations are not part of the dump.
		sb.append("\t\t IQNName: " + iqnName + "\n");
		sb.append("\t\tCHAPName: " + chapName + "\n");
	
		sb.append("   loadBalancing: " + loadBalancing + "\n");
		sb.append("\t\t  siteId: " + siteId + "\n");
		sb.append("controllingServerEnable: " + controllingServerEnable + "\n");
	
		sb.append("\t\t   ltime: " + ltime + "\n");
		sb.append("iscsi_unit_attention: " + iscsiUnitAttention + "\n");
		sb.append("hasFCUnitAttention: " + hasFCUnitAttention + "\n");
		sb.append("\t\tdeleting: " + deleting + "\n");
		sb.append("\tbootVolumeId: " + bootVolumeId + "\n");
		sb.append("   bootVolumeLun: " + bootVolumeLun + "\n");
		return sb.toString();
	}

	
	public List<HostSecret> getHostSecrets() {
		return hostSecrets;
	}

	public void setHostSecrets(List<HostSecret> hostSecrets) {
		this.hostSecrets = hostSecrets;
	}

	public boolean isAllFlag() {
		return allFlag;
	}

	public void setAllFlag(boolean allFlag) {
		this.allFlag = allFlag;
	}

	public List<VolumeServerAssociation> getVolumeAssociations() {
		return volumeAssociations;
	}

	/**
	 * Stores the caller's list itself, so later addVolumeAssociation calls also change that list.
	 */
	public void setVolumeAssociations(List<VolumeServerAssociation> volumeAssociations) {
		this.volumeAssociations = volumeAssociations;
	}
	
	/**
	 * Ignores a null argument instead of storing it. Any other value is appended even if it is
	 * already present; adding the same association twice leaves two entries. It needs
	 * volumeAssociations to be non-null, which holds unless setVolumeAssociations was given null.
	 */
	public void addVolumeAssociation(VolumeServerAssociation assoc) {
		if (assoc != null) {
			volumeAssociations.add(assoc);
		}
	}

	public boolean isMpio() {
		return mpio;
	}

	public void setMpio(boolean mpio) {
		this.mpio = mpio;
	}
	
}
