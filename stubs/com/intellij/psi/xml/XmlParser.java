// Stand-in for the IDE platform's XML parser: text to XML PSI.
package com.intellij.psi.xml;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class XmlParser {
  static final class T extends IElementType {
    final Function<ASTNode, PsiElement> psi;

    T(Function<ASTNode, PsiElement> psi) {
      super("XML", null);
      this.psi = psi;
    }

    ASTNode add(ASTNode parent, int start, int end) {
      ASTNode node = parent.add(new ASTNode(this, start, end));
      psi.apply(node);
      return node;
    }
  }

  // Callers test XmlText with instanceof, so only its class is a host.
  private static final class TextHost extends XmlText implements PsiLanguageInjectionHost {
    TextHost(ASTNode node) {
      super(node);
    }
  }

  static final T FILE = new T(null), DOC = new T(XmlDocument::new), PROLOG = new T(XmlProlog::new), TAG = new T(XmlTag::new),
    ATTR = new T(XmlAttribute::new), VALUE = new T(XmlAttributeValue::new), TEXT = new T(TextHost::new),
    TOKEN = new T(XmlToken::new), COMMENT = new T(XmlComment::new);
  private static final Pattern MARK =
    Pattern.compile("<!--[\\s\\S]*?(?:-->|\\z)|<[!?][^>]*>?|</([^\\s>]*)[^>]*>?|<([A-Za-z][^\\s/>]*)|\\z");
  private static final Pattern ATTRIBUTE =
    Pattern.compile("\\s*([^\\s>/=][^\\s=>]*)(?:\\s*=\\s*(\"[^\"]*\"?|'[^']*'?|[^\\s>]*))?");

  static void parse(ASTNode root, String s) {
    int n = s.length(), i = 0;
    root.children.clear();
    root.text = s;
    root.end = n;
    ASTNode doc = DOC.add(root, 0, n), base = PROLOG.add(doc, 0, n);
    List<ASTNode> open = new ArrayList<>();
    Matcher m = MARK.matcher(s), a = ATTRIBUTE.matcher(s);
    while (i < n && m.find(i)) {
      int lt = m.start(), k = open.size();
      ASTNode cur = k == 0 ? base : open.get(k - 1);
      text(cur, s, i, lt);
      i = m.end();
      String name = m.group(2);
      // A comment becomes one node with no inner tokens, and a closing tag makes no node at all,
      // only ending the matching open tag and any tags opened inside it; the platform's tree keeps
      // a token for each part of both.
      if (s.startsWith("<!--", lt)) COMMENT.add(cur, lt, i);
      else if (m.group(1) != null) {
        while (--k >= 0 && !((XmlTag)open.get(k).psi).getName().equalsIgnoreCase(m.group(1))) ;
        while (k >= 0 && open.size() > k) open.remove(open.size() - 1).end = i;
      }
      else if (name != null) {
        if (base != doc) {
          base.end = lt;
          if (s.substring(0, lt).isBlank()) doc.children.clear();
          cur = base = doc;
        }
        ASTNode tag = TAG.add(cur, lt, n);
        TOKEN.add(tag, lt + 1, i);
        while (a.region(i, n).lookingAt()) {
          ASTNode attr = ATTR.add(tag, a.start(1), i = a.end());
          TOKEN.add(attr, a.start(1), a.end(1));
          if (a.group(2) != null) VALUE.add(attr, a.start(2), i);
        }
        int gt = s.indexOf('>', i);
        i = gt < 0 ? n : gt + 1;
        name = name.toLowerCase();
        if (name.matches("script|style")) {
          Matcher r = Pattern.compile("(?i)</" + name + "[^>]*>?|\\z").matcher(s);
          r.find(i);
          text(tag, s, i, r.start());
          i = tag.end = r.end();
        }
        else if (" area base br col embed hr img input link meta param source track wbr ".contains(" " + name + " ") ||
                 s.charAt(i - 2) == '/') tag.end = i;
        else open.add(tag);
      }
    }
  }

  private static void text(ASTNode parent, String s, int start, int end) {
    // Blank text makes no node here, while the platform's tree keeps white space.
    if (!s.substring(start, end).isBlank()) TEXT.add(parent, start, end);
  }
}
