/*
 * Builds a client request as a little-endian byte list made of a fixed header, a one-byte
 * operation code and typed properties. A subclass passes property metadata to buildRequest. Each
 * entry's type picks an encoder, which reads the first string value from RequestProperties, parses
 * it and appends its bytes, or appends a zero or empty default when no value is present.
 * getMessage and getLength expose the bytes gathered so far, and a flag lets a build happen only
 * once per instance.
 */
package com.hp.lhn.core.request;

import com.hp.lhn.core.SaniqManagerAdapter;
import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqClientMessage;
import com.hp.lhn.core.messages.SaniqProperty;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class SaniqRequest extends SaniqClientMessage {

    /**
     * Boxed bytes in append order; every encoder appends here, and getMessage copies them out.
     */
    protected List<Byte> requestBytes = new ArrayList<Byte>();

    protected final RequestProperties requestProperties;

    protected byte operationCode;
    /**
     * Set once a build finishes, so a second buildRequest call adds nothing.
     */
    protected boolean isRequestBuilt = false;

    public static final String ANONYMOUS_USER = "admin";

    public static final String ENGLISH_LOCALE = "en_US.UTF-8";

    public static final int SaniqComposeOperation = 112;

    public static final int GLOB_DB_VERSION_10_0 = 0xa000000;

    public static final byte CREATED_BY_API = (byte) 0x05;

    public static final int OP_ONLY_DOES_IT_IF_OK = 0x0001;

    protected SaniqRequest(int opCode, RequestProperties props) {
        if (props == null) {
            throw new NullPointerException("The RequestProperties cannot be null");
        }
        this.requestProperties = props;
        // Only the low 8 bits are kept, e.g. opCode 0x1A7 becomes 0xA7, stored as the signed byte
        // -89.
        operationCode = (byte) (opCode & 0xff);
    }

    /**
     * Writes the request header, the operation code and the given properties into the request
     * bytes. Does nothing if the request has already been built.
     * 
     * @param pmis
     * @throws Exception
     */
    protected void buildRequest(PropertyMetaInfo[] pmis) throws Exception {
        // Repeat calls return at once and never append the header twice.
        if (isRequestBuilt) {
            return;
        }

        // Firstly we want to build the request header
        addHeaderToByteArray();

        // Now we add the operation
        requestBytes.add(operationCode);

        // Properties are written in pmis order with no names or separators, so the order of the
        // array fixes the byte layout.
        for (PropertyMetaInfo pmi : pmis) {
            List<String> propVals = requestProperties.get(pmi.propertyName);
            // Only whether a value exists is printed, never the value itself.
            String val = (propVals != null && propVals.size() > 0) ? "<set>" : "No vals";
            System.out.println("Prop val for " + pmi.propertyName + " is " + val);

            addRequestProperty(pmi, propVals);
        }
        // Reached only if every property encoded; an exception thrown earlier leaves the flag
        // false.
        isRequestBuilt = true;
    }

    protected void addHeaderToByteArray() {
        addByteToByteArray(OP);
        addIntToByteArray(1);
        addByteToByteArray(CREATED_BY_API);
        // A fresh random 8-byte value is written each time a header is built.
        addLongToByteArray(new Random().nextLong());
        addIntToByteArray(GLOB_DB_VERSION_10_0);
        addStringToByteArray(ENGLISH_LOCALE);
        addStringToByteArray(ANONYMOUS_USER);
        addByteToByteArray((byte) SaniqComposeOperation);
        addIntToByteArray(OP_ONLY_DOES_IT_IF_OK);

        // Dumps every byte gathered so far, which on a new instance is just the header.
        SaniqManagerAdapter.outputByteStream(getMessage(), "Message Header");
    }

    @Override
    public byte[] getMessage() {
        // Copies into a new array on each call, so later appends do not show up in an array
        // already returned.
        byte[] retBuf = new byte[requestBytes.size()];

        for (int i = 0; i < requestBytes.size(); i++) {
            retBuf[i] = requestBytes.get(i);
        }

        return retBuf;
    }

    @Override
    public int getLength() {
        return requestBytes.size();
    }

    protected void addRequestProperty(PropertyMetaInfo pmi, List<String> propVals) throws Exception {
        // The boxed primitive types and String are matched by exact class identity; any
        // SaniqProperty subclass goes through reflection.
        if (pmi.propertyTypeMarker == Integer.class) {
            addRequestInt(propVals);
        } else if (pmi.propertyTypeMarker == Short.class) {
            addRequestShort(propVals);
        } else if (pmi.propertyTypeMarker == Long.class) {
            addRequestLong(propVals);
        } else if (pmi.propertyTypeMarker == Boolean.class) {
            addRequestBoolean(propVals);
        } else if (pmi.propertyTypeMarker == String.class) {
            addRequestString(propVals);
        } else if (pmi.propertyTypeMarker == Byte.class) {
            addRequestByte(propVals);
        } else if (SaniqProperty.class
                .isAssignableFrom((pmi.propertyTypeMarker))) {
            addRequestSaniqProperty(propVals, pmi);
        } else {
            assert false : "Unrecognized propety type: " + pmi.propertyTypeMarker;
        }
    }

    protected void addRequestSaniqProperty(List<String> requestParams, PropertyMetaInfo pmi)
            throws Exception {
        // The property class needs a public constructor that takes one List, or
        // NoSuchMethodException propagates; the new object then appends its own bytes to
        // requestBytes.
        Constructor<?> ctor = pmi.propertyTypeMarker.getConstructor(List.class);
        SaniqProperty saniqProp = (SaniqProperty) ctor.newInstance(requestParams);
        saniqProp.addRequestProperty(requestBytes);
    }

    protected void addRequestInt(List<String> propVals) {
        if (propVals != null && propVals.size() > 0) {
            // Only the first value is used and extra values are ignored; a non-numeric string
            // throws NumberFormatException.
            addIntToByteArray(Integer.parseInt(propVals.get(0)));
        } else {
            addIntToByteArray(0);
        }
    }

    protected void addIntToByteArray(int val) {
        // Little-endian: 0x01020304 is appended as the bytes 04 03 02 01.
        for (int i = 0; i < 4; i++) {
            requestBytes.add((byte) (val & 0xff));
            val = val >> 8;
        }
    }

    protected void addRequestShort(List<String> propVals) {
        if (propVals != null && propVals.size() > 0) {
            // The value is parsed as an int and only its low two bytes are written: 70000
            // (0x11170) gives 70 11.
            addShortToByteArray(Integer.parseInt(propVals.get(0)));
        } else {
            addShortToByteArray(0);
        }
    }

    protected void addShortToByteArray(int val) {
        for (int i = 0; i < 2; i++) {
            requestBytes.add((byte) (val & 0xff));
            val = val >> 8;
        }
    }

    protected void addRequestByte(List<String> propVals) {
        if (propVals != null && propVals.size() > 0) {
            // Byte.parseByte accepts only -128..127; "200" throws NumberFormatException.
            addByteToByteArray(Byte.parseByte(propVals.get(0)));
        } else {
            addByteToByteArray((byte) 0);
        }
    }

    protected void addByteToByteArray(byte byteVal) {
        requestBytes.add(byteVal);
    }

    protected void addRequestLong(List<String> propVals) {
        if (propVals != null && propVals.size() > 0) {
            addLongToByteArray(Long.parseLong(propVals.get(0)));
        } else {
            addLongToByteArray(0);
        }
    }

    protected void addLongToByteArray(long val) {
        // Exactly 8 bytes, low byte first; the sign-extending shift has no effect on the bytes
        // taken.
        for (int i = 0; i < 8; i++) {
            requestBytes.add((byte) (val & 0xff));
            val = val >> 8;
        }
    }

    protected void addRequestBoolean(List<String> propVals) {
        if (propVals != null && propVals.size() > 0) {
            // Boolean.parseBoolean gives true only for "true" in any case; any other text encodes
            // 0.
            addBooleanToByteArray(Boolean.parseBoolean(propVals.get(0)));
        } else {
            // A missing value writes 0, the same byte as false.
            addByteToByteArray((byte) 0);
        }
    }

    protected void addBooleanToByteArray(boolean val) {
        addByteToByteArray((byte) (val == true ? 1 : 0));
    }

    protected void addRequestString(List<String> propVals) {
        if (propVals != null && propVals.size() > 0) {
            addStringToByteArray(propVals.get(0));
        } else {
            addStringToByteArray("");
        }
    }

    protected void addStringToByteArray(String str) {
        assert (str != null);
        byte[] strAsBytes;
        try {
            strAsBytes = str.getBytes("UTF8");
        } catch (UnsupportedEncodingException uee) {
            // Falls back to the platform default charset.
            strAsBytes = str.getBytes();
        }

        // The prefix counts encoded bytes, not chars: "héllo" is 6 UTF-8 bytes, giving 06 00 00 00
        // followed by those 6 bytes.
        addIntToByteArray(strAsBytes.length);

        for (byte b : strAsBytes) {
            addByteToByteArray(b);
        }
    }

    /**
     * Each subclass supplies the no-argument build.
     */
    public abstract void buildRequest() throws Exception;
}
