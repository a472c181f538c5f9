/*
 * Declares an empty configuration class with no fields or methods.
 */
package com.alvarex.config;

public class JuConfig {
}
