/*
 * The name in a name=value pair or in an each header.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesLocalVariableName extends ThymeleafPsiCompositeElement {
}
