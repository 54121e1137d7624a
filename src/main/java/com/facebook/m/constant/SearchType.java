package com.facebook.m.constant;

/**
 * Marks the screens that show one kind of search result.
 */
public interface SearchType {
}
