/*
 * Declares the combined search tab, which uses the shared search behaviour unchanged.
 */
package com.alvarex.search;

public class AllSearchFragment extends BaseSearchFragment {
}
