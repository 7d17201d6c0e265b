/*
 * A #name reference that exposes the variable naming it.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesELReferencedVariable extends ThymesElExpression {

  ThymesELVariable getELVariable();

}
