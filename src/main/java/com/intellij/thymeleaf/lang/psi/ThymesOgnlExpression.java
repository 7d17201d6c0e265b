/*
 * A ${...} node that exposes its inner expression.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesOgnlExpression extends ThymesElExpression {

  ThymesElExpression getElExpression();

}
