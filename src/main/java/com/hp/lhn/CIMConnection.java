/*
 * Connects a CIM client to one host under the root/cimv2 namespace. The constructors first build
 * the host string with getSecureHost, which may add a protocol and port. They then call
 * setCIMConnection, which stores the credentials and creates the client. isConnectionFailed and
 * isCredentialsBad report what that setup left behind. pingCIMServer tests reachability with one
 * method call on the server.
 */
package com.hp.lhn;

import com.hp.lhn.i18n.NewUserLocale;

import java.util.Vector;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;
import org.sblim.wbem.client.PasswordCredential;
import org.sblim.wbem.client.UserPrincipal;

public class CIMConnection {
	/**
	 * 900000 ms is 15 minutes, and it is set as the client's HTTP session timeout.
	 */
	private static final int CIM_HTTP_TIMEOUT = 900000; // milliseconds
	private String _host;
	private String _nameSpace = "/root/cimv2";
	private String _user;
	private char[] _passwordChars;
	private CIMNameSpace _cimNameSpace;
	private UserPrincipal _userPrincipal;
	private PasswordCredential _passwordCredential;
	private CIMClient _cimClient;
	/**
	 * setSecureMode sets these two fields before getSecureHost joins them to the host. Both stay
	 * empty in non-secure mode.
	 */
	private String _strProtocolToUseForCim = "";
	private String _strPortToUseForCim = "";

	public CIMConnection(String host, String cimUsername, String cimPassword) {
		// Uses secure mode by default.
		this(host, cimUsername, cimPassword, true);
	}
	
	/**
	 * Wrapper for creating CIMConnection through secure or non-secure mode
	 * @param inHost
	 * @param cimUsername
	 * @param cimPassword
	 * @param isSecureMode
	 */
	public CIMConnection(String inHost, String cimUsername, String cimPassword, boolean isSecureMode) {
		setCIMConnection(getSecureHost(inHost, isSecureMode), cimUsername, cimPassword);
	}
	
	/**
	 * Most basic call to create a CIMConnection
	 * @param host
	 * @param cimUsername
	 * @param cimPassword
	 */
	private void setCIMConnection(String host, String cimUsername, String cimPassword) {
		_host = host; 
		_cimNameSpace = new CIMNameSpace(_host, _nameSpace);
		// Credentials are stored only when both are non-empty. Otherwise _user and _passwordChars
		// keep their null defaults, and isCredentialsBad then reports true.
		if(cimUsername!= null && cimUsername.length() > 0 && cimPassword != null && cimPassword.length() > 0) {
			_user = cimUsername; 
			_passwordChars = cimPassword.toCharArray();
		} 					
		// Any exception in these steps is printed and swallowed. If the CIMClient constructor is
		// the step that throws, _cimClient stays null and isConnectionFailed returns true.
		try {
			_userPrincipal = new UserPrincipal(_user);
			_passwordCredential = new PasswordCredential(_passwordChars);
			_cimClient = new CIMClient(_cimNameSpace, _userPrincipal, _passwordCredential);
			_cimClient.getSessionProperties().setHttpTimeOut(CIM_HTTP_TIMEOUT);	
			_cimClient.setLocale(NewUserLocale.getInstance().getCurrentLocale());
		} catch (Exception ex) { 			
			System.out.println("CIMConnection exception, hostname: "+_host);  
			handleCIMException(ex); 
		} 	
	}
	
	private void setSecureMode(boolean bSecureMode) {
		if(bSecureMode){
			_strProtocolToUseForCim = "https://";
			_strPortToUseForCim = ":5989"; //TBD: define a constant
		} else {
			_strProtocolToUseForCim = "";
			_strPortToUseForCim = "";
		}
	}
	
	private String getSecureHost(String inHost, boolean isSecureMode) {
		setSecureMode(isSecureMode);
		if(inHost != null && !inHost.toLowerCase().startsWith("http")) {
			return _strProtocolToUseForCim + inHost + _strPortToUseForCim;
		} else {
			return inHost;
		}
	}
			
	/**
	 * Only checks that a client object exists; it does not contact the server.
	 */
	public boolean isConnectionFailed() {
		return (_cimClient == null);
	}
	 
	public boolean isCredentialsBad() {
		if(_user != null && _user.length() != 0 && _passwordChars != null && _passwordChars.length != 0) 
			return false;
		else
			return true;
	}
	
	
	
	/** 
	 * Method to ping CIM Server
	 */
	public boolean  pingCIMServer() {
	    // The output arguments are ignored, and a call that returns normally counts as reachable.
	    // If no client was created, the call on null throws and is caught, so the result is false.
	    try {
	        Vector<String> statNames = new Vector<String>();
			CIMDataType stringType = new CIMDataType(24);
			Vector<CIMArgument> vinArgs = new Vector<CIMArgument>();
			vinArgs.add(new CIMArgument("StatisticNames",new CIMValue(statNames,stringType)));
 
			Vector<Object> voutArgs = new Vector<Object>();
			
			CIMObjectPath objectPath = new CIMObjectPath("LHN_PerformanceStatisticsService", "/root/cimv2");		
			_cimClient.invokeMethod(objectPath, "GatherStatistics", vinArgs, voutArgs);
	        return true;  
		}	
		catch (CIMException ex) { 
			return false;
		} 
		catch (Exception ex){
			return false;
		}
	}
	
	public String getHost() {
		return _host;
	}
	
	public CIMClient getCIMClient(){
		return _cimClient;
	}
	
	public String getUser(){
		return _user;
	}
	
	
	/**
	 * For a CIMException it prints the description and then each param by its type, printing only
	 * the index for a type it does not handle. Every exception ends with its stack trace.
	 */
	private static void handleCIMException(Exception ex) {
		if(ex instanceof CIMException){
			System.out.println(((CIMException) ex).getDescription());
			Object[] params = ((CIMException) ex).getParams();
			if(params != null){
				for (int ii = 0;ii < params.length;ii++){
					if(params[ii] instanceof Exception)
						System.out.println("Message: " + ((Exception) params[ii]).getMessage());
					else if (params[ii] instanceof String)
						System.out.println("String: " + ((String) params[ii]));
					else System.out.println("Unknown exception param type: " + ii);
				}
			}
		}else
			System.out.println(ex.getMessage());
		
		ex.printStackTrace();
	}
	
}
