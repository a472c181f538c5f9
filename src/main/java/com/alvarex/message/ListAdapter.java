/*
 * Declares a public class that has no fields or methods.
 */
package com.alvarex.message;

public class ListAdapter {}
