/*
 * Marks a #{...} message expression node.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesMessagesExpression extends ThymesElExpression {
}
