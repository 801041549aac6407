package com.hp.lhn.core.model;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 
 * Most model objects extend the ModelObject, with the exception of composite types which are structures that hold a collection of other types
 *
 */
public abstract class ModelObject implements Serializable {
    /**
     * Subclasses inherit Serializable, so managementGroup and every subclass field are serialized
     * too.
     */
    private static final long serialVersionUID = 768965952688712768L;
    
    /**
     * The association depth used by the single-argument cloneInstanceWithFields.
     */
    public static final int DEFAULT_ASSOCIATION_DEPTH = 3;
    
    protected ManagementGroup managementGroup;
    
    /**
     * Id that identifies the instance of the managed data object in the system.
     */
    protected long id;
    protected String name;
    
    /**
     * Jackson leaves the owning group out of JSON output, while Java serialization still includes
     * it.
     */
    @JsonIgnore
    public ManagementGroup getManagementGroup() {
        return managementGroup;
    }

    public void setManagementGroup(ManagementGroup managementGroup) {
        this.managementGroup = managementGroup;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

   
    /**
     * Clones this instance with the specified fields, using the default association depth.
     */
    public ModelObject cloneInstanceWithFields(List<String> fields) {
        return cloneInstanceWithFields(fields, DEFAULT_ASSOCIATION_DEPTH );
    }
    
    /**
     * Clones this instance with the specified fields and to the given depth of associated fields.
     * Not supported by default; always throws a RuntimeException.
     */
    public ModelObject cloneInstanceWithFields(List<String> fields, int assocDepth) {
        throw new RuntimeException("No current support to clone objects of type: " + getClass());
    }
    
    /**
     * returns any errors detected
     */
    protected List<FieldError> setPropertiesOnClonedObject(ModelObject clone, List<String> fields) {
        // fields must be non-null and non-empty; this is checked only when assertions are enabled.
        assert fields != null && fields.size() > 0;
        
        List<FieldError> fieldErrors = new ArrayList<FieldError>();
        
        // Each name that does not resolve to a bean property adds one FieldError, so an empty
        // result means every name resolved.
        for (String field : fields) {
            try {
                getPropertyDescriptorForProperty(field);
            } catch (Exception x) {
                FieldError error = new FieldError(getClass(), field, x);
                fieldErrors.add(error);
            }
        }
        
        return fieldErrors;
    }

    protected PropertyDescriptor getPropertyDescriptorForProperty(String property) throws Exception {
        assert property != null;
        
        // Names follow JavaBeans rules and are case-sensitive; for example, getLocalVolumeId gives
        // "localVolumeId". The inherited "class" property also matches.
        BeanInfo bi = Introspector.getBeanInfo(getClass());
        PropertyDescriptor[] propDescriptors = bi.getPropertyDescriptors();
        for (PropertyDescriptor pd : propDescriptors) {
            if (pd.getName().equals(property)) {
                return pd;
            }
        }

        // An unknown name ends in this exception. Introspection failures propagate as well, which
        // is why the method declares Exception.
        throw new IllegalStateException("Unable to find property descriptor for property: " + property + " in type " + getClass().getName());
    }
    
    /**
     * An immutable record of one field name that failed, its declaring type, and the cause.
     */
    static public class FieldError {
       
        private final String field;
        
        private final Class<?> clazz;
        private final Throwable exception;
        
        public FieldError(Class<?> clazz, String field, Throwable except) {
            this.clazz = clazz;
            this.field = field;
            this.exception = except;
        }
    
        public String getField() {
            return field;
        }
        public Class<?> getClazz() {
            return clazz;
        }
        public Throwable getException() {
            return exception;
        }
        
    };
}
