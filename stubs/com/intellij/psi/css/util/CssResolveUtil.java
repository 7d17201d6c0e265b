// Stand-in for the IDE platform's CssResolveUtil: the white-space separated class names of a text.
package com.intellij.psi.css.util;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.util.PairConsumer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CssResolveUtil {
  public static void consumeClassNames(String text, PsiElement element, PairConsumer<String, TextRange> consumer) {
    Matcher matcher = Pattern.compile("\\S+").matcher(text);
    while (matcher.find()) consumer.consume(matcher.group(), new TextRange(matcher.start(), matcher.end()));
  }
}
