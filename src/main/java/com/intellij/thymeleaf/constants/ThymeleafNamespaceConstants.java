/*
 * Holds the namespace URI list that the standard dialect and the implicit namespaces share.
 */
package com.intellij.thymeleaf.constants;

public interface ThymeleafNamespaceConstants {

    String[] THYMELEAF_URIS = {"http://www.thymeleaf.org"};

}
