/*
 * An unchecked failure tied to one Hydra invocation, which must be non-null. toString always names
 * the invocation and adds the stored message on a new line only when one was given.
 */
package com.hp.lhn.hydra;

public class HydraValidationException extends RuntimeException {

    private HydraAdapter.HydraInvocationImpl<?> invocation;
    private String message;

    public HydraValidationException(HydraAdapter.HydraInvocationImpl<?> invocation, String message) {
        if (invocation == null) {
            throw new IllegalArgumentException("The HydraInvocation cannot be null");
        }
        this.invocation = invocation;
        this.message = message;
    }

    /**
     * With a null message the result is just the single failure line, trailing newline included.
     */
    public String toString() {
        String msg = "Hydra Invocation '" + invocation.toString() + "' failed\n";

        if (message != null) {
            return msg + message;
        } else {
            return msg;
        }
    }

}
