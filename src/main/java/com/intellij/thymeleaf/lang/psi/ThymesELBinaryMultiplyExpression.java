/*
 * Marks *, /, %, div and mod nodes, the tightest binary level.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesELBinaryMultiplyExpression extends ThymesElExpression {
}
