package com.hp.lhn.core.model;

import com.hp.lhn.core.ManagementGroupRecipient;
import com.hp.lhn.core.SaniqManagerAdapter;
import com.hp.lhn.core.messages.StatusMessage;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A building/storage point for the discovered / logged into management groups.
 * 
 */
public class ManagementGroups {
	/**
	 * The maximum time to wait for a new management group to arrive.
	 */
	public static final int WAIT_FOR_DB_TIMEOUT = 1000 * 10;
	/**
	 * Keyed by the address passed to login; getManagementGroup reads this same map, so its
	 * argument must be that address.
	 */
	private Map<String /* ip address */, MgCommunicator> mgMap = new ConcurrentHashMap<String, MgCommunicator>();
	/**
	 * Holds the addresses with a login in progress, so two threads cannot log into the same
	 * address at once.
	 */
	private Set<String /* ip address */> pendingMgRequests = Collections
			.synchronizedSet(new HashSet<String>());

	/**
	 * Created eagerly when the class loads; all callers share this one instance.
	 */
	private static ManagementGroups instance = new ManagementGroups();

	private ManagementGroups() {

	}

	public static ManagementGroups get() {
		return instance;
	}

	/**
	 * Returns the last retrieved management group for the given key. If
	 * one has not yet been retrieved, a ManagementGroupException is thrown.
	 */
	public ManagementGroup getManagementGroup(String mgName)
			throws ManagementGroupException {
		if (mgName == null)
			throw new IllegalArgumentException("Management group name cannot be null");
		
		MgCommunicator mgComm = mgMap.get(mgName);
		if (mgComm == null || mgComm.mg == null)
			throw new ManagementGroupException(mgName);
		
		return mgComm.mg;
	}

	/**
	 * Logs into an MG at the given ip address with the given credentials.
	 * 
	 * This is a synchronous call.
	 */
	public ManagementGroup loginAndGetManagementGroup(String ipAddress,
			String userName, String password) throws IOException {
		if (ipAddress == null)
			throw new IllegalArgumentException("the ip address cannot be null");

		// add returns false when the address is already present, so a concurrent second caller
		// gets null and does not wait.
		if (!pendingMgRequests.add(ipAddress)) {
			// a request for this address is already in progress
			return null;
		}

		try {
			MgCommunicator mgComm = new MgCommunicator(ipAddress, userName,
					password);
			mgComm.buildManagementGroup();
			// Stored even when the wait timed out with no group. A later callback fills in mg on
			// this same object, and getManagementGroup throws until then.
			mgMap.put(ipAddress, mgComm);

			return mgComm.mg;
		} finally {
			// Runs on success and on exception alike, so a failed login does not block later
			// retries for the address.
			pendingMgRequests.remove(ipAddress);
		}
	}

	private static class MgCommunicator implements ManagementGroupRecipient {
		/**
		 * The interface used to communicate with the server.
		 */
		private volatile SaniqManagerAdapter saniqAdapter;
		private volatile ManagementGroup mg;
		private volatile StatusMessage statusMessage = null;
		private String userName;
		private String password;
		private String ipAddress;

		private final Object waitLock = new Object();

		private MgCommunicator(String ipAddress, String userName,
				String password) {
			assert ipAddress != null;

			if (userName == null)
				throw new IllegalArgumentException(
						"the user name cannot be null");
			if (password == null)
				throw new IllegalArgumentException(
						"the password cannot be null");

			this.ipAddress = ipAddress;
			this.userName = userName;
			this.password = password;
		}

		/**
		 * Synchronous call that will not return until a timeout has expired or
		 * the management group has been retrieved.
		 */
		private void buildManagementGroup() throws IOException {
			// The adapter is created while waitLock is held, so a callback on another thread
			// blocks at notify until this thread is waiting.
			synchronized (waitLock) {
				saniqAdapter = new SaniqManagerAdapter(ipAddress, userName,
						password, this);
				try {
					// Returns on the first notify, after WAIT_FOR_DB_TIMEOUT (10,000 ms), or on
					// interrupt; mg may still be null afterwards.
					waitLock.wait(WAIT_FOR_DB_TIMEOUT);
				} catch (InterruptedException ie) {
					// Restores the interrupt flag so callers further up can still see it.
					Thread.currentThread().interrupt();
				}
			} 
			 
		}

		@Override
		public void newManagementGroupAvailable(ManagementGroup mg) {
			this.mg = mg;
			// A status message may arrive before the group, so a stored one is applied here;
			// arrival order does not matter.
			if (this.mg != null && this.statusMessage != null)
				this.mg.setStatusMessage(this.statusMessage);

			if (this.mg != null)
				System.out
						.println("JUST got an MG and set status message -->"
								+ this.mg.getCoordinatingManager());

			synchronized (waitLock) {
				waitLock.notify();
			}
		}

		@Override
		public void newStatusMessageAvailable(StatusMessage statusMessage) {
			this.statusMessage = statusMessage;

			if (this.mg != null && this.statusMessage != null)
				this.mg.setStatusMessage(this.statusMessage);

			if (this.mg != null)
				System.out
						.println("JUST got an status message and set status message -->"
								+ this.mg.getCoordinatingManager());
		}
	}

	public static class ManagementGroupException extends Exception {
		public ManagementGroupException(String mgName) {
			super("The management group '" + mgName + "' has yet to be constructed");
		}
	}
}
