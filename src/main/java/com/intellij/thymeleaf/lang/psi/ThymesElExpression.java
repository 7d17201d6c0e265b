/*
 * Common type for every expression node, variables and operators alike.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesElExpression extends ThymeleafPsiCompositeElement {
}
