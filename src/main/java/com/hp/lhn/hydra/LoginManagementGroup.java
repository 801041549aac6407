package com.hp.lhn.hydra;

import com.hp.lhn.core.ManagementGroupRecipient;
import com.hp.lhn.core.SaniqManagerAdapter;
import com.hp.lhn.core.StoreVirtualOperation;
import com.hp.lhn.core.messages.StatusMessage;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.request.MgContainedNsmLogin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The Class LoginManagementGroup attempts to log in to the Management Group specified and to
 * every Storage Node Manager under it that is up. The login fails if a node manager cannot be
 * reached or an Exception is thrown.
 *
 */
public class LoginManagementGroup extends StoreVirtualOperation {

	/** The login state. */
	// Default state
	private OperationState loginState = OperationState.InProgress;

	/** The manager ip and credentials. */
	private String username, password, managerIP;

	/** The management group. */
	private ManagementGroup managementGroup = null;

	/** The login exception. */
	private LoginException loginException = null;

	/** The manager adapter. */
	private SaniqManagerAdapter saniqManagerAdapter = null;

	/**
	 * Keyed by node IP address. An entry is added once that node's login call returns, before its
	 * patches and model are queried.
	 */
	private Map<String, HydraAdapter> hydraAdapters = new HashMap<String, HydraAdapter>();

	private StatusMessage _statusMessage=null;

	public StatusMessage get_statusMessage() {
		return _statusMessage;
	}

	public void set_statusMessage(StatusMessage _statusMessage) {
		this._statusMessage = _statusMessage;
	}

	/**
	 * Gets the login exception.
	 *
	 * @return the login exception if it occurs during login.
	 */
	public LoginException getLoginException() {

		return this.loginException;

	}

	/**
	 * Gets the management group.
	 *
	 * @return the management group only if the mg has been logged in successfully
	 */
	public ManagementGroup getManagementGroup() {

		return this.managementGroup;
	}

	/**
	 * Gets the login state.
	 *
	 * @return the login state
	 */
	public OperationState getLoginState() {

		return this.loginState;
	}

	public SaniqManagerAdapter getSaniqManagerAdapter() {
		return saniqManagerAdapter;
	}

	public Map<String, HydraAdapter> getHydraAdapters() {
		return hydraAdapters;
	}

	/**
	 * Instantiates a new login management group.
	 *
	 * @param mgrIP the mgr ip
	 * @param mgUsername the mg username
	 * @param mgPassword the mg password
	 */
	public LoginManagementGroup(final String mgrIP, final String mgUsername,
			final String mgPassword) {

		this.managerIP = mgrIP;
		this.username = mgUsername;
		this.password = mgPassword;
	}

	/**
	 * Login mg.
	 *
	 * @throws LoginException the login exception
	 */
	public void loginMG() throws LoginException {

		final LoginManagementGroup lmg = this;

		try {

			ManagementGroupRecipient recipient = new ManagementGroupRecipient() {
				@Override
				public void newManagementGroupAvailable(ManagementGroup mg) {

					// A null group is ignored and the login state is left unchanged.
					if (null != mg) {

						// Set state to InProgress
						loginState = OperationState.InProgress;
						setStatusAvailable(lmg.loginState);

						InetSocketAddress nsmAddress = null;
						HydraAdapter hydraAdapter = null;

						Properties props = new Properties();
						props.put(HydraPropertyNames.USER_NAME,
								lmg.username);
						props.put(HydraPropertyNames.PASSWORD,
								lmg.password);

						List<Nsm> nsmList = mg.getNsms();

						for (Nsm nsm : nsmList) {

							// Every node is contacted on the same fixed port.
							nsmAddress = new InetSocketAddress(
									nsm.getIpAddress(), 13845);

							try {
								// Nodes that are not up are skipped without failing the login, and
								// they get no adapter.
								if (nsm.isStatusUp()) {

									hydraAdapter = new HydraAdapter(nsmAddress);

									MgContainedNsmLogin login = new MgContainedNsmLogin(hydraAdapter,
											props);

									// If the patch or model query fails after this, the adapter
									// stays in the map even though the state becomes Failed.
									login.invocationRequest();
									// Add NSM hydra adapters to a HashMap for later use
									hydraAdapters.put(nsm.getIpAddress(), hydraAdapter);

									hydraAdapter.Patches.invocationRequest();
									nsm.setAppiledPatches(hydraAdapter.Patches.getResult());

									hydraAdapter.Modelname.invocationRequest();
									nsm.setModel(hydraAdapter.Modelname.getResult());

								}
							} catch (SocketException e) {

								// This catch must come before the IOException catch, because
								// SocketException is a subclass of IOException. Both cases report
								// Connectivity.
								loginState = OperationState.Failed;
								lmg.loginException = new LoginException(
										LoginException.LoginExceptionType.Connectivity);
								setStatusAvailable(lmg.loginState);

								// The first failing node ends the loop. Later nodes are not tried,
								// and managementGroup stays null.
								throw new RuntimeException(
										lmg.loginException);

							} catch (IOException e) {
								loginState = OperationState.Failed;
								lmg.loginException = new LoginException(
										LoginException.LoginExceptionType.Connectivity);
								setStatusAvailable(lmg.loginState);
								throw new RuntimeException(
										lmg.loginException);

							}
						}

						// The group is set only after every up node has succeeded, so a non-null
						// group means the login completed.
						lmg.managementGroup = mg;
						loginState = OperationState.Complete;
						setStatusAvailable(lmg.loginState);

					}

				}

				@Override
				public void newStatusMessageAvailable(StatusMessage statusMessage) {
					// Provide a callback for the status messages
					lmg._statusMessage = statusMessage;
					// Status messages that arrive before login completes are kept only in
					// _statusMessage.
					if (lmg.managementGroup!=null){
						lmg.managementGroup.setStatusMessage(statusMessage);
					}
				}
			};

			saniqManagerAdapter = new SaniqManagerAdapter(managerIP, username, password, recipient);


		} catch (Throwable ex) {
			System.err.println("except occurred in loginMg::: manager IP :: "
					+ managerIP);
			loginState = OperationState.Failed;
			// The stored exception has type System and wraps the cause. The thrown one has type
			// Connectivity and no cause.
			loginException = new LoginException(new Exception(ex));
			setStatusAvailable(loginState);
			throw new LoginException(
					LoginException.LoginExceptionType.Connectivity);
		}



	}

}
