package com.quanevex.billing.google.v3;

import java.util.HashMap;
import java.util.Map;

/**
 * Owned purchases by SKU.
 */
public class Inventory {
    /**
     * One purchase per SKU; putting a second purchase for the same SKU replaces the first.
     */
    public Map<String, Purchase> purchaseMap = new HashMap<>();
}
