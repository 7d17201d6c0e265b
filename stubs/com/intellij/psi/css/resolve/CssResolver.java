// Stand-in for the IDE platform's CssResolver: finds a selector in the <style> text of the context tag's template.
package com.intellij.psi.css.resolve;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CssResolver {
  private static final IElementType SELECTOR = new IElementType("CSS_SELECTOR", null);

  /** The template's own styles are the only ones here, so every mode searches them. */
  public void setProcessAllCssFilesMode(boolean processAllCssFiles) {
  }

  public PsiElement resolve(String selector, XmlTag context) {
    if (context == null) return null;
    for (XmlTag style : PsiTreeUtil.findChildrenOfType(context.getContainingFile(), XmlTag.class)) {
      XmlText text = PsiTreeUtil.getChildOfType(style, XmlText.class);
      if ("style".equalsIgnoreCase(style.getLocalName()) && text != null) {
        // The first match in the raw style text wins, even inside a CSS comment or a declaration
        // value; the platform resolves against parsed CSS selectors.
        Matcher matcher = Pattern.compile(Pattern.quote(selector) + "(?![\\w-])").matcher(text.getText());
        if (matcher.find()) {
          ASTNode node = new ASTNode(SELECTOR, text.getNode().start + matcher.start(), text.getNode().start + matcher.end());
          node.parent = text.getNode();
          return new LeafPsiElement(node);
        }
      }
    }
    return null;
  }
}
