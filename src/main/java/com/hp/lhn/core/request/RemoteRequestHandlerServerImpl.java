/*
 * Serves the request handler over Java RMI. main starts a non-daemon thread that creates a
 * registry on the default port 1099, exports a new instance and binds its stub under
 * REQUEST_HANDLER_BIND_NAME. The main thread then runs five local get-volumes requests two seconds
 * apart. Remote calls delegate to the instance's own LocalRequestHandler. setMg builds a
 * SaniqManagerAdapter whose callbacks store the management group and status message in static
 * fields and attach the message to the group once both are present.
 */
package com.hp.lhn.core.request;

import com.hp.lhn.core.ManagementGroupRecipient;
import com.hp.lhn.core.SaniqManagerAdapter;
import com.hp.lhn.core.messages.StatusMessage;
import com.hp.lhn.core.model.ManagementGroup;

import java.io.Serializable;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

public class RemoteRequestHandlerServerImpl implements RemoteRequestHandlerServer {
	
	/**
	 * Static and volatile because adapter callbacks write these and other threads read them;
	 * either may arrive first.
	 */
	private static volatile ManagementGroup mg = null;
	private static volatile StatusMessage statusMessage = null;
	
	private String ipAddress = "10.0.18.33";
	
	/**
	 * Held while an adapter is built and awaited, so only one setMg wait runs at a time per
	 * instance.
	 */
	private final Object smaLock = new Object();
	
	/**
	 * Milliseconds setMg waits for the management group callback.
	 */
	public final static int WAIT_FOR_DB_TIMEOUT = 10000;

	private final LocalRequestHandler localRequestHandler = new LocalRequestHandler();
	
	private static RemoteRequestHandlerServer requestHandler; // held so the collector does not unexport it
	
	public RemoteRequestHandlerServerImpl() {		
		System.out.println("CTOR of RemoteRequestHandlerServerImpl");
	}
	
	@Override
	public Serializable remoteGetRequest(String request, RequestProperties props) {
		System.out.println("satisfying remote request --> " + request);
		// Without this check a null name would reach getRequest and fail there as an unsupported
		// request instead.
		if(request == null) {
			throw new IllegalArgumentException("Request cannot be null");
		}
		return localRequestHandler.getRequest(request, props);
	}

	@Override
	public void remoteDeleteRequest(String request, RequestProperties props) {		
		localRequestHandler.deleteRequest(request, props);
	}
	
	private void setMg() {
		Runnable getMg = new Runnable() {
			@Override
			public void run() {
				try {
					final Object waitLock = new Object();
					synchronized(smaLock) {
						SaniqManagerAdapter sma = new SaniqManagerAdapter(ipAddress, System.getProperty("lhn.user", "admin"), System.getProperty("lhn.password", "admin"),new ManagementGroupRecipient() {

							@Override
							public void newManagementGroupAvailable(ManagementGroup mgmt) {
								RemoteRequestHandlerServerImpl.mg = mgmt;
								// Whichever of the two callbacks arrives second attaches the
								// status message to the group.
								if(RemoteRequestHandlerServerImpl.mg != null && RemoteRequestHandlerServerImpl.statusMessage != null) {
									RemoteRequestHandlerServerImpl.mg.setStatusMessage(statusMessage);
								}
								System.out.println("OK, just set MG -- releasing lock");
								synchronized(waitLock) {
									waitLock.notify();
								}
							}

							@Override
							public void newStatusMessageAvailable(
									StatusMessage sm) {
								RemoteRequestHandlerServerImpl.statusMessage = sm;
								if(RemoteRequestHandlerServerImpl.mg != null && RemoteRequestHandlerServerImpl.statusMessage != null) {
									RemoteRequestHandlerServerImpl.mg.setStatusMessage(statusMessage);
								}
							}
						});
						synchronized(waitLock) {
							try {
								// Returns when newManagementGroupAvailable calls notify or after
								// WAIT_FOR_DB_TIMEOUT, whichever comes first.
								waitLock.wait(WAIT_FOR_DB_TIMEOUT);
							} catch(InterruptedException ie) {

							}
						}
					}
				} catch(Exception iox) {
					iox.printStackTrace();
				}
			}
		};
		Thread t = new Thread(getMg);
		t.run();
	}
	
	public static void main(String ...args) {
		try {
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
						requestHandler = new RemoteRequestHandlerServerImpl();
						// Port 0 lets the RMI runtime pick any free port for the exported object.
						RemoteRequestHandlerServer requestHandlerStub = (RemoteRequestHandlerServer) UnicastRemoteObject.exportObject(requestHandler, 0);
						registry.rebind(RemoteRequestHandlerServer.REQUEST_HANDLER_BIND_NAME, requestHandlerStub);
						System.out.println("requestHandler bound");
						// keep this thread alive forever
						while(true) {}
					} catch (Throwable t) {
						System.err.println("requestHandler exception:");
						t.printStackTrace();
						return;
					}
				}
			});
			// Non-daemon, so the JVM stays up for remote callers after main returns.
			t.setDaemon(false);
			t.start();
			
			// Gives the server thread time to bind before the local calls start.
			Thread.sleep(3000);
			
			System.out.println("gonna call the local request handler");
			LocalRequestHandler lrh = new LocalRequestHandler();
			for(int i = 0; i < 5; i++) {
				System.out.println("<< iteration " + i + " to invoke get volumes");
				Object obj = lrh.getRequest(RequestHandler.GET_VOLUMES_REQUEST, new RequestProperties());
				if(obj == null) {
					System.out.println("OBJ is NULL after invocation");
				} else {
					System.out.println("OBJ is " + obj.getClass().getName());
				}
				Thread.sleep(2000);
			}
			
		} catch (Throwable e) {
			System.err.println("requestHandler exception:");
			e.printStackTrace();
		}
		System.out.println("After all -- just waiting ---");
	}
}
