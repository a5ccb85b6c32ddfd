/*
 * Empty class with no constants or members.
 */
package com.quanevex.billing;

public class Consts {

}
