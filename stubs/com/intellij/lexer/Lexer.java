// Stand-in for the IDE platform's Lexer: a token stream over a buffer; getTokenType() is null at the end.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

/**
 * Only five abstract methods are declared here; the IDE's Lexer also requires getState and
 * getBufferSequence, among others.
 */
public abstract class Lexer {
  public abstract void start(CharSequence buffer, int startOffset, int endOffset, int initialState);

  public abstract IElementType getTokenType();

  public abstract int getTokenStart();

  public abstract int getTokenEnd();

  public abstract void advance();
}
