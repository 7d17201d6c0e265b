// Stand-in for the IDE platform's HtmlUtil: HTML tag tables, HTML5 test.
package com.intellij.xml.util;

import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlProlog;
import com.intellij.psi.xml.XmlTag;

public class HtmlUtil {
  public static boolean isHtml5Context(XmlTag tag) {
    XmlProlog prolog = ((XmlFile)tag.getContainingFile()).getDocument().getProlog();
    return prolog == null || !prolog.getText().toUpperCase().contains("PUBLIC");
  }

  /**
   * The caseSensitive flag is ignored in this stub and matching is always case-insensitive, unlike
   * the platform's version, which honours the flag.
   */
  public static boolean isHtmlBlockTag(String name, boolean caseSensitive) {
    return in("div p table ul ol li form h1 h2 h3 h4 h5 h6 pre blockquote dl fieldset address hr noscript", name);
  }

  public static boolean isHtml5Tag(String name) {
    return in("section article nav header footer main aside figure figcaption audio video canvas details summary " +
              "mark time output progress meter template", name);
  }

  public static boolean isPossiblyInlineTag(String name) {
    return in("a span b i em strong img input label select textarea button br small code sub sup abbr q cite", name);
  }

  private static boolean in(String names, String name) {
    return (" " + names + " ").contains(" " + name.toLowerCase() + " ");
  }
}
