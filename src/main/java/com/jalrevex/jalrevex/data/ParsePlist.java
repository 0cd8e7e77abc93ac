/*
 * Turns a plist document held in a string into a list of CategoriePlist entries carrying a name
 * and a url. parsePlist parses the text into a DOM through XMLfromString, then for each array
 * element gathers its descendant key, string and integer elements and pairs the j-th key with the
 * j-th string. A name key starts a new model, and a url key completes the current one and appends
 * it to the result; other keys are only logged. getValue and getElementValue turn an element into
 * its first direct text child, with "" for a null or textless element.
 */
package com.jalrevex.jalrevex.data;

import android.util.Log;

import com.jalrevex.jalrevex.model.CategoriePlist;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParsePlist {

    private static final String TAG = "ParsePlist";

    /**
     * Matching is by index across three independent lists, so key j lines up with string j only
     * while every earlier key had a string value; integer j is fetched and logged but never
     * stored. Example: an array holding
     * <key>name</key><string>A</string><key>url</key><string>u</string> gives one model named A
     * with url u.
     */
    public ArrayList<CategoriePlist> parsePlist(String archivo) {

        ArrayList<CategoriePlist> dataModels = new ArrayList<>();

        // Any parse failure makes XMLfromString throw, with the parser's error as the cause.
        Document doc = XMLfromString(archivo);
        //lista de categorías
        NodeList nodes_array = doc.getElementsByTagName("array");

        //recorrido categorias

        for (int i = 0; i < nodes_array.getLength(); i++) {

            Log.d(TAG, "array size: " + nodes_array.getLength());

            // getElementsByTagName returns arrays at every depth in document order, so a nested
            // array is visited on its own and its keys are also counted again inside the enclosing
            // array's lists.
            Node node = nodes_array.item(i);
            Log.d(TAG, "Name nodo: " + node.getNodeName());

            if (node.getNodeType() == Node.ELEMENT_NODE) { //CATEGORIA

                Element e = (Element) nodes_array.item(i);

                // ---> aqui miramos por cada categoria
                //saco datos concretos
                NodeList nodeKey = e.getElementsByTagName("key");
                NodeList nodeString = e.getElementsByTagName("string");
                NodeList nodeInteger = e.getElementsByTagName("integer");
          

                // This placeholder is what a url key appends when no name key came before it in
                // this array.
                CategoriePlist model = new CategoriePlist();

                Log.d(TAG, "_______________________________________________________");
                Log.d(TAG, "TAMAÑOR KEYs: " + nodeKey.getLength());
                Log.d(TAG, "TAMAÑOR Integer: " + nodeInteger.getLength());
                Log.d(TAG, "TAMAÑOR String: " + nodeString.getLength());

                Log.d(TAG, "_______________________________________________________");


                for (int j = 0; j < nodeKey.getLength(); j+=1) {

                    Log.d(TAG, "Key POS: " + j);

                    Element eleKey = (Element) nodeKey.item(j);
                    // item(j) returns null past the end of a list, so a shorter string list yields
                    // null here, and a shorter integer list gives null that getValue maps to "".
                    Element eleString = (Element) nodeString.item(j);
                    Element eleInteger = (Element) nodeInteger.item(j);

                    // A key with no string at the same index is skipped entirely, so trailing keys
                    // add nothing to the model.
                    if (eleString == null) {
                        //Ya no hay string
                    }//fin null
                    else { //string!=null
                        String keyValue = getValue(eleKey, "key");
                        String stringValue = getValue(eleString, "string");
                        String intValue = getValue(eleInteger, "integer");

                        Log.d(TAG, "Value key: " + keyValue);
                        Log.d(TAG, "STRING Value: " + stringValue);
                        Log.d(TAG, "INTEGER Value: " + intValue);


                        Log.d(TAG,"local name: "+ nodeKey.item(j).getTextContent());

                        //byNombre

                        if (nodeKey.item(j).getTextContent().equals("name")){

                            Log.d(TAG, "NAme       encontradooooo posicion: "+ j);
                            Log.d(TAG, "NAme       valor: "+ getValue(eleString, "string"));

                        }

                        //byURL
                        if (nodeKey.item(j).getTextContent().equals("url")){

                            Log.d(TAG, "URLLLL       encontradooooo posicion: "+ j);
                            Log.d(TAG, "URL       valor: "+ getValue(eleString, "string"));

                        }

                            // A name key replaces the current model and the next url key completes
                            // it; a second url key after one name appends the same object again.
                            if (getValue(eleKey, "key").equals("name")){

                                model = new CategoriePlist();
                                Log.d(TAG,"-------------Añadido nombre en nueva categorie: "+stringValue);
                                model.setName(stringValue);

                            } else if (getValue(eleKey, "key").equals("url")){
                                Log.d(TAG,"------------Añadido propertie url: "+stringValue);
                                model.setUrl(stringValue);
                                dataModels.add(model);
                                Log.d(TAG, "Añadid CATEGORIEPLIST AL ARRAY ");
                            }

                    }
                    Log.d(TAG,"------------------------------");

                }//end for de keys

            } //node type element
        }

    // Input with no array elements returns an empty list; malformed XML never reaches this point
    // because XMLfromString throws.
    return dataModels;
}

    /**
     * Parses an in-memory string with default factory settings. Each failure is printed and thrown
     * again as an unchecked exception whose cause it is.
     */
    private Document XMLfromString(String xml){
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            // Only a character stream is set, so the parser reads characters directly and the
            // document's encoding declaration does not choose the decoding.
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

        } catch (ParserConfigurationException e) {
            System.out.println("XML parse error: " + e.getMessage());
            throw new IllegalStateException(e);
        } catch (SAXException e) {
            System.out.println("Wrong XML file structure: " + e.getMessage());
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            System.out.println("I/O exeption: " + e.getMessage());
            throw new IllegalArgumentException(e);
        }

        return doc;
    }

    /**
     * Scans direct children in order and returns the first text node's value, so
     * <string>A<b/>B</string> gives "A". With default factory settings, CDATA sections are not
     * text nodes, and a null or textless node gives "".
     */
    private String getElementValue(Node elem) {
        Node kid;
        if (elem != null){
            if (elem.hasChildNodes()){
                for (kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling()){
                    if (kid.getNodeType() == Node.TEXT_NODE){
                        return kid.getNodeValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads item itself when its tag is str, otherwise searches descendants of item and reads only
     * the first match. A null item gives "".
     */
    private String getValue(Element item, String str) {
        if (item == null) {
            return "";
        }
        if (str.equals(item.getTagName())) {
            return this.getElementValue(item);
        }
        NodeList n = item.getElementsByTagName(str);
        // n.item(0) is null when no descendant carries the tag, which getElementValue turns into
        // "".
        return this.getElementValue(n.item(0));
    }


}
