/*
 * Provides an inventory type with a no-argument constructor.
 */
package com.quanevex.billing.google.v4;

import java.util.HashMap;

public class Inventory
{
    public Inventory()
    {
        new HashMap<>();
        new HashMap<>();
    }
}
