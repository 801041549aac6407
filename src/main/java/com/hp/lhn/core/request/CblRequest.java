/*
 * The single operation each CBL-backed request implements: it turns request properties into a
 * serializable result.
 */
package com.hp.lhn.core.request;

import java.io.Serializable;

public interface CblRequest {
	public Serializable processRequest(RequestProperties props);
}
