package com.hp.lhn.core.messages;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Abstract base class for complex message properties in Saniq messages. The
 * message parsing provides codepaths for primitive types. Non primitive
 * types are handled by declaring a SaniqProperty subclass as the property
 * type in the message schema. Message parsing uses the concrete class chosen to
 * implement the property and reflectively calls its ctor with the following
 * signature:
 * 
 * public ConcreteSaniqPropertyType(byte[] msgBytes, int byteIndex, Method
 * setter)
 * 
 * The concrete class is responsible for collecting the message bytes and
 * invoking the setter callback (as needed) to assign the values.
 */
public abstract class SaniqProperty {
	 // The entire message so property can find out what it's dependent upon
    protected byte[] msgBytes;
    // The index of the byte that the SaniqProperty should start with
    // and may store it's data in. The SaniqProperty keeps track of how many bytes
    // are consumed for the entire structure and may/must report that value.
    protected int byteIndex;
    /**
     * Set only by the list constructor, which builds a property for an outgoing request. msgBytes
     * and setter stay null in that case.
     */
    protected List<String> requestParameters;
    // callback method to be notified of a value.
    protected Method setter;

    /**
     * These checks apply only when parsing. An index of 0 is accepted.
     */
    public SaniqProperty(byte[] msgBytes, int byteIndex, Method setter) {
        if (msgBytes == null) {
            throw new IllegalArgumentException("The msgBytes cannot be null");
        }
        if (setter == null) {
            throw new IllegalArgumentException("The setter method cannot be null");
        }
        if (byteIndex < 0) {
            throw new IllegalArgumentException("The byte index must be greater than 0");
        }
        this.msgBytes = msgBytes;
        this.byteIndex = byteIndex;
        this.setter = setter;
    }
    public SaniqProperty(List<String> requestParams)
    {
    	requestParameters = requestParams;
    }
    public abstract void assignProperty(Object target) throws Exception;    
    /**
     * Must return the offset just past this property's bytes, once assignProperty has run. The
     * next schema field starts there.
     */
    public abstract int getNextByteIndex();
    public void addRequestProperty(List<Byte> requestBytes)
    {
    	// Only subclasses that write request data override this. All others throw when asked.
    	throw new RuntimeException("Method should be implemented by concrete type: " + this.getClass().getName());
    }
}
