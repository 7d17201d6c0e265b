/*
 * Drives the plug-in end to end. Each test writes an HTML template, and sometimes a Java source,
 * into a fresh folder and opens it through HostRunner with a chosen set of libraries. It then
 * matches HostRunner's plain-text report by line prefixes such as 'injection ', 'problem ',
 * 'reference ' and 'type '. run stores the opened project and first template in fields that
 * HostRunner.fix and HostRunner.injectedFiles later read, so those calls always act on the most
 * recent run.
 */
package com.intellij.thymeleaf;

import com.intellij.ide.HostRunner;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.thymeleaf.lang.psi.ThymeleafPsiCompositeElement;
import com.intellij.thymeleaf.lang.psi.ThymesELVariable;
import com.intellij.thymeleaf.lang.support.utils.ThymeleafCommonUtil;
import com.intellij.thymeleaf.references.paths.ThymeleafTemplateResolverMethodsSearchHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Runs the plug-in as the host runner joins it, on templates written here. */
class ThymeleafPluginTest {
  /**
   * Shared opening markup for run(body); it binds the th prefix to the Thymeleaf namespace and
   * leaves body and html open for the caller to close.
   */
  static final String HEAD = "<!DOCTYPE html>\n<html xmlns:th=\"http://www.thymeleaf.org\">\n<body>\n";
  /**
   * NO_THYMELEAF is the platform loader, which does not see the application classpath; THYMELEAF3
   * is this test class's own loader, so it sees the test classpath.
   */
  static final ClassLoader NO_THYMELEAF = ClassLoader.getPlatformClassLoader(), THYMELEAF3 = ThymeleafPluginTest.class.getClassLoader();

  /**
   * JUnit gives each test method a new empty directory, so t.html and Config.java never carry over
   * between tests.
   */
  @TempDir
  Path folder;
  /**
   * Set by every run call and replaced by the next one, so a fix or a Module built from it must
   * come after the run whose project it means.
   */
  Project project;
  XmlFile template;

  /**
   * Puts a body fragment between HEAD and the closing body and html tags, and always uses the
   * THYMELEAF3 loader.
   */
  String run(String body) throws Exception {
    return run(HEAD + body + "\n</body>\n</html>", THYMELEAF3);
  }

  /**
   * Overwrites t.html, so rerunning changed text starts from the new content, then reopens the
   * folder with the given libraries and returns everything HostRunner.report printed for the first
   * template.
   */
  String run(String text, ClassLoader libraries) throws Exception {
    Files.writeString(folder.resolve("t.html"), text);
    project = HostRunner.open(folder, libraries);
    template = HostRunner.templates(project).get(0);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    HostRunner.report(project, template, new PrintStream(out, true));
    return out.toString();
  }

  /**
   * Loader over the Thymeleaf 2.1.6 jar, with the path resolved against the working directory; its
   * parent is the platform loader, so the Thymeleaf on the test classpath is not visible through
   * it.
   */
  static ClassLoader thymeleaf2() throws Exception {
    URL jar = Path.of("target/thymeleaf2/thymeleaf-2.1.6.RELEASE.jar").toUri().toURL();
    return new URLClassLoader(new URL[] {jar}, NO_THYMELEAF);
  }

  /**
   * Each expected line must appear whole, with a newline on both sides, so a short line never
   * matches inside a longer one; a line that opens the output has no newline before it and cannot
   * match.
   */
  static void assertLines(String out, String... lines) {
    for (String line : lines) assertTrue(out.contains("\n" + line + "\n"), line + " in\n" + out);
  }

  /**
   * Counts the report lines that begin with prefix; for example, count(out, "injection ") is 9 in
   * the first test.
   */
  static long count(String out, String prefix) {
    return out.lines().filter(line -> line.startsWith(prefix)).count();
  }

  /** The Thymeleaf PSI under an element, as nested simple names. */
  static String tree(PsiElement element) {
    // Keeps only children that are ThymeleafPsiCompositeElement, so leaf tokens and other PSI drop
    // out of the string.
    String children = Arrays.stream(element.getChildren()).filter(c -> c instanceof ThymeleafPsiCompositeElement)
      .map(ThymeleafPluginTest::tree).collect(Collectors.joining(" "));
    // Removes every Thymes, Impl and Expression from the simple name, so ThymesOgnlExpressionImpl
    // becomes Ognl and ThymesVariableInitExpressionImpl becomes VariableInit.
    String name = element.getClass().getSimpleName().replaceAll("Thymes|Impl|Expression", "");
    // A node with no kept children prints bare; otherwise it prints as name(child child ...), for
    // example ParameterList(LocalVariableName Ognl(ELVariable)).
    return children.isEmpty() ? name : name + "(" + children + ")";
  }

  @Test
  void injectsExpressionsInTheLanguageOfEachAttribute() throws Exception {
    String template = """
      <div th:with="total=${price * qty}, label=#{cart.total}">
      <a th:href="@{/orders(id=${order.id})}" th:text="${label} + ': ' + ${total}">x</a>
      <tr th:each="item, stat : ${items}"></tr><div th:insert="~{fragments/header :: nav}"></div>
      <section th:fragment="card(title)"><h2 data-th-text="${title} ?: 'none'">t</h2></section>
      <script th:inline="javascript">var u = [[${user.name}]];</script><p>Hello [(${greeting})]</p></div>""";
    String out = run(template);
    // th:href gets the URL language, th:each the each language, th:insert the templates language
    // and th:fragment the fragment-definition language; the other attributes and inline text get
    // the general expression language.
    assertLines(out, "injection th:with ThymesExpressions: total=${price * qty}, label=#{cart.total}",
                "injection th:href ThymesUrlExpressions: @{/orders(id=${order.id})}",
                "injection th:text ThymesExpressions: ${label} + ': ' + ${total}",
                "injection th:each ThymesEachExpressions: item, stat : ${items}",
                "injection th:insert ThymesTemplatesExpressions: ~{fragments/header :: nav}",
                "injection th:fragment ThymesTemplatesFragmentExpressions: card(title)",
                "injection data-th-text ThymesExpressions: ${title} ?: 'none'",
                "injection text ThymesExpressions: ${user.name}", "injection text ThymesExpressions: ${greeting}");
    // Seven attributes plus the two inline [[...]] and [(...)] texts make 9; th:inline gets no
    // injection.
    assertEquals(9, count(out, "injection "));
    assertEquals(0, count(out, "parse error"), out);
    // The same markup with NO_THYMELEAF yields no injections, so injection depends on Thymeleaf
    // being among the libraries.
    assertEquals(0, count(run(HEAD + template, NO_THYMELEAF), "injection "));
  }

  @Test
  void injectorRules() throws Exception {
    String out = run("""
      <p xmlns:x="http://www.thymeleaf.org" x:text="${a}" th:title="  @{/a}" title="${b}" data-x-text="${c}">
      th:text="${d}" [[x]] [(y)] and [[]]</p>""");
    assertLines(out, "injection x:text ThymesExpressions: ${a}", "injection th:title ThymesUrlExpressions:   @{/a}",
                "injection data-x-text ThymesExpressions: ${c}",
                "injection text ThymesExpressions: x", "injection text ThymesExpressions: y");
    // x is bound to the Thymeleaf namespace here, so x:text and data-x-text count. The plain
    // title, the th:text written as body text and the empty [[]] do not, which leaves 5; the
    // leading spaces of th:title stay in the injected text.
    assertEquals(5, count(out, "injection "));
  }

  @Test
  void parsesEachLanguageIntoThymesPsi() throws Exception {
    String out = run("""
      <p th:with="a=${x.y(1)[0]}, b=${T(java.lang.Math).max(-1, 2) ?: #strings.trim(s)}"
         th:text="*{n} > 2 and !${m} ? 'a' + __${k}__ : btn-primary" th:replace="fragments/footer :: copy(p=${q})"
         th:each="i : ${list}" th:fragment="f(p, q)" th:if="${a ne b or not c}"></p>""");
    assertEquals(0, count(out, "parse error"), out);
    // Injected files come back one per attribute, in attribute order. In th:if, "or" binds looser
    // than "ne", so the tree is ELBinaryCondition(ELBinaryCondition(a b) ELUnary(c)). The f(p, q)
    // of th:fragment parses as a method call with two variable arguments.
    assertEquals(List.of(
      "ParameterList(VariableInit(LocalVariableName VariableInitializer(Ognl(ELSlice(ELMethodCall("
      + "ELSelect(ELVariable ELVariable) ParameterList))))) VariableInit(LocalVariableName VariableInitializer("
      + "Ognl(DefaultConditional(ELMethodCall(ELSelect(SpringElTypes(ELVariable) ELVariable) "
      + "ParameterList(ELUnary)) ELMethodCall(ELSelect(ELReferencedVariable(ELVariable) ELVariable) "
      + "ParameterList(ELVariable)))))))",
      "OgnlTernary(ELBinaryCondition(ELBinaryCondition(Selections(ELVariable)) ELUnary("
      + "Ognl(ELVariable))) ELBinaryAddition(OgnlPreprocessing(Ognl(ELVariable))) TextIdentifier)",
      "TemplateSelection(TemplateNameSelector(PathTemplateSelector(TemplateName)) TextIdentifier ParameterList("
      + "VariableInit(TemplateFragmentParamName VariableInitializer(Ognl(ELVariable)))))",
      "ParameterList(LocalVariableName Ognl(ELVariable))",
      "ELMethodCall(ELVariable ParameterList(ELVariable ELVariable))",
      "Ognl(ELBinaryCondition(ELBinaryCondition(ELVariable ELVariable) ELUnary(ELVariable)))"),
      HostRunner.injectedFiles(template).stream().map(file -> tree(file.getFirstChild())).toList());
    // A dangling operator in ${a + } must be reported as a parse error that names the expression
    // text.
    assertTrue(run("<p th:text=\"${a + }\" th:each=\"x ${y}\">").contains("parse error in ${a + }"));
  }

  @Test
  void describesThymeleafAttributes() throws Exception {
    String out = run("<p th:inline=\"text\" th:text=\"${a}\" xmlns:x=\"urn:x\" x:text=\"b\" title=\"c\">");
    assertLines(out, "descriptor th:inline values [text, javascript, css, html, none]", "descriptor th:text values null");
    // Only the two th: attributes get descriptors, because x is bound to another namespace and
    // title is plain HTML; th:inline lists its allowed values, while th:text has none.
    assertEquals(2, count(out, "descriptor "));
    String offered = out.lines().filter(line -> line.startsWith("offered on html [")).findFirst().orElseThrow();
    assertTrue(offered.contains(" th:text,") && offered.contains(" data-th-text,") && offered.contains(" th:each,"), offered);
    // Binding the prefix t instead renames the offered attributes, so the first entry is
    // data-t-action.
    assertTrue(run("<!DOCTYPE html>\n<html xmlns:t=\"http://www.thymeleaf.org\"></html>", THYMELEAF3)
                 .contains("offered on html [data-t-action, "));
    // Nothing is offered on an html element without the Thymeleaf namespace, or with the namespace
    // under an XHTML 1.0 Strict doctype.
    for (String text : List.of("<!DOCTYPE html>\n<html></html>", "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"x.dtd\">\n"
                               + "<html xmlns:th=\"http://www.thymeleaf.org\"></html>")) {
      assertLines(run(text, THYMELEAF3), "offered on html []");
    }
    // Without the library, nothing is offered even though the namespace is bound.
    assertLines(run(HEAD + "</html>", NO_THYMELEAF), "offered on html []");
  }

  @Test
  void suppressesHtmlInspectionsWhereThymeleafFillsIn() throws Exception {
    String out = run("""
      <!DOCTYPE html>
      <html xmlns:th="http://www.thymeleaf.org" th:lang="en"><body>
      <img th:src="@{/a.png}" th:alt="#{a}"><div th:text="${a}"></div><script data-th-replace="s"></script>
      <span th:text="${a}"></span><th:block><tr></tr><foo></foo></th:block></body></html>""", THYMELEAF3);
    // Each HTML inspection is suppressed on the element whose Thymeleaf attribute supplies what is
    // missing: th:lang for lang, th:src and th:alt for the img, th:text or data-th-replace for
    // empty content, and th:block for a stray tr.
    assertLines(out, "suppressed html HtmlRequiredLangAttribute", "suppressed img RequiredAttributes", "suppressed img HtmlRequiredAltAttribute",
                "suppressed div CheckEmptyScriptTag", "suppressed script CheckEmptyScriptTag", "suppressed tr HtmlUnknownTag");
    // The span with th:text and the unknown foo inside th:block stay unsuppressed.
    assertFalse(out.contains("span CheckEmptyScriptTag") || out.contains("foo HtmlUnknownTag"), out);
    out = run("<img alt=\"a\"><div></div><block><tr></tr></block>");
    // Plain markup, including an element that is merely named block, suppresses nothing.
    assertFalse(out.contains("img RequiredAttributes") || out.contains("div CheckEmptyScriptTag") || out.contains("tr HtmlUnknownTag"), out);
    // A real lang attribute leaves nothing to suppress on html.
    assertEquals(0, count(run("<!DOCTYPE html>\n<html lang=\"en\"><img alt=\"a\"></html>", THYMELEAF3), "suppressed html Html"));
  }

  @Test
  void reportsAndRemovesObsoleteInlineInThymeleaf3Only() throws Exception {
    String text = HEAD + "<script th:inline=\"javascript\">var a = 1;</script><p data-th-inline=\"text\">b</p>\n</body>\n</html>";
    String out = run(text, THYMELEAF3);
    // Both the th: form and the data-th- form are reported under Thymeleaf 3, each with one
    // removal fix.
    assertEquals(2, count(out, "problem ThymeleafObsoleteInlineAttribute: The inline attribute is obsolete in Thymeleaf 3: "
                               + "text is inlined without it [LIKE_DEPRECATED] fixes [Remove obsolete inline attribute]"), out);
    // Acts on the project and template of the run just above.
    HostRunner.fix(project, template);
    // The fix removes each attribute together with its leading space and leaves the rest of the
    // text unchanged.
    assertEquals(text.replace(" th:inline=\"javascript\"", "").replace(" data-th-inline=\"text\"", ""), template.getText());
    // The same text under the Thymeleaf 2 jar reports no problem at all.
    assertEquals(0, count(run(text, thymeleaf2()), "problem"));
  }

  @Test
  void reportsUnresolvedVariablesAndDeclaresThemInComments() throws Exception {
    String out = run("<p th:text=\"${a.b}\" th:if=\"${c(1)}\" th:title=\"${_ ?: a}\"></p>");
    // The unresolved a gets a fix that declares it, while the called c is a hard error with no
    // fix.
    assertLines(out, "problem ThymeleafVariablesResolve: Cannot resolve variable 'a' [GENERIC_ERROR_OR_WARNING] fixes [Declare 'a' in a comment]",
                "problem ThymeleafVariablesResolve: Cannot resolve variable 'c' [GENERIC_ERROR] fixes []");
    assertEquals(3, count(out, "problem "));
    HostRunner.fix(project, template);
    // The fix inserts the declaration comment, with an empty type, directly before the p element,
    // after the newline that HEAD ends with.
    assertTrue(template.getText().contains("\n<!--/*@thymesVar id=\"a\" type=\"\"*/--><p th:text"), template.getText());
    // Rerunning the fixed text leaves one of the three problems once a is declared.
    assertEquals(1, count(run(template.getText(), THYMELEAF3), "problem "));
  }

  @Test
  void resolvesDeclaredVariablesOnly() throws Exception {
    String out = run("""
      <!--/*@thymesVar id="d" type="java.util.Date"*/--><!--/*@thymesVar id="e" type=""*/-->
      <div th:with="w=${d}" th:object="${d}"><ul th:each="i, s : ${e}"><li th:fragment="f(p)" th:text="${w} + ${i} + ${s} + ${p}">
      <b th:text="*{time} + *{none} + ${d.none} + ${e.any} + ${#strings.trim(i)} + ${#nothing.x}"></b></li></ul>
      <i th:text="${i} + ${p} + ${w}"></i></div><a th:text="${w}"></a>""");
    // d resolves to its declared class, and e resolves to its comment because its type is empty;
    // members of e and names after # give soft references, which raise no problem.
    assertLines(out, "reference w -> ThymesVariableInitExpressionImpl 'w=${d}'", "reference i -> ThymesLocalVariableNameImpl 'i'",
                "reference s -> ThymesLocalVariableNameImpl 's'", "reference p -> ThymesELVariableImpl 'p'", "reference d -> class java.util.Date",
                "reference e -> XmlComment '<!--/*@thymesVar id=\"e\" type=\"\"*/-->'",
                "reference time -> public long java.util.Date.getTime()", "reference none -> unresolved", "reference any -> unresolved (soft)",
                "reference strings -> class org.thymeleaf.expression.Strings (soft)", "reference nothing -> unresolved (soft)");
    // Trace: *{none} and ${d.none} give none twice. The i element lies outside the each and the
    // fragment, so i and p fail there, while w from the div's th:with still holds. The a element
    // lies outside the div, so w fails there.
    assertEquals(List.of("none", "none", "i", "p", "w"), out.lines().filter(line -> line.startsWith("problem "))
      .map(line -> line.replaceAll(".*variable '(\\w+)'.*", "$1")).toList());
  }

  @Test
  void referencesCssClassesAndFragmentNames() throws Exception {
    String out = run("""
      <style>.active { color: red } .other {}</style>
      <p th:classappend="${sel} ? active : inactive" th:class="active" th:title="active"></p>
      <section th:fragment="card(title)"></section>""");
    // Names in th:classappend and th:class refer softly to style selectors; card and title in
    // th:fragment resolve to their own ELVariable nodes.
    assertLines(out, "reference active -> LeafPsiElement '.active' (soft)", "reference inactive -> unresolved (soft)",
                "reference card -> ThymesELVariableImpl 'card'", "reference title -> ThymesELVariableImpl 'title'");
    // There are two references to active, from th:classappend and th:class; the same word in
    // th:title is not a class reference.
    assertEquals(2, count(out, "reference active"));
    assertEquals(1, count(out, "problem "));
  }

  @Test
  void findsTemplateResolverPrefixesInJavaSources() throws Exception {
    // The source is written before run, because run opens the folder as a project and only then
    // sees it.
    Files.writeString(folder.resolve("Config.java"), """
      class Config {
        void configure(org.thymeleaf.templateresolver.TemplateResolver resolver, String someVariable) {
          resolver.setPrefix("/WEB-INF/templates/");
          resolver.setPrefix("/WEB-INF/templates/");
          resolver.setPrefix("/mail/" + "html/");
          resolver.setPrefix("");
          resolver.setPrefix(someVariable);
        }
      }""");
    ThymeleafTemplateResolverMethodsSearchHelper helper = new ThymeleafTemplateResolverMethodsSearchHelper();
    run(HEAD, thymeleaf2());
    // Under the Thymeleaf 2 jar, the duplicate prefix collapses in the set and the constant
    // concatenation folds to /mail/html/; both the empty string and the variable argument are left
    // out.
    assertEquals(Set.of("/WEB-INF/templates/", "/mail/html/"), helper.getTemplateResolverPrefixes(new Module(project)));
    run(HEAD, THYMELEAF3);
    // The same Config.java under THYMELEAF3 gives an empty set.
    assertEquals(Set.of(), helper.getTemplateResolverPrefixes(new Module(project)));
  }

  @Test
  void listsIncludedTemplates() throws Exception {
    // Included names come in attribute order with duplicates kept: th:insert, th:replace,
    // data-th-include and th:include count, while th:text with ~{...}, th:fragment and x-include
    // do not.
    assertLines(run("""
      <div th:insert="~{fragments/header :: nav}" th:replace="footer :: copy" data-th-include="a/b"></div>
      <p th:text="~{x :: y}" th:fragment="f" x-include="o" th:include="a/b"></p>"""), "included [fragments/header, footer, a/b, a/b]");
  }

  @Test
  void typesExpressions() throws Exception {
    String out = run("""
      <!--/*@thymesVar id="d" type="java.util.Date"*/-->
      <p th:with="n=${d.time}" th:object="${d}" th:text="${n} + *{time} + ${T(java.lang.System).currentTimeMillis()} + #{key}
         + ${#strings.toUpperCase(x)} + ${#strings.arraySplit(s, ',')[0]} + ${#strings.listSplit(s, ',')[0]}
         + ${T(java.lang.System).getenv()['HOME']} + ${T(java.lang.System).getenv()} + ${d.time.x}"></p>""");
    // Trace: d.time is long, so n and *{time} under th:object ${d} are long. Indexing the array
    // from arraySplit, the list from listSplit and the map from getenv gives String. ${d.time.x}
    // asks for a member of a long and gets null.
    assertLines(out, "type ${n}: long", "type *{time}: long", "type ${T(java.lang.System).currentTimeMillis()}: long",
                "type #{key}: java.lang.String", "type ${#strings.toUpperCase(x)}: java.lang.String",
                "type ${#strings.arraySplit(s, ',')[0]}: java.lang.String", "type ${#strings.listSplit(s, ',')[0]}: java.lang.String",
                "type ${T(java.lang.System).getenv()['HOME']}: java.lang.String",
                "type ${T(java.lang.System).getenv()}: java.util.Map<java.lang.String,java.lang.String>", "type ${d.time.x}: null");
  }

  @Test
  void findsEnclosingExpressions() throws Exception {
    run("""
      <div th:object="${o}" th:with="a=1"><ul th:each="i : ${list}" th:object="${inner}"><li th:fragment="f(p)" th:with="b=2">
      <span th:text="${i}"></span></li></ul></div>""");
    PsiFile text = HostRunner.injectedFiles(template).stream().filter(f -> f.getText().equals("${i}")).findFirst().orElseThrow();
    ThymesELVariable variable = PsiTreeUtil.findChildrenOfType(text, ThymesELVariable.class).get(0);
    // The nearest th:object wins, which is ${inner} on the ul rather than ${o} on the div.
    assertEquals("${inner}", ThymeleafCommonUtil.findObjectExpression(variable).getText());
    assertEquals(List.of("i : ${list}"), ThymeleafCommonUtil.findEachExpressions(variable).stream().map(PsiElement::getText).toList());
    // With expressions come innermost first: b=2 from the li, then a=1 from the div.
    assertEquals(List.of("b=2", "a=1"), ThymeleafCommonUtil.findWithExpressions(variable).stream().map(PsiElement::getText).toList());
    assertEquals("f(p)", ThymeleafCommonUtil.findFragmentExpression(variable).getText());
    PsiFile each = HostRunner.injectedFiles(template).stream().filter(f -> f.getText().startsWith("i :")).findFirst().orElseThrow();
    // For the th:each on the ul itself, the ul's own th:object is not counted, so the div's ${o}
    // is found; no th:fragment encloses that expression.
    assertEquals("${o}", ThymeleafCommonUtil.findObjectExpression(each.getFirstChild()).getText());
    assertNull(ThymeleafCommonUtil.findFragmentExpression(each.getFirstChild()));
  }
}
