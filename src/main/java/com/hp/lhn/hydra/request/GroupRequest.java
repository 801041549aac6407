/*
 * Base for requests that fetch a whole group of elements in one COMMAND invocation and turn the
 * reply into JavaBeans. setResult splits the text after the colon into elements on ";", and
 * setNewElementProps splits each element into name=value pairs on ":". setPropertyValue then
 * converts each value to the setter's type and invokes the setter by reflection. Subclasses supply
 * the element factory and the BeanInfo used to find setters, and they must create result before a
 * reply arrives.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.List;

public abstract class GroupRequest<T> extends HydraAdapter.HydraInvocationImpl<List<T>> {
    public GroupRequest(HydraAdapter ha) {
        ha.super(HydraAdapter.HydraRequestCode.COMMAND);
    }

    @Override
    protected void setResult(HydraAdapter.HydraReader rdr) {
        assert rdr != null;
        // The bytes are decoded with the platform default charset. For example,
        // "name=F1:state=ok;name=F2" yields two elements. An empty reply still yields one element
        // with no properties set, because splitting an empty string gives one empty part.
        String ret = new String(rdr.getAfterColonBytes());
        String[] elementSplit = ret.split(";");
        for (String singleElement : elementSplit) {
            T element = setNewElementProps(singleElement);
            result.add(element);
        }
    }

    protected T setNewElementProps(String info) {
        T element = newElement();
        assert element != null;
        String[] props = info.split(":");
        for (String p : props) {
            // Names and values must not contain ":" or "=". For example, "a=b=c" splits into three
            // parts, of which only the first two are used, and the length assertion below fails
            // when assertions are on.
            String[] pNameVal = p.split("=");
            // A property may come without a value, in which case the split has a length of 1
            if (pNameVal.length >= 2)
                setPropertyValue(pNameVal, element);
        }
        return element;
    }

    private void setPropertyValue(String[] pNameVal, T element) {
        assert  pNameVal.length == 2;
        String propName = pNameVal[0];
        String propVal =  pNameVal[1];
        try {
            PropertyDescriptor pd = getDescriptorForProperty(propName);
            Method meth = pd.getWriteMethod();
            if (meth == null)
                throw new IllegalStateException("No setter for property: " + pNameVal[0]);
                Class<?> propType = pd.getPropertyType();

                Object setterArg = null;
                // Numbers are parsed with the wrapper constructors, so a non-numeric value throws
                // NumberFormatException; a boolean becomes true only for "true" in any letter
                // case.
                if (propType == int.class || propType == Integer.class ) {
                    setterArg = new Integer(propVal);
                } else if (propType == float.class || propType == Float.class ) {
                    setterArg = new Float(propVal);
                } else if (propType == long.class || propType == Long.class ) {
                    setterArg = new Long(propVal);
                } else if (propType == boolean.class || propType == Boolean.class ) {
                    setterArg = new Boolean(propVal);
                } else if (propType == String.class) {
                    setterArg = propVal;
                } else {
                    assert false : "Property " + propVal + " is an unsupported type: " + propType.getName();
                }

                meth.invoke(element, new Object[]{setterArg});
        } catch (Exception x) {
            System.out.println("A problem arose processing property: " + propName + " and its value "+ propVal + " for " + element.getClass().getName());
            x.printStackTrace();
        }
    }

    protected PropertyDescriptor getDescriptorForProperty(String property) throws Exception
        {
            assert property != null;
            BeanInfo bi = getBeanInfo();
            assert bi != null;
            PropertyDescriptor[] propDescriptors = bi.getPropertyDescriptors();
            // The match is exact and case-sensitive on the bean property name, and the scan runs
            // over all descriptors for every property.
            for (PropertyDescriptor pd : propDescriptors) {
                if (pd.getName().equals(property)) {
                    return pd;
                }
            }
            throw new IllegalStateException("Unable to find descriptor for property: " + property + " in type " + bi.getBeanDescriptor().getBeanClass().getName());
        }
        
        abstract protected BeanInfo getBeanInfo();

        abstract protected T newElement();
}
