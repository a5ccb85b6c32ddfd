/*
 * Holds a single process-wide static flag, created, defaulting to false.
 */
package com.quanevex.billing;

public class BillingFactory {
    
    public static boolean created;

}
