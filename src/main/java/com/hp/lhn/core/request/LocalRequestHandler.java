/*
 * Runs named storage requests in-process through the native CBL client, always as the user named
 * by the lhn.user system property. Each public RequestHandler method requests a garbage collection
 * and logs memory use. It then matches the request name against RequestHandler's constants, calls
 * one of the static CblRequest instances below, and logs memory again. Read requests collect
 * native callback objects into lists of model beans; the volume-server request reuses the server
 * and volume readers and links their results through volume accesses. Write requests report the
 * native status code, which postRequest turns into a string.
 */
package com.hp.lhn.core.request;

import com.hp.lhn.core.model.Cluster;
import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.core.model.Server;
import com.hp.lhn.core.model.VolumeServerAssociation;
import com.hp.lhn.core.model.VolumeStack;
import com.hp.lhn.jna.CBLClient;
import com.hp.lhn.jna.CblCallback;
import com.hp.lhn.jna.model.StorageModule;
import com.hp.lhn.jna.model.Volume;
import com.hp.lhn.jna.model.VolumeAccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class LocalRequestHandler implements RequestHandler {
	
	private static final Logger logger = Logger.getLogger(LocalRequestHandler.class.getName());
	/**
	 * Read once at class load; every native call below passes this user name, and the constructor
	 * caches the matching password for it.
	 */
	private final static String userName = System.getProperty("lhn.user", "admin");
	private final static String password = System.getProperty("lhn.password", "admin");

	/**
	 * Each new instance adds the same credentials to the client's login cache again.
	 */
	public LocalRequestHandler() {
		CBLClient.addUserToLoginCache(userName, password);		
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////  RequestHandler API  ///////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////
	@Override
	public Serializable getRequest(String request, RequestProperties props) {
		// A collection is requested first so the "Before" memory figure counts less stale garbage.
		System.gc();
		logResourceUsage("Before " + request);
		Serializable ser = null;
		if(GET_VOLUMES_REQUEST.equals(request)) {
			ser = CblGetVolumesRequest.processRequest(props);
		} else if(GET_SERVERS_REQUEST.equals(request)) {
			ser = CblGetServersRequest.processRequest(props);
		} else if(GET_NSMS_REQUEST.equals(request)) {
			ser = CblGetNsmsRequest.processRequest(props);
		} else if(GET_CLUSTERS_REQUEST.equals(request)) {
			ser = CblGetClustersRequest.processRequest(props);
		} else if(GET_VOLUMES_SERVERS_REQUEST.equals(request)) {
			ser = CblGetVolumeServersRequest.processRequest(props);
		} else {
			// Request names are compared with equals on the constant, so a null or unknown name
			// ends here rather than with a NullPointerException.
			throw new IllegalStateException("Local request handler does not currently support request: " + request);
		}
		logResourceUsage("After " + request);
		return ser;
	}
	
	@Override
	public String postRequest(String request, RequestProperties props) {
		System.gc();
		logResourceUsage("Before " + request);
		// Starts at 0, so a name that matches neither branch returns the empty string, just like a
		// success.
		Serializable status = 0;
		if(CREATE_VOLUME_REQUEST.equals(request)) {
			status = CblCreateVolumeRequest.processRequest(props);
		} else if(MODIFY_VOLUME_REQUEST.equals(request)) {
			status = CblModifyVolumeRequest.processRequest(props);
		}
		logResourceUsage("After " + request);
		// Create and modify both return Integer codes; for example a create status of 5 becomes
		// "5", while 0 becomes "".
		return Integer.valueOf(0).equals(status) ? "" : status.toString(); // a failure returns its status code
	}
	@Override
	public void deleteRequest(String request, RequestProperties props) {
		System.gc();
		logger.info(">>> Handling delete request = " + request);
		logResourceUsage("Before " + request);
		// Any other request name does nothing beyond the memory logging.
		if(DELETE_VOLUME_REQUEST.equals(request)) {
			CblDeleteVolume.processRequest(props);
		}
		logResourceUsage("After " + request);
	}
	
	public void logResourceUsage(String request) {
		logger.info("--------- Displaying Resource Usage. Request: " + request + "    -----------------------------");
		// Heap in use in kilobytes, truncated by integer division; for example 10,500,000 bytes
		// logs as 10253.
		logger.info("Used Memory:" + (Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024);
	}
	
	private static final CblRequest CblDeleteVolume = new CblRequest() {

		@Override
		public Serializable processRequest(RequestProperties props) {	
			// Every value under "id" is deleted, in list order.
			List<String> ids = props.get("id");
			if(ids == null || ids.size() == 0) {
				throw new IllegalArgumentException("There must be an 'id' property to process the delete request");
			} else {
				for(String id : ids) {
					// The status is only logged, so a failure on one id does not stop the
					// remaining deletions.
					int retStatus = CBLClient.CBL.INSTANCE.CBL_DeleteVolume(userName, id);	
					logger.info("Deleting volume " + id + " had return value of " + retStatus);
				}

			}
			return null;
		}
	};
	
	private static final CblRequest CblModifyVolumeRequest = new CblRequest() {

		@Override
		public Serializable processRequest(RequestProperties props) {
			String volName = props.getZeroethValueFor("volumeName");

			if(volName == null) {
				logger.info("Unable to locate volume name in form props when modifying volume");
				return -2;
			} else {
				// A one-element array lets the anonymous callback hand its status back, since a
				// captured local cannot be reassigned.
				final int retStatus[] = new int[1];
				logger.info("GOONA modify volume");
				// The callback receives the looked-up volume, changes only its description and
				// issues the modify call itself.
				int getStatus = CBLClient.CBL.INSTANCE.CBL_GetVolume(userName, volName, new CblCallback.postVolume() {

					@Override
					public void volCallback(Volume vol) {
						if(vol == null) {
							logger.info("Unable to obtain volume for modification. name: " + volName);
							retStatus[0] = -2;
						} else {
							String volDesc = props.getZeroethValueFor("description");
							if(volDesc == null) {
								volDesc = "";
							}
							logger.info("gonna set vol " + volName + " to new desc = " + volDesc);

							vol.strDescription = volDesc;
							// Copies the changed Java field into the structure's native memory so
							// CBL_ModifyVolume sees the new description.
							vol.writeField("strDescription");
							retStatus[0] = CBLClient.CBL.INSTANCE.CBL_ModifyVolume(userName, vol);

							logger.info("just modified volume ret code --> " + retStatus[0]);
						}						
					}

				});
				// A nonzero lookup status wins; otherwise the callback's modify status is
				// returned, which stays at the array's initial 0 if the callback never ran.
				return getStatus != 0 ? getStatus : retStatus[0];
			}
		}
	};
	
	private static final CblRequest CblCreateVolumeRequest = new CblRequest() {

		@Override
		public Serializable processRequest(RequestProperties props) {
			long start = System.currentTimeMillis();
			
			logger.info("GONNA create volume");
			Volume volume = getCreateVolumeForCbl(props);
			// Pushes the cluster, name and description strings into the structure's native memory
			// before the native create call reads it.
			volume.writeField("strCluster");
			volume.writeField("strName");
			volume.writeField("strDescription");
			volume.print();
	
			int retStatus = CBLClient.CBL.INSTANCE.CBL_CreateVolume(userName, volume);		
			if(retStatus != 0) {
				logger.info("Call to CBL_CreateVolume failed with return code of: " + Integer.toString(retStatus));
			}
			long stop = System.currentTimeMillis();
			logger.info("CREATE took " + (stop-start));
			// Nonzero codes are logged above and returned as well; postRequest turns them into the
			// status string.
			return new Integer(retStatus);
		}
		
		// Missing numeric properties become 0 and missing strings become "", through
		// RequestProperties; a non-numeric value throws NumberFormatException.
		private Volume getCreateVolumeForCbl(RequestProperties props) {
			Volume volume = new Volume();
			volume.nAutogrow = props.getIntValueFor("autoGrow");
			volume.nReserveQuota = props.getIntValueFor("reserveQuota");
			volume.nReplica = props.getIntValueFor("nReplica");
		    String type = props.getZeroethValueFor("type");
			volume.nStride = props.getIntValueFor("stride");
			volume.strName = props.getZeroethValueFor("volumeName");
			volume.nScratchQuota = 0;
			volume.bChecksum = props.getBooleanValueFor("rpcChecksum");
			volume.strDescription = props.getZeroethValueFor("description");
			String cluster = props.getZeroethValueFor("cluster");
			volume.bThinProvision = props.getBooleanValueFor("thinProvision");
			// The native cluster field is taken from "clusterId", not from "cluster".
			volume.strCluster = props.getZeroethValueFor("clusterId");
			String clusterType = props.getZeroethValueFor("provisioning");
			volume.nInitialQuota = props.getIntValueFor("initialQuota");
			// volume size is in MB, but SANIQ uses Bytes
			final int BYTES_PER_MB = 1048576;
			// The form gives the size in megabytes.
			final int sizeInMBs = props.getIntValueFor("length");
			volume.nMinReplica = 1;
			// The cast widens before multiplying, so large sizes do not overflow int: 4096 MB
			// gives 4,294,967,296 bytes, past the int range.
			volume.nLength = (long) sizeInMBs*BYTES_PER_MB;
			// Default autogrow is on exactly when autoGrow is positive.
			volume.bDefaultAutogrow = volume.nAutogrow > 0;
			volume.nParityLayout = 0;
			volume.nPkgRedundancyMax = 0;
			return volume; 
		}
	};
	
	private static final CblRequest CblGetNsmsRequest = new CblRequest() {

		@Override
		public Serializable processRequest(RequestProperties props) {
			// Filled by the callback once for each storage module reported during the native call.
			final List<Nsm> nsms = new ArrayList<Nsm>();		
			CBLClient.CBL.INSTANCE.CBL_GetStorageModule(userName, new CblCallback.postStorageModule() {

				@Override
				public void storageModuleCallback(StorageModule storageModule) {
					storageModule.print();
					Nsm nsm = new Nsm();
					nsm.setName(storageModule.strName);
					nsm.setSerialNumber(storageModule.strSerialNumber);
					nsm.setModel(storageModule.strModel);
					nsm.setVersion(storageModule.strSoftwareVersion);
					nsms.add(nsm);
				}
			});
			
			// The ArrayList itself is serializable; the cast only satisfies the declared return
			// type.
			return (Serializable) nsms;
		}
		
	};
	
	private static final CblRequest CblGetVolumesRequest = new CblRequest() {
		@Override
		public Serializable processRequest(RequestProperties props) {
			final List<VolumeStack> volumes = new ArrayList<VolumeStack>();
			// Each reported volume becomes a VolumeStack appended to the list; the returned status
			// is only printed, so callers get whatever was collected.
			int retStatus = CBLClient.CBL.INSTANCE.CBL_GetVolumesByCallback(userName, new CblCallback.postVolume() {
	
	
				@Override
				public void volCallback(Volume vol) {
					VolumeStack vStack = new VolumeStack();
					
					// strID must hold a decimal number, otherwise new Long throws
					// NumberFormatException and the callback fails.
					vStack.setId(new Long(vol.strID));
					vStack.setName(vol.strName);
					vStack.setDescription(vol.strDescription);
					vStack.setReplica(vol.nReplica);
					vStack.setThinProvision(vol.bThinProvision);
					vStack.setAutoGrow(vol.nAutogrow);
					vStack.setStride(vol.nStride);
					vStack.setLength(vol.nLength);
					vStack.setInitialQuota(vol.nInitialQuota);
					vStack.setReserveQuota(vol.nReserveQuota);
					vStack.setScratchQuota(vol.nScratchQuota);
					vStack.setChecksum(vol.bChecksum);
					volumes.add(vStack);
				}
				
			});

			System.out.println("<<<< -------- volume get completed: returning: " + volumes.size() + " VOLUMES --------------------");
			
			if(retStatus != 0) {
				System.out.println("Call to CBL_CreateVolume failed with return code of: " + Integer.toString(retStatus));
			}
			
			return (Serializable) volumes;
		}
	};

	private static final CblRequest CblGetVolumeServersRequest = new CblRequest() {

		@Override
		public Serializable processRequest(RequestProperties props) {
			// Reuses the server reader; every later step attaches data to these same Server
			// objects.
			final List<Server> servers = (List<Server>) CblGetServersRequest.processRequest(props);
			// With no servers there is nothing to attach, so the volume read is skipped.
			if(servers == null || servers.size() == 0) {
				// no servers
				return (Serializable) servers;
			}
			final List<VolumeStack> volumes = (List<VolumeStack>) CblGetVolumesRequest.processRequest(props);
			// Without volumes no access can be matched, so the servers are returned without
			// associations.
			if(volumes == null || volumes.size() == 0) {
				// no volumes
				return (Serializable) servers;
			}
			
			// Each volume access pairs one volume list id with one volume id; matched pairs become
			// read/write associations on that server, unmatched ones are only logged.
			CBLClient.CBL.INSTANCE.CBL_GetVolumeAccesses(userName, new CblCallback.postVolumeAccess() {
	
				@Override
				public void volAccessCallback(VolumeAccess volAccess) {
					// Both ids arrive as strings and are parsed to long so they compare with the
					// model ids.
					Server srvr = findServerWithVolumeListId(new Long(volAccess.strVolumeList), servers);
					if(srvr != null) {
						VolumeStack vol = findVolumeWithVolumeId(new Long(volAccess.strVolumeId), volumes);
						if(vol != null) {
							VolumeServerAssociation volSrvrAssoc = new VolumeServerAssociation();
							volSrvrAssoc.setServer(srvr);
							volSrvrAssoc.setVolume(vol);
							volSrvrAssoc.setRead(volAccess.bRead);
							volSrvrAssoc.setWrite(volAccess.bWrite);
							srvr.addVolumeAssociation(volSrvrAssoc);
						} else {
							logger.info("Unable to find vol with vol id = " + new Long(volAccess.strVolumeId));
						}
					} else {
						logger.info("Unable to find srvr with vol list = " + new Long(volAccess.strVolumeList));
					}
					volAccess.print();
				}
				
			});
			
			// Volumes reach the caller only through the associations added to each server.
			return (Serializable) servers;
		}
		
	};
	
	/**
	 * Linear scan returning the first server with that volume list id, or null; each access
	 * callback therefore costs one pass over the servers.
	 */
	private static Server findServerWithVolumeListId(long volList, List<Server> servers) {
		for(Server srvr : servers) {
			if(srvr.getVolumeListId() == volList) {
				return srvr;
			}
		}
		return null;
	}
	
	/**
	 * Linear scan returning the first volume with that id, or null.
	 */
	private static VolumeStack findVolumeWithVolumeId(long id, List<VolumeStack> volumes) {
		for(VolumeStack vol : volumes) {
			if(vol.getId() == id) {
				return vol;
			}
		}
		return null;	
	}
	
	private static final CblRequest CblGetClustersRequest = new CblRequest() {
		@Override
		public Serializable processRequest(RequestProperties props) {
			final List<Cluster> clusters = new ArrayList<Cluster>();
			// Each reported cluster becomes a model Cluster; its id and space strings are parsed
			// as decimal longs.
			CBLClient.CBL.INSTANCE.CBL_GetClusters(userName, new CblCallback.postCluster() {
	
				@Override
				public void postCluster(com.hp.lhn.jna.model.Cluster jnaCluster) {
					logger.info("Got a cluster from CBL::: strSpaceTotal = " + jnaCluster.strSpaceTotal);
					Cluster cluster = new Cluster();
					cluster.setId(new Long(jnaCluster.strID));
					cluster.setDescription(jnaCluster.strDescription);
					cluster.setName(jnaCluster.strName);
					cluster.setTotalAvailablePages(new Long(jnaCluster.strSpaceTotal));
					cluster.setTotalManagedSpace(new Long(jnaCluster.strSpaceTotal));
					cluster.setAllVolumesLength(new Long(jnaCluster.strVolCreationSpaceAvailable));
					clusters.add(cluster);
				}
	
			});
			return (Serializable) clusters;
		}
	};
	
	private static final CblRequest CblGetServersRequest = new CblRequest() {
		
		@Override
		public Serializable processRequest(RequestProperties props) {
			final List<Server> servers = new ArrayList<Server>();
			// Each reported server is mapped to a model Server, including the volume list id that
			// the volume-server request later matches against.
			CBLClient.CBL.INSTANCE.CBL_GetServersByCallback(userName, new CblCallback.postServer() {
	
				@Override
				public void serverCallback(com.hp.lhn.jna.model.Server jnaServer) {
					
					Server server = new Server();
					server.setName(jnaServer.strName);
					server.setId(new Long(jnaServer.strID));
					server.setVolumeListId(new Long(jnaServer.strVolumeList));
					logger.info("^^^^^^ just set srvr vol list to " + new Long(jnaServer.strVolumeList));
					server.setDescription(jnaServer.strDescription);
					server.setChapName(jnaServer.strCHAPName);
					server.setIqnName(jnaServer.striSCSIiqn);
					server.setControllingServerIpAddress(jnaServer.strControllingServer);
					server.setInitiatorSecretName(jnaServer.strCHAPInitiatorSecret);
					server.setLoadBalancing(jnaServer.biSCSILoadBalancing);
					
					servers.add(server);
				}
	
			});

			return (Serializable) servers;
		}
	};

}
