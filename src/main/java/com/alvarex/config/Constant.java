/*
 * Declares Constant as an empty interface, with no constants or methods.
 */
package com.alvarex.config;

public interface Constant {
}
