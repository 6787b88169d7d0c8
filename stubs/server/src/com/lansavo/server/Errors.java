// Stand-in for the app's server: the error codes of the core areas, and the text of any code, read
// from the app's own strings (error_code_<n> in src/main/res/values/strings_errors.xml).
package com.lansavo.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Errors {

    static final int MISSING_DETAILS = 1;
    static final int UNKNOWN_EMAIL = 2;
    static final int WRONG_PASSWORD = 3;
    static final int SESSION_EXPIRED = 4;
    static final int UNKNOWN_SOCIAL_ACCOUNT = 5;
    static final int EMAIL_TAKEN = 6;

    private static final String STRINGS = "src/main/res/values/strings_errors.xml";

    private static Map<Integer, String> texts;

    private Errors() {
    }

    /** The app's text for the code, or "Error n" when strings_errors.xml has none. */
    static synchronized String text(int code) {
        if (texts == null) {
            texts = new HashMap<>();
            Path file = StubServer.projectFile(STRINGS);
            if (Files.exists(file)) {
                try {
                    NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(file.toFile()).getElementsByTagName("string");
                    for (int i = 0; i < strings.getLength(); i++) {
                        Element string = (Element) strings.item(i);
                        String name = string.getAttribute("name");
                        if (name.matches("error_code_\\d+")) {
                            texts.put(Integer.parseInt(name.substring(11)), string.getTextContent().replace("\\'", "'"));
                        }
                    }
                } catch (Exception e) {
                    System.out.println("stub server: cannot read " + file + ": " + e);
                }
            }
        }
        return texts.getOrDefault(code, "Error " + code);
    }
}
