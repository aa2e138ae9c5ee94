package com.obnonor.xml;

/**
 * An XML element, named by its namespace URI and local name.
 */
public class Element {

    /**
     * The namespace URI, or <code>null</code> for none.
     */
    private String namespaceUri;

    /**
     * The local name of the tag.
     */
    private String localName;

    /**
     * Creates a new Element.
     * @param namespaceUri the namespace URI, or <code>null</code> for none
     * @param localName the local name of the tag
     */
    public Element(String namespaceUri, String localName) {
        // Nothing is checked here. A null namespace URI stands for an element in no namespace.
        this.namespaceUri = namespaceUri;
        this.localName = localName;
    }

    /**
     * Gets the local name of the tag.
     * @return the local name
     */
    public String getLocalName() {
        return localName;
    }

    /**
     * Gets the namespace URI.
     * @return the namespace URI, or <code>null</code> for none
     */
    public String getNamespaceUri() {
        return namespaceUri;
    }

}
