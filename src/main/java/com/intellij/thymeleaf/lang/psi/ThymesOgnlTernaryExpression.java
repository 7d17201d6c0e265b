/*
 * Marks a ? b : c nodes; the else part is optional.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesOgnlTernaryExpression extends ThymesElExpression {
}
