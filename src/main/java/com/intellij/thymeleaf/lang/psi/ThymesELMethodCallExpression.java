/*
 * A call node that exposes the called expression and its argument list.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesELMethodCallExpression extends ThymesElExpression {

  ThymesElExpression getMethod();

  ThymesParameterList getParameterList();

}
