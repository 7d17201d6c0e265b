/*
 * Marks or, and and comparison nodes, the lowest three levels.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesELBinaryConditionExpression extends ThymesElExpression {
}
