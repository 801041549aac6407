/*
 * Exposes only get and delete remotely; post has no remote method, and every call may fail with
 * RemoteException.
 */
package com.hp.lhn.core.request;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI interface of the request handler.
 */
public interface RemoteRequestHandlerServer extends Remote {
	public String REQUEST_HANDLER_BIND_NAME = "requestHandler";
	
	public Serializable remoteGetRequest(String request, RequestProperties props) throws RemoteException;
	public void remoteDeleteRequest(String request, RequestProperties props) throws RemoteException;
	
}
