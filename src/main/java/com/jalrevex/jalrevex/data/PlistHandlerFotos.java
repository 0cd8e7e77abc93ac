/*
 * Builds a list of CategoriePlist from plist SAX events with the same one-element lookbehind as
 * PlistHandler, and also logs every element start and end. endElement stores each element's
 * trimmed text in texto. The next startElement flags a field when that text is a known key name,
 * and that element's end writes its text into the current category. A url value finishes the
 * category, adds it to the list and sets crear so a new one is made at the next element start.
 * startDocument must run before any characters arrive, because it creates the list and the buffer.
 */
package com.jalrevex.jalrevex.data;

import android.util.Log;

import com.jalrevex.jalrevex.model.CategoriePlist;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.Locator2;
import org.xml.sax.helpers.DefaultHandler;

public class PlistHandlerFotos extends DefaultHandler {

	/**
	 * Uses the same log tag as PlistHandler, so both handlers' output appears under one tag.
	 */
	private static final String TAG = "PlistHandler";

    /**
     * Null until startDocument; getCategorias hands out this same list.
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
     * Starts true so the first element start creates a category; set again after each url is
     * stored.
     */
    boolean crear=true;


	private String atri3;
	private String atri2;
	private String atri1;
    /**
     * Trimmed text of the last ended element, checked against key names at the next element start.
     */
    String texto ="";
    int intName=0;

	int intBlueColor=0;
	int intGreenColor=0;
    int intRedColor=0;
    int intUrl=0;
    private  String mType;

	//Constructor
    public PlistHandlerFotos(){

    }

    public PlistHandlerFotos(String type){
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
		// Logs each element end with its buffered text and the attribute values from the most
		// recent element start, before any field is stored.
		Log.v(TAG, " END_ELEMENT:  localName: "+localName+" text: "+sbTexto.toString().trim()+" ||Atri1: "+this.atri1+" || Atri2: "+this.atri2+" || Atri3: "+this.atri3);
        if(categoria!=null){

            if(localName.equals("key") && sbTexto.toString().trim().equals("name")  ) {
            }
            // Example: <key>redColor</key><integer>200</integer> leaves texto as "redColor", the
            // integer start sets intRedColor, and this end stores 200 through Integer.valueOf.
            if(intName>0){
                intName=0;
                categoria.setName(sbTexto.toString().trim());
            }

			if(localName.equals("key") && sbTexto.toString().trim().equals("blueColor")  ) {
			}
			if(intBlueColor>0){
				intBlueColor=0;
				// Non-numeric text makes Integer.valueOf throw NumberFormatException, which leaves
				// endElement and ends the parse.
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
                Log.e(TAG," LOCAL NAME ES KEY ____ Y SBTEXTO= url");
			}
			if(intUrl>0){
				intUrl=0;
				categoria.setUrl(sbTexto.toString().trim());
                // A category enters the list only here, so one without a url value is never added.
                categorias.add(categoria);
                crear=true;
			}






			texto=sbTexto.toString().trim();
			// Resetting the buffer keeps only the text since the last element end, including
			// inter-tag whitespace that trim removes.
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
		// getValue(int) returns null for a missing index, so elements with fewer than three
		// attributes leave these fields null.
		this.atri1 = atributos.getValue(0);
		this.atri2 = atributos.getValue(1);
		this.atri3 = atributos.getValue(2);
		// getLocalName(int) also returns null for a missing index, so the log line prints null
		// instead of failing.
		Log.d(TAG, " START Element LOCAL_NAME:" + localName + "| ATRIBUTES:(0)->: "+ atributos.getLocalName(0) + ": "+this.atri1+" |(1)->: "+atributos.getLocalName(1)+": "+this.atri2+" | (2)->: "+atributos.getLocalName(2)+": "+this.atri3);
        Log.d(TAG,"  --START Element sbtexto VALUE: "+this.texto+" --");
        try {

            if (crear) {
                categoria = new CategoriePlist();
                iteration++;
                crear=false;
            }
            // Every element start is checked, so the value is read from whichever element comes
            // right after the key.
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
