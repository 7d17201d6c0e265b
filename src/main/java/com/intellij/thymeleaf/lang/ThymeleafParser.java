/*
 * Builds the expression PSI tree from lexer tokens by recursive descent over a PsiBuilder. parse
 * picks an entry rule from the root's language: an each header, a template selection, a fragment
 * signature, or a comma list of expressions and name=value pairs; anything left over becomes one
 * error. Below that, expr handles ?: and ternaries, binary climbs the OPERATORS precedence table,
 * and unary, postfix and primary follow. The el flag decides whether a bare word becomes a
 * variable or text, and primary saves and restores it around nested expressions. Each node type
 * carries the factory that ThymeleafParserDefinition uses to create its PSI element.
 */
package com.intellij.thymeleaf.lang;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.PsiParser;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.thymeleaf.lang.psi.impl.*;

import java.util.function.Function;

public class ThymeleafParser implements PsiParser {
  /**
   * Pairs each node type with the PSI class created for it. LINK has no class of its own and uses
   * the plain composite element.
   */
  private static final IElementType LIST = type("LIST", ThymesParameterListImpl::new),
    INIT = type("INIT", ThymesVariableInitExpressionImpl::new), LOCAL = type("LOCAL", ThymesLocalVariableNameImpl::new),
    VALUE = type("VALUE", ThymesVariableInitializerImpl::new), TERNARY = type("TERNARY", ThymesOgnlTernaryExpressionImpl::new),
    DEFAULT = type("DEFAULT", ThymesDefaultConditionalExpressionImpl::new), COND = type("COND", ThymesELBinaryConditionExpressionImpl::new),
    ADD = type("ADD", ThymesELBinaryAdditionExpressionImpl::new), MUL = type("MUL", ThymesELBinaryMultiplyExpressionImpl::new),
    UNARY = type("UNARY", ThymesELUnaryExpressionImpl::new), SELECT = type("SELECT", ThymesELSelectExpressionImpl::new),
    SLICE = type("SLICE", ThymesELSliceExpressionImpl::new), CALL = type("CALL", ThymesELMethodCallExpressionImpl::new),
    VAR = type("VAR", ThymesELVariableImpl::new), REF = type("REF", ThymesELReferencedVariableImpl::new),
    TYPES = type("TYPES", ThymesSpringElTypesExpressionImpl::new), OGNL = type("OGNL", ThymesOgnlExpressionImpl::new),
    STAR = type("STAR", ThymesSelectionsExpressionImpl::new), PRE = type("PRE", ThymesOgnlPreprocessingExpressionImpl::new),
    MSG = type("MSG", ThymesMessagesExpressionImpl::new), LINK = type("LINK", ThymeleafPsiCompositeElementImpl::new),
    TEXT = type("TEXT", ThymesTextIdentifierImpl::new), SELECTION = type("SELECTION", ThymesTemplateSelectionExpressionImpl::new),
    NAME_SEL = type("NAME_SEL", ThymesTemplateNameSelectorExpressionImpl::new), PATH = type("PATH", ThymesPathTemplateSelectorImpl::new),
    TEMPLATE = type("TEMPLATE", ThymesTemplateNameImpl::new), PARAM = type("PARAM", ThymesTemplateFragmentParamNameImpl::new);
  // Binary operators by rising precedence; the first three levels are conditions.
  private static final String[] OPERATORS = {" or || ", " and && ", " == != < > <= >= eq ne lt gt le ge ", " + - ", " * / % div mod "};
  /**
   * The builder for the parse in progress. Together with el, it keeps per-parse state in fields,
   * so one instance serves one parse at a time.
   */
  private PsiBuilder b;
  // Inside ${ *{ #{ __ a word is an ELVariable, outside a TextIdentifier.
  private boolean el;

  /**
   * Element type that carries its PSI factory. All of these types belong to EXPRESSIONS, whatever
   * language the root has.
   */
  public static class ThymesElementType extends IElementType {
    final Function<ASTNode, PsiElement> factory;

    ThymesElementType(String name, Function<ASTNode, PsiElement> factory) {
      super(name, ThymeleafLanguage.EXPRESSIONS);
      this.factory = factory;
    }
  }

  private static IElementType type(String name, Function<ASTNode, PsiElement> factory) {
    return new ThymesElementType(name, factory);
  }

  @Override
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    // The rule methods read the builder through this field instead of taking it as a parameter.
    b = builder;
    Language language = root.getLanguage();
    // file wraps the whole input, trailing errors included. m wraps the top-level result and is
    // either completed or dropped, depending on the branch.
    Marker file = b.mark(), m = b.mark();
    if (language == ThymeleafLanguage.EACH_EXPRESSIONS) {
      // An each header is one or two loop names, a colon, and then the iterated expression; for
      // example, item, stat : ${items} gives LIST with two LOCAL names and the expression.
      name(LOCAL);
      if (eat(",")) name(LOCAL);
      expect(":");
      expr();
      m.done(LIST);
    }
    else if (language == ThymeleafLanguage.TEMPLATES_EXPRESSIONS && word()) {
      // Template roots come here only when the text starts with a word. Any other template text
      // falls through to the general list below.
      selection();
      m.done(SELECTION);
    }
    else if (language == ThymeleafLanguage.TEMPLATES_FRAGMENT_EXPRESSIONS) {
      // A fragment signature is parsed in variable mode, so a name with parameters becomes CALL
      // over VAR nodes, which resolveDeclaration matches as fragment parameters.
      el = true;
      expr();
      // Dropped rather than completed, because expr already produced the single top node.
      m.drop();
    }
    else {
      // A lone expression stays unwrapped. A name=value pair, or two or more items, get a LIST:
      // a=1 and x, y become LIST while x stays bare.
      boolean wrap = item(LOCAL);
      for (; eat(","); wrap = true) item(LOCAL);
      if (wrap) m.done(LIST);
      else m.drop();
    }
    // Any text the rules did not consume is swallowed into one error element, so the tree always
    // covers the whole input.
    if (!b.eof()) {
      m = b.mark();
      while (!b.eof()) b.advanceLexer();
      m.error("Unexpected text");
    }
    file.done(root);
    return b.getTreeBuilt();
  }

  // `name = expr` (true; the name gets the given type) or an expression.
  private boolean item(IElementType nameType) {
    // m covers the whole item and name covers only its first token. Both are taken before looking
    // ahead, so a wrong guess can roll back.
    Marker m = b.mark(), name = b.mark();
    // A null nameType, as for call arguments, turns off pair parsing entirely.
    if (nameType != null && word()) {
      b.advanceLexer();
      // Only a word directly followed by = is a name. In a == b the lexer emits == as one symbol,
      // so the word is not taken as a pair name.
      if (at("=")) {
        name.done(nameType);
        b.advanceLexer();
        Marker value = b.mark();
        expr();
        value.done(VALUE);
        m.done(INIT);
        return true;
      }
    }
    // Rolling back m also discards the later name marker and returns the lexer to the word, so it
    // is parsed again as an expression.
    m.rollbackTo();
    expr();
    return false;
  }

  /**
   * Called with the lexer on (, which it consumes. An empty () gives a LIST holding only the
   * parentheses.
   */
  private void arguments(IElementType nameType) {
    Marker m = b.mark();
    b.advanceLexer();
    // Each argument may be a name=value pair only when nameType is non-null.
    if (!at(")")) do item(nameType); while (eat(","));
    expect(")");
    m.done(LIST);
  }

  /**
   * ?: is tested before ? because the lexer emits it as one token. Both right sides recurse into
   * expr, so chains group to the right: a ?: b ?: c gives DEFAULT(a, DEFAULT(b, c)).
   */
  private void expr() {
    Marker m = b.mark();
    binary(0);
    if (eat("?:")) {
      expr();
      m.done(DEFAULT);
    }
    else if (eat("?")) {
      expr();
      // The else part is optional, so a ? b also gives TERNARY.
      if (eat(":")) expr();
      m.done(TERNARY);
    }
    else m.drop();
  }

  /**
   * Climbs one precedence level per call and bottoms out at unary once level reaches the table
   * length.
   */
  private void binary(int level) {
    if (level == OPERATORS.length) {
      unary();
      return;
    }
    Marker m = b.mark();
    binary(level + 1);
    // The token is padded with spaces before the lookup, so < matches only the < entry and not a
    // part of <=. At end of input the text is null, which gives " null " and matches no level.
    while (OPERATORS[level].contains(" " + b.getTokenText() + " ")) {
      b.advanceLexer();
      binary(level + 1);
      // Each turn completes a node over everything parsed so far and then precedes it, so equal
      // operators group left: a - b - c gives ADD(ADD(a, b), c). Levels 0 to 2 give COND, level 3
      // gives ADD and level 4 gives MUL.
      m.done(level < 3 ? COND : level == 3 ? ADD : MUL);
      m = m.precede();
    }
    // The marker left after the last precede, or the unused first marker, is dropped, so a lone
    // operand gets no wrapper.
    m.drop();
  }

  private void unary() {
    // Prefix operators nest by recursion, so !!a gives UNARY(UNARY(a)); not is matched by its
    // token text.
    if (!at("!") && !at("not") && !at("-")) postfix();
    else {
      Marker m = b.mark();
      b.advanceLexer();
      unary();
      m.done(UNARY);
    }
  }

  private void postfix() {
    // Member access, indexing and calls build left-nested nodes: a.b(c)[0] gives
    // SLICE(CALL(SELECT(a, b), LIST), 0).
    Marker m = b.mark();
    IElementType last = primary();
    while (true) {
      if (eat(".")) {
        // The member after the dot is always a VAR, even outside variable mode.
        name(VAR);
        last = SELECT;
      }
      else if (eat("[")) {
        expr();
        expect("]");
        last = SLICE;
      }
      else if ((last == VAR || last == SELECT) && at("(")) {
        // A call is taken only right after a variable or a member access. Outside variable mode a
        // word is TEXT, so no call follows it, and neither does one after a literal or a
        // parenthesized expression.
        arguments(null);
        last = CALL;
      }
      else break;
      // last doubles as the node type for this step.
      m.done(last);
      m = m.precede();
    }
    m.drop();
  }

  /**
   * Parses one operand and returns its node type. It returns null when no node was made, as for
   * literals, parenthesized expressions and errors; postfix uses that result to decide whether a
   * call may follow.
   */
  private IElementType primary() {
    String text = b.getTokenText();
    IElementType token = b.getTokenType(), type = null;
    // Saves the variable-mode flag, because the branches below switch it and it is restored at the
    // end for the caller.
    boolean outer = el;
    Marker m = b.mark();
    // An empty operand, at end of input or before a closing bracket, comma or colon, gets an error
    // without consuming anything, so the caller's expect still sees the closer.
    if (b.eof() || ")]},:".contains(text)) {
      m.error("Expression expected");
      return null;
    }
    b.advanceLexer();
    switch (text) {
      // ${ and *{ close with }, and __ closes with another __. The inner expression always parses
      // in variable mode, and __ yields PRE.
      case "${", "*{", "__" -> {
        el = true;
        expr();
        expect(text.equals("__") ? "__" : "}");
        type = text.equals("${") ? OGNL : text.equals("*{") ? STAR : PRE;
      }
      case "#{", "@{" -> {
        // The message key or link path: plain tokens and nested expressions.
        el = text.equals("#{");
        // Message keys stay in variable mode and links switch to text mode. Only tokens ending in
        // { start a nested operand; path words, slashes and dots are consumed without any node.
        while (!b.eof() && !at("(") && !at("}")) {
          if (b.getTokenText().endsWith("{")) primary();
          else b.advanceLexer();
        }
        // Link parameters such as (id=${x}) become name=value pairs with LOCAL names. Message
        // arguments are plain expressions.
        if (at("(")) arguments(el ? null : LOCAL);
        expect("}");
        type = el ? MSG : LINK;
      }
      case "~{" -> {
        // Text mode makes a fragment name after :: become TEXT rather than a variable.
        el = false;
        selection();
        expect("}");
        type = SELECTION;
      }
      case "(" -> {
        // Parentheses only group and make no node, so primary returns null here.
        expr();
        expect(")");
      }
      case "#" -> {
        // A name after # becomes a VAR inside REF, which ThymesELVariableReference resolves to a
        // class in org.thymeleaf.expression.
        name(VAR);
        type = REF;
      }
      default -> {
        // Any other symbol has already been consumed when it is reported, so parsing continues
        // after it.
        if (token == ThymeleafLexer.SYMBOL) {
          m.error("Unexpected " + text);
          return null;
        }
        // Literals and the words true, false and null get no node. Other words become TEXT outside
        // variable mode, TYPES when the word is T and ( follows it (the ( is consumed here), and
        // VAR otherwise.
        if (token == ThymeleafLexer.WORD && !text.matches("true|false|null")) type = !el ? TEXT : text.equals("T") && eat("(") ? TYPES : VAR;
        // The class name inside T(...) is taken token by token up to ) and wrapped as one VAR. A
        // dotted name like java.util.List therefore stays one node, which is later resolved as a
        // class.
        if (type == TYPES) {
          Marker name = b.mark();
          while (!b.eof() && !at(")")) b.advanceLexer();
          name.done(VAR);
          expect(")");
        }
      }
    }
    // Restores the caller's mode even when a branch switched it.
    el = outer;
    if (type == null) m.drop();
    else m.done(type);
    return type;
  }

  // [template name] [:: fragment [(args)]]
  private void selection() {
    // A leading word, such as fragments/header, is wrapped three levels deep as NAME_SEL, PATH and
    // TEMPLATE. Any other start except :: is parsed as an expression, such as ${name}.
    if (word()) {
      Marker selector = b.mark(), path = b.mark();
      name(TEMPLATE);
      path.done(PATH);
      selector.done(NAME_SEL);
    }
    else if (!at("::")) expr();
    // The fragment after :: is a single operand, optionally followed by arguments whose pair names
    // become PARAM.
    if (eat("::")) {
      primary();
      if (at("(")) arguments(PARAM);
    }
  }

  private void name(IElementType type) {
    Marker m = b.mark();
    // On a non-word the error marker is empty and the token is left for the caller.
    if (!word()) m.error("Name expected");
    else {
      b.advanceLexer();
      m.done(type);
    }
  }

  private boolean word() {
    return b.getTokenType() == ThymeleafLexer.WORD;
  }

  private boolean at(String text) {
    // At end of input the token text is null, so this is false for any text.
    return text.equals(b.getTokenText());
  }

  private boolean eat(String text) {
    boolean at = at(text);
    if (at) b.advanceLexer();
    return at;
  }

  private void expect(String text) {
    // Reports a missing token at the current position without consuming anything, so parsing goes
    // on.
    if (!eat(text)) b.error(text + " expected");
  }
}
