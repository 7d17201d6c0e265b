/*
 * An indexing node a[i] that exposes the indexed expression.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesELSliceExpression extends ThymesElExpression {

  ThymesElExpression getFrom();

}
