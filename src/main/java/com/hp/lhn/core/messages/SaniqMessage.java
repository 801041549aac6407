/*
 * Base for received messages. A subclass's parse() walks a schema of PropertyMetaInfo entries in
 * order; each entry decodes bytes at the running index and stores the value through the bean
 * setter whose name matches. Simple types are read here directly, while any SaniqProperty subclass
 * is instantiated reflectively and decodes its own bytes. Each step returns the index just past
 * what it read, which becomes the start of the next entry, so schema order must match byte order.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class SaniqMessage {

    /**
     * The buffer all offsets index into, including the leading type byte that subclasses skip.
     */
    protected final byte[] msgBytes;

    protected SaniqMessage(byte[] msgBytes) {
        if (msgBytes == null) {
            throw new IllegalArgumentException("The message bytes cannot be null");
        }
        this.msgBytes = msgBytes;
    }

    public abstract void parse() throws Exception;

    /**
     * Parses the message bytes to build the corresponding message. The schema
     * consists of PropertyMetaInfo objects that define the fields in this message. The schema
     * ensures that property oriented metadata is provided in order to parse
     * the properties in this message.
     * 
     * @param byteIndex	the index of the first byte to parse
     * @param schema	the properties to parse, in message order
     * @return the index of the byte following the last parsed property
     * @throws Exception
     */
    protected int parseSchema(int byteIndex, PropertyMetaInfo[] schema) throws Exception {
        for (PropertyMetaInfo pmi : schema) {
        	byteIndex = parseProperty(byteIndex, pmi);
        }
        return byteIndex;
    }
    
    protected int parseProperty(int byteIndex, PropertyMetaInfo pmi) throws Exception {

		// Types are compared by identity with the wrapper classes, so Integer.class means 4 bytes,
		// Long.class 8, and so on. The setter may take the primitive, since reflective invoke
		// unboxes.
		if (pmi.propertyTypeMarker == Integer.class) {
			byteIndex = parseInteger(byteIndex, pmi.propertyName);
		} else if (pmi.propertyTypeMarker == Short.class) {
			byteIndex = parseShort(byteIndex, pmi.propertyName);
		} else if (pmi.propertyTypeMarker == Long.class) {
			byteIndex = parseLong(byteIndex, pmi.propertyName);
		} else if (pmi.propertyTypeMarker == Boolean.class) {
			byteIndex = parseBoolean(byteIndex, pmi.propertyName);
		} else if (pmi.propertyTypeMarker == String.class) {
			byteIndex = parseString(byteIndex, pmi.propertyName);
		} else if (pmi.propertyTypeMarker == Byte.class) {
			byteIndex = parseByte(byteIndex, pmi.propertyName);
		} else if (SaniqProperty.class.isAssignableFrom(pmi.propertyTypeMarker)) {
			byteIndex = parseSaniqProperty(byteIndex, pmi);
		} else {
			// With assertions disabled, an unknown type consumes no bytes and the index comes back
			// unchanged.
			assert false : "Unrecognized propety type: " + pmi.propertyTypeMarker;
		}
        return byteIndex;
    }

    protected int parseSaniqProperty(int byteIndex, PropertyMetaInfo pmi) throws Exception {
        Method setter = getSetterForProperty(pmi.propertyName);
        // The property class must declare a public constructor taking exactly (byte[], int,
        // Method); msgBytes.getClass() is byte[].class.
        Constructor<?> ctor = pmi.propertyTypeMarker.getConstructor(msgBytes.getClass(), int.class, Method.class);
        SaniqProperty saniqProp = (SaniqProperty)ctor.newInstance(msgBytes, byteIndex, setter);
        saniqProp.assignProperty(this.getTargetObject());
        // The next index is read from the property object after assignProperty, because
        // variable-length properties only learn their size while reading.
        return saniqProp.getNextByteIndex();
    }
    
	protected int parseInteger(int byteIndex, String propName) throws Exception {
		byte[] tmpBuffer = new byte[Integer.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, tmpBuffer, 0, Integer.SIZE/8);
		Method meth = getSetterForProperty(propName);
		meth.invoke(this.getTargetObject(), ByteConverter.convertBytesToInt(tmpBuffer));
		return byteIndex += Integer.SIZE/8;
	}

	protected int parseShort(int byteIndex, String propName) throws Exception {
		byte[] tmpBuffer = new byte[Short.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, tmpBuffer, 0, Short.SIZE/8);
		Method meth = getSetterForProperty(propName);
		meth.invoke(this.getTargetObject(), ByteConverter.convertBytesToShort(tmpBuffer));
		return byteIndex += Short.SIZE/8;
	}

	protected int parseByte(int byteIndex, String propName) throws Exception {
		byte propVal = msgBytes[byteIndex];
		Method meth = getSetterForProperty(propName);
		meth.invoke(this.getTargetObject(), propVal );
		return byteIndex += 1;
	}

	protected int parseLong(int byteIndex, String propName) throws Exception {
		byte[] tmpBuffer = new byte[Long.SIZE / 8];
		System.arraycopy(msgBytes, byteIndex, tmpBuffer, 0, Long.SIZE / 8);
		Method meth = getSetterForProperty(propName);
		meth.invoke(this.getTargetObject(), ByteConverter.convertBytesToLong(tmpBuffer));
		return byteIndex += Long.SIZE / 8;
	}

	protected int parseBoolean(int byteIndex, String propName) throws Exception {
		Method meth = getSetterForProperty(propName);
		// Only the byte value 1 yields true; 0 and every other value yield false.
		meth.invoke(this.getTargetObject(), msgBytes[byteIndex] == 0x01);
		return byteIndex += 1;
	}

	protected int parseString(int byteIndex, String propName) throws Exception {
		int strLen = 0;
		try {
			byte[] tmpBuffer = new byte[Integer.SIZE / 8];
			System.arraycopy(msgBytes, byteIndex, tmpBuffer, 0, Integer.SIZE / 8);
			strLen = ByteConverter.convertBytesToInt(tmpBuffer);
			byteIndex += Integer.SIZE / 8;
			// A zero length skips the setter, so the property keeps its prior value and only the
			// 4-byte prefix is consumed.
			if (strLen > 0) {
				// Rejects a length larger than the remaining bytes, for example a length of 10
				// with 6 bytes left.
				if (strLen > msgBytes.length - byteIndex) {
					throw new IndexOutOfBoundsException("Invalid string length: " + strLen);
				}
				byte[] sBuf = new byte[strLen];
				System.arraycopy(msgBytes, byteIndex, sBuf, 0, strLen);
				Method meth = getSetterForProperty(propName);
				meth.invoke(this.getTargetObject(), new String(sBuf));
			}
		} catch (Throwable x) {
			// Any failure here, including bounds or setter errors, is logged with the property
			// name and length, then rethrown wrapped in a checked Exception.
			System.err.println("An except ocurred parsing a string for property named " + propName + " the length of string is::: " + strLen);
			throw new Exception(x);
		}
		return byteIndex += strLen;

	}

	protected Method getSetterForProperty(String property) throws Exception {
		assert property != null;
		// Introspection runs on every call against the target's class, so the property name must
		// match a bean property on that class.
		BeanInfo bi = Introspector.getBeanInfo(this.getTargetObject().getClass());
		PropertyDescriptor[] propDescriptors = bi.getPropertyDescriptors();
		for (PropertyDescriptor pd : propDescriptors) {
			if (pd.getName().equals(property)) { return pd.getWriteMethod(); }
		}
		throw new IllegalStateException("Unable to find write method for property: " + property + " in type " + this.getTargetObject().getClass().getName());
	}

	/**
	 * Setters are invoked on this object unless a subclass returns another target.
	 */
	protected Object getTargetObject() {
		return this;
	}

}
