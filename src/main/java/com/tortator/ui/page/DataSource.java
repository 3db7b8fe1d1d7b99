/*
 * Contract for a named source that accepts an item, reports whether it is ready and loads.
 */
package com.tortator.ui.page;

/**
 * Data source interface
 */
public interface DataSource {
    public abstract String getName();

    public abstract void setItem(Object item);

    public abstract boolean isReady();

    public abstract void load();
}
