/*
 * Marks a __...__ preprocessing node.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesOgnlPreprocessingExpression extends ThymesElExpression {
}
