package com.evsanor.dravino.android.utils.xml;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An element of a parsed XML document: its name, attributes, text and child elements.
 * Parsing fills this node with the document's root element.
 */
public class XmlNode {

    private String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final StringBuilder text = new StringBuilder();
    private final List<XmlNode> children = new ArrayList<>();

    public XmlNode() {
    }

    public XmlNode(InputStream stream) throws Exception {
        parse(stream);
    }

    public void parse(InputStream stream) throws Exception {
        parse(new InputSource(stream));
    }

    public void parse(String xml) throws Exception {
        parse(new InputSource(new StringReader(xml)));
    }

    private void parse(InputSource source) throws Exception {
        final XmlNode root = this;
        SAXParserFactory.newInstance().newSAXParser().parse(source, new DefaultHandler() {
            private final Deque<XmlNode> stack = new ArrayDeque<>();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attrs) {
                XmlNode node = stack.isEmpty() ? root : new XmlNode();
                if (!stack.isEmpty()) {
                    stack.peek().children.add(node);
                }
                node.name = qName;
                for (int i = 0; i < attrs.getLength(); i++) {
                    node.attributes.put(attrs.getQName(i), attrs.getValue(i));
                }
                stack.push(node);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (!stack.isEmpty()) {
                    stack.peek().text.append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                stack.pop();
            }
        });
    }

    /** Drops the node's attributes, text and children (theirs too), so a parsed tree can go early. */
    public void clear() {
        for (XmlNode child : children) {
            child.clear();
        }
        children.clear();
        attributes.clear();
        text.setLength(0);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return text.toString();
    }


    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getAttribute(String attributeName) {
        return attributes.get(attributeName);
    }

    public List<XmlNode> getChildren() {
        return children;
    }

    public XmlNode getChild(int index) {
        return children.get(index);
    }

    /**
     * The first child with this name, or a null node (no name, no text, no children) when there
     * is none, so a chain of lookups can be read without checks.
     */
    public XmlNode getChild(String childName) {
        for (XmlNode child : children) {
            if (childName.equals(child.name)) {
                return child;
            }
        }
        return new XmlNode();
    }

    /** True for the node getChild gives for a missing element. */
    public boolean isNullNode() {
        return name == null;
    }

    /** The text of the named child, or null when there is no such child. */
    public String getChildValue(String childName) {
        XmlNode child = getChild(childName);
        return child.isNullNode() ? null : child.getValue();
    }

    public boolean hasChild(String childName) {
        return !getChild(childName).isNullNode();
    }
}
