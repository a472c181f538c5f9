/*
 * Empty marker interface that lets different row types share one typed list.
 */
package com.alvarex.home.index;

public interface IHomeTopic {
}
