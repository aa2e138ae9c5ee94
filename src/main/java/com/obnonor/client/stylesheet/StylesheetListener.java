package com.obnonor.client.stylesheet;

/**
 * Interface for objects that are told when the stylesheets of a
 * registry change.
 */
public interface StylesheetListener {

    /**
     * Called when a stylesheet has been added to the registry.
     * @param name the name of the stylesheet
     */
    void stylesheetAdded(String name);

    /**
     * Called when a stylesheet has been removed from the registry.
     * @param name the name of the stylesheet
     */
    void stylesheetRemoved(String name);

}
