/*
 * Implementations compare the request name with these constants using equals. A get returns the
 * result object, a post returns a status string, and a delete returns nothing.
 */
package com.hp.lhn.core.request;

import java.io.Serializable;

/**
 * Handles named get, post and delete requests.
 */
public interface RequestHandler {

	public final static String GET_VOLUMES_REQUEST = "getVolumesRequest";
	public final static String GET_SERVERS_REQUEST = "getServersRequest";
	public final static String GET_CLUSTERS_REQUEST = "getClustersRequest";
	public final static String GET_NSMS_REQUEST = "getNsmsRequest";
	public final static String GET_VOLUMES_SERVERS_REQUEST = "getVolumesServersRequest";
	public final static String CREATE_VOLUME_REQUEST = "createVolumeRequest";
	public final static String DELETE_VOLUME_REQUEST = "deleteVolumeRequest";
	public final static String MODIFY_VOLUME_REQUEST = "modifyVolumeRequest";
		
	public Serializable getRequest(String request, RequestProperties props);
	public void deleteRequest(String request, RequestProperties props);
	public String postRequest(String request, RequestProperties props);
	
}
