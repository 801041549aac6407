/*
 * Maps each availability mode to a fixed small int through a per-constant getByteValue override,
 * and maps a byte back to its mode by a linear search.
 */
package com.hp.lhn.core.model;

public enum AvailabilityMode {

    Normal {
        @Override
        public int getByteValue() {
            return 0;
        }
    },

    Safe {
        @Override
        public int getByteValue() {
            return 1;
        }
    },

    PowerDown {
        @Override
        public int getByteValue() {
            return 2;
        }
    };
    
    public abstract int getByteValue();
    
    public static AvailabilityMode getAvailabilityModeForByteValue(byte val) {
        for(AvailabilityMode amode:values()) {
            if (val == amode.getByteValue()) {
                return amode;
            }
        }
        
        // A byte matching no constant, such as 3 or any negative value, throws AssertionError when
        // assertions are enabled and otherwise falls through to null.
        assert false : "Unable to find availability mode for byte value of "+val;
        
        return null;
    }
}
