/*
 * The word naming a template at the start of a selection.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesTemplateName extends ThymeleafPsiCompositeElement {
}
