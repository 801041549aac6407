package com.hp.lhn.hydra;

import java.io.IOException;

/**
 * A Hydra call whose request is started with {@code invocationRequest()} and whose outcome is
 * read with {@code getResult()}.
 * 
 */
public interface HydraInvocation<T> {
	
	T getResult();
	
	/**
	 * Callers invoke this before getResult.
	 */
	public void invocationRequest() throws IOException;

}
