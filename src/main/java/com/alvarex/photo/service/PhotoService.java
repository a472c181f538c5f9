/*
 * Declares an empty PhotoService class with no members.
 */
package com.alvarex.photo.service;

public class PhotoService {

}
