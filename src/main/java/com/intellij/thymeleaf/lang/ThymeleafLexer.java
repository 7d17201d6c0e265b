/*
 * Splits expression text into whitespace, literal, word and symbol tokens, taking one anchored
 * regex match per token. A brace stack kept as a string records whether the cursor is inside a
 * variable-like expression. That choice picks between two patterns that differ only in what counts
 * as a word. All state restarts on each start call, and initialState is ignored.
 */
package com.intellij.thymeleaf.lang;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThymeleafLexer extends Lexer {
  /**
   * Token types for names, quoted strings or numbers, and any other character or operator.
   */
  public static final IElementType WORD = new IElementType("WORD", null), LITERAL = new IElementType("LITERAL", null),
    SYMBOL = new IElementType("SYMBOL", null);
  // Groups: 1 white space, 2 string or number, 3 word; else a symbol.
  private static final String COMMON = "(\\s+)|('[^']*'?|\\d+(?:\\.\\d+)?)|__(?=[$*#]\\{)|(?<=\\})__|[$*#@~]\\{|[=!<>]=|&&|\\|\\||\\?:|::|(";
  /**
   * Multi-character symbols such as ${, ==, &&, ?: and :: come before the word group, so each
   * matches as one token; __ counts only just before ${, *{ or #{, or just after }. Inside, a word
   * is a Java-like name. Outside, it may also hold slashes, dots and hyphens, so fragments/header
   * is one word. The final dot matches any single character, line breaks included, as a symbol.
   */
  private static final Pattern INSIDE = Pattern.compile(COMMON + "[A-Za-z_$][\\w$]*)|.", Pattern.DOTALL),
    OUTSIDE = Pattern.compile(COMMON + "[\\w/][\\w$./-]*)|.", Pattern.DOTALL);
  private CharSequence buffer;
  /**
   * start and end bound the current token; limit is the end of the lexed range.
   */
  private int start, end, limit;
  private IElementType type;
  // One char per open brace, innermost first: 'e' inside ${ *{ #{ (Java-like names), 'o' otherwise.
  private String braces;

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    this.buffer = buffer;
    end = startOffset;
    limit = endOffset;
    braces = "";
    advance();
  }

  @Override
  public IElementType getTokenType() {
    return type;
  }

  @Override
  public int getTokenStart() {
    return start;
  }

  @Override
  public int getTokenEnd() {
    return end;
  }

  @Override
  public void advance() {
    // Each token starts where the previous one ended. A null type past limit tells the caller that
    // lexing has finished.
    start = end;
    type = null;
    if (start >= limit) return;
    boolean el = braces.startsWith("e");
    // Transparent bounds let the lookbehind for }__ see the character just before the region
    // start.
    Matcher m = (el ? INSIDE : OUTSIDE).matcher(buffer).region(start, limit).useTransparentBounds(true);
    // lookingAt always matches, because the last alternative accepts any one character, so end and
    // group are valid below.
    m.lookingAt();
    end = m.end();
    String text = m.group();
    // The first capture group that matched decides the type: whitespace, then literal, then word,
    // and otherwise symbol.
    type = m.group(1) != null ? TokenType.WHITE_SPACE : m.group(2) != null ? LITERAL : m.group(3) != null ? WORD : SYMBOL;
    // Any token ending in { pushes onto the stack. ${, *{ and #{ push 'e', a bare { pushes 'e'
    // only when already inside, and @{, ~{ or an outside { push 'o'; } pops. For @{/a(x=${b})} the
    // stack goes o, eo, o, empty, so b is lexed with the inside pattern. An unmatched } leaves an
    // empty stack as it is.
    if (text.endsWith("{")) braces = ("$*#".indexOf(text.charAt(0)) >= 0 || el && text.equals("{") ? "e" : "o") + braces;
    else if (text.equals("}") && !braces.isEmpty()) braces = braces.substring(1);
  }
}
