/*
 * Holds the state of one iSCSI connection: owning server, status code, two timestamps, target and
 * initiator address/port pairs, the initiator IQN, gateway ids and session identifiers. Beyond
 * plain getters and setters, toString lays every field out as indented lines for logging and nests
 * the multi-line text of both address pairs.
 */
package com.hp.lhn.core.model;

public class IscsiConnection extends ModelObject {

    /**
     * Whether this connection is resetting the entire session. 
     * The default is false. 
     */
    private boolean sessionRestting;
    
    /**
     * The id of the server performing this operation.
     */
    private long serverId;

    /**
     * The status of the connection.
     */
    private byte status;
    
    private long logicalTime;
    
    private long modifiedTime;
    
    private IpAddressPortPair targetIpPortPair = new IpAddressPortPair();
        
    /**
     * Same empty default as the target pair.
     */
    private IpAddressPortPair initiatorIpPortPair = new IpAddressPortPair();
    
    /**
     * Null until set; toString then prints null.
     */
    private String initiatorIqn;
        
    /**
     * Gateway connection's LC ID.
     */
    private long gatewayLcId;
    
    /**
     * Gateway connection's ID.
     */
    private long gatewayId;
    
    /**
     * Gateway connection's TPGT.
     */
    private short iscsiTpgt;
    
    /**
     * The gateway connection's initiator session id.
     */
    private long iscsiIsId;
    
    private long sessionId;

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("   Iscsi Connection: \n");
        buf.append("   Session Restting: " + sessionRestting + "\n");
        buf.append("   Server Id: " + serverId + "\n");
        // Printed as a signed byte, so codes above 127 show as negative.
        buf.append("   Status: " + status + "\n");
        buf.append("   Logical Time: " + logicalTime + "\n");
        buf.append("   Modified Time: " + modifiedTime + "\n");
        // String concatenation calls the pair's toString, so its own header and lines appear
        // inside this block.
        buf.append("   Target Ip Port Pair: " + targetIpPortPair + "\n");
        buf.append("   Initiator Ip Port Pair: " + initiatorIpPortPair + "\n");
        buf.append("   Initiator Iqn: " + initiatorIqn + "\n");
        buf.append("   Gateway Lc Id: " + gatewayLcId + "\n");
        buf.append("   Gateway Id: " + gatewayId + "\n");
        // Printed as a signed short, so values above 32767 show as negative.
        buf.append("   Iscsi Tpgt: " + iscsiTpgt + "\n");
        buf.append("   Iscsi Is Id: " + iscsiIsId + "\n");
        buf.append("   Session Id: " + sessionId + "\n");
        
        return buf.toString();
    }

    /**
     * The bean property derived from this getter is spelled sessionRestting, so lookups such as
     * getPropertyDescriptorForProperty must use that spelling.
     */
    public boolean isSessionRestting() {
        return sessionRestting;
    }

    public void setSessionRestting(boolean sessionRestting) {
        this.sessionRestting = sessionRestting;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public long getLogicalTime() {
        return logicalTime;
    }

    public void setLogicalTime(long logicalTime) {
        this.logicalTime = logicalTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * Returns the stored pair itself, so changes made through it alter this connection.
     */
    public IpAddressPortPair getTargetIpPortPair() {
        return targetIpPortPair;
    }

    public void setTargetIpPortPair(IpAddressPortPair targetIpPortPair) {
        this.targetIpPortPair = targetIpPortPair;
    }

    public IpAddressPortPair getInitiatorIpPortPair() {
        return initiatorIpPortPair;
    }

    public void setInitiatorIpPortPair(IpAddressPortPair initiatorIpPortPair) {
        this.initiatorIpPortPair = initiatorIpPortPair;
    }

    public String getInitiatorIqn() {
        return initiatorIqn;
    }

    public void setInitiatorIqn(String initiatorIqn) {
        this.initiatorIqn = initiatorIqn;
    }


    public long getGatewayLcId() {
        return gatewayLcId;
    }

    public void setGatewayLcId(long gatewayLcId) {
        this.gatewayLcId = gatewayLcId;
    }

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public short getIscsiTpgt() {
        return iscsiTpgt;
    }

    public void setIscsiTpgt(short iscsiTpgt) {
        this.iscsiTpgt = iscsiTpgt;
    }

    public long getIscsiIsId() {
        return iscsiIsId;
    }

    public void setIscsiIsId(long iscsiIsId) {
        this.iscsiIsId = iscsiIsId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
    

}
