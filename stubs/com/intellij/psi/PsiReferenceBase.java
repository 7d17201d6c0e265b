// Stand-in for the IDE platform's PsiReferenceBase: a reference over a range of its element.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  private final T element;
  private final TextRange range;
  private final boolean soft;

  public PsiReferenceBase(T element) {
    this(element, null, false);
  }

  public PsiReferenceBase(T element, TextRange range, boolean soft) {
    this.element = element;
    this.range = range;
    this.soft = soft;
  }

  @Override
  public T getElement() {
    return element;
  }

  @Override
  public TextRange getRangeInElement() {
    // With no range given, this covers the whole element text; the IDE platform's PsiReferenceBase
    // takes the value range from the element's manipulator instead.
    return range != null ? range : TextRange.from(0, element.getTextLength());
  }

  @Override
  public boolean isSoft() {
    return soft;
  }
}
