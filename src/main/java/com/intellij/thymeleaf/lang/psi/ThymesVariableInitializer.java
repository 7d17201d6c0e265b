/*
 * The value part of a name=value pair.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesVariableInitializer extends ThymeleafPsiCompositeElement {
}
