/*
 * A bare word parsed outside variable mode and kept as text.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesTextIdentifier extends ThymesElExpression {
}
