/*
 * Builds a list of CategoriePlist from the SAX events of a plist stream by looking one element
 * back. endElement saves each element's trimmed text in texto, and the next startElement raises a
 * counter when that text is one of the known key names. The element that ends next then has its
 * text stored in the matching field of the current category. A url value completes the category,
 * adds it to the list and sets crear, so the next startElement begins a fresh one. startDocument
 * must run first, since it creates both the list and the text buffer.
 */
package com.jalrevex.jalrevex.data;

import com.jalrevex.jalrevex.model.CategoriePlist;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.Locator2;
import org.xml.sax.helpers.DefaultHandler;

public class PlistHandler extends DefaultHandler {

	private static final String TAG = "PlistHandler";

    /**
     * Null until startDocument runs; getCategorias returns this same list object.
     */
    private List<CategoriePlist> categorias;

	private CategoriePlist categoria;

	private StringBuilder sbTexto;

	int id = 0;
	int descripcion1 = 0;
	int enclosure = 0;
	int thumbNails = 0;
	private String dateUpdateAllNews;
	private Locator2 locator;
	public String encoding;
	private boolean bFecha = false;
	private int first_title = 3;
	private int iteration = 0;
	private boolean is_first_title = false;
	private boolean is_first_date = false;
    public Attributes atributos=null;
    boolean creada=false;
    /**
     * Starts true so the first startElement creates a category; it is set again after each stored
     * url.
     */
    boolean crear=true;


	private String atri3;
	private String atri2;
	private String atri1;
    /**
     * Trimmed text of the most recently ended element, compared with the key names in
     * startElement.
     */
    String texto ="";
    int intName=0;

	int intBlueColor=0;
	int intGreenColor=0;
    int intRedColor=0;
    int intUrl=0;
    private  String mType;

	//Constructor
    public PlistHandler(){

    }

    public PlistHandler(String type){
        this.mType = type;
    }

	public String getDateUpdateAllNews() {
		return dateUpdateAllNews;
	} 

    public List<CategoriePlist> getCategorias() { 
		return categorias;
	}
	
	@Override
	public void setDocumentLocator(Locator locator) {
	    if (locator instanceof Locator2) {
	        this.locator = (Locator2) locator;
	    } else {
	        this.encoding = "unknown";
	    }
	} 
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException { 
		super.characters(ch, start, length);
		
		// Acumulamos los caracteres sin interpretarlos, por si están partidos en varios fragmentos
		sbTexto.append(ch, start, length); 


    }

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {

		super.endElement(uri, localName, name);
        if(categoria!=null){

            if(localName.equals("key") && sbTexto.toString().trim().equals("name")  ) {
            }
            // Example: after <key>name</key>, texto is "name"; the following <string> start sets
            // intName to 1, and that string's end stores its trimmed text, such as "A", as the
            // name.
            if(intName>0){
                intName=0;
                categoria.setName(sbTexto.toString().trim());
            }

			if(localName.equals("key") && sbTexto.toString().trim().equals("blueColor")  ) {
			}
			if(intBlueColor>0){
				intBlueColor=0;
				// Integer.valueOf throws NumberFormatException for non-numeric text; endElement
				// does not catch it, so parsing stops there.
				categoria.setBlueColor(Integer.valueOf(sbTexto.toString().trim()));
			}

			if(localName.equals("key") && sbTexto.toString().trim().equals("greenColor")  ) {
			}
			if(intGreenColor>0){
				intGreenColor=0;
				categoria.setGreenColor(Integer.valueOf(sbTexto.toString().trim()));
			}

			if(localName.equals("key") && sbTexto.toString().trim().equals("redColor")  ) {
			}
			if(intRedColor>0){
				intRedColor=0;
				categoria.setRedColor(Integer.valueOf(sbTexto.toString().trim()));
			}

			if(localName.equals("key") && sbTexto.toString().trim().equals("url")  ) {
			}
			if(intUrl>0){
				intUrl=0;
				categoria.setUrl(sbTexto.toString().trim());
                // Only a url value adds the category, so one that gets a name but no url never
                // reaches the list.
                categorias.add(categoria);
                crear=true;
			}






			texto=sbTexto.toString().trim();
			// Clearing here means sbTexto holds only the text since the last element end,
			// including whitespace between tags, which trim removes.
			sbTexto.setLength(0);
        }



	} 

	@Override
	public void startDocument() throws SAXException {
		categorias = new ArrayList<CategoriePlist>(); 
		sbTexto = new StringBuilder();

	} 

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException { 
		this.atributos = attributes;
		// Attributes.getValue(int) returns null for an index out of range, so on elements with
		// fewer than three attributes the missing ones are stored as null.
		this.atri1 = atributos.getValue(0);
		this.atri2 = atributos.getValue(1);
		this.atri3 = atributos.getValue(2);
        try {

            if (crear) {
                categoria = new CategoriePlist();
                iteration++;
                crear=false;
            }
            // Any element start counts, not only string or integer, so the value is read from
            // whichever element follows the key.
            if (texto.equals("name")){
                intName++;
            }
			if (texto.equals("blueColor")){
				intBlueColor++;
			}
			if (texto.equals("greenColor")){
				intGreenColor++;
			}
			if (texto.equals("redColor")){
				intRedColor++;
			}
			if (texto.equals("url")){
				intUrl++;
			}

		} catch (Exception e) {
		}  
	} 
	
	
	
}
