/*
 * Marks !, not and unary minus nodes.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesELUnaryExpression extends ThymesElExpression {
}
