/*
 * Base for operations that report their state to listeners, passing each OperationState to every
 * listener registered when setStatusAvailable is called.
 */
package com.hp.lhn.core;

import java.util.ArrayList;
import java.util.List;

public abstract class StoreVirtualOperation {
	protected List<OperationStatusListener> listeners = new ArrayList<OperationStatusListener>();
    public static enum OperationState { Complete, InProgress, Failed }
    
    public void addStatusListener(OperationStatusListener listener) {
    	if(listener != null) {
    		listeners.add(listener);
    	}
    }
    
    public void removeStatusListener(OperationStatusListener listener) {
    	if(listener != null) {
    		listeners.remove(listener);
    	}
    }
    
    /**
     * Iterates over a copy so listeners may add or remove themselves while being notified; a
     * listener added twice is called twice.
     */
    public void setStatusAvailable(OperationState state) {
    	for(OperationStatusListener listener : getClonedListeners()) {
    		listener.statusAvailable(state);
    	}
    }
    
    private List<OperationStatusListener> getClonedListeners() {
    	List<OperationStatusListener> clonedListeners = new ArrayList<OperationStatusListener>();
		clonedListeners.addAll(listeners);
		return clonedListeners;
	}
}
