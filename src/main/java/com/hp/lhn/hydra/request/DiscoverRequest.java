/*
 * Performs a discovery exchange over the adapter's connection: it writes a text request built by
 * toString, reads one raw reply into a buffer and parses that buffer into a Discover object. The
 * reply is treated as fields separated by NUL bytes, and GetStringX picks a field by its position.
 * Port fields fall back to 0, and some text fields get defaults when they are empty or malformed.
 * invocationRequest is overridden to send and read directly, and the inherited setResult and
 * validate hooks are left empty.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Discover;
import com.hp.lhn.hydra.HydraAdapter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * A request intended to get discovery information
 */
public class DiscoverRequest extends HydraAdapter.HydraInvocationImpl<Discover> 
{
    public static final int DISCOVER_PORT = 27491;
    private static final int DGP_BUFF_SIZE = 8192;
    private final HydraAdapter ha;

    public DiscoverRequest(HydraAdapter hydra) {
            // The COMMAND code goes to the base invocation, and the adapter is also kept here for
            // direct access to its streams.
            hydra.super(HydraAdapter.HydraRequestCode.COMMAND);
            this.ha = hydra;
    }

    @Override
    protected void setResult(HydraAdapter.HydraReader reader) { 
        // not used by this request
    }
    
    @Override
    protected void sendMessage() throws IOException {
        // The request text, including its embedded NUL characters, is encoded as UTF-8 and flushed
        // so that it is sent before the reply is read.
        byte[] origBuff = toString().getBytes("UTF8");
        ha.getDataOutputStream().write(origBuff);
        ha.getDataOutputStream().flush();
    }


    @Override
    protected void validate(HydraAdapter.HydraReader reader) { 
        // not used by this request
    }

    @Override
    public void invocationRequest() throws IOException {
        // Locking the socket keeps the write and the read that follows together, so another thread
        // using the same adapter cannot interleave its own exchange.
        synchronized(ha.getSocket()) {
                sendMessage();
                readDiscoveryResponse();
        }
    }

    /**
    * reads the discovery response when it comes in as raw bytes
    */
    private void readDiscoveryResponse() throws IOException {
        // One read into a fresh 8192-byte buffer. Bytes past the reply stay 0, and GetStringX
        // treats them as field separators.
        byte [] dataIn = new byte[DGP_BUFF_SIZE];
        ha.getDataInputStream().read(dataIn);
        result = getNsmDiscover(dataIn);
    }

     /**
     * uses the getStringX function to parse incoming raw bytes for the string values
     * @param data
     * @return A Discover Object
     */
    private Discover getNsmDiscover(byte[] data){
        Discover nsmDiscover = new Discover();

        // The IP address comes from the adapter's socket address, not from the reply.
        nsmDiscover.setIpAddress(ha.getSocketAddress().getAddress().getHostAddress());
        try{
            // A missing field yields "", which parseInt rejects, so the port becomes 0.
            nsmDiscover.setOpenPortNumber(Integer.parseInt(GetStringX(2, data)));
        }catch (NumberFormatException fe){
            nsmDiscover.setOpenPortNumber(0);
        }
        nsmDiscover.setSerialNumber(GetStringX(3, data));
        nsmDiscover.setHostName(GetStringX(5, data));
        nsmDiscover.setRaidStatus(GetStringX(6, data));

        String nsmVersion =  GetStringX(9, data);

        nsmDiscover.setRaidConfig(GetStringX(8, data));

        int dotCount = 0;
        char[] source = nsmVersion.toCharArray();
        for (int ct=0;ct<source.length;ct++) {
            if (source[ct] == '.')
                ++dotCount;

        }

        if (nsmVersion.length() < 1 || (dotCount != 3 && dotCount != 4)) {
            nsmVersion = "0.0.0.0";
        }

        nsmDiscover.setNsmVersion(nsmVersion);

        nsmDiscover.setSysID(GetStringX(11, data));
        if (nsmDiscover.getSysID().length() < 1) {
            nsmDiscover.setSysID("NO_SYSTEM_ID");
        }
        
        String DBManagerPortStr = GetStringX(12, data);
        // An empty field becomes "-1" and parses to -1, while a non-numeric field falls back to 0
        // below, so the two cases stay distinct.
        if (DBManagerPortStr.length() < 1) {
            DBManagerPortStr = String.valueOf(-1);
        }
        try{
            nsmDiscover.setDbManagerPort(Integer.parseInt(DBManagerPortStr));
        }     
        catch (NumberFormatException fe){
            nsmDiscover.setDbManagerPort(0);
        }
        
        nsmDiscover.setModelName(GetStringX(13, data));

        String virtualManagerStr = GetStringX(14, data);
        // Only a case-insensitive "true" sets the flag; any other text, including "", leaves the
        // setter uncalled.
        if( virtualManagerStr.compareToIgnoreCase("true") == 0)
            nsmDiscover.setVirtualManagerBool(true);
        
        nsmDiscover.setPartnerSN(GetStringX(15, data));

        String failOverManagerStr = GetStringX(17, data);
        if( failOverManagerStr.compareToIgnoreCase("true") == 0)
            nsmDiscover.setFailOverManagerBool(true);
        
        String restartStr = GetStringX(18, data);
        if( restartStr.compareToIgnoreCase("true") == 0)
            nsmDiscover.setRestartBool(true);
        
        nsmDiscover.setChassisType(GetStringX(19, data));
        nsmDiscover.setControllerType(GetStringX(20, data));

        try{
            nsmDiscover.setSecurePortNumber( Integer.parseInt(GetStringX(21, data)) );
        }     
        catch (NumberFormatException fe){
            nsmDiscover.setSecurePortNumber( 0);
        }
        
        nsmDiscover.setMd5(GetStringX(22, data));
        nsmDiscover.setMarketingModelName(GetStringX(23, data));

        return nsmDiscover;
    }

    private static String GetStringX(int x, byte[] data) {
        // Returns field x counting from 0, where field x is the run of bytes that follows exactly
        // x NUL bytes. For "A\0B\0\0C", x=1 gives "B", x=2 gives "" because its run is empty, and
        // x=3 gives "C". Because the NUL count only grows, the bytes counted under x are
        // contiguous, so startIndex plus length spans exactly them.
        int startIndex = -1;
        int length = 0;
        int nullCharacterCount = 0;

        // look for specific range of neighboring characters (- null)
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) { // found null
                ++nullCharacterCount;
            }
            else {
                if (nullCharacterCount == x) {
                    if (startIndex < 0) {
                        startIndex = i;
                    }
                    ++length;
                }
            }
            if (nullCharacterCount > x)
                break;
        }

        // return the range that's been found
        if (startIndex >= 0) {
            byte[] stringBytes = Arrays.copyOfRange(data, startIndex, startIndex + length);
            try {
                return new String(stringBytes, "UTF8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }

        }
        return "";
    }

    /**
     * NSMRequest:ver0.01/"SeqNum"\r\0"Connection_Type":"IP"\0
     */
    @Override
    public String toString() {
        // This string is both the bytes that sendMessage writes and the text that main prints.
        return "NSMRequest:ver0.01/901\r\0"+
                "TCP_DIRECT:"+ha.getSocketAddress().getAddress().getHostAddress() +
                "\0";
    }

    public static void main(String... args)
    {
        HydraAdapter ha = null;
        try
        {
            // Uses the first argument as the host if one is given, otherwise a built-in default,
            // together with the discovery port.
            InetSocketAddress address = new InetSocketAddress( args.length > 0 ? args[0] : "10.0.80.127", DISCOVER_PORT );

            ha = new HydraAdapter( address, /*connectionTimeoutMilliseconds:*/5000, true/*forDiscovery*/ );

            DiscoverRequest invoc = new DiscoverRequest( ha );
            invoc.invocationRequest();
            Discover disc = invoc.getResult();
            System.out.println("Just invoked hydra keyspec: "+invoc.toString()+" result = "+disc);

            // close the adapter
            ha.close();
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
    }
    
}
