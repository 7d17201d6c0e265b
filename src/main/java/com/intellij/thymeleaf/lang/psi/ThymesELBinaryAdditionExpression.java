/*
 * Marks + and - nodes, the parser's ADD level.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesELBinaryAdditionExpression extends ThymesElExpression {
}
