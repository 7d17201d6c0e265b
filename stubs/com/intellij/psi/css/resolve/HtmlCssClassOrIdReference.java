// Stand-in for the IDE platform's HtmlCssClassOrIdReference: a class (or id) name that resolves to a selector of the template's styles.
package com.intellij.psi.css.resolve;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;

public class HtmlCssClassOrIdReference extends PsiReferenceBase<PsiElement> {
  private final boolean isClass;

  public HtmlCssClassOrIdReference(PsiElement element, int start, int end, boolean isClass, boolean soft) {
    super(element, new TextRange(start, end), soft);
    this.isClass = isClass;
  }

  public static boolean acceptsTargetClass(Class<?> targetClass) {
    return LeafPsiElement.class.isAssignableFrom(targetClass);
  }

  protected XmlTag getContextTag() {
    return PsiTreeUtil.getParentOfType(getElement(), XmlTag.class);
  }

  protected XmlAttribute getContextAttribute() {
    return PsiTreeUtil.getParentOfType(getElement(), XmlAttribute.class);
  }

  protected CssResolver getCssResolver() {
    return new CssResolver();
  }

  @Override
  public PsiElement resolve() {
    String name = getRangeInElement().substring(getElement().getText());
    return getCssResolver().resolve((isClass ? "." : "#") + name, getContextTag());
  }
}
