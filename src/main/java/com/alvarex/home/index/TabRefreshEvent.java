/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.alvarex.home.index;

public class TabRefreshEvent {
}
