package de.lordarel.renbebex.importer.bde;

import java.util.LinkedHashMap;
import java.util.Map;

public class Encoder {

  private static Map<String, String> replacements = new LinkedHashMap<String, String>();

  static {

    replacements.put("Ã¤", "ä");
    replacements.put("&auml;", "ä");
    replacements.put("&auml", "ä");

    replacements.put("Ã¶", "ö");
    replacements.put("&ouml;", "ö");
    replacements.put("&ouml", "ö");

    replacements.put("Ã¼", "ü");
    replacements.put("&uuml;", "ü");
    replacements.put("&uuml", "ü");

    replacements.put("ÃŸ", "ß");
    replacements.put("&szlig;", "ß");
    replacements.put("&szlig", "ß");

    replacements.put("Ã„", "Ä");
    replacements.put("&Auml;", "Ä");
    replacements.put("&Auml", "Ä");

    replacements.put("Ã–", "Ö");
    replacements.put("&Ouml;", "Ö");
    replacements.put("&Ouml", "Ö");

    replacements.put("Ãœ", "Ü");
    replacements.put("&Uuml;", "Ü");
    replacements.put("&Uuml", "Ü");

    replacements.put("Ã©", "é");
    
    replacements.put("&amp;", "&");
    
    replacements.put("&lt;", "<");
    replacements.put("&gt;", ">");

    replacements.put("&quot;", "-");
    
  }

  /**
   * Every key found in the string is replaced by its value. The keys are applied in the order they
   * were put (an entity with its semicolon before the one without), so a later key can match text
   * produced by an earlier replacement.
   */
  public static String replace(String string) {

    for (String wrongChar : replacements.keySet()) {
      string = string.replace(wrongChar, replacements.get(wrongChar));
    }

    return string;
  }

}
