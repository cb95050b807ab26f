/*
 * Declares a public class named Key with no members or behavior.
 */
package com.valranex.dmd.util.pay.aliPay;

public class Key {
}
