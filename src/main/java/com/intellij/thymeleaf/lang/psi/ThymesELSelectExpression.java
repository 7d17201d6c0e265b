/*
 * A member access that exposes the member name node.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesELSelectExpression extends ThymesElExpression {

  ThymesELVariable getField();

}
