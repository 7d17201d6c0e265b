// Stand-in for the IDE itself: creates the extensions that plugin.xml registers and prints what each gives the templates of a folder.
package com.intellij.ide;

import com.intellij.codeInspection.InspectionSuppressor;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.XmlSuppressableInspectionTool;
import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.injection.InjectedLanguageManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.*;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.*;
import com.intellij.thymeleaf.lang.psi.*;
import com.intellij.thymeleaf.lang.support.utils.ThymeleafCommonUtil;
import com.intellij.thymeleaf.references.paths.ThymeleafTemplateResolverMethodsSearchHelper;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlAttributeDescriptorsProvider;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class HostRunner {
  private static final Map<Object, String> SHORT_NAMES = new HashMap<>();

  public static void main(String[] args) throws Exception {
    Project project = open(Path.of(args[0]), HostRunner.class.getClassLoader());
    List<XmlFile> templates = templates(project);
    for (XmlFile template : templates) report(project, template, System.out);
    System.out.println("prefixes " + new TreeSet<>(new ThymeleafTemplateResolverMethodsSearchHelper().getTemplateResolverPrefixes(new Module(project))));
    for (XmlFile template : List.of(args).contains("--fix") ? templates : List.<XmlFile>of()) {
      String text = template.getText();
      fix(project, template);
      if (!text.equals(template.getText())) System.out.println("== fixed " + template.getName() + "\n" + template.getText());
    }
  }

  /** A project of the folder, with every extension of plugin.xml created as the IDE does. */
  public static Project open(Path folder, ClassLoader libraries) throws Exception {
    Project project = new Project(folder, libraries);
    // Every extension is created up front here with its no-argument constructor, whereas the IDE
    // creates an extension only when it is first asked for.
    NodeList nodes = ((Element)DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(HostRunner.class.getResourceAsStream(
      "/META-INF/plugin.xml")).getElementsByTagName("extensions").item(0)).getElementsByTagName("*");
    for (int i = 0; i < nodes.getLength(); i++) {
      Element element = (Element)nodes.item(i);
      Constructor<?> constructor = Class.forName(element.getAttribute("implementation") + element.getAttribute("implementationClass"))
        .getDeclaredConstructor();
      constructor.setAccessible(true);
      Object extension = constructor.newInstance();
      // Only parser definitions are told apart by language here; other language-keyed extensions,
      // such as inspection suppressors, all go under their tag, whereas the IDE picks them by the
      // language of the file.
      String key = element.getTagName().equals("lang.parserDefinition") ? "lang.parserDefinition:" + element.getAttribute("language")
                                                                          : element.getTagName();
      project.extensions.computeIfAbsent(key, k -> new ArrayList<>()).add(extension);
      SHORT_NAMES.put(extension, element.getAttribute("shortName"));
    }
    return project;
  }

  public static List<XmlFile> templates(Project project) throws Exception {
    List<XmlFile> templates = new ArrayList<>();
    for (Path path : Files.walk(project.getBasePath()).filter(p -> p.toString().endsWith(".html")).sorted().toList()) {
      templates.add(new XmlFile(project, project.getBasePath().relativize(path).toString(), Files.readString(path)));
    }
    return templates;
  }

  public static List<PsiFile> injectedFiles(XmlFile template) {
    List<PsiFile> files = new ArrayList<>();
    for (PsiLanguageInjectionHost host : PsiTreeUtil.findChildrenOfType(template, PsiLanguageInjectionHost.class)) {
      InjectedLanguageManager.getInstance(template.getProject()).enumerate(host, (file, places) -> files.add(file));
    }
    return files;
  }

  private static List<ProblemDescriptor> inspect(Project project, XmlFile template, PrintStream out) {
    List<PsiElement> elements = new ArrayList<>(PsiTreeUtil.findChildrenOfType(template, PsiElement.class));
    injectedFiles(template).forEach(file -> elements.addAll(PsiTreeUtil.findChildrenOfType(file, PsiElement.class)));
    List<ProblemDescriptor> problems = new ArrayList<>();
    for (XmlSuppressableInspectionTool tool : project.<XmlSuppressableInspectionTool>getExtensions("localInspection")) {
      ProblemsHolder holder = new ProblemsHolder();
      // One visitor per tool walks the template and all its injected files together here, whereas
      // the IDE builds a visitor for each file it inspects.
      elements.forEach(element -> element.accept(tool.buildVisitor(holder, false)));
      for (ProblemDescriptor problem : holder.getResults()) {
        out.println("problem " + SHORT_NAMES.get(tool) + ": " + problem.getDescriptionTemplate() + " [" + problem.getHighlightType() + "] fixes "
                    + Arrays.stream(problem.getFixes()).map(fix -> fix.getName()).toList());
        if (problem.getFixes().length > 0) problems.add(problem);
      }
    }
    return problems;
  }

  /** Applies each quick fix that the inspections offer, once, inspecting again after every change. */
  public static void fix(Project project, XmlFile template) {
    PrintStream none = new PrintStream(PrintStream.nullOutputStream());
    for (int i = inspect(project, template, none).size(); i > 0; i--) {
      // Every fix of the first problem is applied at once here, whereas in the IDE the user picks
      // a single quick fix.
      inspect(project, template, none).stream().findFirst().ifPresent(p -> Arrays.stream(p.getFixes()).forEach(fix -> fix.applyFix(project, p)));
    }
  }

  public static void report(Project project, XmlFile template, PrintStream out) {
    out.println("== " + template.getName());
    for (PsiFile file : injectedFiles(template)) {
      XmlAttribute attribute = PsiTreeUtil.getParentOfType(file.getContext(), XmlAttribute.class);
      out.println("injection " + (attribute != null ? attribute.getName() : "text") + " " + ((PsiFileBase)file).getLanguage().getID() + ": "
                  + file.getText());
      for (PsiElement element : PsiTreeUtil.findChildrenOfType(file, PsiElement.class)) {
        if (element instanceof PsiErrorElement error) out.println("parse error in " + file.getText() + ": " + error.getErrorDescription());
        for (PsiReference reference : element.getReferences()) {
          PsiElement target = reference.resolve();
          out.println("reference " + reference.getRangeInElement().substring(element.getText()) + " -> "
                      + (target == null ? "unresolved" : target.getNode() == null ? target : target.getClass().getSimpleName() + " '" + target.getText() + "'")
                      + (reference.isSoft() ? " (soft)" : ""));
        }
        if (element instanceof ThymesOgnlExpression || element instanceof ThymesSelectionsExpression || element instanceof ThymesMessagesExpression) {
          PsiType type = ThymeleafParserUtil.getType((ThymesElExpression)element);
          out.println("type " + element.getText() + ": " + (type == null ? null : type.getCanonicalText()));
        }
      }
    }
    inspect(project, template, out);
    List<XmlTag> tags = PsiTreeUtil.findChildrenOfType(template, XmlTag.class);
    for (InspectionSuppressor suppressor : project.<InspectionSuppressor>getExtensions("lang.inspectionSuppressor")) {
      for (XmlTag tag : tags) {
        for (String tool : List.of("HtmlRequiredLangAttribute", "RequiredAttributes", "HtmlRequiredAltAttribute", "CheckEmptyScriptTag", "HtmlUnknownTag")) {
          PsiElement element = tool.equals("CheckEmptyScriptTag") ? tag : PsiTreeUtil.getChildOfType(tag, XmlToken.class);
          if (suppressor.isSuppressedFor(element, tool)) out.println("suppressed " + tag.getName() + " " + tool);
        }
      }
    }
    for (XmlAttributeDescriptorsProvider provider : project.<XmlAttributeDescriptorsProvider>getExtensions("xml.attributeDescriptorsProvider")) {
      for (XmlTag tag : tags) {
        for (XmlAttribute attribute : tag.getAttributes()) {
          XmlAttributeDescriptor descriptor = provider.getAttributeDescriptor(attribute.getName(), tag);
          if (descriptor != null) out.println("descriptor " + descriptor.getName() + " values " + Arrays.toString(descriptor.getEnumeratedValues()));
        }
      }
      out.println("offered on " + tags.get(0).getName() + " "
                  + new TreeSet<>(Arrays.stream(provider.getAttributeDescriptors(tags.get(0))).map(XmlAttributeDescriptor::getName).toList()));
    }
    out.println("included " + ThymeleafCommonUtil.findIncludedTemplates(template));
  }
}
