/*
 * Names one attribute that a dialect provides; an implementation only has to supply that name.
 */
package com.intellij.thymeleaf.dialects;

public interface ThymeleafAttributeProcessor {

    String getName();

}
