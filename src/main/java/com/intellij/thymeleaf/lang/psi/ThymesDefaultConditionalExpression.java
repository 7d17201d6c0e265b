/*
 * Marks the a ?: b node, which the parser builds as DEFAULT.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesDefaultConditionalExpression extends ThymesElExpression {
}
