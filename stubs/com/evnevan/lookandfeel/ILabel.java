/*
 * Replacement for the maker's look and feel type of this name, written from its callers.
 */
package com.evnevan.lookandfeel;

/**
 * A label.
 */
public interface ILabel extends IWidget {
}
