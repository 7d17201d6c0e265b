/*
 * A T(...) node whose inner VAR holds the class name.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesSpringElTypesExpression extends ThymesElExpression {

  ThymesElExpression getElExpression();

}
